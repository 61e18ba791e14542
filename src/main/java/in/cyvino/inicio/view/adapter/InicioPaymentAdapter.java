/*
 * Renders payment history rows from a list of PaymentModel. Each row shows the amount, the payment
 * id, a purpose label, a reformatted date, a status icon, and an icon chosen by the history type
 * given to the constructor. Several model fields use the text "false" to mean absent. Otherwise
 * the purpose and status fields hold integers that switch statements map to labels and drawables,
 * and Glide loads the drawables. Rows have no click handling.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.cyvino.inicio.R;
import in.cyvino.inicio.view.PaymentModel;
import in.cyvino.inicio.view.inicio.PaymentHistoryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InicioPaymentAdapter extends RecyclerView.Adapter<InicioPaymentAdapter.ViewHolder> {
    private Context context;
    List<PaymentModel> payments = new ArrayList<>();
    /**
     * parsedDate is shared across rows and overwritten by each bind that reaches the date parse.
     * historyType is fixed for the adapter's life and chooses one icon for every row.
     */
    private Date parsedDate;   private String historyType;

    public InicioPaymentAdapter(PaymentHistoryActivity activity, List<PaymentModel> payments, String type) {
        this.context = activity;
        this.payments = payments;
        this.historyType = type;
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.amountView.setText("₹ " + payments.get(position).getAmount());
        holder.paymentIdView.setText("Payment ID: " + payments.get(position).getPayment_id());
        holder.dateView.append(payments.get(position).getDate());
        // A purpose of "false" blanks the label. Otherwise the text must parse as an int, so a
        // non-numeric value throws NumberFormatException. Codes 1, 2 and 3 set their labels, and
        // any other number leaves the label as it was.
        if (payments.get(position).getTransaction_purpose().equals("false")) {
            holder.purposeView.setText("");
        } else {
            int purpose = Integer.parseInt(payments.get(position).getTransaction_purpose());
            switch (purpose) {
                case 1:
                    holder.purposeView.setText("AIT payment");
                    break;
                case 2:
                    //sort
                    holder.purposeView.setText("Sort payment");
                    break;

                case 3:
                    holder.purposeView.setText("inicio payment");
                    break;

                default:
                    break;
            }
        }

        // A date of "false" blanks the date view. Other values are parsed as yyyy-MM-dd hh:mm:ss
        // and shown as the weekday, the month abbreviation and the day, followed by the year after
        // a literal apostrophe, which the doubled quote in the pattern produces. A parse failure
        // also blanks the date.
        if("false".equals(payments.get(position).getDate()))
        {
            holder.dateView.setText("");

        }
        else{


        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            parsedDate = dateFormat.parse(payments.get(position).getDate());
            String format_date = new SimpleDateFormat("EEE, MMM d, ''yyyy").format(parsedDate);
            holder.dateView.setText(format_date);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.dateView.setText("");
        }
        }
        // A status of "false" leaves the icon untouched. Otherwise 0, 1 and 2 select the plain,
        // green and orange circle strokes. A non-numeric value throws NumberFormatException, and
        // any other number changes nothing.
        if (!payments.get(position).getPayment_status().equals("false")) {
            int status = Integer.parseInt(payments.get(position).getPayment_status());
            switch (status) {
                case 0:
                    Glide.with(context).load(context.getResources().getDrawable(R.drawable.circle_stroke)).into(holder.statusIcon);
                    break;
                case 1:
                    Glide.with(context).load(context.getResources().getDrawable(R.drawable.circle_stroke_green)).into(holder.statusIcon);
                    break;
                case 2:
                    Glide.with(context).load(context.getResources().getDrawable(R.drawable.circle_stroke_orange)).into(holder.statusIcon);

                    break;
            }
        }

        // Only the exact texts "refer" and "earn" get their own icons, and any other type falls
        // through to the cash-hand icon.
        if (historyType.equals("refer")) {
            Glide.with(context).load(context.getResources().getDrawable(R.drawable.icons_refer_earn)).into(holder.typeIcon);
        } else if (historyType.equals("earn")) {
            Glide.with(context).load(context.getResources().getDrawable(R.drawable.icons_earn_history)).into(holder.typeIcon);


        } else {
            Glide.with(context).load(context.getResources().getDrawable(R.drawable.icons_cash_hand)).into(holder.typeIcon);

        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_paymentcard, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView purposeView;
        TextView paymentIdView;
        TextView amountView;
        TextView dateView;
        ImageView statusIcon;
        ImageView typeIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            purposeView = (TextView) itemView.findViewById(R.id.purpose);
            paymentIdView = (TextView) itemView.findViewById(R.id.paymentid);
            amountView = (TextView) itemView.findViewById(R.id.hisamount);
            dateView = (TextView) itemView.findViewById(R.id.hisdate);
            statusIcon = (ImageView) itemView.findViewById(R.id.imgcheck);
            typeIcon = (ImageView) itemView.findViewById(R.id.historyimage);
        }
    }
}
