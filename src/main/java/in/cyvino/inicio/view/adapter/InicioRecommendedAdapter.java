/*
 * Binds up to ten InicioSearch job results into cards from layout_recommended, showing the job
 * name, company, place and salary range. onCreateViewHolder inflates each card and also creates
 * the shared MyPreferenceManager that the payment callbacks in onBindViewHolder read, so a holder
 * must be created before any bind. Each bind asks a fresh InicioPaymentManager for membership
 * status and fills the company text from whichever callback it invokes. A tap on a card reports
 * its adapter position to the MyAdapterClickListner given at construction.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.managers.InicioPaymentManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.pojo.InicioSearch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InicioRecommendedAdapter extends RecyclerView.Adapter<InicioRecommendedAdapter.ViewHolder> {

        private Context context;
        private List<InicioSearch> items;
        private View root;
        /**
         * Parsed interview date of the most recently bound item; it is an adapter field, so every
         * bind writes the same slot.
         */
        private Date date2;
        /**
         * Created in onCreateViewHolder, not in the constructor, so it stays null until the first
         * holder is inflated.
         */
        private MyPreferenceManager preferenceManager;

        MyAdapterClickListner clickListener;

        /**
         * The list is held by reference, so callers that change it must notify the adapter for the
         * rows to update.
         */
        public InicioRecommendedAdapter(Context context, List<InicioSearch> items, String idprofile, MyAdapterClickListner clickListener) {
            this.context = context;
            this.items = items;
            this.clickListener = clickListener;
        }


        @Override
        public int getItemCount() {
            // Caps the list at ten rows: a 25-item list shows positions 0 to 9, while a 4-item
            // list shows all 4.
            if (items.size() > 10) {
                return 10;
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            Date currentDate = Calendar.getInstance().getTime();

            // The same yyyy-MM-dd formatter parses the item's interview date further down; a
            // string not in that shape throws ParseException, which is only printed.
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
            String datere = simpleDate.format(currentDate);

            try {
                Date date1 = simpleDate.parse(datere);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.jobPositionText.setText(items.get(position).getName());


            InicioPaymentManager inicioPaymentManager = new InicioPaymentManager(context);
            // Company text is set inside the payment callback rather than directly, so it appears
            // whenever InicioPaymentManager invokes paidMember or unpaidMember; each path, and
            // each branch of the preference check, shows getCompany_id().
            inicioPaymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                @Override
                public void paidMember(int userId) {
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

                // A parse failure leaves date2 unchanged and binding carries on.
                date2 = simpleDate.parse(items.get(position).getInterviewDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date2 != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM");
                String end = simpleDateFormat.format(date2);
            }

            holder.dateText.setText(items.get(position).getPlace());

            // String.valueOf lets a boolean, Boolean or String flag be compared as text; only the
            // exact text "true" hides the salary, and anything else, including a null rendered as
            // "null", shows the range.
            if (String.valueOf(items.get(position).getHide_salary()).equals("true")) {
                holder.salaryText.setText("Not disclosed");
            } else {

                // Builds the rupee-sign range: min 300000 and max 500000 give "₹ 300000 - ₹
                // 500000/annum".
                holder.salaryText.setText("\u20B9" + " " + items.get(position).getSalary_min() + " - " + "\u20B9"
                        + " " + items.get(position).getSalary_max() + "/annum");
            }

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // root is kept in a field, so it refers to the most recently inflated card.
            root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_recommended, parent, false);
            // A new MyPreferenceManager is made on every inflation and replaces the shared one
            // read by the payment callbacks.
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
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder
                        // has no current position, such as mid-removal, and that value is passed
                        // on unchanged.
                        clickListener.clicked(v, getAdapterPosition());
                    }
                });
            }
        }

}
