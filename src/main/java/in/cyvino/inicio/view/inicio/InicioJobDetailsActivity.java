/*
 * Shows one job passed in the launching Intent and lets the user apply for it, save or unsave it,
 * and share a short link to it. onCreate reads the job, fills the views, asks InicioPaymentManager
 * for the membership state to choose texts and logo handling, works out the days left until the
 * interview, and starts building a Firebase short dynamic link that is stored for later sharing.
 * Each user action posts form parameters through RetrofitManger with its own request code. The
 * reply comes back through onResponse, which routes it by that code to a handler that parses the
 * JSON and updates the button, the like state and the preferences. A modal progress dialog is
 * shown when a request is posted and dismissed by the handlers or by the failure branch.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.like.LikeButton;
import com.like.OnLikeListener;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.GlideApp;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.ProfileMatch.NumberProgressBar;
import in.cyvino.inicio.managers.InicioPaymentManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioSearch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network replies itself through the NetworkCallback methods, so every request this
 * screen sends passes this activity as the callback together with one of the request codes below.
 */
public class InicioJobDetailsActivity extends AppCompatActivity implements NetworkCallback {
    /**
     * Deserialized from the Intent extra and read by nearly every view and handler;
     * handleLogoResponse also writes a new logo string into it.
     */
    InicioSearch job;
    private TextView companyNameView, examView, positionView, postDateView,
            interviewDateView, salaryView, placeView, descriptionView, genderView, ageView,
            qualificationView, skillView, experienceView,processingView;
    private LinearLayout salaryLayout;
    private Button applyButton,subscribeButton;
    private ImageView companyImage, premiumBadge,processingImage;
    /**
     * Whole days from today's midnight to the interview date. It stays 0 when the interview date
     * cannot be parsed, and it is read again later by the apply button listener.
     */
    long daysLeft;
    private ScrollView mainScroll;
    /**
     * The user's id from preferences as a string; it is sent with every request and embedded in
     * the share link.
     */
    private String inicioId;
    private String jobId;
    private MyPreferenceManager preferences;
    /**
     * Rebuilt from scratch by each request method, so no parameters carry over from one request to
     * the next.
     */
    HashMap<String, String> params;
    private Dialog progressDialog;
    private LikeButton likeButton;
    private Boolean saved;
    /**
     * The request codes requestApply, requestSave and requestLogo must differ from each other,
     * because onResponse picks the handler by matching them.
     */
    private int requestApply = 7778;
    private int requestSave = 5554;
    private MyPreferenceManager profileManager;
    private Date today;
    private NumberProgressBar matchProgress;
    private String jobName;
    private String metaText;
    private Uri imageUri;
    private String jobDescription;
    private Uri shortLink;
    private String referralId;
    /**
     * Maps a numeric company id to the Base64 logo string or the literal "false", filled and read
     * only in handleLogoResponse.
     */
    private HashMap<Integer, String> logosByCompany = new HashMap<>();
    private int requestLogo = 6765;
    private String logo;
    /**
     * Kept true between onAttachedToWindow and onDetachedFromWindow; handleLogoResponse checks it
     * before some Glide loads into companyImage.
     */
    private boolean attached = false;
    private CardView card;

