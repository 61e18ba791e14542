/*
 * Backs a looping pager with drawable resource ids. It inflates one image page per item and sets
 * that page's image from the id at the list position passed to bindView.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;

import in.cyvino.inicio.R;

import java.util.ArrayList;

public class SliderInfiniteAdapter extends LoopingPagerAdapter<Integer> {

    public SliderInfiniteAdapter(Context context, ArrayList<Integer> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);
        // itemList is assigned again after super, so bindView reads exactly the list this
        // constructor received.
        this.itemList=itemList;
    }

    @Override
    protected View inflateView(int viewType, int position) {
        return LayoutInflater.from(context).inflate(R.layout.adapter_infinite_slider, null);
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        ImageView imageView = convertView.findViewById(R.id.iv_slider_background);
        imageView.setImageResource(itemList.get(listPosition));
    }
}
