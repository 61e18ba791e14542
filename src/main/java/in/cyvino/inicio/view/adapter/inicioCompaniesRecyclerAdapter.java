/*
 * Lists companies in a RecyclerView with their name, logo and contact details. onCreateViewHolder
 * inflates inicio_companies_item and also creates the MyPreferenceManager that the bind callbacks
 * read. onBindViewHolder sets the name, asks a fresh InicioPaymentManager to applyPremium and lets
 * its paidMember or unpaidMember callback fill the contact area, then loads the logo through
 * Glide. Throughout, the literal "false" marks a missing mail, website, mobile or logo, and a
 * mobile of "0" also counts as missing. A card tap reaches the listener with the holder's
 * position.
 */
package in.cyvino.inicio.view.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.managers.InicioPaymentManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.pojo.InicioCompanyItems;

import java.util.List;

public class inicioCompaniesRecyclerAdapter extends RecyclerView.Adapter<inicioCompaniesRecyclerAdapter.MyViewHolder> {

    private final Context context;
    private final List<InicioCompanyItems> companies;
    /**
     * Assigned only in the constructor; every card tap is forwarded to it.
     */
    private MyAdapterClickListner listener;
    /**
     * Keeps just the row view from the latest onCreateViewHolder call; each call replaces it
     * before it is wrapped in a holder.
     */
    private View inflatedView;
    /**
     * Null until the first onCreateViewHolder runs; the payment callbacks read it on every bind,
     * so they rely on a holder being created before any bind.
     */
    private MyPreferenceManager preferenceManager;

