/*
 * Builds the exam home screen: an auto-advancing image slider, a trial-exam card, a main-exam card
 * whose look depends on the stored country and the Const flags, and two cards that open tutorials
 * and an FAQ page. Tapping the main-exam card posts the user id, and the reply arrives in
 * onResponse, which routes it by request code to parseExamDates. That method stores the exam
 * window in fields and in Const. openExamByDate then compares the server's current time with the
 * window and, after a premium check, opens the matching screen. A Timer started in onCreateView is
 * cancelled in onDestroyView.
 */
package in.cyvino.inicio.view.inicio.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.Bungee;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.InicioPaymentManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.view.adapter.TestSliderImageAdapter;
import in.cyvino.inicio.view.app.WebViewActivity;
import in.cyvino.inicio.view.inicio.ImageActivity;
import in.cyvino.inicio.view.inicio.PrepareExamActivity;
import in.cyvino.inicio.view.inicio.TutorialsActivity;
import in.cyvino.inicio.view.inicioexam.models.TrialResultPOJO;
import in.cyvino.inicio.view.inicioexam.presenter.MainPresenter;
import in.cyvino.inicio.view.inicioexam.view.InstructionsActivity;
import in.cyvino.inicio.view.inicioexam.view.ResultActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class InicioTestFragment extends Fragment implements View.OnClickListener, NetworkCallback{
    public static final String TAG = MainPresenter.class.getName();

    /**
     * Request code passed with the exam-dates POST; onResponse compares against it to send the
     * reply to parseExamDates.
     */
    private int examDatesRequestCode =7589;
    private View rootView;
    private DotsIndicator dotsIndicator;
    private Dialog loadingDialog;

    /**
     * The three window fields hold the literal text "null" until parseExamDates fills them from a
     * successful response.
     */
    private String currentDate = "null";
    private String startDate = "null";
    private String endDate = "null";
    private LinearLayout trialExamLayout;

    private MyPreferenceManager preferenceManager;
    private String inicioId,country;
    private String message,countryId;
    private LinearLayout jobFairLayout;
    private TrialResultPOJO trialResult;
    private ProgressDialog progressDialog;
    private TextView examDateText,jobFairText,premiumText;
    private ImageView jobFairImage;
    /**
     * Request code checked in onResponse to send a reply to parseTrialResult instead of
     * parseExamDates.
     */
    private int trialRequestCode = 3946;
    private View focusView;
    private CardView knowCardOne, knowCardTwo;
    TestSliderImageAdapter sliderAdapter;
    private ViewPager viewPager;

    /**
     * The slider shows exactly these two drawables; pageCount is taken from this array's length,
     * so adding an entry needs no other change.
     */
    int[] sliderImages = {R.drawable.inicio_new_slider_one, R.drawable.inicio_new_slider_two};
    /**
     * currentPage is the next index the auto-swipe will show, not the page on screen; it wraps to
     * 0 when it reaches pageCount.
     */
    private int currentPage = 0, pageCount = 0;
    private Timer swipeTimer;

    /**
     * Returns a fresh fragment with no arguments bundle; everything it shows is read from
     * preferences and Const in onCreateView.
     */
    public static InicioTestFragment getInstance() {
        return new InicioTestFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_inicio_test,
                container, false);

        // Country and id are read once per view creation. Later clicks call country.equals, so the
        // stored profile must have a non-null country.
        preferenceManager = new MyPreferenceManager(getActivity());
        country = preferenceManager.getUserProfile().getCountry();
        inicioId = String.valueOf(preferenceManager.getInicioId());

        // Must run before any showProgress or hideProgress call, because both use loadingDialog
        // without a null check.
        initProgressDialog();

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Fetching your performance details");
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCancelable(false);

        //Init UI
        dotsIndicator = (DotsIndicator) rootView.findViewById(R.id.dots_indicator);
        examDateText = (TextView) rootView.findViewById(R.id.txtExamDate);
        premiumText = (TextView) rootView.findViewById(R.id.premiumtxt);
        trialExamLayout = (LinearLayout) rootView.findViewById(R.id.ll_trial_exam);
        CardView jobFairCard = (CardView) rootView.findViewById(R.id.card_jobFair);
        CardView trialCard = (CardView) rootView.findViewById(R.id.card_trail);
        jobFairImage = (ImageView) rootView.findViewById(R.id.iv_jobfair);
        jobFairText = (TextView) rootView.findViewById(R.id.tv_jobfair);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        knowCardOne = (CardView) rootView.findViewById(R.id.card_know1);
        knowCardTwo = (CardView) rootView.findViewById(R.id.card_know2);
        focusView = rootView.findViewById(R.id.viewfocus);
        jobFairLayout = (LinearLayout) rootView.findViewById(R.id.ll_job_fair);

        // fillViewport makes the content at least as tall as the scroll view, and both scroll
        // calls put the view at the top when it is created.
        NestedScrollView scroll = (NestedScrollView) rootView.findViewById(R.id.scroll);
        scroll.setFillViewport(true);
        scroll.fullScroll(ScrollView.FOCUS_UP);
        scroll.smoothScrollTo(0, 0);

        pageCount=sliderImages.length;

        sliderAdapter = new TestSliderImageAdapter(getActivity(), sliderImages);
        viewPager.setAdapter(sliderAdapter);
        dotsIndicator.setViewPager(viewPager);

        // Zoom-out page transformer: pages shrink toward 85% size and fade toward 50% opacity as
        // they move away from centre. Pages past one full width either way are hidden.
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();

                // Position is the page's offset in page widths: 0 is centred, -1 is one page to
                // the left, +1 is one page to the right.
                if (position < -1) {
                    page.setAlpha(0);
                } else if (position <= 1) {
                    final float minScale = 0.85f;
                    final float minAlpha = 0.5f;

                    // Scale the page down (between minScale and 1)
                    float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
                    // Example with a 1080x1920 page at position 0.5: scaleFactor is max(0.85, 0.5)
                    // = 0.85, vertMargin is 1920*0.15/2 = 144 and horzMargin is 1080*0.15/2 = 81.
                    // The positive-position branch then shifts it by -81 + 72 = -9 px.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // The shift has the opposite sign on each side, so a shrunken page leaning
                    // left moves right and one leaning right moves left, which keeps neighbours
                    // close to the centre page.
                    if (position < 0) {
                        page.setTranslationX(horzMargin - vertMargin / 2);
                    } else {
                        page.setTranslationX(-horzMargin + vertMargin / 2);
                    }

                    // Scale is clamped below by minScale, so a page at position 1 is drawn at
                    // 0.85, not 0.
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    page.setAlpha((scaleFactor - minScale) / (1 - minScale) * (1 - minAlpha) + minAlpha);

                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setAlpha(0);
                }
            }
        });

        /*
            After setting the adapter use the timer
         */
        final Handler handler = new Handler();
        // Advances the slider on the UI thread. With pageCount 2, successive runs show 0, 1, then
        // reset to 0. The first run targets page 0, which is already showing, so the first visible
        // change comes on the second tick.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == pageCount) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        // Timer runs on its own thread, so it only posts Update to the Handler built here on the
        // view-creating thread. The first post comes after 3000 ms and later posts every 5000 ms.
        // onDestroyView cancels the timer.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 5000);

        // Chooses the main-exam card's look. When the job-fair flag is off and the country is not
        // India, an exam icon tinted with the primary colour is used, and Qatar also hides the
        // first tutorial card and the premium label. Every other case uses the app icon and shows
        // both views.
        if ((!Const.IsJobFair) && (!country.equals("India"))) {
            if(country.equals("Qatar")){
                knowCardOne.setVisibility(View.GONE);
                jobFairImage.setImageResource(R.drawable.ic_exam);
                jobFairText.setText("Attend INICIO Main Exam");
                premiumText.setVisibility(View.GONE);
                // WRAP_CONTENT params replace whatever size the layout gave the icon so the exam
                // drawable keeps its own size.
                LinearLayout.LayoutParams params = new
                        LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                jobFairImage.setLayoutParams(params);
                jobFairImage.setColorFilter(getActivity().getResources().getColor(R.color.inicio_color_primary));
            }else {
                jobFairImage.setImageResource(R.drawable.ic_exam);
                jobFairText.setText("Attend INICIO Main Exam");
                LinearLayout.LayoutParams params = new
                        LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                jobFairImage.setLayoutParams(params);
                jobFairImage.setColorFilter(getActivity().getResources().getColor(R.color.inicio_color_primary));
            }
        } else {
            jobFairImage.setImageResource(R.drawable.inicio_icon);
            jobFairText.setText("Attend INICIO Main Exam");
            knowCardOne.setVisibility(View.VISIBLE);
            premiumText.setVisibility(View.VISIBLE);
        }

        // The literal string "false" in Const.ExamDate hides the date. Any other value is shown
        // only when the job-fair flag is on, so the date is hidden in two of the three cases.
        String examDate = Const.ExamDate;
        if (examDate.equals("false")) examDateText.setVisibility(View.GONE);
        else if (Const.IsJobFair) {
            examDateText.setVisibility(View.VISIBLE);
            examDateText.setText(examDate);
        } else examDateText.setVisibility(View.GONE);

        // All four clickable views share this fragment as listener; onClick tells them apart by
        // view id.
        trialExamLayout.setOnClickListener(this);
        jobFairLayout.setOnClickListener(this);
        knowCardOne.setOnClickListener(this);
        knowCardTwo.setOnClickListener(this);
        return rootView;
    }

    /**
     * Ids not in the switch are ignored. Each case delegates to one private method so click
     * handling stays in one place.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_job_fair:
                onJobFairClick();
                break;
            case R.id.ll_trial_exam:
                startTrialExam();
                break;
            case R.id.card_know1:
                openTutorials();
                break;
            case R.id.card_know2:
                openFaq();
                break;
        }

    }

    /**
     * A tap only starts the exam-dates request; the screen to open is chosen later, when the reply
     * reaches onResponse and parseExamDates.
     */
    private void onJobFairClick() {

        fetchExamDates();

    }

    private void startTrialExam() {
        // The trial card zooms in over 250 ms with no repeats, and PrepareExamActivity opens only
        // in onAnimationEnd, so navigation waits for the animation to finish.
        YoYo.with(Techniques.ZoomIn)
                .duration(250)
                .repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Intent i = new Intent(getActivity(), PrepareExamActivity.class);
                        // EXAM_TYPE 1 is used for the trial here, while every main-exam path in
                        // openExamByDate sends 2.
                        i.putExtra("EXAM_TYPE", 1);
                        startActivity(i);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                })
                .playOn(rootView.findViewById(R.id.ll_trial_exam));
    }

    /**
     * Shows the blocking loading dialog and then posts the user id. The dialog is only dismissed
     * from onResponse, through hideProgress or one of the parse methods, so every reply path must
     * end there.
     */
    private void fetchExamDates() {

        showProgress();

        // Only inicio_id is sent; the server replies with its own current date, so window checks
        // use server time rather than the device clock.
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", inicioId);
        String REQUEST_TAG = "REQUEST_INICIO_EXAM_DATES";
        String url = "http://203.0.113.10:9503/inicio_exam_status";
        RetrofitManger manager = new RetrofitManger(getActivity());
        // This fragment is the callback, so the reply arrives in onResponse tagged with
        // examDatesRequestCode.
        manager.doPost(params,url, REQUEST_TAG, examDatesRequestCode, this);

    }

    /**
     * Hides the loader first so that success, refusal and parse failure all leave the screen
     * usable.
     */
    private void parseExamDates(String response) {
        hideProgress();
        try {
            Log.d("responsesss",response);
            JSONObject responseObj = new JSONObject(response);
            // optBoolean gives false for a missing or non-boolean status, so such replies take the
            // refusal branch.
            boolean status = responseObj.optBoolean("status");
            JSONObject dataObj = responseObj.optJSONObject("data");
            if (status) {
                // The window is copied into both the fields and Const, so other screens can read
                // the dates after this reply. openExamByDate reads the fields and must run after
                // they are set.
                currentDate = dataObj.optString("current_date");
                startDate = dataObj.optString("start_date");
                endDate = dataObj.optString("end_date");
                message = dataObj.optString("message");
                countryId = dataObj.optString("country_id");
                Const.currentDate=currentDate;
                Const.examStartDate=startDate;
                Const.examEndingDate=endDate;
                openExamByDate();
            } else {
                // On refusal, the server's message is shown as an info dialog after the premium
                // check. Both callbacks and both country branches show the same dialog, so the
                // membership result does not change what the user sees.
                message = dataObj.optString("message");

                InicioPaymentManager inicioPaymentManager = new InicioPaymentManager(getActivity());
                inicioPaymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                    @Override
                    public void paidMember(int type) {
                        if (country.equals("Qatar")){
                            Const.fancyDialogWarninggReject(getActivity(),"Info", message);
                        }else {
                            Const.fancyDialogWarninggReject(getActivity(),"Info", message);
                        }

                    }

                    @Override
                    public void unpaidMember() {
                        if (country.equals("Qatar")){
                            Const.fancyDialogWarninggReject(getActivity(),"Info", message);
                        }else {
                            Const.fancyDialogWarninggReject(getActivity(),"Info", message);
                        }
                    }
                });

            }
        } catch (JSONException e) {
            // A JSONException here, such as a body that is not JSON, is shown to the user as a
            // generic connection warning.
            e.printStackTrace();
            Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Picks the main-exam screen from the server's current time against the start and end dates.
     * Before start, the card animates and a network check runs, then the countryId branch chooses
     * the screen. After end and inside the window, InstructionsActivity always opens with
     * EXAM_TYPE 2.
     */
    private void openExamByDate() {

        // All three strings must match this day-month-year 24-hour pattern. If any fails to parse,
        // the method shows the warning and returns before any comparison.
        DateFormat dateFormat = new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date currentDateD = null, startDateD = null, endDateD = null;

        try {
            currentDateD = dateFormat.parse(currentDate);
            startDateD = dateFormat.parse(startDate);
            endDateD = dateFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(), "Sorry ! Can't connect to server, try later");
            return;
        }

        // The first test is strict, so a current time equal to start falls to the later checks.
        // The end test is also strict, so a time equal to end counts as running.
        int val1 = currentDateD.compareTo(startDateD);
        // Exam has not started yet
        if (currentDateD.compareTo(startDateD) < 0) {
            // Copied into final locals so the animation listener and the nested payment callback
            // can use them in the log line.
            final Date current = currentDateD;
            final Date start = startDateD;

            YoYo.with(Techniques.ZoomIn)
                    .duration(250)
                    .repeat(0)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // Connectivity is checked only on this branch. Without a connection a
                            // toast is shown and no premium check runs.
                            if (ConnectivityReceiver.isConnected()){
                                Log.d("vvvvv",countryId+","+current+","+start+",  "+val1);

                                InicioPaymentManager inicioPaymentManager = new InicioPaymentManager(getActivity());
                                inicioPaymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                                    @Override
                                    public void paidMember(int type) {
                                        // countryId "1" opens the instructions with EXAM_TYPE 2,
                                        // any other value opens ImageActivity marked paid. The
                                        // paid and unpaid callbacks do the same thing, and
                                        // Bungee.zoom applies the transition after each start.
                                        if (countryId.equals("1")) {
                                            Intent myIntent = new Intent(getActivity(), InstructionsActivity.class);
                                            myIntent.putExtra("EXAM_TYPE", 2);
                                            startActivity(myIntent);
                                            Bungee.zoom(getActivity());
                                        } else {
                                            Intent myIntent = new Intent(getActivity(), ImageActivity.class);
                                            myIntent.putExtra("status", "paid");
                                            startActivity(myIntent);
                                            Bungee.zoom(getActivity());
                                        }

                                    }

                                    @Override
                                    public void unpaidMember() {
                                        if (countryId.equals("1")) {
                                            Intent myIntent = new Intent(getActivity(), InstructionsActivity.class);
                                            myIntent.putExtra("EXAM_TYPE", 2);
                                            startActivity(myIntent);
                                            Bungee.zoom(getActivity());
                                        } else {
                                            Intent myIntent = new Intent(getActivity(), ImageActivity.class);
                                            myIntent.putExtra("status", "paid");
                                            startActivity(myIntent);
                                            Bungee.zoom(getActivity());
                                        }

                                    }
                                });
                            }else {
                                Toast.makeText(getActivity(), "Sorry, No Network found", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    })
                    .playOn(rootView.findViewById(R.id.ll_job_fair));

        } else if (currentDateD.compareTo(endDateD) > 0) {
            // Exam period is over
            Log.d("valll",String.valueOf(currentDateD.compareTo(endDateD)));
            // The past-end branch starts with no card animation. Every combination of membership
            // and countryId opens InstructionsActivity with EXAM_TYPE 2.
            InicioPaymentManager inicioPaymentManager = new InicioPaymentManager(getActivity());
            inicioPaymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                @Override
                public void paidMember(int type) {
                    if (countryId.equals("1")) {
                        Intent myIntent = new Intent(getActivity(), InstructionsActivity.class);
                        myIntent.putExtra("EXAM_TYPE", 2);
                        startActivity(myIntent);
                    } else {
                        Intent myIntent = new Intent(getActivity(), InstructionsActivity.class);
                        myIntent.putExtra("EXAM_TYPE", 2);
                        startActivity(myIntent);
                    }

                }

                @Override
                public void unpaidMember() {
                    if (countryId.equals("1")) {
                        Intent myIntent = new Intent(getActivity(), InstructionsActivity.class);
                        myIntent.putExtra("EXAM_TYPE", 2);
                        startActivity(myIntent);
                    } else {
                        Intent myIntent = new Intent(getActivity(), InstructionsActivity.class);
                        myIntent.putExtra("EXAM_TYPE", 2);
                        startActivity(myIntent);
                    }

                }
            });

        } else {
            // Exam is currently running

            YoYo.with(Techniques.ZoomIn)
                    .duration(250)
                    .repeat(0)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        // This is the running-window branch, reached when start is on or before
                        // the current time and the current time is on or before end. After the 250
                        // ms zoom, every membership and country combination opens
                        // InstructionsActivity with EXAM_TYPE 2, with no connectivity check and no
                        // transition.
                        @Override
                        public void onAnimationEnd(Animator animation) {

                            Log.d("ccccc",countryId);
                            InicioPaymentManager inicioPaymentManager = new InicioPaymentManager(getActivity());
                            inicioPaymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                                @Override
                                public void paidMember(int type) {
                                    if (countryId.equals("1")) {
                                        Intent myIntent = new Intent(getActivity(), InstructionsActivity.class);
                                        myIntent.putExtra("EXAM_TYPE", 2);
                                        startActivity(myIntent);
                                    } else {
                                        Intent myIntent = new Intent(getActivity(), InstructionsActivity.class);
                                        myIntent.putExtra("EXAM_TYPE", 2);
                                        startActivity(myIntent);
                                    }

                                }

                                @Override
                                public void unpaidMember() {
                                    if (countryId.equals("1")) {
                                        Intent myIntent = new Intent(getActivity(), InstructionsActivity.class);
                                        myIntent.putExtra("EXAM_TYPE", 2);
                                        startActivity(myIntent);
                                    } else {
                                        Intent myIntent = new Intent(getActivity(), InstructionsActivity.class);
                                        myIntent.putExtra("EXAM_TYPE", 2);
                                        startActivity(myIntent);
                                    }

                                }
                            });

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    })
                    .playOn(rootView.findViewById(R.id.ll_job_fair));
        }
    }

    /**
     * Passes trialResult as KEY_DATA, so parseTrialResult must have filled it first; both location
     * and type extras are 0.
     */
    private void openResultScreen() {
        Intent i = new Intent(getActivity(), ResultActivity.class);
        i.putExtra("KEY_DATA", trialResult);
        i.putExtra("KEY_LOC", 0);
        i.putExtra("KEY_TYPE", 0);
        startActivity(i);
    }

    private void openTutorials() {
        Intent i = new Intent(getActivity(), TutorialsActivity.class);
        startActivity(i);
    }

    /**
     * Both branches open the in-app web view on a bundled asset page; only the file differs, with
     * India getting one page and every other country the second.
     */
    private void openFaq() {
        if (country.equals("India")) {
            Intent myIntent = new Intent(getActivity(), WebViewActivity.class);
            // NEW_TASK is set on both FAQ intents.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.putExtra("KEY_URL", "file:///android_asset/extra/inicionew-faq.html");
            myIntent.putExtra("KEY_TITLE", "INICIOFAQ");
            startActivity(myIntent);
        } else {
            Intent myIntent = new Intent(getActivity(), WebViewActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.putExtra("KEY_URL", "file:///android_asset/extra/qatar-faq.html");
            myIntent.putExtra("KEY_TITLE", "INICIOFAQ");
            startActivity(myIntent);
        }
    }

    /**
     * Builds the blocking loader once: a title-less dialog with an animated GIF from assets loaded
     * by Glide and a coloured label.
     */
    private void initProgressDialog() {
        loadingDialog = new Dialog(getActivity());
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        loadingDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView imageView = (ImageView) loadingDialog.findViewById(R.id.imgloading);
        Glide
                .with(getActivity())
                .asGif()
                .load("file:///android_asset/loading.gif")
                .into(imageView);

        TextView text = (TextView) loadingDialog.findViewById(R.id.progress_tv);
        text.setText(getResources().getString(R.string.loading));
        final int color = ContextCompat.getColor(getActivity(), R.color.inicio_color_loading);
        text.setTextColor(color);
        text.setTextSize(19);

        // A transparent window background leaves only the custom layout visible. The null check
        // covers a dialog without a window.
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // Non-cancelable, so back and outside taps cannot close it; only hideProgress dismisses
        // it.
        loadingDialog.setCancelable(false);

    }

    /**
     * A responseCode of 0 sends the body to the parser chosen by requestCode. Any other
     * responseCode hides the loader and shows a long toast. A 0 with an unknown requestCode leaves
     * the loader showing.
     */
    @Override
    public void onResponse(int responseCode, String response, int requestCode) {

        if (responseCode == 0) {
            if (requestCode == examDatesRequestCode) {
                parseExamDates(response);
            } else if (requestCode == trialRequestCode) {
                parseTrialResult(response);
            }
        } else {
            hideProgress();
            Toast.makeText(getActivity(), "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Used when the reply carries trialRequestCode. Only the first element of the data array is
     * read.
     */
    private void parseTrialResult(String result) {

        hideProgress();

        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean status = jsonObject.optBoolean("status");
            if (status) {
                // getString throws JSONException for any missing key, which the catch turns into
                // the connection warning, and openResultScreen is skipped.
                JSONObject dataObj = jsonObject.optJSONArray("data").optJSONObject(0);
                trialResult = new TrialResultPOJO();
                trialResult.setId(dataObj.getString("exam_type"));
                trialResult.setScoreFinal(dataObj.getString("mark"));
                trialResult.setAnswerCorrect(dataObj.getString("total_correct"));
                trialResult.setAnswerWrong(dataObj.getString("total_wrong"));
                trialResult.setNegValue(dataObj.getString("negative_score"));
                trialResult.setOneScoreFinal(dataObj.getString("aptitude"));
                trialResult.setTwoScoreFinal(dataObj.getString("currentAffairs_GK"));
                trialResult.setThreeScoreFinal(dataObj.getString("reasoning"));
                trialResult.setFourScoreFinal(dataObj.getString("verbal"));
                trialResult.setDate(dataObj.getString("create_date"));
                trialResult.setAnswerOneCorrect(dataObj.getString("aptitude_correct"));
                trialResult.setAnswerOneWrong(dataObj.getString("aptitude_wrong"));
                trialResult.setAnswerTwoCorrect(dataObj.getString("currentAffairs_GK_correct"));
                trialResult.setAnswerTwoWrong(dataObj.getString("currentAffairs_GK_wrong"));
                trialResult.setAnswerThreeCorrect(dataObj.getString("reasoning_correct"));
                trialResult.setAnswerThreeWrong(dataObj.getString("reasoning_wrong"));
                trialResult.setAnswerFourCorrect(dataObj.getString("verbal_correct"));
                trialResult.setAnswerFourWrong(dataObj.getString("verbal_wrong"));
                // Opens results only after every field is set, so ResultActivity never gets a
                // partly filled object from this path.
                openResultScreen();
            } else {
                // A false or missing status means no scorecard; the user gets a short toast and no
                // screen opens.
                Toast.makeText(getActivity(), "Sorry, No Score card Available Now", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Left empty; this fragment handles replies only through onResponse.
     */
    @Override
    public void onJsonResponse(int responseCode, String response, int requestCode) {

    }

    /**
     * Depends on initProgressDialog having run in onCreateView, since loadingDialog is created
     * only there.
     */
    public void showProgress() {
        loadingDialog.show();
    }

    public void hideProgress() {
        loadingDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("viewfocus","focusedddd");
        // Asks the parent to treat focusView as its focused child, then gives it focus, so each
        // resume moves focus back to that view.
        focusView.getParent().requestChildFocus(focusView,focusView);
        focusView.requestFocus();

    }

    /**
     * Cancelling the timer stops further posts to the slider after its views are gone. Setting it
     * to null keeps a second pass from cancelling again.
     */
    @Override
    public void onDestroyView() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        super.onDestroyView();
    }
}
