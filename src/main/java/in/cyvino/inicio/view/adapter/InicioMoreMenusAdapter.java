/*
 * Renders a menu from parallel arrays, where position i uses titles[i] and icons[i], so icons must
 * be at least as long as titles. A title of a single space turns its row into a thin unclickable
 * divider. The "Refer and Earn" row shows a new badge after a delay read from preferences. Taps on
 * a row's container go to the listener together with the adapter position.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.managers.MyPreferenceManager;

public class InicioMoreMenusAdapter extends RecyclerView.Adapter<InicioMoreMenusAdapter.ViewHolder> {
    Integer[] icons;
    String[] titles;
    MyPreferenceManager preferences;
    private Context context;
    private MyAdapterClickListner listener;

    public InicioMoreMenusAdapter(Context context, MyAdapterClickListner listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only this constructor sets titles, icons and preferences, which getItemCount and binding
     * read.
     */
    public InicioMoreMenusAdapter(Context context, String[] titles, Integer[] icons, MyAdapterClickListner listener) {
        this.context = context;
        this.listener = listener;
        this.titles = titles;
        this.icons = icons;
        preferences = new MyPreferenceManager(this.context);


    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.name.setText(titles[i]);
        holder.icon.setImageResource(icons[i]);

        // The == test compares references, so it matches entries that are the same interned
        // literal " ". Such rows get a height of 50 pixels, the divider color and no click
        // handling.
        if (titles[i] == " ") {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = 50;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setBackgroundResource(R.color.color_divider);
            holder.itemView.setClickable(false);
        } else {
            holder.itemView.setClickable(true);
            if (titles[i] == "Refer and Earn") {



                // The badge becomes visible after the stored number of milliseconds, for example
                // three seconds after binding for a value of 3000. The posted Runnable holds the
                // holder, so it changes whichever row that holder shows at that moment.
                long logmilliseconds = preferences.getLOGMILLISECONDS();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.newBadge.setVisibility(View.VISIBLE);

                    }
                }, logmilliseconds);

            } else {
                holder.newBadge.setVisibility(View.GONE);
            }
        }
        // The premium badge is hidden on every row.
        holder.premiumBadge.setVisibility(View.GONE);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adaper_more_menu_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView icon;
        ImageView newBadge;
        TextView name;
        private final LinearLayout container;
        TextView premiumBadge;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icons);
            newBadge = itemView.findViewById(R.id.imgnew);
            name = itemView.findViewById(R.id.names);
            premiumBadge = itemView.findViewById(R.id.premium);
            container = itemView.findViewById(R.id.ll_more_item_container);
            container.setOnClickListener(this);
        }

        /**
         * Reads the adapter's listener at click time and reports the tapped view with the holder's
         * current adapter position.
         */
        @Override
        public void onClick(View view) {
            MyAdapterClickListner listener = InicioMoreMenusAdapter.this.listener;
            listener.clicked(view,getAdapterPosition());
        }
    }
}
