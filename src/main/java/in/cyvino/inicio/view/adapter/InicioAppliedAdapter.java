/*
 * Lists jobs the user applied to as cards showing the title, a status and a progress text, and
 * reports card taps to a listener. Binding takes the status from isActive: Active rows use the
 * primary color and Rejected rows use red. The progress text is then chosen from the date action
 * value together with isActive. The context is kept only to resolve those colors.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyadapterJobListener;
import in.cyvino.inicio.pojo.AppliedJobsItems;

import java.util.List;

public class InicioAppliedAdapter extends RecyclerView.Adapter<InicioAppliedAdapter.ViewHolder> {
    private View rowView;
    private final MyadapterJobListener listener;
    private List<AppliedJobsItems> jobs;
    private Context context;

    public InicioAppliedAdapter(FragmentActivity context, List<AppliedJobsItems> jobs, String job_applied_item, MyadapterJobListener listener) {
        this.context = context;
        this.jobs = jobs;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return jobs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.jobTitle.setText(jobs.get(i).getJobName());
        boolean isActive = jobs.get(i).isActive();
        if (isActive) {
            viewHolder.status.setText("Active");
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.inicio_color_primary));
        } else {
            viewHolder.status.setText("Rejected");
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.pdlg_color_red));
        }
        // When getDateAction() returns the text "false", the message depends only on isActive:
        // inactive jobs get the rejection sentence and active ones get "Will inform Soon". Any
        // other value shows getTitleAction() regardless of status.
        if (jobs.get(i).getDateAction().equals("false")) {
            if (!isActive)
            viewHolder.process.setText("Sorry, It Seems Not To Be Your Cup Of Tea. Your Job Was Rejected, Please Apply For Another Job And Get Placed. ");
            else
            viewHolder.process.setText("Will inform Soon");
        } else {
            viewHolder.process.setText(jobs.get(i).getTitleAction());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_applied_card, viewGroup, false);

        return new ViewHolder(rowView);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView jobTitle;
        TextView status;
        TextView process;
        CardView card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            jobTitle =itemView.findViewById(R.id.jobtitle);
            status =itemView.findViewById(R.id.status);
            process =itemView.findViewById(R.id.process);
            card = itemView.findViewById(R.id.cardApplied);

   // The click listener is attached once per holder, not on every bind. It reads
   // getAdapterPosition at click time, so the reported position follows the row after moves, and
   // it passes that position with the fixed tag "applied".
   card.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           listener.clicked(v,getAdapterPosition(),"applied");
       }
   });
        }
    }
}
