/*
 * RecyclerView adapter that lists Note entries as company cards. Each bind sets the name and loads
 * or clears the logo through Glide. It also asks a new InicioPaymentManager to apply premium
 * status with a PaymentCallbackAdapter, which fills the row's contact section. Tapping a card
 * checks premium status again. For a paid member, or an unpaid one whose Qatar id preference is
 * "1", it passes the note's id to clickListener. Otherwise it shows a subscribe dialog.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import in.cyvino.inicio.Company_db.Note;
import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.managers.InicioPaymentManager;
import in.cyvino.inicio.managers.MyPreferenceManager;

import java.util.List;

public class inicioCompanydbAdapter extends RecyclerView.Adapter<inicioCompanydbAdapter.MyViewHolder> {
    /**
     * The caller's list is kept as given, and PaymentCallbackAdapter and the listeners index into
     * it by position.
     */
    List<Note> notes;
    Context context;
    /**
     * Set in onCreateViewHolder, which RecyclerView runs before any holder is bound. The payment
     * callbacks read the Qatar id from it.
     */
    MyPreferenceManager preferenceManager;
    /**
     * Holds only the most recently inflated row view.
     */
    private View inflatedView;
    private MyAdapterClickListner clickListener;

    public inicioCompanydbAdapter(FragmentActivity activity, List<Note> notes, MyAdapterClickListner clickListener) {
        this.context = activity;
        this.notes = notes;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.industryText.setText(notes.get(position).getName());

        InicioPaymentManager paymentManager = new InicioPaymentManager(context);
        // The callback gets this holder and position, so the status answer fills this row's
        // contact section and buttons.
        paymentManager.applyPremium(new PaymentCallbackAdapter(this, holder, position));

        // A logo of "false" means none. The else branch cancels any Glide load on the view and
        // clears the image, so a reused holder does not keep another row's logo.
        if (!notes.get(position).getLogo().equals("false")) {
            // Loads as a bitmap resized to 100 by 100, cached on disk with DiskCacheStrategy.ALL,
            // with the app icon shown until it arrives.
            Glide.with(context)
                    .asBitmap()
                    .load( notes.get(position).getLogo())
                    .override(100, 100)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(context.getResources().getDrawable(R.drawable.inicio_icon))
                    .into(holder.logoImage);
        } else {
            Glide.with(context).clear(holder.logoImage);
            holder.logoImage.setImageDrawable(null);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inicio_companies_item, parent, false);
        // A new MyPreferenceManager is made for each created holder, and the field keeps the
        // latest one.
        preferenceManager = new MyPreferenceManager(context);
        return new MyViewHolder(inflatedView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView industryText, companyText, locationText, contactText;
        private ImageView logoImage;
        ImageView checkImage;
        CardView cardView;
        RelativeLayout viewMoreLayout;
        LinearLayout contactLayout;
        Button composeButton, callButton;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardItem);
            contactLayout = itemView.findViewById(R.id.contact_lay);
            viewMoreLayout = itemView.findViewById(R.id.viewMoreLay);
            industryText = itemView.findViewById(R.id.industry);
            companyText = itemView.findViewById(R.id.company);
            locationText = itemView.findViewById(R.id.location);
            contactText = itemView.findViewById(R.id.contactt);
            TextView viewMoreText = itemView.findViewById(R.id.txtViewMore);
            logoImage = itemView.findViewById(R.id.logo);
            checkImage = itemView.findViewById(R.id.checkk);
            callButton = itemView.findViewById(R.id.btn_call);
            composeButton = itemView.findViewById(R.id.btn_compose);

            // Premium status is checked again at tap time, not taken from what bind saw.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // premium or not
                    InicioPaymentManager paymentManager = new InicioPaymentManager(context);
                    paymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                        @Override
                        public void paidMember(int result) {
                            // paid member
                            clickListener.clicked(clickedView, getAdapter().notes.get(getAdapterPosition()).getId());
                        }

                        @Override
                        public void unpaidMember() {
                            // unpaid member
                            // qatar or not
                            if (preferenceManager.getKeyQatarId().equals("1")){
                                // qatar
                                clickListener.clicked(clickedView, getAdapter().notes.get(getAdapterPosition()).getId());
                            } else {
                                // not qatar
                                Const.fancyDialogWarninggReDirect(context, "Info", "Subscribe now for more company details.");
                            }
                        }
                    });
                }
            });
        }

        /**
         * Returns the enclosing adapter so the anonymous callbacks can reach its notes list.
         */
        final inicioCompanydbAdapter getAdapter(){
            return inicioCompanydbAdapter.this;
        }

    }
}
