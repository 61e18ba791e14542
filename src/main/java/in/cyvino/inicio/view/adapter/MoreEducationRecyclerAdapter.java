/*
 * Lists qualification-style records in cards. A single viewType, fixed at construction, decides
 * what each row shows: 0 fills the three value fields from each item, while 1 and 2 replace the
 * three field titles with company or project labels. Each row's card and delete icon report clicks
 * to the supplied listener, passing the row position and that same viewType. This lets one
 * listener tell which list an event came from.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyInicioAdapterClickListner;
import in.cyvino.inicio.pojo.InicioEducationalItems;

import java.util.List;

public class MoreEducationRecyclerAdapter extends RecyclerView.Adapter<MoreEducationRecyclerAdapter.ViewHolder> {
    private final List<InicioEducationalItems> items;
    private final MyInicioAdapterClickListner clickListener;
    /**
     * Fixed for the adapter's life. onBindViewHolder checks this field, not the viewType parameter
     * that RecyclerView passes to onCreateViewHolder.
     */
    private final int viewType;

    public MoreEducationRecyclerAdapter(Context context, int viewType, List<InicioEducationalItems> items, MyInicioAdapterClickListner clickListener) {
        this.viewType = viewType;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only type 0 sets value text. Types 1 and 2 set only the title labels, and any other
        // value leaves the row as inflated.
        if (viewType == 0) {
            holder.qualificationView.setText(items.get(position).getQualification());
            holder.specializationView.setText(items.get(position).getInstitute());
            holder.passingYearView.setText(items.get(position).getPassingyear());
        } else if (viewType == 1) {
            holder.qualificationTitleView.setText("Company Name");
            holder.specializationTitleView.setText("Job Title");
            holder.passingYearTitleView.setText("Working Status");
        } else if (viewType == 2) {
            holder.qualificationTitleView.setText("Project Name");
            holder.specializationTitleView.setText("Project Role");
            holder.passingYearTitleView.setText("Project Duration");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.educational_recycler_item, parent, false);
        MoreEducationRecyclerAdapter.ViewHolder viewHolder = new MoreEducationRecyclerAdapter.ViewHolder(v);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardItem;
        private final ImageView deleteImage;
        private final TextView qualificationView;
        private final TextView specializationView;
        private final TextView passingYearView;
        private final TextView qualificationTitleView;
        private final TextView specializationTitleView;
        private final TextView passingYearTitleView;

        public ViewHolder(View view) {
            super(view);
            cardItem = (CardView) view.findViewById(R.id.carditem);
            deleteImage = (ImageView) view.findViewById(R.id.imdelete);
            qualificationView = (TextView) view.findViewById(R.id.qualification);
            specializationView = (TextView) view.findViewById(R.id.specialization);
            passingYearView = (TextView) view.findViewById(R.id.passingyear);
            qualificationTitleView = (TextView) view.findViewById(R.id.qualificationTt);
            specializationTitleView = (TextView) view.findViewById(R.id.specializationTt);
            passingYearTitleView = (TextView) view.findViewById(R.id.passingyearTt);

            // getAdapterPosition is read at click time, not bind time, so the listener gets the
            // row's current position. It is RecyclerView.NO_POSITION when the row no longer has
            // one.
            cardItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onView(v, getAdapterPosition(), viewType);
                }
            });

            // Delete clicks go to onDelete with the same position and viewType. The adapter itself
            // does not change the list.
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onDelete(v, getAdapterPosition(), viewType);
                }
            });
        }
    }
}
