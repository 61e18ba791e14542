/*
 * Lists each WorkExperience entry of a résumé, reusing the educational_recycler_item layout and
 * relabelling its three fields as company name, job title and working status. Every entry gets a
 * row. The card and the delete icon report taps to a MyInicioAdapterClickListner with the adapter
 * position and the constant 1, as InicioReferenceAdapter does with 3.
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
import in.cyvino.inicio.pojo.resume.WorkExperience;

import java.util.List;

public class InicioWorkExperienceAdapter extends RecyclerView.Adapter<InicioWorkExperienceAdapter.ViewHolder> {

    private final List<WorkExperience> experiences;
    private final MyInicioAdapterClickListner clickListener;

    public InicioWorkExperienceAdapter(Context context, List<WorkExperience> experiences, MyInicioAdapterClickListner clickListener) {
        this.experiences = experiences;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return experiences.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The layout's education captions are overwritten on each bind so the same views describe
        // a job.
        holder.qualificationLabel.setText("Company Name");
        holder.specializationLabel.setText("Job Title");
        holder.passingYearLabel.setText("Working Status");
        holder.qualificationText.setText(experiences.get(position).getCompany_name());
        holder.specializationText.setText(experiences.get(position).getJob_title());
        // A flag of 0 shows "Working", while 1 or any other value shows "Not Working".
        if (experiences.get(position).getStill_work_flag() == 0) {
            holder.passingYearText.setText("Working");
        } else {
            holder.passingYearText.setText("Not Working");
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The education item layout is used here, so the holder's fields keep their education
        // names while showing job data.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.educational_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final CardView itemCard;
        private final ImageView deleteImage;
        private final TextView qualificationText, specializationText, passingYearText;
        private final TextView qualificationLabel, specializationLabel, passingYearLabel;

        public ViewHolder(View itemView) {
            super(itemView);

            itemCard = itemView.findViewById(R.id.carditem);
            deleteImage = itemView.findViewById(R.id.imdelete);
            qualificationText = itemView.findViewById(R.id.qualification);
            specializationText = itemView.findViewById(R.id.specialization);
            passingYearText = itemView.findViewById(R.id.passingyear);

            qualificationLabel = itemView.findViewById(R.id.qualificationTt);
            specializationLabel = itemView.findViewById(R.id.specializationTt);
            passingYearLabel = itemView.findViewById(R.id.passingyearTt);

            // Attached once per holder; the position is read at tap time, giving the row currently
            // bound or NO_POSITION (-1).
            itemCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onView(v, getAdapterPosition(), 1);
                }
            });
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onDelete(v, getAdapterPosition(), 1);
                }
            });
        }

    }
}
