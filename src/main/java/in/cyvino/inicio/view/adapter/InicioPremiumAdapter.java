/*
 * Shows up to ten Recent_Model jobs as premium cards inflated from layout_premium_cell, with the
 * name, salary range, company id and place. Name and salary are set directly on bind, while the
 * company, place and card enablement come from the InicioPaymentManager callbacks. Those callbacks
 * read the MyPreferenceManager that onCreateViewHolder stores, so holder creation must come before
 * binding. Card taps report the adapter position with the tag "premium".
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

import java.util.List;

public class InicioPremiumAdapter extends RecyclerView.Adapter<InicioPremiumAdapter.ViewHolder> {
    private Context context;
    private List<Recent_Model> jobs;   private MyPreferenceManager preferenceManager;
    MyadapterJobListener jobListener;

    public InicioPremiumAdapter(FragmentActivity activity, List<Recent_Model> jobs, MyadapterJobListener jobListener) {
        this.context = activity;
        this.jobs = jobs;
        this.jobListener = jobListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_premium_cell, parent, false);
        preferenceManager = new MyPreferenceManager(context);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Caps the list at ten rows: a list of 25 shows positions 0 to 9, and a list of 4 shows
        // all four.
        if (jobs.size() > 10) {
            return 10;
        } else {
            return jobs.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.positionView.setText(jobs.get(position).getName());
        // The salary range is always shown. For example, a min of 400000 and a max of 600000 give
        // "₹ 400000 - ₹ 600000/annum".
        holder.salaryView.setText("₹ " + jobs.get(position).getSalary_min() + " - ₹ " + jobs.get(position).getSalary_max() + "/annum");
        // The accent color for the company text is set on every bind, before the callback fills in
        // the text.
        holder.companyView.setTextColor(context.getResources().getColor(R.color.inicio_color_accent));
        InicioPaymentManager paymentManager = new InicioPaymentManager(context);
        // Each branch of both callbacks sets the company and place text and enables the card. The
        // card therefore responds to taps once applyPremium invokes either callback.
        paymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
            @Override
            public void paidMember(int paidMember) {
                if (preferenceManager.getKeyQatarId().equals("1")) {
                    holder.companyView.setText(jobs.get(position).getCompany_id());
                    holder.dateView.setText(jobs.get(position).getPlace());
                    holder.cardView.setEnabled(true);

                } else {
                    holder.companyView.setText(jobs.get(position).getCompany_id());
                    holder.dateView.setText(jobs.get(position).getPlace());
                    holder.cardView.setEnabled(true);

                }

            }

            @Override
            public void unpaidMember() {
                holder.companyView.setText(jobs.get(position).getCompany_id());
                holder.dateView.setText(jobs.get(position).getPlace());
                if (preferenceManager.getKeyQatarId().equals("1")) {
                    holder.cardView.setEnabled(true);
                } else {

                    holder.cardView.setEnabled(true);
                }
            }
        });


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
            cardView = itemView.findViewById(R.id.recCard);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the holder's current adapter position, which is also the
                    // jobs index because the rows are the first ten entries.
                    jobListener.clicked(v, getAdapterPosition(), "premium");
                }
            });

        }
    }
}
