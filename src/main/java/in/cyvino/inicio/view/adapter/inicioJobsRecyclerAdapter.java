/*
 * Binds a list of InicioSearch job records into card rows of a RecyclerView, filling company,
 * logo, place, salary, interview date and status tags, and sends taps on the card, the like button
 * and the apply button back to the hosting screen. Row views are created in onCreateViewHolder,
 * which also builds the preference manager that the bind step and the click handlers later read,
 * so binding and clicks depend on a holder having been created first. Each bind asks
 * InicioPaymentManager about the member's plan and fills the company part inside its callback,
 * while the exam icon, deadline tags, premium badge, title, date and salary are set directly. The
 * list type string given to the constructor fixes, for each holder, whether the apply button or a
 * pre-liked save button is shown.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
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
import com.like.LikeButton;
import com.like.OnLikeListener;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.managers.InicioPaymentManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.view.inicio.SavedJobsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class inicioJobsRecyclerAdapter extends RecyclerView.Adapter<inicioJobsRecyclerAdapter.MyViewHolder> {

    /**
     * Set by the caller; "save" and "recent" change the buttons in each holder, and any other
     * value shows the apply button. getItemCount returns the list size for every value.
     */
    private final String listType;


    /**
     * Read by position on each bind and click; the adapter keeps the caller's list reference, so
     * any change to that list must be followed by the matching notify call on this adapter to keep
     * positions in step.
     */
    private final List<InicioSearch> searches;
    private final Context context;
    private final MyAdapterClickListner clickListener;
    /**
     * Holds only the most recently inflated row; each holder keeps its own views.
     */
    private View inflatedView;
    /**
     * Created in onCreateViewHolder rather than the constructor, so it is null until the first
     * holder exists; the bind callbacks and the apply handler read it.
     */
    MyPreferenceManager preferenceManager;
    /**
     * today, interviewDate, daysLeft and jobValue are scratch values shared by all rows: each bind
     * overwrites them, so they only describe the row bound last.
     */
    private Date today;
    private Date interviewDate;
    long daysLeft;
    private boolean jobValue;

    /**
     * Only stores its arguments; the preference manager and row views are made later, in
     * onCreateViewHolder.
     */
    public inicioJobsRecyclerAdapter(Context context, List<InicioSearch> searches, String listType, MyAdapterClickListner clickListener) {
        this.context = context;
        this.searches = searches;
        this.listType = listType;
        this.clickListener = clickListener;
    }

    /**
     * Both branches return the full list size, so the list type never limits the row count; the
     * log call runs on every count query.
     */
    @Override
    public int getItemCount() {
        Log.d("sizeeee", String.valueOf(searches.size()));
        if (listType.equals("main")) {
            return searches.size();
        } else

            return searches.size();
    }

    /**
     * Fills one row in three phases: company data inside the payment callback, then the exam icon
     * and deadline tags from the parsed dates, then title, date and salary.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each bind creates a fresh InicioPaymentManager. Whether the member is paid or unpaid,
        // the callback fills the same company views; the branches differ only in whether Glide
        // gets the inicio_icon placeholder (paid with the preference not "1", or unpaid with it
        // "1").
        new InicioPaymentManager(this.context)
                .applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                    @Override
                    public void paidMember(int planId) {

                        // The preference value is compared as a string with "1"; all four branches
                        // below set the same fields, so a change to the company display has to be
                        // made in each of them.
                        if (preferenceManager.getKeyQatarId().equals("1")) {

                            holder.company_name.setText(searches.get(position).getCompany_id());

                            // A logo string equal to "false" means no logo and shows the app icon;
                            // any other value is treated as Base64 image data and decoded before
                            // Glide receives it, so Glide only scales and shows the resulting
                            // bitmap.
                            if (!searches.get(position).getCompanylogo().equals("false")) {
                                Glide.with(context)

                                        .asBitmap().load(decodeBase64Bitmap(searches.get(position).getCompanylogo())).into(holder.companyimg);

                            } else {
                                Glide.with(context)

                                        .load(context.getResources().getDrawable(R.drawable.inicio_icon)).into(holder.companyimg);

                            }
                            // The shared jobValue field is overwritten here and only decides the
                            // premiumval marker for this row.
                            jobValue = searches.get(position).isJobvalue();
                            Log.d("kkk", String.valueOf(jobValue));
                            if (jobValue) {
                                holder.premiumval.setVisibility(View.VISIBLE);
                            } else {
                                holder.premiumval.setVisibility(View.GONE);
                            }
                            holder.place.setText(searches.get(position).getPlace());


                            // The card is enabled again on each bind, so a recycled holder shows
                            // as clickable whatever state it had before.
                            holder.card_itemView.setEnabled(true);

                        } else {
                            holder.company_name.setText(searches.get(position).getCompany_id());
                            if (!searches.get(position).getCompanylogo().equals("false")) {
                                Glide.with(context)

                                        .asBitmap().load(decodeBase64Bitmap(searches.get(position).getCompanylogo())).placeholder(R.drawable.inicio_icon).into(holder.companyimg);

                            } else {
                                Glide.with(context)

                                        .load(context.getResources().getDrawable(R.drawable.inicio_icon)).into(holder.companyimg);

                            }
                            jobValue = searches.get(position).isJobvalue();
                            Log.d("kkk", String.valueOf(jobValue));
                            if (jobValue) {
                                holder.premiumval.setVisibility(View.VISIBLE);
                            } else {
                                holder.premiumval.setVisibility(View.GONE);
                            }
                            holder.place.setText(searches.get(position).getPlace());


                            holder.card_itemView.setEnabled(true);
                        }
                    }


                    @Override
                    public void unpaidMember() {

                        if (preferenceManager.getKeyQatarId().equals("1")) {

                            holder.company_name.setText(searches.get(position).getCompany_id());

                            if (!searches.get(position).getCompanylogo().equals("false")) {
                                Glide.with(context)

                                        .asBitmap().load(decodeBase64Bitmap(searches.get(position).getCompanylogo())).placeholder(R.drawable.inicio_icon).into(holder.companyimg);

                            } else {
                                Glide.with(context)

                                        .load(context.getResources().getDrawable(R.drawable.inicio_icon)).into(holder.companyimg);

                            }
                            jobValue = searches.get(position).isJobvalue();
                            Log.d("kkk", String.valueOf(jobValue));
                            if (jobValue) {
                                holder.premiumval.setVisibility(View.VISIBLE);
                            } else {
                                holder.premiumval.setVisibility(View.GONE);
                            }
                            holder.place.setText(searches.get(position).getPlace());


                            holder.card_itemView.setEnabled(true);

                        } else {
                            holder.company_name.setText(searches.get(position).getCompany_id());
                            if (!searches.get(position).getCompanylogo().equals("false")) {
                                Glide.with(context)

                                        .asBitmap().load(decodeBase64Bitmap(searches.get(position).getCompanylogo())).into(holder.companyimg);

                            } else {
                                Glide.with(context)

                                        .load(context.getResources().getDrawable(R.drawable.inicio_icon)).into(holder.companyimg);

                            }
                            jobValue = searches.get(position).isJobvalue();
                            Log.d("kkk", String.valueOf(jobValue));
                            if (jobValue) {
                                holder.premiumval.setVisibility(View.VISIBLE);
                            } else {
                                holder.premiumval.setVisibility(View.GONE);
                            }
                            holder.place.setText(searches.get(position).getPlace());


                            holder.card_itemView.setEnabled(true);
                        }
                    }

                });


        // The exam icon follows isInicio_exam; the exam text stays hidden in both cases.
        if (searches.get(position).isInicio_exam()) {
            holder.imExamRequire.setVisibility(View.VISIBLE);
            holder.txtExamRequire.setVisibility(View.GONE);
        } else {
            holder.imExamRequire.setVisibility(View.GONE);
            holder.txtExamRequire.setVisibility(View.GONE);
        }
        // Formatting the current time as yyyy-MM-dd and parsing it back drops the time of day and
        // gives local midnight, so differences with parsed interview dates count whole days.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = simpleDateFormat.format(date);

        try {
            today = simpleDateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both dates start as null. The interview date is parsed first, so if it fails the created
        // date is not parsed either and both stay null, while a bad created date alone leaves only
        // date2 null.
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = simpleDateFormat.parse(searches.get(position).getInterviewDate());
            date2 = simpleDateFormat.parse(searches.get(position).getCreatedDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Whole days from today to the interview, truncated by integer division: an interview
        // three days ahead gives 259200000 ms / 86400000 = 3. A missing interview date gives 0,
        // and a past date gives zero or a negative count.
        daysLeft = date1 == null ? 0 : (date1.getTime() - today.getTime()) / (24 * 60 * 60 * 1000);
        // A premium job shows its badge except inside the 1 to 5 day closing window, where the red
        // tag below takes its place; non-premium jobs hide it.
        if (searches.get(position).isPremiumJob()) {

            if (daysLeft <= 5 && daysLeft > 0) {
                holder.premium.setVisibility(View.GONE);
            } else {
                holder.premium.setVisibility(View.VISIBLE);
            }
        } else {
            holder.premium.setVisibility(View.GONE);
        }


        // Tag priority: 1 to 5 days left shows a red "Closing soon"; otherwise an interview date
        // equal to today shows "Closing Today"; otherwise a job created today shows "New Job" in
        // the primary colour; anything else hides the line and tag. Every branch sets visibility,
        // so a recycled row does not keep an old tag.
        if (daysLeft <= 5 && daysLeft > 0) {
            holder.Lineview.setVisibility(View.VISIBLE);
            holder.TagLay.setVisibility(View.VISIBLE);
            holder.Lineview.setBackgroundColor(Color.RED);

            holder.TagTxt.setBackgroundColor(Color.RED);
            holder.TagTxt.setText("Closing soon");
        } else {


            // Date.equals compares milliseconds, which works because both sides were parsed from
            // day-only strings; a null date1 just compares unequal.
            if (today.equals(date1)) {

                holder.Lineview.setVisibility(View.VISIBLE);
                holder.TagLay.setVisibility(View.VISIBLE);
                holder.Lineview.setBackgroundColor(Color.RED);

                holder.TagTxt.setBackgroundColor(Color.RED);
                holder.TagTxt.setText("Closing Today");

            } else {
                // Reached for interviews dated today's date is excluded above, so this covers
                // dates outside the window, past ones included: a job created today with a past
                // interview date still gets the "New Job" tag.
                if (today.equals(date2)) {
                    holder.Lineview.setVisibility(View.VISIBLE);
                    holder.TagLay.setVisibility(View.VISIBLE);
                    holder.TagTxt.setBackgroundColor(context.getResources().getColor(R.color.inicio_color_primary));
                    holder.Lineview.setBackgroundColor(context.getResources().getColor(R.color.inicio_color_primary));

                    holder.TagTxt.setText("New Job");
                } else {
                    holder.Lineview.setVisibility(View.GONE);
                    holder.TagLay.setVisibility(View.GONE);
                }
            }
        }


        holder.job_position.setText(searches.get(position).getName());
        // The interview date is parsed again into the shared interviewDate field. The label checks
        // date1, so when parsing fails the label is empty rather than showing an older
        // interviewDate left by another row.
        try {
            interviewDate = simpleDateFormat.parse(searches.get(position).getInterviewDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // dd-MMM prints the day number and the short month name in the device's default locale.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MMM");
        String date_t = date1 == null ? "" : dateFormat1.format(interviewDate);
        holder.date.setText(date_t);
        // String.valueOf makes the check work whether getHide_salary returns a Boolean or a
        // String; only the exact text "true" hides the figures.
        if (String.valueOf(searches.get(position).getHide_salary()).equals("true")) {
            holder.salary.setText("Not disclosed");
        } else {
            // Min 300000 and max 500000 give "₹ 300000 - ₹ 500000/annum"; the values are joined as
            // returned, with no number formatting.
            holder.salary.setText("₹ " + searches.get(position).getSalary_min() + " - ₹ " + searches.get(position).getSalary_max() + "/annum");
        }


    }


    /**
     * Inflates one card row without attaching it, since the parent is only used for layout
     * parameters, and rebuilds the shared preference manager each time a holder is created.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inicio_recommented_items, parent, false);
        preferenceManager = new MyPreferenceManager(context);
        return new MyViewHolder(inflatedView);
    }

    /**
     * Looks up the row's views once and wires its listeners; the handlers read getAdapterPosition
     * at tap time, so they follow the row after items move.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView company_name, job_position, place, salary, date, TagTxt, txtExamRequire;
        public ImageView premiumval, premium, companyimg, imExamRequire;
        public LikeButton saveButton;
        public RelativeLayout TagLay, detailslay;
        public CardView card_itemView;
        public Button btnapply;
        public View Lineview;


        public MyViewHolder(View view) {
            super(view);
            LinearLayout salary_lay = view.findViewById(R.id.salary_lay);
            LinearLayout comp_layout = view.findViewById(R.id.companyLay);
            company_name = view.findViewById(R.id.company_name);
            job_position = view.findViewById(R.id.job_position);
            place = view.findViewById(R.id.place);
            salary = view.findViewById(R.id.salary);
            date = view.findViewById(R.id.txtDate);
            TagTxt = view.findViewById(R.id.tagTxt);
            txtExamRequire = view.findViewById(R.id.txtExamRequire);
            TagLay = view.findViewById(R.id.TagLay);
            imExamRequire = view.findViewById(R.id.imExamIcon);
            Lineview = view.findViewById(R.id.view);
            detailslay = view.findViewById(R.id.details_lay);
            saveButton = view.findViewById(R.id.save_button);
            premium = view.findViewById(R.id.premium_image);
            premiumval = view.findViewById(R.id.premiumval);
            companyimg = view.findViewById(R.id.companyimg);
            btnapply = view.findViewById(R.id.bttn_apply);
            // Button layout is fixed when the holder is made, from the adapter-wide listType:
            // saved lists show a pre-liked save button and no apply button, recent lists only hide
            // apply, and other lists show apply. Outside "save", the save button's visibility
            // comes from the layout.
            if (listType.equals("save")) {
                saveButton.setVisibility(View.VISIBLE);
                saveButton.setLiked(true);
                btnapply.setVisibility(View.GONE);
            } else if (listType.equals("recent")) {
                btnapply.setVisibility(View.GONE);
            } else {
                btnapply.setVisibility(View.VISIBLE);
            }
            card_itemView = view.findViewById(R.id.card_recommented_items);
            // Passes the tapped card and its current position to the listener, which decides what
            // opening a job does.
            card_itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.clicked(view, getAdapterPosition());
                }
            });
            // Liking does nothing; unliking removes the row through SavedJobsActivity, so the
            // adapter's context must be that activity whenever the like button can be unliked, or
            // the cast throws ClassCastException.
            saveButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {

                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    ((SavedJobsActivity) context).removeItem(getAdapterPosition());

                }
            });
            company_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new InicioPaymentManager(context).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                        @Override
                        public void paidMember(int i) {
                        }

                        @Override
                        public void unpaidMember() {
                            preferenceManager.getKeyQatarId().equals("1");
                        }
                    });


                }
            });
            // Applies to the row's job. Every path ends either in the exam warning dialog, when
            // isInicio_exam is true, or in Applyclicked with the job id; the paths differ only in
            // whether the payment manager is asked first.
            btnapply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A holder being removed or not yet laid out reports NO_POSITION (-1), which
                    // would make searches.get throw; the check is made only here, at the start of
                    // the tap.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Days left are computed again, the same way as in the bind step, so the
                    // decision uses this row's dates rather than the shared daysLeft field, which
                    // holds whatever row was bound last.
                    Date date = Calendar.getInstance().getTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String currentDate = simpleDateFormat.format(date);

                    try {
                        today = simpleDateFormat.parse(currentDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Date date1 = null;
                    try {
                        date1 = simpleDateFormat.parse(searches.get(getAdapterPosition()).getInterviewDate());
                        simpleDateFormat.parse(searches.get(getAdapterPosition()).getCreatedDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    // Same whole-day count; a missing interview date gives 0 and leads past the
                    // closing-window branch.
                    long dysLft = date1 == null ? 0 : (date1.getTime() - today.getTime()) / (24 * 60 * 60 * 1000);
                    if (dysLft <= 5 && dysLft > 0) {
                        Log.d("jkl", String.valueOf(daysLeft));
                        Log.d("isiniciooo", String.valueOf(searches.get(getAdapterPosition()).isInicio_exam()));

                        // Inside the closing window the payment check is skipped, and only the
                        // exam flag decides between the dialog and applying.
                        if (searches.get(getAdapterPosition()).isInicio_exam()) {
                            Const.fancyDialogWarningg(context, "Info", "Please attend your INICIO exam and get back to us!");
                        } else {

                            // getJobid is parsed with Integer.parseInt, so a non-numeric or empty
                            // id throws NumberFormatException and ends the tap.
                            clickListener.Applyclicked(view, Integer.parseInt(searches.get(getAdapterPosition()).getJobid()), getAdapterPosition());
                        }

                    } else {
                        // Outside the window, jobs flagged by isJobvalue go through applyPremium
                        // before the same exam-or-apply decision; neither the paid or unpaid
                        // result nor the preference value changes which of the two outcomes
                        // happens.
                        if (searches.get(getAdapterPosition()).isJobvalue()) {
                            Log.d("jklll", String.valueOf(searches.get(getAdapterPosition()).isJobvalue()));
                            Log.d("isinicioo", String.valueOf(searches.get(getAdapterPosition()).isInicio_exam()));


                            new InicioPaymentManager(context).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                                @Override
                                public void paidMember(int i) {
                                    if (searches.get(getAdapterPosition()).isInicio_exam()) {
                                        if (preferenceManager.getKeyQatarId().equals("1")) {
                                            Log.d("isinicio", String.valueOf(searches.get(getAdapterPosition()).isInicio_exam()));
                                            Const.fancyDialogWarningg(context, "Info", "Please attend your INICIO exam and get back to us!");

                                        } else {
                                            Log.d("isinicio", String.valueOf(searches.get(getAdapterPosition()).isInicio_exam()));
                                            Const.fancyDialogWarningg(context, "Info", "Please attend your INICIO exam and get back to us!");

                                        }
                                    } else {
                                        if (preferenceManager.getKeyQatarId().equals("1")) {
                                            clickListener.Applyclicked(view, Integer.parseInt(searches.get(getAdapterPosition()).getJobid()), getAdapterPosition());
                                        } else {
                                            clickListener.Applyclicked(view, Integer.parseInt(searches.get(getAdapterPosition()).getJobid()), getAdapterPosition());
                                        }
                                    }

                                }

                                @Override
                                public void unpaidMember() {

                                    if (searches.get(getAdapterPosition()).isInicio_exam()) {
                                        if (preferenceManager.getKeyQatarId().equals("1")) {
                                            Const.fancyDialogWarningg(context, "Info", "Please attend your INICIO exam and get back to us!");
                                        } else {
                                            Const.fancyDialogWarningg(context, "Info", "Please attend your INICIO exam and get back to us!");

                                        }
                                    } else {
                                        if (preferenceManager.getKeyQatarId().equals("1")) {
                                            clickListener.Applyclicked(view, Integer.parseInt(searches.get(getAdapterPosition()).getJobid()), getAdapterPosition());
                                        } else {
                                            clickListener.Applyclicked(view, Integer.parseInt(searches.get(getAdapterPosition()).getJobid()), getAdapterPosition());
                                        }
                                    }

                                }
                            });

                        } else {
                            Log.d("jkln", String.valueOf(searches.get(getAdapterPosition()).isPremiumJob()));
                            Log.d("isinicio", String.valueOf(searches.get(getAdapterPosition()).isInicio_exam()));


                            // Jobs without jobValue go through the payment check only when
                            // isPremiumJob is true; plain jobs reach the exam-or-apply decision
                            // directly.
                            if (searches.get(getAdapterPosition()).isPremiumJob()) {
                                new InicioPaymentManager(context).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                                    @Override
                                    public void paidMember(int i) {
                                        if (searches.get(getAdapterPosition()).isInicio_exam()) {
                                            if (preferenceManager.getKeyQatarId().equals("1")) {
                                                Const.fancyDialogWarningg(context, "Info", "Please attend your INICIO exam and get back to us!");
                                            } else {
                                                Const.fancyDialogWarningg(context, "Info", "Please attend your INICIO exam and get back to us!");

                                            }
                                        } else {
                                            if (preferenceManager.getKeyQatarId().equals("1")) {
                                                clickListener.Applyclicked(view, Integer.parseInt(searches.get(getAdapterPosition()).getJobid()), getAdapterPosition());
                                            } else {
                                                clickListener.Applyclicked(view, Integer.parseInt(searches.get(getAdapterPosition()).getJobid()), getAdapterPosition());
                                            }
                                        }

                                    }

                                    @Override
                                    public void unpaidMember() {
                                        if (searches.get(getAdapterPosition()).isInicio_exam()) {
                                            if (preferenceManager.getKeyQatarId().equals("1")) {
                                                Const.fancyDialogWarningg(context, "Info", "Please attend your INICIO exam and get back to us!");
                                            } else {
                                                Const.fancyDialogWarningg(context, "Info", "Please attend your INICIO exam and get back to us!");

                                            }
                                        } else {
                                            if (preferenceManager.getKeyQatarId().equals("1")) {
                                                clickListener.Applyclicked(view, Integer.parseInt(searches.get(getAdapterPosition()).getJobid()), getAdapterPosition());
                                            } else {
                                                clickListener.Applyclicked(view, Integer.parseInt(searches.get(getAdapterPosition()).getJobid()), getAdapterPosition());
                                            }
                                        }

                                    }
                                });
                            } else {
                                if (searches.get(getAdapterPosition()).isInicio_exam()) {
                                    if (preferenceManager.getKeyQatarId().equals("1")) {
                                        Const.fancyDialogWarningg(context, "Info", "Please attend your INICIO exam and get back to us!");
                                    } else {
                                        Const.fancyDialogWarningg(context, "Info", "Please attend your INICIO exam and get back to us!");

                                    }
                                } else {
                                    if (preferenceManager.getKeyQatarId().equals("1")) {
                                        clickListener.Applyclicked(view, Integer.parseInt(searches.get(getAdapterPosition()).getJobid()), getAdapterPosition());
                                    } else {
                                        clickListener.Applyclicked(view, Integer.parseInt(searches.get(getAdapterPosition()).getJobid()), getAdapterPosition());
                                    }
                                }
                            }
                        }
                    }
                }
            });


        }

    }

    /**
     * Decodes Base64 text with the default flags and builds a bitmap from the bytes; input with
     * bad padding throws IllegalArgumentException, and bytes that are not a supported image make
     * decodeByteArray return null.
     */
    private Bitmap decodeBase64Bitmap(String base64Image) {
        byte[] decodedBytes = Base64.decode(base64Image, android.util.Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

}
