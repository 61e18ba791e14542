/*
 * Feeds a swipe deck with one card per CvModel. getView inflates or reuses a card view, writes the
 * model's name, turns its Base64 image text into a Bitmap and hands that Bitmap to Glide for the
 * card's ImageView. A tap on a card reaches the listener with that card's position. The list
 * passed in is kept by reference and read directly for counts and lookups.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.pojo.CvModel;

import java.util.List;

public class SwipeDeckAdapter extends BaseAdapter {
    private List<CvModel> items;
    private Context context;
    private final MyAdapterClickListner listener;

    public SwipeDeckAdapter(List<CvModel> items, Context context, MyAdapterClickListner listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflation happens only when no recycled view is offered; the name, image and click
        // listener are all rewritten below, so a reused card never keeps the previous card's data.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_cv_placeholder, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(items.get(position).getName());
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        Glide.with(context).
                asBitmap().load(decodeImage(items.get(position).getImage())).into(imageView);

        // A new listener is made per bind and captures this position, so a recycled card reports
        // the row it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clicked(v, position);
            }
        });

        return convertView;
    }

    /**
     * Decoding runs on the calling thread before Glide sees the result; Base64.decode throws
     * IllegalArgumentException on malformed text, and decodeByteArray returns null when the bytes
     * are not an image.
     */
    private Bitmap decodeImage(String imageValue) {
        byte[] decodedString = Base64.decode(imageValue, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }
}
