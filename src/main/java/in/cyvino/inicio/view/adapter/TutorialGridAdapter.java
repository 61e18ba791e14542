/*
 * Backs a grid of tutorials from a list of ItemNews2: each cell shows the item's title and its
 * ready-made Bitmap, and a tap is forwarded to the listener with the cell's position. The list
 * given to the constructor replaces the initial empty list and is read directly for counts and
 * lookups.
 */
package in.cyvino.inicio.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.pojo.ItemNews2;
import in.cyvino.inicio.view.inicio.TutorialsActivity;

import java.util.ArrayList;
import java.util.List;

public class TutorialGridAdapter extends BaseAdapter {
    public List<ItemNews2> tutorialList = new ArrayList<>();
    public static String[] names;

    private MyAdapterClickListner listener;

    public TutorialGridAdapter(TutorialsActivity news, List<ItemNews2> items, MyAdapterClickListner listener) {
        tutorialList = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tutorialList.size();
    }

    @Override
    public Object getItem(int i) {
        return tutorialList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable across reordering.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated with no parent, so layout params on the cell's root in the XML are not
            // applied; recycled views skip this step.
            view = ViewGroup.inflate(viewGroup.getContext(), R.layout.layout_tutorial_cell, null);
        }

        ((TextView) view.findViewById(R.id.tutorialtitle)).setText(tutorialList.get(position).getTitle());
        ((ImageView) view.findViewById(R.id.imgg)).setImageBitmap(tutorialList.get(position).getImage());

        // Reattached on every bind so a recycled cell reports its new position rather than the one
        // it was created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clicked(v, position);
            }
        });

        return view;
    }
}
