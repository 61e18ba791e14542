/*
 * Binds a list of InicioNearModel job entries into cards inflated from layout_nearby, showing the
 * job name, company id, place and salary range. The row count comes from the numeric pin string
 * given to the constructor, not from the list size, and each bound row reads models by position.
 * onCreateViewHolder builds the MyPreferenceManager that the payment callbacks in onBindViewHolder
 * read, so a holder must be created before any bind. Card taps go to MyadapterJobListener with the
 * adapter position and the tag "near".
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
import in.cyvino.inicio.pojo.InicioNearModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InicioNearAdapter extends RecyclerView.Adapter<InicioNearAdapter.ViewHolder> {
    private Context context;
    private List<InicioNearModel> models;
    /**
     * interviewDate is one field shared by every row, and each bind overwrites it with that row's
     * parsed interview date.
     */
    private Date interviewDate;    private MyPreferenceManager
            preferenceManager;
    private View inflatedView;
    MyadapterJobListener jobListener;

    private int itemCount;

    public InicioNearAdapter(FragmentActivity activity, List<InicioNearModel> models, String folder, String pin, MyadapterJobListener jobListener) {
        this.context = activity;
        this.models = models;
        // The row count is parsed from pin, so "5" gives five rows. A non-numeric pin throws
        // NumberFormatException here. A count above models.size() makes models.get throw
        // IndexOutOfBoundsException when the extra positions bind.
        itemCount = Integer.parseInt(pin);
        this.jobListener = jobListener;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Date usedDate = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = dateFormat.format(usedDate);
        Date usedate1 = null;
        try {
            usedate1 = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.positionView.setText(models.get(position).getName());
        InicioPaymentManager paymentManager = new InicioPaymentManager(context);
        // The company text is set only inside the InicioPaymentManager callbacks, so it appears
        // when applyPremium invokes paidMember or unpaidMember. Each branch takes the text from
        // getCompany_id. The callbacks read preferenceManager, which onCreateViewHolder assigns.
        paymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
            @Override
            public void paidMember(int paidMember) {
                if (preferenceManager.getKeyQatarId().equals("1")) {
                    holder.companyView.setText(models.get(position).getCompany_id());


                } else {
                    holder.companyView.setText(models.get(position).getCompany_id());


                }
            }

            @Override
            public void unpaidMember() {
                if (preferenceManager.getKeyQatarId().equals("1")) {

                    holder.companyView.setText(models.get(position).getCompany_id());
                } else {

                    holder.companyView.setText(models.get(position).getCompany_id());
                }
            }
        });
        // Interview dates are expected as yyyy-MM-dd. A ParseException is only printed, and
        // binding carries on with the place and salary.
        try {
            interviewDate = dateFormat.parse(models.get(position).getInterviewDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String interview_date = interviewDate == null ? "" : new SimpleDateFormat("dd-MMM").format(interviewDate);
        holder.dateView.setText(models.get(position).getPlace());
        // The hide flag is compared as text, so only a value whose string form is exactly "true"
        // shows "Not disclosed". Otherwise a min of 300000 and a max of 500000 render as "₹ 300000
        // - ₹ 500000/annum".
        String hide_salary_string = String.valueOf(models.get(position).getHide_salary());
        if (hide_salary_string.equals("true")) {
            holder.salaryView.setText("Not disclosed");
        } else {
            holder.salaryView.setText("₹ " + models.get(position).getSalary_min() + " - ₹ " + models.get(position).getSalary_max() + "/annum");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_nearby, viewGroup, false);
        // A new MyPreferenceManager is stored each time a holder is created, replacing the
        // previous one, and bind callbacks use whichever instance is current.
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
                    jobListener.clicked(v, getAdapterPosition(), "near");
                }
            });

        }
    }
}
