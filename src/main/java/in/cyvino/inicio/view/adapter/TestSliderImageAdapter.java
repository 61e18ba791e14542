/*
 * Supplies ViewPager pages from an array of drawable resource ids. instantiateItem inflates one
 * page per position, shows images[position] in it, adds it to the container and returns the page
 * view itself as the key object. isViewFromObject and destroyItem then treat that key as the page,
 * casting it to LinearLayout.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import in.cyvino.inicio.R;

public class TestSliderImageAdapter extends PagerAdapter {
    Context context;
    int[] images;
    LayoutInflater inflater;

    public TestSliderImageAdapter(FragmentActivity activity, int[] images) {
        this.context = activity;
        this.images = images;
        // The inflater is taken once from the activity's system service and reused for every page.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of layout_slider_images to be a LinearLayout, otherwise this
        // throws ClassCastException.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.layout_slider_images, container, false);

        final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        imageView.setImageResource(images[position]);

        // The page must be added here, because ViewPager does not add the returned object to the
        // container itself.
        container.addView(view);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return view;
    }
}
