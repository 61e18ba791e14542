/*
 * Shows up to ten Recent_Model jobs as cards inflated from layout_recent_add, with the job name,
 * company id, place and salary range. The company text is filled from InicioPaymentManager
 * callbacks that read the MyPreferenceManager stored by onCreateViewHolder, so a holder must be
 * created before any bind. The other fields are set directly in onBindViewHolder from the jobs
 * list by position. Card taps report the adapter position to MyadapterJobListener with the tag
 * "recently_added".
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
import in.cyvino.inicio.managers.InicioPaymentManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.pojo.Recent_Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InicioRecentAddedJobs extends RecyclerView.Adapter<InicioRecentAddedJobs.ViewHolder> {

    private Context context;
    private List<Recent_Model> jobs;
    /**
     * Shared by every row and overwritten on each bind with that row's parsed interview date.
     */
    private Date interviewDate;
    private MyPreferenceManager
            preferenceManager;
    private View inflatedView;
    MyadapterJobListener jobListener;

    public InicioRecentAddedJobs(FragmentActivity activity, List<Recent_Model> jobs, String flag, MyadapterJobListener jobListener) {
        this.context = activity;
        this.jobs = jobs;
        this.jobListener = jobListener;
    }

    @Override
    public int getItemCount() {
        // Caps rows at ten: 12 jobs show positions 0 to 9, while 7 jobs show all seven.
        if (jobs.size() > 10) {
            return 10;
        } else {
            return jobs.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        InicioPaymentManager paymentManager = new InicioPaymentManager(context);
        // applyPremium is called before the other fields are set. The company text appears when it
        // invokes either callback, and each branch takes the text from getCompany_id.
        paymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
            @Override
            public void paidMember(int paidMember) {
                if (preferenceManager.getKeyQatarId().equals("1")) {
                    holder.companyView.setText(jobs.get(position).getCompany_id());

                } else {
                    holder.companyView.setText(jobs.get(position).getCompany_id());
                }
            }

            @Override
            public void unpaidMember() {
                if (preferenceManager.getKeyQatarId().equals("1")) {
                    holder.companyView.setText(jobs.get(position).getCompany_id());
                } else {
                    holder.companyView.setText(jobs.get(position).getCompany_id());
                }
            }
        });
        // Today's date is formatted and parsed back with yyyy-MM-dd, which drops the time of day.
        // The same dateFormat then parses the interview date.
        Date usedDate = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String usedate = dateFormat.format(usedDate);
        Date usedate1 = null;
        try {
            usedate1 = dateFormat.parse(usedate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.positionView.setText(jobs.get(position).getName());
        try {
            // A malformed interview date only prints the ParseException, and binding continues
            // with the place and salary.
            interviewDate = dateFormat.parse(jobs.get(position).getInterviewDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String interview_date = interviewDate != null ? new SimpleDateFormat("dd-MMM").format(interviewDate) : "";
        holder.dateView.setText(jobs.get(position).getPlace());
        // Only a hide flag whose text form is exactly "true" shows "Not disclosed". Otherwise a
        // min of 250000 and a max of 400000 render as "₹ 250000 - ₹ 400000/annum".
        String hide_salary_string = String.valueOf(jobs.get(position).getHide_salary());
        if (hide_salary_string.equals("true")) {
            holder.salaryView.setText("Not disclosed");
        } else {
            holder.salaryView.setText("₹ " + jobs.get(position).getSalary_min() + " - ₹ " + jobs.get(position).getSalary_max() + "/annum");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recent_add, viewGroup, false);
        // Replaced each time a holder is created, and binds read whichever instance is current.
        preferenceManager = new MyPreferenceManager(context);
        return new ViewHolder(inflatedView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView companyView;
        TextView positionView;
        TextView salaryView;
        TextView dateView;
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            companyView = (TextView) itemView.findViewById(R.id.company);
            positionView = (TextView) itemView.findViewById(R.id.job_position);
            salaryView = (TextView) itemView.findViewById(R.id.salary);
            dateView = (TextView) itemView.findViewById(R.id.date);
            cardView = itemView.findViewById(R.id.cardnear);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time and is RecyclerView.NO_POSITION (-1)
                    // while the item is being removed.
                    jobListener.clicked(v, getAdapterPosition(), "recently_added");
                }
            });

        }
    }
}
