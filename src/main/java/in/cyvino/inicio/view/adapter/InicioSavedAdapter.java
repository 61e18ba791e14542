/*
 * Shows up to ten saved InicioSearch jobs as cards from layout_saved, with the job name, company,
 * place and salary range. Setup matches InicioRjobsAdapter: the constructor checks that idprofile
 * parses as an int, onCreateViewHolder creates the MyPreferenceManager the payment callbacks use,
 * and each bind asks a new InicioPaymentManager for membership before setting the company text.
 * Card taps, found under the cardlist id, go to the MyadapterJobListener with the tag "saved".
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
import in.cyvino.inicio.pojo.InicioSearch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InicioSavedAdapter extends RecyclerView.Adapter<InicioSavedAdapter.ViewHolder> {

        private Context context;
        private List<InicioSearch> items;
        private View root;
        /**
         * Interview date of the last item bound, shared by all rows.
         */
        private Date date2;
        /**
         * Null until onCreateViewHolder first runs.
         */
        private MyPreferenceManager preferenceManager;

        MyadapterJobListener clickListener;

        public InicioSavedAdapter(FragmentActivity viewRiAdd, List<InicioSearch> items, String close, String idprofile, MyadapterJobListener clickListener) {
            this.context = viewRiAdd;
            this.items = items;
            // A null or non-numeric idprofile makes this throw NumberFormatException, so the
            // adapter is never built.
            Integer.parseInt(idprofile);
            this.clickListener = clickListener;
        }


        @Override
        public int getItemCount() {
            // Limits display to the first ten saved items; items from index 10 on stay in the list
            // but get no row.
            if (items.size() > 10) {
                return 10;
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            Date currentDate = Calendar.getInstance().getTime();

            // Today is formatted as yyyy-MM-dd and parsed back; the same formatter then reads the
            // interview date, so both use that pattern.
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
            String datere = simpleDate.format(currentDate);

            try {
                Date date1 = simpleDate.parse(datere);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.jobPositionText.setText(items.get(position).getName());

            InicioPaymentManager inicioPaymentManager = new InicioPaymentManager(context);
            // A new InicioPaymentManager is made per bind; the anonymous callback captures this
            // holder and the final position it writes from.
            inicioPaymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                @Override
                public void paidMember(int userId) {
                    // equals is called on the getKeyQatarId result, so that value must not be null
                    // when the callback runs.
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

            try {

                // A missing or badly shaped date only prints a trace; the rest of the row is still
                // filled.
                date2 = simpleDate.parse(items.get(position).getInterviewDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date2 != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM");
                String end = simpleDateFormat.format(date2);
            }

            holder.dateText.setText(items.get(position).getPlace());

            // Salary hiding depends on the text of the flag: exactly "true" shows "Not disclosed".
            if (String.valueOf(items.get(position).getHide_salary()).equals("true")) {
                holder.salaryText.setText("Not disclosed");
            } else {

                // For min 250000 and max 400000 this shows "₹ 250000 - ₹ 400000/annum".
                holder.salaryText.setText("\u20B9" + " " + items.get(position).getSalary_min() + " - " + "\u20B9"
                        + " " + items.get(position).getSalary_max() + "/annum");
            }

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Unlike the recent and recommended adapters, this inflates layout_saved, whose card
            // id is cardlist rather than recCard.
            root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_saved, parent, false);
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
                cardView = (CardView) itemView.findViewById(R.id.cardlist);

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position may be NO_POSITION (-1) if the card is tapped while its row
                        // is being removed.
                        clickListener.clicked(v, getAdapterPosition(), "saved");
                    }
                });
            }
        }
}
