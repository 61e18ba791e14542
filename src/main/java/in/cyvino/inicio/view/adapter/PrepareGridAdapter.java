/*
 * Feeds a grid with one cell per name, each showing that name and the image at the same index. The
 * names and images live in static fields, so every instance shares them and the latest constructor
 * call decides what all of them show. images must be at least as long as nameList, because
 * getCount counts only the names.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.view.inicio.PrepareExamActivity;

public class PrepareGridAdapter extends BaseAdapter {
    Context context;
    public static String[] nameList;
    public static Integer[] images;


    public PrepareGridAdapter(PrepareExamActivity prepareExamActivity, String[] nameList, Integer[] images) {
        context = prepareExamActivity;
        PrepareGridAdapter.nameList = nameList;
        PrepareGridAdapter.images = images;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return nameList.length;
    }

    @Override
    public Object getItem(int position) {
        return nameList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView = convertView;

        // A recycled convertView is reused as is. Text and image are still set on every call so a
        // cell never keeps the previous item's content.
        if (convertView == null) {

            gridView = View.inflate(parent.getContext(), R.layout.layout_prepareexam, null);

        }
        TextView textView = (TextView) gridView.findViewById(R.id.preparetitle);
        ImageView imageView = (ImageView) gridView.findViewById(R.id.prepareimg);
        textView.setText(nameList[position]);
        imageView.setImageResource(images[position]);
        return gridView;
    }
}
