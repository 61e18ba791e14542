/*
 * Lists up to ten Recent_Model jobs as cards in layout_recommended, showing the job name, company,
 * place and salary range. It follows InicioRecommendedAdapter except that it takes a
 * FragmentActivity, requires idprofile to parse as an int, and sends card taps to a
 * MyadapterJobListener tagged "recent". onCreateViewHolder creates the MyPreferenceManager that
 * the payment callbacks read, so binding relies on a holder having been created first. Each bind
 * starts a fresh InicioPaymentManager check and sets the company text from its callback.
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

public class InicioRjobsAdapter extends RecyclerView.Adapter<InicioRjobsAdapter.ViewHolder> {

    private Context context;
    private List<Recent_Model> items;
    private View root;
    private Date date2;
    private MyPreferenceManager preferenceManager;

    MyadapterJobListener clickListener;

    /**
     * Integer.parseInt throws NumberFormatException when idprofile is null or not a decimal
     * integer such as "12a", so construction fails for such input.
     */
    public InicioRjobsAdapter(FragmentActivity viewRiAdd, List<Recent_Model> items, String close, String idprofile, MyadapterJobListener clickListener) {
        this.context = viewRiAdd;
        this.items = items;
        Integer.parseInt(idprofile);
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        // Never more than ten rows: 12 items give 10, 7 items give 7, and an empty list gives 0.
        if (items.size() > 10) {
            return 10;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        InicioPaymentManager inicioPaymentManager = new InicioPaymentManager(context);
        // The company view is filled inside paidMember or unpaidMember; until InicioPaymentManager
        // calls one of them, the holder keeps whatever company text it last showed.
        inicioPaymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
            @Override
            public void paidMember(int userId) {
                // preferenceManager is read when the callback runs and is set only in
                // onCreateViewHolder.
                if (preferenceManager.getKeyQatarId().equals("1")) {
                    holder.companyText.setText(items.get(position).getCompany_id());
                } else {
                    holder.companyText.setText(items.get(position).getCompany_id());
                }
            }

            @Override
            public void unpaidMember() {
                if (preferenceManager.getKeyQatarId().equals("1")) {
                    holder.companyText.setText(items.get(position).getCompany_id());
                } else {
                    holder.companyText.setText(items.get(position).getCompany_id());
                }
            }
        });
        Date currentDate = Calendar.getInstance().getTime();

        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        String datere = simpleDate.format(currentDate);

        try {
            Date date1 = simpleDate.parse(datere);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.jobPositionText.setText(items.get(position).getName());

        try {

            // Interview dates must be in yyyy-MM-dd form; on ParseException the trace is printed
            // and date2 keeps whatever it held before.
            date2 = simpleDate.parse(items.get(position).getInterviewDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date2 != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM");
            String end = simpleDateFormat.format(date2);
        }

        holder.dateText.setText(items.get(position).getPlace());

        // Only the text "true" hides the amount; "false", "TRUE" or a null all show the range.
        if (String.valueOf(items.get(position).getHide_salary()).equals("true")) {
            holder.salaryText.setText("Not disclosed");
        } else {

            // Min 4 and max 6 yield "₹ 4 - ₹ 6/annum"; the values are printed as returned, without
            // number formatting.
            holder.salaryText.setText("\u20B9" + " " + items.get(position).getSalary_min() + " - " + "\u20B9"
                    + " " + items.get(position).getSalary_max() + "/annum");
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recommended, parent, false);
        // Each inflation swaps in a new MyPreferenceManager for the whole adapter.
        preferenceManager = new MyPreferenceManager(context);
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView companyText;

        TextView jobPositionText;
        TextView salaryText;
        TextView dateText;

        CardView cardView;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            companyText = (TextView) itemView.findViewById(R.id.company);
            jobPositionText = (TextView) itemView.findViewById(R.id.job_position);
            salaryText = (TextView) itemView.findViewById(R.id.salary);
            dateText = (TextView) itemView.findViewById(R.id.date);
            cardView = (CardView) itemView.findViewById(R.id.recCard);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "recent" tells the shared MyadapterJobListener the tap came from this list;
                    // InicioSavedAdapter sends "saved" instead.
                    clickListener.clicked(v, getAdapterPosition(), "recent");
                }
            });
        }
    }
}
