/*
 * Hosts the main screen: a collapsing toolbar, a bottom navigation bar and one fragment container
 * whose fragment is swapped when a tab is tapped or goToFragment is called. On creation it posts a
 * request for the premium salary threshold. When that succeeds, onResponse stores the threshold
 * and, if a job id was saved from a deep link, posts a job-details request. That reply is parsed
 * into an InicioSearch and opened in InicioJobDetailsActivity. Each tab switch sets canExitOnBack,
 * which decides whether Back leaves the screen or selects the first tab, and viewVisible keeps the
 * container's show and hide animations from repeating as the app bar changes state.
 */
package in.cyvino.inicio.view.inicio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.mta.AppBarStateChangeListener;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.pojo.ItemUser;
import in.cyvino.inicio.view.inicio.fragment.InicioEarnFragment;
import in.cyvino.inicio.view.inicio.fragment.InicioJobSearchFragment;
import in.cyvino.inicio.view.inicio.fragment.InicioMoreFragment;
import in.cyvino.inicio.view.inicio.fragment.InicioProfileFragment;
import in.cyvino.inicio.view.inicio.fragment.InicioSearchFragment;
import in.cyvino.inicio.view.inicio.fragment.InicioTestFragment;
import in.cyvino.inicio.view.inicio.fragment.NewJobsFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeInicioActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, NetworkCallback {
    /**
     * Request codes passed to RetrofitManger.doPost and handed back in onResponse, so each reply
     * is routed to its own parser.
     */
    private static final int REQUEST_RECOMMENDED_ITEM = 1745;
    private static final int REQUEST_INICIO_JOBDETAILS = 7832;
    private static final int REQUEST_PREMIUM_JOB_VALUE = 7667;
    /**
     * Scratch lists refilled by parseJobDetails on each reply; each is cleared before filling and
     * then joined into one comma-separated string.
     */
    private final List<String> qualificationList = new ArrayList<>();
    private final List<String> skillList = new ArrayList<>();
    private final List<String> placeList = new ArrayList<>();
    /**
     * Every job built by parseJobDetails is appended here, and nothing in this class clears it.
     */
    private final List<InicioSearch> jobs = new ArrayList<>();
    AppBarLayout appBarLayout;
    /**
     * Static, so it is shared across instances; onDestroy sets it back to null so it does not keep
     * the last tapped menu item of a finished activity.
     */
    public static MenuItem next;
    public TextView mToolbarTitle;
    public TextView mTxtNotiCount;
    RelativeLayout notiCountLayout;
    public RelativeLayout layoutContent;
    AppBarStateChangeListener.State state;
    /**
     * True lets Back run the default handling; false makes Back select the first tab instead.
     * Every tab switch sets it.
     */
    boolean canExitOnBack = true;
    /**
     * Whether the animations last left the container shown, so showView and hideView act only when
     * the state actually changes.
     */
    private boolean viewVisible = true;
    private String inicioId;
    private Toolbar toolbar;
    public BottomNavigationViewEx mBottomNavigation;
    private MyPreferenceManager preferenceManager;

    private ImageView notiLogo;
    private CollapsingToolbarLayout collapsingToolbar;
    private FrameLayout fragmentContainer;
    private MyPreferenceManager sessionPrefs;
    /**
     * Minimum annual salary from the premium_job_value reply; it stays 0.0 until that reply is
     * parsed, which is why job details are requested only after it.
     */
    private double salaryThreshold;
    private List<InicioSearch> recommendedJobs = new ArrayList<>();
    private String country;

    /**
     * Binds views, sets titles, installs the navigation and app-bar listeners and adds the first
     * fragment. It must run after setContentView, since every findViewById here reads that layout.
     */
    private void initViews() {

        preferenceManager = new MyPreferenceManager(this);
        mBottomNavigation = findViewById(R.id.ibnve);
        layoutContent = findViewById(R.id.layoutContent);
        toolbar = findViewById(R.id.toolbara);
        collapsingToolbar = findViewById(R.id.collapsetoolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        notiLogo = findViewById(R.id.noti_logo);
        mTxtNotiCount = findViewById(R.id.txt_noti_count);
        notiCountLayout = findViewById(R.id.notiCountLay);
        appBarLayout = findViewById(R.id.app_bar);
        fragmentContainer = findViewById(R.id.fl_container);

        collapsingToolbar.setTitle("INICIO JOBS");
        toolbar.setTitle("INICIO JOBS");
        mToolbarTitle.setText("INICIO JOBS");
        toolbar.setBackgroundResource(R.drawable.actionbar_gradient);
        setSupportActionBar(toolbar);

        mBottomNavigation.setOnNavigationItemSelectedListener(this);
        preferenceManager.isExamAttentedPage();

        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the previous fragment into
        // the container; adding only when it is empty avoids putting a second NewJobsFragment on
        // top.
        if (fm.findFragmentById(R.id.fl_container) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fl_container, NewJobsFragment.getInstance());
            ft.commit();
        }

        notiLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeInicioActivity.this, NotificationActivity.class);
                startActivity(intent);
            }
        });

        // IDLE hides the container and EXPANDED shows it again; any other state leaves it as it
        // is. Each change is posted to the container's message queue, so it runs after the current
        // offset callback returns rather than inside it.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State newState) {
                state = newState;
                if (newState == State.IDLE) {
                    fragmentContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            hideView(fragmentContainer);
                        }
                    });
                } else if (newState == State.EXPANDED) {
                    fragmentContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            showView(fragmentContainer);
                        }
                    });
                }
            }
        });


    }

    /**
     * Switches the container by index: 0 jobs, 1 earn, 2 test, 3 profile, 4 job search, 5 search;
     * any other value does nothing. Unlike replaceFragment it uses commit, which throws if called
     * after the activity has saved its state.
     */
    public void goToFragment(int position) {

        switch (position) {

            case 0:
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fl_container, NewJobsFragment.getInstance());
                ft.commit();
                // Every case leaves canExitOnBack true, so Back after goToFragment always runs the
                // default handling.
                canExitOnBack = true;
                mBottomNavigation.setCurrentItem(0);
                break;
            case 1:
                FragmentManager fm1 = getSupportFragmentManager();
                FragmentTransaction ft1 = fm1.beginTransaction();
                ft1.replace(R.id.fl_container, InicioEarnFragment.getInstance());
                ft1.commit();
                canExitOnBack = true;
                break;
            case 2:

                FragmentManager fm2 = getSupportFragmentManager();
                FragmentTransaction ft2 = fm2.beginTransaction();
                ft2.replace(R.id.fl_container, InicioTestFragment.getInstance());
                ft2.commit();
                canExitOnBack = true;
                mBottomNavigation.setCurrentItem(2);

                break;
            case 3:

                FragmentManager fm3 = getSupportFragmentManager();
                FragmentTransaction ft3 = fm3.beginTransaction();
                ft3.replace(R.id.fl_container, InicioProfileFragment.getInstance());
                // Profile here and search in case 5 are pushed on the back stack, so Back pops to
                // the previous fragment instead of closing the activity.
                ft3.addToBackStack(null);
                ft3.commit();
                canExitOnBack = true;

                break;
            case 4:
                FragmentManager fm4 = getSupportFragmentManager();
                FragmentTransaction ft4 = fm4.beginTransaction();
                ft4.replace(R.id.fl_container, InicioJobSearchFragment.getInstance());
                ft4.commit();
                canExitOnBack = true;
                // The job search fragment highlights bottom item 1, not 4; the positions here do
                // not match menu indexes.
                mBottomNavigation.setCurrentItem(1);
                break;

            case 5:

                FragmentManager fm5 = getSupportFragmentManager();
                FragmentTransaction ft5 = fm5.beginTransaction();
                ft5.replace(R.id.fl_container, InicioSearchFragment.getInstance());
                ft5.addToBackStack(null);
                ft5.commit();
                canExitOnBack = true;

            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {

        // When true, the default handling pops the back stack if it has entries and otherwise
        // finishes; when false, the first tab is selected and the activity stays open.
        if (canExitOnBack)
            super.onBackPressed();
        else {
            mBottomNavigation.setCurrentItem(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_inicio);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(HomeInicioActivity.this);

        // The user profile is read through this instance, while the deep-link job and the inicio
        // id are read through sessionPrefs, which is kept in a field for later requests.
        MyPreferenceManager myPreferenceManager = new MyPreferenceManager(HomeInicioActivity.this);
        ItemUser itemUser = myPreferenceManager.getUserProfile();
        sessionPrefs = new MyPreferenceManager(this);
        // Stored as a String so it can go straight into the request map in requestJobDetails.
        inicioId = String.valueOf(sessionPrefs.getInicioId());
        initViews();
        // the job from a link is compared with the premium threshold, so it waits for it
        new RetrofitManger(this).doPost(null, "http://203.0.113.10:9503/premium_job_value", "INICIO_PREMIUM_JOB_VALUE", REQUEST_PREMIUM_JOB_VALUE, this);

        // Stores a future timestamp: seven days ahead when the login count is 0, one day ahead
        // otherwise. getTime().getTime() gives epoch milliseconds, and GMT+5:30 has no
        // daylight-saving shift, so the stored value is now plus 604800000 ms or now plus 86400000
        // ms.
        if (myPreferenceManager.getKeyIsLogincount() == 0) {
            Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
            calendar2.add(Calendar.DATE, 7);
            long millisDays2 = calendar2.getTime().getTime();
            myPreferenceManager.setLogmilliseconds(millisDays2);
        } else {
            Calendar calendar3 = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
            calendar3.add(Calendar.DATE, 1);
            long millisDays3 = calendar3.getTime().getTime();
            myPreferenceManager.setLogmilliseconds(millisDays3);
        }

        // getCountry must not return null here, or equals throws. Each branch clears the menu
        // first because inflateMenu adds items to the existing menu rather than replacing them.
        country = itemUser.getCountry();
        if (!country.equals("India")) {
            mBottomNavigation.getMenu().clear();
            mBottomNavigation.inflateMenu(R.menu.bottom_navigation_menu);
        } else {
            mBottomNavigation.getMenu().clear();
            mBottomNavigation.inflateMenu(R.menu.bottom_navigation_menu);
        }

        // Lets AppCompat inflate vector drawables from resources on older API levels.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }


    /**
     * Handles a bottom navigation tap. It swaps the fragment, updates both title views and shows
     * the notification icon and badge only on the jobs tab. replaceFragment sets canExitOnBack to
     * true, so each case assigns the flag after that call; moving the assignment above it would
     * lose the false. Returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Saved before the switch, so it is also set for ids that no case matches.
        next = item;
        switch (item.getItemId()) {

            case R.id.action_item_job:
                replaceFragment(NewJobsFragment.getInstance());
                toolbar.setTitle("INICIO JOBS");
                mToolbarTitle.setText("INICIO JOBS");
                notiLogo.setVisibility(View.VISIBLE);
                notiCountLayout.setVisibility(View.VISIBLE);
                canExitOnBack = true;
                break;
            case R.id.action_item_search:
                replaceFragment(InicioJobSearchFragment.getInstance());
                toolbar.setTitle("Jobs");
                mToolbarTitle.setText("Jobs");
                notiLogo.setVisibility(View.GONE);
                notiCountLayout.setVisibility(View.GONE);
                canExitOnBack = false;
                break;
            case R.id.action_item_test:

                replaceFragment(InicioTestFragment.getInstance());
                // Const.IsJobFair only picks the title; the fragment is the same either way.
                if (Const.IsJobFair) {
                    toolbar.setTitle("Job Fair");
                    mToolbarTitle.setText("Job Fair");
                } else {
                    toolbar.setTitle("Exam");
                    mToolbarTitle.setText("Exam");
                }
                notiLogo.setVisibility(View.GONE);
                notiCountLayout.setVisibility(View.GONE);
                canExitOnBack = false;

                break;
            case R.id.action_item_profile:

                replaceFragment(InicioProfileFragment.getInstance());
                toolbar.setTitle("Profile");
                mToolbarTitle.setText("Profile");
                notiLogo.setVisibility(View.GONE);
                notiCountLayout.setVisibility(View.GONE);
                canExitOnBack = false;

                break;
            case R.id.action_item_more:
                replaceFragment(InicioMoreFragment.getInstance());
                toolbar.setTitle("More");
                mToolbarTitle.setText("More");
                notiLogo.setVisibility(View.GONE);
                notiCountLayout.setVisibility(View.GONE);
                canExitOnBack = false;
                break;
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the static field does not refer to a menu item of a
        // destroyed activity.
        next = null;
        super.onDestroy();
    }

    /**
     * Only successful replies are routed; any other code is dropped with no message. The premium
     * reply is parsed before loadJobDetailsIfSet runs, so the deep-link job is requested only
     * after the threshold reply has been handled.
     */
    @Override
    public void onResponse(int code, String res, int requestCode) {
        if (code == RetrofitManger.SUCCESS) {
            if (requestCode == REQUEST_RECOMMENDED_ITEM)
                parseRecommendedJobs(res);
            else if (requestCode == REQUEST_INICIO_JOBDETAILS) {
                parseJobDetails(res);
            } else if (requestCode == REQUEST_PREMIUM_JOB_VALUE) {
                parsePremiumJobValue(res);
                loadJobDetailsIfSet();
            }
        }
    }

    @Override
    public void onJsonResponse(int responseCode, String response, int requestCode) {

    }

    /**
     * Shows the unread-count badge from a numeric string. "0" hides it, values over 99 show "99+"
     * at size 10, values under 10 show at size 14, and 10 to 99 show at size 12. For example, "7"
     * gives 14, "42" gives 12 and "150" gives "99+". A non-numeric string throws
     * NumberFormatException, and a negative number falls into the under-10 branch.
     */
    public void setNotificationCount(String responseString) {
        mTxtNotiCount = findViewById(R.id.txt_noti_count);
        notiCountLayout = findViewById(R.id.notiCountLay);

        // Compared as text, so "00" goes on to the numeric branches and is shown as "00".
        if (responseString.equals("0")) {
            notiCountLayout.setVisibility(View.GONE);
        } else if (Integer.parseInt(responseString) > 99) {
            notiCountLayout.setVisibility(View.VISIBLE);
            mTxtNotiCount.setTextSize(10);
            mTxtNotiCount.setText("99+");
        } else if (Integer.parseInt(responseString) < 10) {
            notiCountLayout.setVisibility(View.VISIBLE);
            mTxtNotiCount.setTextSize(14);
            mTxtNotiCount.setText(responseString);
        } else if (Integer.parseInt(responseString) < 100) {
            notiCountLayout.setVisibility(View.VISIBLE);
            mTxtNotiCount.setTextSize(12);
            mTxtNotiCount.setText(responseString);
        } else {
            notiCountLayout.setVisibility(View.VISIBLE);
            mTxtNotiCount.setText(responseString);
        }
    }

    /**
     * Runs only after the threshold reply; requestJobDetails reads the deep-link job id from
     * sessionPrefs itself.
     */
    private void loadJobDetailsIfSet() {
        //if there is a job set from deep linking, open it
        if (sessionPrefs.isJobSet()) {
            requestJobDetails();
        }
    }

    /**
     * commitAllowingStateLoss lets a tab switch go through even after the activity state has been
     * saved, though such a change may not be restored. It sets canExitOnBack to true, which
     * callers may override afterwards.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, fragment);
        ft.commitAllowingStateLoss();
        canExitOnBack = true;
    }

    /**
     * Returns at once if already shown. It starts grow_from_center and makes the view visible in
     * the same step, so the animation plays on a visible view.
     */
    private void showView(View view) {
        if (viewVisible) return;

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.grow_from_center);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);

        viewVisible = true;
    }

    /**
     * Returns at once if already hidden. The view turns INVISIBLE right away, so it keeps its
     * space while shring_to_center plays. It becomes GONE when the animation ends, so the layout
     * then takes the space back. viewVisible flips immediately, not at the end of the animation.
     */
    private void hideView(final View view) {
        if (!viewVisible) return;

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shring_to_center);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
        view.setVisibility(View.INVISIBLE);
        viewVisible = false;
    }

    /**
     * Parses a recommended-jobs reply into recommendedJobs, replacing its contents only when
     * status is "true". For company_id, country, department_id and state_id the value is element 1
     * of an array. A missing array makes getJSONArray throw, which stops the loop and shows the
     * warning dialog, leaving the jobs added so far in the list.
     */
    private void parseRecommendedJobs(String res) {
        Log.d("responseee", res);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(res);
            // optString gives "" when status is absent, so a missing status takes the toast
            // branch.
            String responseStr = jsonObject.optString("status");
            if (responseStr.equals("true")) {
                recommendedJobs.clear();

                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int pos = 0; pos < jsonArray.length(); pos++) {
                    JSONObject jsonchild = jsonArray.getJSONObject(pos);

                    InicioSearch inicioSearch = new InicioSearch();

                    JSONArray jsonArray1 = jsonchild.getJSONArray("company_id");
                    inicioSearch.setCompany_id(jsonArray1.optString(1));

                    JSONArray jsonArray2 = jsonchild.getJSONArray("country");
                    inicioSearch.setCountry(jsonArray2.optString(1));

                    inicioSearch.setCreatedDate(jsonchild.optString("create_date"));

                    JSONArray jsonArray3 = jsonchild.getJSONArray("department_id");
                    inicioSearch.setDepartment_id(jsonArray3.optString(1));

                    inicioSearch.setHide_salary(jsonchild.optBoolean("hide_salary"));

                    // optInt yields 0 for a missing or non-numeric id, so the id becomes "0".
                    inicioSearch.setJobid(String.valueOf(jsonchild.optInt("id")));

                    inicioSearch.setInicio_exam(jsonchild.optBoolean("inicio_exam"));

                    inicioSearch.setPremium_status(jsonchild.optBoolean("premium_job"));

                    String lastDate = jsonchild.optString("last_date");
                    inicioSearch.setInterviewDate(lastDate);

                    inicioSearch.setName(jsonchild.optString("name"));

                    inicioSearch.setNo_of_recruitment(String.valueOf(jsonchild.optInt("no_of_recruitment")));

                    JSONArray jsonArray4 = jsonchild.getJSONArray("place");
                    // Salary bounds are kept as text, so a value such as "Not disclosed" passes
                    // through unchanged.
                    inicioSearch.setSalary_max(String.valueOf(jsonchild.optString("salary_max")));

                    inicioSearch.setSalary_min(String.valueOf(jsonchild.optString("salary_min")));

                    JSONArray jsonArray6 = jsonchild.getJSONArray("state_id");
                    inicioSearch.setState_id(jsonArray6.optString(1));

                    recommendedJobs.add(inicioSearch);
                }
                if (recommendedJobs.size() != 0 && recommendedJobs != null) {
                    Log.d("dataaa", "dataEntered");
                }
            } else {
                Toast.makeText(HomeInicioActivity.this, "No recommended job right now. ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * Parses one job-details reply. The job fields come from the first element of data; saved and
     * applied status, qualifications, skills, match value and logo come from the top-level object.
     * The job is flagged against salaryThreshold, added to jobs and opened in
     * InicioJobDetailsActivity under the extra key "MyClass". Any status other than "true" shows a
     * toast, and a missing required field throws JSONException and shows the warning dialog
     * without opening anything.
     */
    private void parseJobDetails(String res) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(res);
            String status = jsonObject.optString("status");
            String current_status = jsonObject.optString("current_status");

            if (status.equals("true")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                JSONObject jsonchild = jsonArray.getJSONObject(0);
                InicioSearch job = new InicioSearch();
                job.setCureentStat(current_status);
                job.setSaved(jsonObject.optBoolean("inicio_job_status"));

                job.setApplied(jsonObject.optBoolean("job_applied_status"));

                JSONArray jsonArray1 = jsonObject.optJSONArray("qualification");
                qualificationList.clear();
                for (int pos1 = 0; pos1 < jsonArray1.length(); pos1++) {
                    JSONObject jsonchild1 = jsonArray1.optJSONObject(pos1);
                    String qualification = jsonchild1.optString("name");
                    qualificationList.add(qualification);
                }

                // The separator starts empty and becomes "," only in the loop update, so ["BSc",
                // "MSc"] gives "BSc,MSc" and an empty list gives "".
                StringBuilder qualificationSb = new StringBuilder();
                String qualificationSeparator = "";
                for (Iterator<String> iterator = qualificationList.iterator(); iterator.hasNext(); qualificationSeparator = ",") {
                    final String element = iterator.next();
                    qualificationSb.append(qualificationSeparator);
                    qualificationSb.append(element);
                }
                job.setQualification(qualificationSb.toString());

                JSONArray jsonArray2 = jsonObject.optJSONArray("skills");
                skillList.clear();
                for (int pos1 = 0; pos1 < jsonArray2.length(); pos1++) {
                    JSONObject jsonchild1 = jsonArray2.optJSONObject(pos1);
                    String skill = jsonchild1.optString("name");
                    skillList.add(skill);
                }

                StringBuilder skillSb = new StringBuilder();
                String skillSeparator = "";
                for (Iterator<String> iterator = skillList.iterator(); iterator.hasNext(); skillSeparator = ",") {
                    final String element = iterator.next();
                    skillSb.append(skillSeparator);
                    skillSb.append(element);
                }
                job.setSkill(skillSb.toString());

                job.setProfile_match_value(jsonObject.optInt("profile_match_value"));
                // getString, unlike optString, throws JSONException when a key is missing, ending
                // the whole parse.
                job.setAgeFrom(jsonchild.getString("age_from"));
                job.setAgeTo(jsonchild.getString("age_to"));
                job.setGender(jsonchild.getString("gender"));
                job.setWorkMax(jsonchild.getString("work_max"));
                job.setWorkMin(jsonchild.getString("work_min"));
                JSONArray jsonArray3 = jsonchild.getJSONArray("company_id");
                // Element 0 of company_id is read as a number and element 1 as text, so the array
                // holds a numeric id followed by a text value.
                job.setCompany_num_id(jsonArray3.optInt(0));
                job.setCompany_id(jsonArray3.optString(1));
                JSONArray jsonArray4 = jsonchild.getJSONArray("country");
                job.setCountry(jsonArray4.optString(1));
                String createDateTime = jsonchild.optString("create_date");
                // Keeps the first ten characters of create_date, so the value must be at least ten
                // characters long.
                String createdDate = createDateTime.substring(0, 10);
                job.setCreatedDate(createdDate);
                JSONArray jsonArray5 = jsonchild.getJSONArray("department_id");
                job.setDepartment_id(jsonArray5.optString(1));
                job.setDescription(jsonchild.optString("description"));
                job.setHide_salary(jsonchild.optBoolean("hide_salary"));
                job.setJobid(String.valueOf(jsonchild.optInt("id")));

                String lastDate = jsonchild.optString("last_date");
                job.setInterviewDate(lastDate);

                job.setInicio_exam(jsonchild.optBoolean("inicio_exam"));
                job.setName(jsonchild.optString("name"));
                job.setNo_of_recruitment(String.valueOf(jsonchild.optInt("no_of_recruitment")));
                job.setCompanylogo(jsonObject.optString("logo"));
                JSONArray jsonArray6 = jsonchild.getJSONArray("place");

                placeList.clear();
                for (int pos1 = 0; pos1 < jsonArray6.length(); pos1++) {
                    JSONObject jsonchild6 = jsonArray6.optJSONObject(pos1);
                    String placeName = jsonchild6.optString("name");
                    placeList.add(placeName);
                }

                StringBuilder placeSb = new StringBuilder();
                String placeSeparator = "";
                for (Iterator<String> iterator = placeList.iterator(); iterator.hasNext(); placeSeparator = ",") {
                    final String element = iterator.next();
                    placeSb.append(placeSeparator);
                    placeSb.append(element);
                }
                job.setPlace(placeSb.toString());

                job.setSalary_max(String.valueOf(jsonchild.optString("salary_max")));
                job.setSalary_min(String.valueOf(jsonchild.optString("salary_min")));
                JSONArray jsonArray7 = jsonchild.getJSONArray("state_id");
                job.setState_id(jsonArray7.optString(1));

                String minSalary = jsonchild.optString("salary_min");
                // Sets the premium flag. "Not disclosed" becomes NaN, and since every comparison
                // with NaN is false, only the explicit text check in the second branch catches it.
                // With a threshold of 300000, salary_min 450000 gives true and 250000 gives false.
                // Any other non-numeric salary_min also becomes NaN through optDouble and matches
                // neither branch, so setIJobvalue is not called.
                double sal = minSalary.equals("Not disclosed") ? Double.NaN : jsonchild.optDouble("salary_min");
                Log.d("premmmmfd", String.valueOf(sal));
                if (sal >= salaryThreshold) {
                    job.setIJobvalue(true);
                    Log.d("jobbb", "true");
                } else if (sal < salaryThreshold || jsonchild.optString("salary_min").equals("Not disclosed")) {
                    job.setIJobvalue(false);
                    Log.d("jobbbb", "false");
                }

                jobs.add(job);
                Intent intent = new Intent(HomeInicioActivity.this, InicioJobDetailsActivity.class);
                intent.putExtra("MyClass", job);
                startActivity(intent);
            } else {
                Toast.makeText(HomeInicioActivity.this, "No Job details Found", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Reads minimum_anual_salary from each element of data. Each pass overwrites salaryThreshold,
     * so the last element wins. An element without the key sets it to NaN, after which no salary
     * is flagged either way. A failed status or a parse error leaves the previous value in place.
     */
    private void parsePremiumJobValue(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            if (jsonObject.optString("status").equals("true")) {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    salaryThreshold = data.optJSONObject(i).optDouble("minimum_anual_salary");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the stored inicio id and the job id saved from a deep link; the reply comes back
     * through onResponse under REQUEST_INICIO_JOBDETAILS and goes to parseJobDetails.
     */
    void requestJobDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put("inicio_id", String.valueOf(inicioId));
        map.put("job_id", sessionPrefs.getJobIdFromDeep());
        new RetrofitManger(HomeInicioActivity.this).doPost(map, "http://203.0.113.10:9503/job_details", "REQUEST_INICIO_JOBDETAILS", REQUEST_INICIO_JOBDETAILS, HomeInicioActivity.this);
    }
}