    public inicioCompaniesRecyclerAdapter(Context context, List<InicioCompanyItems> companies, MyAdapterClickListner listener) {
        this.context = context;
        this.companies = companies;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView may call this many times during one layout
        // pass.
        Log.d("sizeeeee",String.valueOf(companies.size()));
        return companies.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only the company name is set outside the payment callback; the contact area is left to
        // the callback below.
        holder.industryText.setText(companies.get(position).getName());



        // A new payment manager is built on each bind, and it decides which of the two callbacks
        // runs; any view the chosen callback does not touch keeps what a recycled holder last
        // showed.
        InicioPaymentManager paymentManager = new InicioPaymentManager(context);
        // holder and position are final so that this anonymous callback and the click listeners
        // inside it can capture them; those listeners act on the row as it stood at bind time.
        paymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
            @Override
            public void paidMember(int i) {
                // Requires getKeyQatarId to return a non-null string, since equals is called on
                // it; only the exact value "1" takes this branch, yet both branches set the same
                // views in the same way.
                if (preferenceManager.getKeyQatarId().equals("1")){
                    // The view-more prompt is hidden and the contact block is shown, so the
                    // details replace the prompt whichever branch runs.
                    holder.viewMoreLayout.setVisibility(View.GONE);
                    holder.contactLayout.setVisibility(View.VISIBLE);
                    // A mail equal to "false" shows "No data available", gives the compose button
                    // the btn_call background and disables it. Any other value is shown as is and
                    // enables the button with the btn_compose background. Because both paths set
                    // all three, a recycled holder cannot keep the previous row's state.
                    if(companies.get(position).getMail().equals("false")){
                        holder.companyText.setText("No data available");
                        holder.composeButton.setBackgroundResource(R.drawable.btn_call);
                        holder.composeButton.setEnabled(false);
                    }else {
                        holder.companyText.setText(companies.get(position).getMail());
                        holder.composeButton.setBackgroundResource(R.drawable.btn_compose);
                        holder.composeButton.setEnabled(true);
                    }

                    // The website has no action button, so only its text changes; a real value is
                    // shown verbatim.
                    if(companies.get(position).getWebsite().equals("false")){
                        holder.locationText.setText("No data available");
                    }else {
                        holder.locationText.setText(companies.get(position).getWebsite());
                    }
                    // Mobile counts as missing when it is "false" or "0": "0" shows the
                    // placeholder and disables the call button, while "12345" is shown and enables
                    // the button with the btn_compose background.
                    if(companies.get(position).getMobile().equals("false") || companies.get(position).getMobile().equals("0")){
                        holder.contactText.setText("No data available");
                        holder.callButton.setBackgroundResource(R.drawable.btn_call);
                        holder.callButton.setEnabled(false);
                    }else {
                        holder.contactText.setText(companies.get(position).getMobile());
                        holder.callButton.setBackgroundResource(R.drawable.btn_compose);
                        holder.callButton.setEnabled(true);
                    }
                    // The listener is attached even when the button was just disabled; a disabled
                    // Button delivers no clicks, so this runs only for a present mobile.
                    holder.callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The number is read from the list again at tap time, using the
                            // position captured when the row was bound.
                            String number = companies.get(position).getMobile();
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call permission is needed.
                            Intent i = new Intent(Intent.ACTION_DIAL);
                            i.setData(Uri.parse("tel:" + number));
                            context.startActivity(i);
                        }
                    });
                    holder.composeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mail = companies.get(position).getMail();
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:"+mail)); // only email apps should handle this
                            // If no installed app handles mailto:, startActivity throws
                            // ActivityNotFoundException; it is caught and only logged, so the tap
                            // then does nothing visible.
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.d("compose", "No mail app available");
                            }
                        }
                    });
                }else {
                    // The non-"1" paid case runs identical steps to the branch above, so an edit
                    // to one of the four copies has to be made in all of them to keep rows alike.
                    holder.viewMoreLayout.setVisibility(View.GONE);
                    holder.contactLayout.setVisibility(View.VISIBLE);
                    // Same mail rule: "false" means no mail, which shows the placeholder text and
                    // disables compose.
                    if(companies.get(position).getMail().equals("false")){
                        holder.companyText.setText("No data available");
                        holder.composeButton.setBackgroundResource(R.drawable.btn_call);
                        holder.composeButton.setEnabled(false);
                    }else {
                        holder.companyText.setText(companies.get(position).getMail());
                        holder.composeButton.setBackgroundResource(R.drawable.btn_compose);
                        holder.composeButton.setEnabled(true);
                    }
                    if(companies.get(position).getWebsite().equals("false")){
                        holder.locationText.setText("No data available");
                    }else {
                        holder.locationText.setText(companies.get(position).getWebsite());
                    }
                    // Same mobile rule, with both "false" and "0" treated as absent.
                    if(companies.get(position).getMobile().equals("false") || companies.get(position).getMobile().equals("0")){
                        holder.contactText.setText("No data available");
                        holder.callButton.setBackgroundResource(R.drawable.btn_call);
                        holder.callButton.setEnabled(false);
                    }else {
                        holder.contactText.setText(companies.get(position).getMobile());
                        holder.callButton.setBackgroundResource(R.drawable.btn_compose);
                        holder.callButton.setEnabled(true);
                    }
                    // The dial handler is rebuilt on each bind, replacing the one a recycled
                    // holder carried.
                    holder.callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String number = companies.get(position).getMobile();
                            Intent i = new Intent(Intent.ACTION_DIAL);
                            i.setData(Uri.parse("tel:" + number));
                            context.startActivity(i);
                        }
                    });
                    // The compose handler likewise replaces any earlier one on this holder's
                    // button.
                    holder.composeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mail = companies.get(position).getMail();
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:"+mail)); // only email apps should handle this
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.d("compose", "No mail app available");
                            }
                        }
                    });
                }
            }
            // Unpaid members get the same split on getKeyQatarId, and none of the four branches
            // hides any contact detail, so the paid and unpaid paths render a row identically.
            @Override
            public void unpaidMember() {
                // Same non-null requirement on the preference value as in paidMember.
                if (preferenceManager.getKeyQatarId().equals("1")){
                    holder.viewMoreLayout.setVisibility(View.GONE);
                    holder.contactLayout.setVisibility(View.VISIBLE);
                    // Mail handling repeats the paid branches: placeholder text and a disabled
                    // compose button for "false".
                    if(companies.get(position).getMail().equals("false")){
                        holder.companyText.setText("No data available");
                        holder.composeButton.setBackgroundResource(R.drawable.btn_call);
                        holder.composeButton.setEnabled(false);
                    }else {
                        holder.companyText.setText(companies.get(position).getMail());
                        holder.composeButton.setBackgroundResource(R.drawable.btn_compose);
                        holder.composeButton.setEnabled(true);
                    }
                    if(companies.get(position).getWebsite().equals("false")){
                        holder.locationText.setText("No data available");
                    }else {
                        holder.locationText.setText(companies.get(position).getWebsite());
                    }
                    // Same "false" or "0" test for the mobile.
                    if(companies.get(position).getMobile().equals("false") || companies.get(position).getMobile().equals("0")){
                        holder.contactText.setText("No data available");
                        holder.callButton.setBackgroundResource(R.drawable.btn_call);
                        holder.callButton.setEnabled(false);
                    }else {
                        holder.contactText.setText(companies.get(position).getMobile());
                        holder.callButton.setBackgroundResource(R.drawable.btn_compose);
                        holder.callButton.setEnabled(true);
                    }
                    holder.callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String number = companies.get(position).getMobile();
                            Intent i = new Intent(Intent.ACTION_DIAL);
                            i.setData(Uri.parse("tel:" + number));
                            context.startActivity(i);
                        }
                    });
                    holder.composeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mail = companies.get(position).getMail();
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:"+mail)); // only email apps should handle this
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.d("compose", "No mail app available");
                            }
                        }
                    });
                }else {
                    // Differs from the other three branches only by logging the mail before
                    // applying it.
                    holder.viewMoreLayout.setVisibility(View.GONE);
                    holder.contactLayout.setVisibility(View.VISIBLE);
                    String mail = companies.get(position).getMail();
                    // Logs the raw string, which is the "false" marker when the company has no
                    // mail.
                    Log.d("mailllllllll",mail);
                    if(companies.get(position).getMail().equals("false")){
                        holder.companyText.setText("No data available");
                        holder.composeButton.setBackgroundResource(R.drawable.btn_call);
                        holder.composeButton.setEnabled(false);
                    }else {
                        holder.companyText.setText(companies.get(position).getMail());
                        holder.composeButton.setBackgroundResource(R.drawable.btn_compose);
                        holder.composeButton.setEnabled(true);
                    }
                    if(companies.get(position).getWebsite().equals("false")){
                        holder.locationText.setText("No data available");
                    }else {
                        holder.locationText.setText(companies.get(position).getWebsite());
                    }
                    if(companies.get(position).getMobile().equals("false") || companies.get(position).getMobile().equals("0")){
                        holder.contactText.setText("No data available");
                        holder.callButton.setBackgroundResource(R.drawable.btn_call);
                        holder.callButton.setEnabled(false);
                    }else {
                        holder.contactText.setText(companies.get(position).getMobile());
                        holder.callButton.setBackgroundResource(R.drawable.btn_compose);
                        holder.callButton.setEnabled(true);
                    }
                    // Call and compose handlers are attached last, after the enabled state has
                    // been settled above.
                    holder.callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String number = companies.get(position).getMobile();
                            Intent i = new Intent(Intent.ACTION_DIAL);
                            i.setData(Uri.parse("tel:" + number));
                            context.startActivity(i);
                        }
                    });
                    holder.composeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mail = companies.get(position).getMail();
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:"+mail)); // only email apps should handle this
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.d("compose", "No mail app available");
                            }
                        }
                    });
                }
            }
        });



        // A logo of "false" falls back to the app icon drawable. Any other value is passed to
        // Glide as the load source, downscaled to 100x100 and cached on disk in both source and
        // transformed forms (DiskCacheStrategy.ALL), with the icon shown while it loads.
        if (!companies.get(position).getLogo().equals("false")){
            Glide
                    .with(context).asBitmap().load(companies.get(position).getLogo())
                    .override(100, 100)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(context.getResources().getDrawable(R.drawable.inicio_icon))
                    .into(holder.logoImage);
        }else {
            // Loading the fallback drawable through Glide, rather than setting it on the view
            // directly, lets Glide replace any logo request still pending on this recycled
            // ImageView.
            Glide
                    .with(context)
                    .load(context.getResources().getDrawable(R.drawable.inicio_icon))
                    .into(holder.logoImage);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inicio_companies_item, parent, false);
        // A fresh preference manager is created with every holder; only the newest one is kept,
        // and all bind callbacks read that one.
        preferenceManager = new MyPreferenceManager(context);
        return new MyViewHolder(inflatedView);
    }

    /**
     * Holds the row's views, found once per inflation so that binds need no further lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView industryText, companyText,locationText,contactText;
        LinearLayout contactLayout;
        RelativeLayout viewMoreLayout;
        private ImageView logoImage;
        Button callButton,composeButton;

        public MyViewHolder(View view) {
            super(view);
            card = (CardView) view.findViewById(R.id.cardItem);
            contactLayout = (LinearLayout) view.findViewById(R.id.contact_lay);
            viewMoreLayout = (RelativeLayout) view.findViewById(R.id.viewMoreLay);
            industryText = (TextView) view.findViewById(R.id.industry);
            companyText = (TextView) view.findViewById(R.id.company);
            locationText = (TextView) view.findViewById(R.id.location);
            contactText = (TextView) view.findViewById(R.id.contactt);
            TextView viewMoreText = (TextView) view.findViewById(R.id.txtViewMore);
            logoImage =  (ImageView) view.findViewById(R.id.logo);
            ImageView check =  (ImageView) view.findViewById(R.id.checkk);
            callButton = (Button) view.findViewById(R.id.btn_call);
            composeButton = (Button) view.findViewById(R.id.btn_compose);
            // The position is taken when the card is tapped, so it is NO_POSITION (-1) if the row
            // is being removed.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("clicckkkkkk","paid cliked");
                    listener.clicked(v, getAdapterPosition());
                }
            });
        }
    }
}
