/*
 * Renders applied jobs in a RecyclerView. onCreateViewHolder inflates layout_applied_item, the
 * holder looks up its views and wires the card tap, and onBindViewHolder fills those views from
 * the AppliedJobsItems at that row. The status label follows isActive, while getDateAction also
 * acts as a flag: the string "false" hides the dated section and shows a fixed message, and any
 * other value is shown as the date beside getTitleAction. Taps reach the listener with the
 * holder's position at the moment of the click.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.pojo.AppliedJobsItems;

import java.util.List;

public class inicioAppliedJobsRecyclerAdapter extends RecyclerView.Adapter<inicioAppliedJobsRecyclerAdapter.MyViewHolder> {

    private final List<AppliedJobsItems> jobs;
    private final MyAdapterClickListner listener;
    private final Context context;
    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    private View inflatedView;

    public inicioAppliedJobsRecyclerAdapter(Context context, List<AppliedJobsItems> jobs, MyAdapterClickListner listener) {
        this.context = context;
        this.jobs = jobs;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.jobNameText.setText(jobs.get(position).getJobName());

        // Both status branches set text and colour, so a recycled holder never keeps the previous
        // row's status.
        boolean isAccept = jobs.get(position).isActive();
        if (isAccept) {
            holder.statusText.setText("Active");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.inicio_color_primary));
        } else {
            holder.statusText.setText("Rejected");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.pdlg_color_red));
        }

        // Compared with the literal "false", so getDateAction must not return null. Example: an
        // inactive job with "false" hides contentLayout and shows the rejection text, while an
        // active job with a real date shows contentLayout with its title and that date.
        if (jobs.get(position).getDateAction().equals("false")) {
            holder.contentLayout.setVisibility(View.GONE);
            if (!isAccept) {
                holder.processText.setText("Sorry, It Seems Not To Be Your Cup Of Tea. Your Job Was Rejected, Please Apply For Another Job And Get Placed. ");
            } else {
                holder.processText.setText("Will inform Soon");
            }
        } else {
            // Visibility is set back to VISIBLE explicitly because this holder may last have bound
            // a row that hid it.
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.processText.setText(jobs.get(position).getTitleAction());
            holder.dateText.setText(jobs.get(position).getDateAction());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_applied_item, parent, false);
        return new MyViewHolder(inflatedView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView jobNameText, statusText, processText, dateText;
        LinearLayout contentLayout;
        private CardView card;

        public MyViewHolder(View view) {
            super(view);
            card = (CardView) view.findViewById(R.id.card_item);
            jobNameText = (TextView) view.findViewById(R.id.jobName);
            statusText =  (TextView) view.findViewById(R.id.status);
            processText = (TextView) view.findViewById(R.id.process);
            dateText = (TextView) view.findViewById(R.id.date);
            contentLayout = (LinearLayout) view.findViewById(R.id.lay3);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects moves since binding and is
                    // NO_POSITION (-1) while the item is pending removal.
                    listener.clicked(v, getAdapterPosition());
                }
            });
        }
    }
}
