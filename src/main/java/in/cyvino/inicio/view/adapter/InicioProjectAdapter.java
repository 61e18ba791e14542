/*
 * Lists resume project entries from ProjectDescription objects by reusing the
 * educational_recycler_item layout. Each bind first rewrites the three title labels with project
 * headings. It then fills the project name, role and duration into the views whose ids are
 * qualification, specialization and passingyear. Taps on the card and on the delete icon go to
 * MyInicioAdapterClickListner as onView and onDelete, each with the adapter position and the
 * constant 2. The list is held final, and the row count follows its size.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyInicioAdapterClickListner;
import in.cyvino.inicio.pojo.resume.ProjectDescription;

import java.util.List;

public class InicioProjectAdapter extends RecyclerView.Adapter<InicioProjectAdapter.ViewHolder> {

    private final List<ProjectDescription> projects;
    private final MyInicioAdapterClickListner listener;

    public InicioProjectAdapter(Context context, List<ProjectDescription> projectList, MyInicioAdapterClickListner listener) {
        this.projects = projectList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The layout's title views are relabelled on every bind, so recycled holders always show
        // the project headings.
        holder.qualificationTitleView.setText("Project Name");
        holder.specializationTitleView.setText("Project Role");
        holder.passingYearTitleView.setText("Project Duration");
        holder.qualificationView.setText(projects.get(position).getProject_name());
        holder.specializationView.setText(projects.get(position).getRole());
        holder.passingYearView.setText(projects.get(position).getProject_duration());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.educational_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ImageView deleteIcon;
        private final TextView qualificationView;
        private final TextView specializationView;
        private final TextView passingYearView;
        private final TextView qualificationTitleView;
        private final TextView specializationTitleView;
        private final TextView passingYearTitleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.carditem);
            deleteIcon = (ImageView) itemView.findViewById(R.id.imdelete);
            qualificationView = (TextView) itemView.findViewById(R.id.qualification);
            specializationView = (TextView) itemView.findViewById(R.id.specialization);
            passingYearView = (TextView) itemView.findViewById(R.id.passingyear);
            qualificationTitleView = (TextView) itemView.findViewById(R.id.qualificationTt);
            specializationTitleView = (TextView) itemView.findViewById(R.id.specializationTt);
            passingYearTitleView = (TextView) itemView.findViewById(R.id.passingyearTt);
            // Both click handlers read getAdapterPosition at tap time, so the position reflects
            // later inserts or removals. It is RecyclerView.NO_POSITION (-1) while the item is
            // being removed.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onView(v, getAdapterPosition(), 2);
                }
            });

            // A delete tap only calls onDelete, and the adapter itself does not change projects
            // here.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete(v, getAdapterPosition(), 2);
                }
            });
        }
    }
}
