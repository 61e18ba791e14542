/*
 * Renders menu entries as rows, each with a name, an icon and a "Free" label. Row 1 gets a blue
 * background and a fixed 150-pixel height, and is not clickable. The label's visibility depends
 * only on position: it shows from row 4 onward.
 */
package in.cyvino.inicio.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.pojo.ItemMenu;

import java.util.ArrayList;

@Deprecated
public class MoreMenuAdapter extends RecyclerView.Adapter<MoreMenuAdapter.MyViewHolder> {
    private ArrayList<ItemMenu> items;
    public MoreMenuAdapter(ArrayList<ItemMenu> items) {
        this.items = items;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_more, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TextView textView = holder.freeText;
        TextView headingTitle = holder.nameText;
        ImageView imageView = holder.iconImage;

        // The background is set back to 0 for every other row because views are recycled; a row
        // reusing row 1's view would otherwise stay blue.
        holder.itemView.setBackgroundResource(position==1? android.R.color.holo_blue_dark : 0);

        headingTitle.setText(items.get(position).getName());
        textView.setText("Free");
        imageView.setImageResource(items.get(position).getIcon());

        if (position==1){
            // Row 1 gets fresh ConstraintLayout params with a height of 150 in pixels, not dp, so
            // its on-screen size depends on display density.
            ViewGroup.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height=150;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setClickable(false);
        }else {
            // Other rows keep their existing params but reset the height to WRAP_CONTENT and
            // clickability to true. This undoes what a recycled row 1 view may carry.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setClickable(true);
        }

        // INVISIBLE keeps the label's space in the layout, so rows 0 to 3 are laid out like later
        // rows without showing the text.
        if (position>3){
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView freeText;
        TextView nameText;
        ImageView iconImage;


        public MyViewHolder(View view) {
            super(view);
            freeText =  view.findViewById(R.id.txt_free);
            nameText = view.findViewById(R.id.txt_name);
            iconImage = view.findViewById(R.id.imageicon);


        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