    /**
     * The logo arrives as Base64 text. Android's Base64.decode throws IllegalArgumentException on
     * malformed input, and BitmapFactory returns null when the decoded bytes are not an image, so
     * callers may hand Glide a null bitmap.
     */
    private Bitmap decodeLogo(String s) {
        byte[] encodeByte = Base64.decode(s, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
    }

    /**
     * Returns false for a null context or for an Activity that is destroyed or finishing. Any
     * other context, including a non-Activity one, counts as usable.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs progressDialog to exist, so it relies on initProgressDialog having run in onCreate
     * before any request is sent.
     */
    public void hideProgress() {
        progressDialog.dismiss();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_job_details);
        // Obtains the analytics instance for this context; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        this.setTitle("Job Details");
        profileManager = new MyPreferenceManager(this);
        // The extra "MyClass" must hold an InicioSearch. If it is absent, job is null and the next
        // line throws.
        job = (InicioSearch) getIntent().getSerializableExtra("MyClass");
        jobId = job.getJobid();
        preferences = new MyPreferenceManager(this);
        inicioId = String.valueOf(preferences.getInicioId());
        jobName = job.getName();
        // The description is decoded as HTML twice. The first pass turns entity-escaped markup
        // into real markup, and the second strips the tags, so "&lt;b&gt;Hi&lt;/b&gt;" becomes
        // "<b>Hi</b>" and then "Hi".
        String jobTxt = String.valueOf(Html.fromHtml(Html.fromHtml(job.getDescription()).toString()));
        Log.v(">>DESC", jobTxt + "");
        if (jobTxt != null) {
            // Shortens the text for the link preview. A 200-character text keeps characters 0 to
            // 148, which is 149 characters, while a text of exactly 150 characters is kept whole.
            if (jobTxt.length() > 150) {
                jobDescription = jobTxt.substring(0, 149);
            } else {
                jobDescription = jobTxt;
            }
        } else {
            jobDescription = "Apply Now.....";
        }
        Log.v("??SUBDESC", jobDescription + "");
        // Fixed preview image used in the share link's social meta tags.
        imageUri = Uri.parse("http://website.example/assets/images/Background.png");
        Log.v(">>META", jobName + " , " + metaText);
        preferences.setViewed(true);
        // Must run before any request can call showProgress or hideProgress.
        initProgressDialog();
        companyImage = findViewById(R.id.imcompanyImage);
        processingImage = findViewById(R.id.imPeocessing);
        applyButton = findViewById(R.id.bttn_job_apply);
        subscribeButton = findViewById(R.id.suscribeBtn);
        processingView = findViewById(R.id.txtProcessing);
        companyNameView = findViewById(R.id.tvCompanyName);
        positionView = findViewById(R.id.tvposition);
        postDateView = findViewById(R.id.tvpostdate);
        interviewDateView = findViewById(R.id.tvinterviewdatee);
        salaryView = findViewById(R.id.tvsalary);
        examView = findViewById(R.id.exam);
        ageView = findViewById(R.id.age);
        genderView = findViewById(R.id.gender);
        experienceView = findViewById(R.id.experience);
        qualificationView = findViewById(R.id.qualification);
        skillView = findViewById(R.id.skill);
        placeView = findViewById(R.id.tvplace);
        descriptionView = findViewById(R.id.tvjobdiscription);
        premiumBadge = findViewById(R.id.premium);
        card = findViewById(R.id.card1);
        likeButton = findViewById(R.id.star_button);
        salaryLayout = findViewById(R.id.salarylay);

        mainScroll = findViewById(R.id.mainscroll);
        matchProgress = findViewById(R.id.profilematch);

        // The job carries its own match value, which is shown directly on the progress bar.
        matchProgress.setProgress(job.getProfile_match_value());
        // Must follow the assignments of inicioId, jobId, jobName, jobDescription and imageUri
        // above, because the link and its preview are built from them. The result arrives later
        // and asynchronously.
        buildJobLink();
        // Tapping the badge shares the short link. If the link has not arrived yet, shareJobLink
        // shows a toast instead.
        premiumBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareJobLink();
            }
        });

        OverScrollDecoratorHelper.setUpOverScroll(mainScroll);
        // The button text is the job's status string as given. Only "Applied", "Rejected" and
        // "Processing" get special colours below; any other status keeps the layout's default
        // look.
        applyButton.setText(job.getCureentStat());
        if (job.getCureentStat().equals("Applied")) {
            applyButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            applyButton.setTextColor(getResources().getColor(R.color.inicio_color_primary));
            examView.setVisibility(View.GONE);
        } else if (job.getCureentStat().equals("Rejected")) {
            applyButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            applyButton.setTextColor(getResources().getColor(R.color.rednew));
            examView.setVisibility(View.GONE);

        } else if (job.getCureentStat().equals("Processing")) {
            applyButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            applyButton.setTextColor(getResources().getColor(R.color.processing_Yellow));
            examView.setVisibility(View.GONE);
            processingView.setVisibility(View.VISIBLE);
            processingImage.setVisibility(View.VISIBLE);
            referralId = profileManager.getUserProfile().getReferralId();

            // The GIF is loaded from the app's assets folder through the app's generated Glide
            // API.
            GlideApp.with(this).asGif().load("file:///android_asset/ic_processing.gif").fitCenter().into(processingImage);

            // When getKeyQatarId() is "1", an unpaid member gets the same paid texts as a paid
            // member. Otherwise the unpaid texts are used. The subscribe button is hidden in every
            // branch.
            new InicioPaymentManager(InicioJobDetailsActivity.this).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                @Override
                public void unpaidMember() {
                    if (preferences.getKeyQatarId().equals("1")){
                        subscribeButton.setVisibility(View.GONE);
                        if (job.isInicio_exam()) {
                            processingView.setText(R.string.paid_exam_required_txt);
                        } else {
                            processingView.setText(R.string.paid_exam_not_required_txt);
                        }
                    }else{
                        subscribeButton.setVisibility(View.GONE);
                        if (job.isInicio_exam()) {
                            processingView.setText(R.string.unpaid_exam_required_txt);
                        } else {
                            processingView.setText(R.string.unpaid_exam_not_required_txt);
                        }
                    }

                }

                @Override
                public void paidMember(int status) {
                    subscribeButton.setVisibility(View.GONE);
                    if (job.isInicio_exam()) {
                        processingView.setText(R.string.paid_exam_required_txt);
                    } else {
                        processingView.setText(R.string.paid_exam_not_required_txt);
                    }
                }

            });

        }
        // Formatting today as yyyy-MM-dd and parsing it back drops the time of day. The difference
        // below then counts calendar days: an interview three days ahead gives 259,200,000 ms /
        // 86,400,000 = 3.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);
        try {
            today = df.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date inter = null;
        try {
            // The interview date is expected in yyyy-MM-dd. DateFormat.parse reads from the start
            // of the string and may ignore trailing text. On a ParseException, inter stays null
            // and daysLeft keeps its value of 0.
            inter = df.parse(job.getInterviewDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // whole days from today until the interview date
        if (inter != null) {
            // Integer division truncates toward zero, so past interview dates give zero or
            // negative values.
            daysLeft = (inter.getTime() - today.getTime()) / (24 * 60 * 60 * 1000);
        }
        // The window is 1 to 5 days inclusive, the same one the apply button listener tests.
        if (daysLeft <= 5 && (daysLeft) > 0) {
            premiumBadge.setVisibility(View.VISIBLE);
        } else if (!job.isPremiumJob() && !job.isJobvalue()) {
            premiumBadge.setVisibility(View.VISIBLE);
        } else {
            premiumBadge.setVisibility(View.VISIBLE);
        }
        // Runs after the status branches above, so for exam jobs this makes examView visible again
        // even after a status branch hid it.
        if (job.isInicio_exam()) {
            examView.setVisibility(View.VISIBLE);
            examView.setText("Attend INICIO test to apply");
        } else {
            examView.setVisibility(View.GONE);
        }
        // The like button starts from the job's saved flag. After that, only handleSaveResponse
        // changes it from server data.
        saved = job.isSaved();
        Boolean applied = job.isApplied();
        if (saved) {
            likeButton.setLiked(true);
        } else {
            likeButton.setLiked(false);
        }
        // A second membership query sets the company name and logo. Each branch sets the name from
        // getCompany_id() and decodes the Base64 logo unless it is "" or "false", in which case
        // the app icon is shown.
        new InicioPaymentManager(InicioJobDetailsActivity.this).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
            @Override
            public void unpaidMember() {
                if (preferences.getKeyQatarId().equals("1")) {
                    companyNameView.setText(job.getCompany_id());
                    // getCompanylogo() must not be null here. The literal string "false" is how
                    // the job marks a missing logo.
                    if (!job.getCompanylogo().equals("") && !job.getCompanylogo().equals("false")) {
                        RequestBuilder<Bitmap> requestBuilder = Glide.with(InicioJobDetailsActivity.this)
                                .asBitmap().placeholder(R.drawable.inicio_icon);
                        // The Base64 decode runs on the main thread before Glide is called. Glide
                        // then shows the placeholder icon until the bitmap is set.
                        requestBuilder.load(decodeLogo(job.getCompanylogo())).into(companyImage);

                    } else {
                        Glide.with(InicioJobDetailsActivity.this)
                                .asDrawable()
                                .load(R.drawable.inicio_icon)
                                .into(companyImage);
                    }
                } else {
                    companyNameView.setText(job.getCompany_id());
                    if (!job.getCompanylogo().equals("") && !job.getCompanylogo().equals("false")) {
                        Log.i("sttttt", " image");
                        RequestBuilder<Bitmap> requestBuilder = Glide.with(InicioJobDetailsActivity.this)
                                .asBitmap().placeholder(R.drawable.inicio_icon);
                        requestBuilder.load(decodeLogo(job.getCompanylogo())).into(companyImage);
                    } else {
                        Log.i("sttttt", "nop image");
                        Glide.with(InicioJobDetailsActivity.this)
                                .asDrawable()
                                .load(R.drawable.inicio_icon)
                                .into(companyImage);
                    }

                }
            }

            @Override
            public void paidMember(int status) {
                if (!job.getCompanylogo().equals("") && !job.getCompanylogo().equals("false")) {
                    Log.i("sttttt", "image");
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(InicioJobDetailsActivity.this)
                            .asBitmap().placeholder(R.drawable.inicio_icon);
                    requestBuilder.load(decodeLogo(job.getCompanylogo())).into(companyImage);
                } else {
                    Log.i("sttttt", "nop image");
                    Glide.with(InicioJobDetailsActivity.this)
                            .asDrawable()
                            .load(R.drawable.inicio_icon)
                            .into(companyImage);
                }
                companyNameView.setText(job.getCompany_id());
            }
        });


        // The hide_salary flag removes the whole salary row. Otherwise min 300000 and max 500000
        // display as "₹ 300000 to ₹ 500000 per annum".
        if (!job.getHide_salary()) {
            salaryView.setText("\u20B9 " + job.getSalary_min() + " to " + "\u20B9 " + job.getSalary_max() + " per annum");
        } else {
            salaryLayout.setVisibility(View.GONE);
        }
        positionView.setText(job.getName());
        postDateView.setText(job.getCreatedDate());
        interviewDateView.setText(job.getInterviewDate());
        placeView.setText(job.getPlace());
        // Html.FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionView.setText(Html.fromHtml(job.getDescription(), Html.FROM_HTML_MODE_COMPACT));

        } else {
            descriptionView.setText(Html.fromHtml(job.getDescription()));

        }
        qualificationView.setText(job.getQualification());
        // Displays as, for example, "from 21 to 30", with the values shown as the job returns
        // them.
        ageView.setText("from " + job.getAgeFrom() + " to " + job.getAgeTo());
        experienceView.setText(job.getWorkMin() + " to " + job.getWorkMax() + " Year");
        // Gender codes: "1" shows Female, "0" shows Male, and any other value shows both. A null
        // gender would throw on equals.
        String sex = job.getGender();
        if (sex.equals("1")) {
            genderView.setText("Female");
        } else if (sex.equals("0")) {
            genderView.setText("Male");
        } else {
            genderView.setText("Male,Female");
        }
        skillView.setText(job.getSkill());
        companyNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                new InicioPaymentManager(InicioJobDetailsActivity.this).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                    @Override
                    public void unpaidMember() {

                        if (preferences.getKeyQatarId().equals("1")) {


                        }


                    }

                    @Override
                    public void paidMember(int status) {


                    }

                });
            }
        });
        // Picks a path in this order: interview 1 to 5 days away, then jobvalue, then premium job,
        // then everything else. The jobvalue and premium paths first query membership, but in
        // every branch an exam job shows the exam warning and any other job calls applyForJob.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (daysLeft <= 5 && (daysLeft) > 0) {
                    Log.d("enttttttt", "diffffff");
                    if (job.isInicio_exam()) {
                        Const.fancyDialogWarningg(InicioJobDetailsActivity.this, "Info",
                                "Please attend your INICIO exam and get back to us!");
                    } else {
                        applyForJob();
                    }
                } else if (job.isJobvalue()) {
                    Log.d("dhhhh", String.valueOf(job.isJobvalue()));
                    new InicioPaymentManager(InicioJobDetailsActivity.this).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                        @Override
                        public void unpaidMember() {
                            if (preferences.getKeyQatarId().equals("1")) {
                                if (job.isInicio_exam()) {
                                    Const.fancyDialogWarningg(InicioJobDetailsActivity.this,
                                            "Info", "Please attend your INICIO exam and get back to" +
                                                    " us!");
                                } else {
                                    applyForJob();
                                }

                            } else {
                                if (job.isInicio_exam()) {
                                    Const.fancyDialogWarningg(InicioJobDetailsActivity.this,
                                            "Info", "Please attend your INICIO exam and get back to" +
                                                    " us!");
                                } else {
                                    applyForJob();
                                }
                            }

                        }

                        @Override
                        public void paidMember(int status) {
                            if (preferences.getKeyQatarId().equals("1")) {
                                if (job.isInicio_exam()) {
                                    Const.fancyDialogWarningg(InicioJobDetailsActivity.this,
                                            "Info", "Please attend your INICIO exam and get back to" +
                                                    " us!");
                                } else {
                                    applyForJob();
                                }

                            } else {
                                if (job.isInicio_exam()) {
                                    Const.fancyDialogWarningg(InicioJobDetailsActivity.this,
                                            "Info", "Please attend your INICIO exam and get back" +
                                                    " to us!");
                                } else {
                                    applyForJob();
                                }
                            }
                        }

                    });
                } else if (job.isPremiumJob()) {
                    new InicioPaymentManager(InicioJobDetailsActivity.this).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                        @Override
                        public void unpaidMember() {

                            if (preferences.getKeyQatarId().equals("1")) {
                                if (job.isInicio_exam()) {
                                    Const.fancyDialogWarningg(InicioJobDetailsActivity.this,
                                            "Info", "Please attend your INICIO exam and get back to" +
                                                    " us!");
                                } else {
                                    applyForJob();
                                }

                            } else {
                                if (job.isInicio_exam()) {
                                    Const.fancyDialogWarningg(InicioJobDetailsActivity.this,
                                            "Info", "Please attend your INICIO exam and get back" +
                                                    " to us!");
                                } else {
                                    applyForJob();
                                }
                            }


                        }

                        @Override
                        public void paidMember(int status) {
                            if (preferences.getKeyQatarId().equals("1")) {
                                if (job.isInicio_exam()) {
                                    Const.fancyDialogWarningg(InicioJobDetailsActivity.this,
                                            "Info", "Please attend your INICIO exam and get back to" +
                                                    " us!");
                                } else {
                                    applyForJob();
                                }

                            } else {
                                if (job.isInicio_exam()) {
                                    Const.fancyDialogWarningg(InicioJobDetailsActivity.this,
                                            "Info", "Please attend your INICIO exam and get back" +
                                                    " to us!");
                                } else {
                                    applyForJob();
                                }
                            }


                        }

                    });
                } else {
                    if (job.isInicio_exam()) {
                        Const.fancyDialogWarningg(InicioJobDetailsActivity.this, "Info", "Please attend your INICIO exam and get back to us!");
                    } else {
                        applyForJob();
                    }
                }
            }
        });
        // Liking and unliking send the same save request. The reply's data field then sets the
        // final like state in handleSaveResponse, so the button can be corrected if it differs
        // from what the server returns.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {


                saveJob();

            }

            @Override
            public void unLiked(LikeButton likeButton) {


                saveJob();

            }
        });

        // Opens AboutUsInicioActivity; in the shown code this button is only ever hidden.
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InicioJobDetailsActivity.this, AboutUsInicioActivity.class);
                startActivity(intent);
            }
        });
        // Resets the profile manager's job flag through jObIsSet(false) once the screen is set up.
        clearDeepLinkJob();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;
    }

    /**
     * The toolbar up arrow acts exactly like the back button and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }

    public void showProgress() {
        progressDialog.show();

    }

    /**
     * Only successful replies reach the handlers, which dismiss the dialog themselves. On any
     * failure status the dialog is dismissed here and a toast is shown, whatever the request was.
     */
    @Override
    public void onResponse(int status, String response, int requestCode) {
        if (status == RetrofitManger.SUCCESS) {
            if (requestCode == requestApply) handleApplyResponse(response);
            else if (requestCode == requestSave) handleSaveResponse(response);
            else if (requestCode == requestLogo) handleLogoResponse(response);
        } else {
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
            hideProgress();

        }
    }

    /**
     * Required by NetworkCallback; this screen takes all its replies through onResponse.
     */
    @Override
    public void onJsonResponse(int status, String response, int requestCode) {
    }

    /**
     * Expects JSON with status as the string "true", a message, and the new status in data.
     * optString returns "" for missing keys. For example, {"status":"true","data":"Processing"}
     * turns the button yellow, shows the GIF, and sets the texts by membership.
     */
    private void handleApplyResponse(final String result) {
        Log.d("response=====>>>>", result);
        hideProgress();
        try {
            JSONObject jobs = new JSONObject(result);
            String status = jobs.optString("status");
            String message = jobs.optString("message");
            String Current_status = jobs.optString("data");


            if (status.equals("true")) {
                // Records in preferences that job data changed, before the view is updated.
                preferences.setChange(true);
                applyButton.setText(Current_status);
                applyButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                if (Current_status.equals("Applied")) {
                    applyButton.setTextColor(getResources().getColor(R.color.inicio_color_primary));
                } else {
                    applyButton.setTextColor(getResources().getColor(R.color.processing_Yellow));

                    examView.setVisibility(View.GONE);
                    processingView.setVisibility(View.VISIBLE);
                    processingImage.setVisibility(View.VISIBLE);

                    GlideApp.with(this).asGif().load("file:///android_asset/ic_processing.gif").fitCenter().into(processingImage);

                    new InicioPaymentManager(InicioJobDetailsActivity.this).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                        @Override
                        public void unpaidMember() {

                            if (preferences.getKeyQatarId().equals("1")) {
                                subscribeButton.setVisibility(View.GONE);
                                if (job.isInicio_exam()) {
                                    processingView.setText(R.string.paid_exam_required_txt);
                                } else {
                                    processingView.setText(R.string.paid_exam_not_required_txt);
                                }
                            } else {
                                subscribeButton.setVisibility(View.GONE);
                                if (job.isInicio_exam()) {
                                    processingView.setText(R.string.unpaid_exam_required_txt);
                                } else {
                                    processingView.setText(R.string.unpaid_exam_not_required_txt);
                                }
                            }
                        }

                        @Override
                        public void paidMember(int status) {
                            subscribeButton.setVisibility(View.GONE);
                            if (job.isInicio_exam()) {
                                processingView.setText(R.string.paid_exam_required_txt);
                            } else {
                                processingView.setText(R.string.paid_exam_not_required_txt);
                            }
                        }

                    });
                }
            }

            // The dialog is chosen by data alone, even when status was not "true". An empty or
            // unknown data value falls through to the redirect dialog.
            if (Current_status.equals("Rejected")) {
                Const.fancyDialogWarninggReject(InicioJobDetailsActivity.this, "Info", message);
            } else if (Current_status.equals("Applied")) {
                Const.fancyDialogWarningg(InicioJobDetailsActivity.this, "Info", message);
            } else if (Current_status.equals("Processing")) {
                Const.fancyDialogWarningg(InicioJobDetailsActivity.this, "Info", message);
            } else {
                Const.fancyDialogWarninggReDirect(InicioJobDetailsActivity.this, "Info", message);

            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when the reply is not a valid JSON object; the dialog was already dismissed
            // at the top.
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");

        }
    }

    private void clearDeepLinkJob() {
        profileManager.jObIsSet(false);
    }

    /**
     * Posts job_id and inicio_id. requestApply routes the reply to handleApplyResponse, and the
     * dialog shown here blocks input until that reply or a failure arrives.
     */
    private void applyForJob() {
        params = new HashMap<>();
        params.put("job_id", job.getJobid());
        params.put("inicio_id", inicioId);
        RetrofitManger mrm = new RetrofitManger(this);
        mrm.doPost(params, "http://203.0.113.1:9503/job_application", "REQUEST_APPLY_JOB", requestApply, this);
        showProgress();
    }

    /**
     * Uses the same parameters as applyForJob but a different endpoint and requestSave, so the
     * reply goes to handleSaveResponse.
     */
    private void saveJob() {
        params = new HashMap<>();
        params.put("job_id", job.getJobid());
        params.put("inicio_id", inicioId);
        RetrofitManger mrm = new RetrofitManger(this);
        mrm.doPost(params, "http://203.0.113.1:9503/save_job", "REQUEST_SAVE_JOB", requestSave, this);
        showProgress();
    }


    /**
     * Builds a title-less dialog from a custom layout with a looping GIF and transparent window
     * background. Because it is not cancelable, only hideProgress can close it.
     */
    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView imgloading = (ImageView) progressDialog.findViewById(R.id.imgloading);
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(imgloading);
        TextView progress_tv = (TextView) progressDialog.findViewById(R.id.progress_tv);
        progress_tv.setText(getResources().getString(R.string.loading));
        progress_tv.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        progress_tv.setTextSize(19.0f);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
    }


    /**
     * optBoolean accepts both JSON true and the string "true". When status is true, data true
     * marks the job liked and data false unliked; both record makeChange(true). A false or missing
     * status only shows a toast.
     */
    private void handleSaveResponse(final String result) {
        hideProgress();
        try {
            JSONObject res = new JSONObject(result);
            boolean status = res.optBoolean("status");
            if (status) {
                preferences.setChange(true);
                boolean save = res.optBoolean("data");
                if (save) {
                    likeButton.setLiked(true);
                    preferences.makeChange(true);

                    Toast.makeText(this, "saved successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "You have unsaved this job", Toast.LENGTH_SHORT).show();
                    likeButton.setLiked(false);
                    preferences.makeChange(true);

                }
            } else Toast.makeText(this, "Something Went wrong", Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");

        }
    }

    /**
     * Expects status "true" and a data array whose first object holds a company_id array and a
     * logo. The logo is stored under the first company id. "false" shows the app icon when
     * attached; any other value recolours the card and loads the Base64 logo from the reply's
     * top-level logo field.
     */
    private void handleLogoResponse(final String result) {
        Log.d("response=====>>>>", result);
        JSONObject jobs;
        try {
            jobs = new JSONObject(result);
            String status = jobs.optString("status");
            String current_status = jobs.optString("current_status");


            if (status.equals("true")) {
                JSONArray ja_data = jobs.optJSONArray("data");
                // optJSONArray returns null for a missing key, while getJSONObject(0) on an empty
                // array throws JSONException, which lands in the catch below.
                JSONObject jsonObjOne = ja_data.getJSONObject(0);
                // Copies the top-level logo into the job, or "" when the reply has none.
                job.setCompanylogo(jobs.optString("logo"));

                JSONArray companyId = jsonObjOne.getJSONArray("company_id");

                logo = jsonObjOne.optString("logo");
                // optInt(0) gives 0 when the array is empty or its first item is not a number.
                int key = companyId.optInt(0);
                Log.d("strinngggg", logo);

                logosByCompany.put(key, logo);
                if (logo.equals("false")) {
                    if (attached)
                        Glide.with(this).asDrawable().load(R.drawable.inicio_icon).into(companyImage);
                } else {
                    if (!logosByCompany.get(job.getCompany_num_id()).equals("false")) {
                        // Colours are given as ARGB hex strings, fully opaque.
                        companyImage.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                        card.setCardBackgroundColor(Color.parseColor("#FFE9E7E7"));
                        companyNameView.setTextColor(Color.parseColor("#FF4CAF50"));
                        Glide.with(this)
                                .asBitmap().load(decodeLogo(jobs.optString("logo")))
                                .into(companyImage);

                        if (attached)

                            Glide.with(this)
                                    .asBitmap().load(decodeLogo(jobs.optString("logo")))
                                    .into(companyImage);
                        // Fades the logo in over 1200 ms.
                        YoYo.with(Techniques.FadeIn)
                                .duration(1200).playOn(companyImage);
                    } else {
                        Toast.makeText(this, "No Companies logo Found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * shortLink is null until buildJobLink succeeds, and String.valueOf(null) is "null", so this
     * check shows a toast both while the link is pending and after it failed.
     */
    void shareJobLink() {
        try {
            if (String.valueOf(shortLink).contains("null")) {
                Toast.makeText(InicioJobDetailsActivity.this, "Referral link not generated", Toast.LENGTH_SHORT).show();

            } else {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "INICIO JOB APP");
                // The message uses the position text currently shown, followed by the short link.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Visit this link to apply for " + positionView.getText().toString() + " : " + shortLink);
                startActivity(Intent.createChooser(sendIntent, "Choose One"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the deep link from referralId, inicioId and jobId, then asks Firebase Dynamic Links
     * for a short version. The request is asynchronous: shortLink is set only in the success
     * listener, and both platforms fall back to the full link.
     */
    void buildJobLink() {
        referralId = profileManager.getUserProfile().getReferralId();
        Log.v(">>RES", referralId + " >" + inicioId + " > " + jobId);
        String invPrefix = "https://jobsapp.example/inicio/?invitedby=";
        String idPrefix = "&inicioid=";
        String jobPrefix = "&jobid=";
        // Plain concatenation with no URL encoding. For example, referral "R1", user "42" and job
        // "7" give the prefix followed by "R1&inicioid=42&jobid=7".
        String dLink = invPrefix+referralId+idPrefix+inicioId+jobPrefix+jobId;
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(dLink))
                .setDomainUriPrefix("https://jobsapp.example")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("in.cyvino.inicio")
                                .setMinimumVersion(33)
                                .setFallbackUrl(Uri.parse(dLink))
                                .build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder("in.cyvino.iniciojobs")
                                .setMinimumVersion("3.0.9")
                                .setAppStoreId("YOUR_APP_STORE_ID")
                                .setFallbackUrl(Uri.parse(dLink))
                                .build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(jobName + "")
                                .setDescription(jobDescription)
                                .setImageUrl(imageUri)
                                .build())
                .buildShortDynamicLink()
                .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                    @Override
                    public void onSuccess(ShortDynamicLink result) {
                        // Stored for shareJobLink; sharing stays unavailable until this runs.
                        shortLink = result.getShortLink();

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // On failure shortLink stays null, so a later share attempt shows the same
                        // toast again.
                        Toast.makeText(InicioJobDetailsActivity.this, "Referral link not generated", Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
