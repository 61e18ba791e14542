/*
 * Backs a looping pager with news items. Each page shows the item's image, and tapping it opens
 * EventsDetailsActivity with the item's URL. The image string is treated as Base64-encoded bytes
 * and loaded with Glide.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.GlideApp;
import in.cyvino.inicio.pojo.ItemNews;
import in.cyvino.inicio.view.app.EventsDetailsActivity;

import java.util.ArrayList;

public class SliderStringInfiniteAdapter extends LoopingPagerAdapter<ItemNews> {

    public SliderStringInfiniteAdapter(Context context, ArrayList<ItemNews> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);
        this.itemList=itemList;
    }

    @Override
    protected View inflateView(int viewType, final int position) {

        return LayoutInflater.from(context).inflate(R.layout.adapter_infinite_slider, null);
    }

    @Override
    protected void bindView(View convertView, final int position, int viewType) {
        ImageView imageView = convertView.findViewById(R.id.iv_slider_background);
        String url_Image=itemList.get(position).getImageUrl();
        // A null image string skips loading. A string that is not valid Base64 makes Base64.decode
        // throw IllegalArgumentException.
        if (url_Image!=null){
            byte[] imageAsBytes = Base64.decode(url_Image, Base64.DEFAULT);

            // Glide loads the decoded bytes as a bitmap, showing the placeholder and a 10%-size
            // thumbnail until the full image is ready.
            GlideApp.with(context)
                    .asBitmap()
                    .load(imageAsBytes)
                    .thumbnail(.10f)
                    .placeholder(R.drawable.img_placeholder)
                    .into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EventsDetailsActivity.class);
                intent.putExtra("KEY_URL", itemList.get(position).getUrl());
                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the pager's context is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }
}
