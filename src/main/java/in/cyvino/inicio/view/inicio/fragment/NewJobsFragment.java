/*
 * Builds the home screen of the jobs section. It fills two horizontal lists, recommended jobs and
 * news, from values cached in Const, then refreshes them from the server by posting the user's
 * mobile number, and it shows a profile-completion ring with badge counts. Every network call goes
 * through RetrofitManger.doPost with this fragment as the NetworkCallback, and onResponse routes
 * each reply by its integer request code to one handle...Response method. That method parses the
 * JSON, updates shared fields and Const, and either redraws views or opens another activity.
 * Search, job taps and news taps all post a request and show the non-cancelable progress dialog,
 * and their handler hides it. The preference flags isChanged and isViewed decide when badge counts
 * are fetched again, and the premium salary limit fetched at start decides which parsed jobs get
 * flagged.
 */
package in.cyvino.inicio.view.inicio.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.component.MyadapterJobListener;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.multiSearchSpinner.KeyPairBoolData;
import in.cyvino.inicio.component.multiSearchSpinner.MultiSpinnerSearch;
import in.cyvino.inicio.component.multiSearchSpinner.SpinnerListener;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.managers.InicioPaymentManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioNewsmodels;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.view.adapter.InicioNewsAdapter;
import in.cyvino.inicio.view.adapter.InicioRecommendedAdapter;
import in.cyvino.inicio.view.inicio.AboutUsInicioActivity;
import in.cyvino.inicio.view.inicio.AllJobActivity;
import in.cyvino.inicio.view.inicio.CareerTipsActivity;
import in.cyvino.inicio.view.inicio.EditPrefernceActivity;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;
import in.cyvino.inicio.view.inicio.InicioAboutActivity;
import in.cyvino.inicio.view.inicio.InicioJobDetailsActivity;
import in.cyvino.inicio.view.inicio.InicioNewsActivity;
import in.cyvino.inicio.view.inicio.JobsMoreActivity;
import in.cyvino.inicio.view.inicio.NewsDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for its own views, as network callback for every request it posts, and as
 * listener for both adapters. The two clicked overloads separate a recommended-job tap, which
 * carries only a position, from a typed tap such as a news item.
 */
public class NewJobsFragment extends Fragment implements View.OnClickListener,NetworkCallback,MyAdapterClickListner,MyadapterJobListener {
    //---VARIABLES---//
    private View rootView;
    private ImageView searchIcon,jobLoadingImage;
    private Button subscribeButton,moreButton,searchButton;
    private LinearLayout searchLayout;
    private RelativeLayout profileLayout,countLayout;
    private TextView profilePercentText,viewAllText,quoteText,hintText,viewMoreText;
    private CircleProgressView circleView;
    private MyPreferenceManager preferenceManager;
    private RecyclerView recommendedRecycler,newsRecycler;
    private InicioRecommendedAdapter recommendedAdapter;
    private InicioNewsAdapter newsAdapter;
    /**
     * Id sent with job, search and count requests. It starts from the stored preference and is
     * replaced by the id in the registration-check response.
     */
    private String inicioId;
    /**
     * Request codes that onResponse matches to pick a handler. The other codes are written inline
     * at each doPost call and in onResponse, so a new request needs an unused number in both
     * places.
     */
    private int jobsCountRequest = 6666,premiumValueRequest= 7795;
        /**
         * Minimum salary a job needs to get setIJobvalue(true). It stays 0.0 until the
         * premium-value response arrives, so under the default a salary_min of 15000 is flagged
         * because 15000 >= 0.0.
         */
        private double premiumSalaryLimit;
    /**
     * Scratch lists used to join names into comma-separated text. Each one is cleared before every
     * refill, so it holds only the entries of the job parsed last.
     */
    private List<String> qualificationList = new ArrayList<>();
    private List<String> skillList = new ArrayList<>();
    private List<String> placeList = new ArrayList<>();
    /**
     * Results of the latest search. The list is created in onCreateView, cleared at the start of
     * each search response, and then passed whole to AllJobActivity.
     */
    private List<InicioSearch> searchResults;
    /**
     * Rows behind the recommended-jobs adapter. clicked(view, position) indexes this list, so the
     * adapter must be built over this same list in the same order.
     */
    private List<InicioSearch> recommendedJobs = new ArrayList<>();
    private List<SearchListItem> industryTagList = new ArrayList<>();
    private MultiSpinnerSearch industrySpinner;
    /**
     * Backs the industry spinner. handleIndustriesResponse appends to this same instance after
     * setItems has been called, and also publishes it as Const.IndustryList.
     */
    List<KeyPairBoolData> industryList = new ArrayList<>();
    private EditText searchText;
    /**
     * selectedIndustryIds is null until an industry is picked, and it is reset to null after every
     * search response.
     */
    private String selectedIndustryIds = null,mobile,country;
    /**
     * clicked(view, position, type) reads news ids from this list by position, so it must match
     * what the news adapter shows.
     */
    private List<InicioNewsmodels> newsList = new ArrayList<>();
    private List<InicioSearch> jobDetailsList = new ArrayList<>();
    private RelativeLayout referImageLayout,layProfile;
    /**
     * Built once in initProgressDialog and not cancelable, so it stays on screen until
     * hideProgress runs.
     */
    private Dialog progressDialog;
    private SearchView searchView;
    private RelativeLayout subscribeImageLayout;
    private CardView recommendedCardNew,recommendedCard;
    private LinearLayout rootLayout;
    /**
     * Focus target that onResume moves focus onto each time the fragment resumes.
     */
    private View focusView;
    private CardView earnCard;
    //---INSTANCES---//
    public static NewJobsFragment getInstance() {
        // Returns a new fragment on each call, with no arguments bundle. All of its state comes
        // from preferences and Const in onCreateView.
        NewJobsFragment fragment = new NewJobsFragment();
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated without attaching it to the container; the fragment manager
        // attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_new_home, container, false);
        // --init preference--//
        preferenceManager = new MyPreferenceManager(getActivity());
        // The id, mobile number and country must be read before the requests below.
        // checkRegistration posts the mobile number and the payment callback compares the country.
        inicioId = String.valueOf(preferenceManager.getInicioId());
        mobile = preferenceManager.getUserProfile().getPhone();
        country = preferenceManager.getUserProfile().getCountry();
        // Created here; handleSearchResponse clears and refills it on each search reply.
        searchResults = new ArrayList<>();
        // The dialog must exist before any showProgress call, such as the one in updateJobsCount
        // further down this method.
        initProgressDialog();
        // Posted first among the requests. The reply arrives asynchronously and sets
        // premiumSalaryLimit, which stays 0.0 until then.
        requestPremiumJobValue();
        rootLayout = (LinearLayout)rootView.findViewById(R.id.root);
        ImageView logo = (ImageView)rootView.findViewById(R.id.logo);
        searchText = (EditText)rootView.findViewById(R.id.searchtxt);
        subscribeButton = (Button)rootView.findViewById(R.id.btnSubscribe);
        searchButton = (Button)rootView.findViewById(R.id.btnsearch);
        searchIcon = (ImageView)rootView.findViewById(R.id.imgsearch);
        ImageView img = (ImageView)rootView.findViewById(R.id.imgg);
        jobLoadingImage = (ImageView)rootView.findViewById(R.id.searchimage);
        moreButton = (Button)rootView.findViewById(R.id.btnMore);
        moreButton.setVisibility(View.GONE);
        recommendedRecycler = (RecyclerView)rootView.findViewById(R.id.recommendedRecycler);
        newsRecycler = (RecyclerView)rootView.findViewById(R.id.newsRecycler);
        industrySpinner = (MultiSpinnerSearch)rootView.findViewById(R.id.searchMultiSpinnerIndustry);
        searchLayout = (LinearLayout)rootView.findViewById(R.id.searchView);
        referImageLayout = (RelativeLayout)rootView.findViewById(R.id.referimage);
        viewAllText = (TextView) rootView.findViewById(R.id.viewall);
        layProfile = (RelativeLayout)rootView.findViewById(R.id.layprofile);
        searchView = (SearchView)rootView.findViewById(R.id.searchview);
        circleView = (CircleProgressView)rootView.findViewById(R.id.circleView);
        RelativeLayout layRecommendedJob = (RelativeLayout)rootView.findViewById(R.id.recomFirstLay);
        profileLayout = (RelativeLayout)rootView.findViewById(R.id.profileLay);
        countLayout = (RelativeLayout)rootView.findViewById(R.id.countLay);
        subscribeImageLayout = (RelativeLayout)rootView.findViewById(R.id.suscribeimage);
        profilePercentText = (TextView) rootView.findViewById(R.id.profile_percent);
        Toolbar mToolbar = (Toolbar)rootView.findViewById(R.id.toolbar);
        quoteText = (TextView) rootView.findViewById(R.id.textqoute);
        hintText = (TextView) rootView.findViewById(R.id.txthint);
        viewMoreText = (TextView) rootView.findViewById(R.id.viewmore);
        recommendedCardNew = (CardView) rootView.findViewById(R.id.Recommentedcardnew);
        earnCard = (CardView)rootView.findViewById(R.id.cardearn);
        recommendedCard = (CardView) rootView.findViewById(R.id.cardRecommented);
        focusView = rootView.findViewById(R.id.viewfocus);
        // Starts non-focusable. The touch listener, the search icon click and the search layout
        // click make it focusable later.
        searchText.setFocusable(false);
        // recyclerview
        recommendedRecycler.setNestedScrollingEnabled(false);
        recommendedRecycler.hasFixedSize();
        recommendedRecycler.setFocusable(false);
        // Both lists use a horizontal LinearLayoutManager, so items scroll sideways in a single
        // row.
        LinearLayoutManager mLayoutManagerrecent = new LinearLayoutManager(getActivity());
        mLayoutManagerrecent.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendedRecycler.setLayoutManager(mLayoutManagerrecent);
        recommendedRecycler.setItemAnimator(new DefaultItemAnimator());
        newsRecycler.setNestedScrollingEnabled(false);
        newsRecycler.hasFixedSize();
        newsRecycler.setFocusable(false);
        LinearLayoutManager mLayoutManagerrecomm = new LinearLayoutManager(getActivity());
        mLayoutManagerrecomm.setOrientation(LinearLayoutManager.HORIZONTAL);
        newsRecycler.setLayoutManager(mLayoutManagerrecomm);
        newsRecycler.setItemAnimator(new DefaultItemAnimator());
        // set recyclerview  adapter
        newsList = Const.getNewsList();
        recommendedJobs = Const.getRecJobList();
        Log.d("mmmmmmmmm", String.valueOf(preferenceManager.isEditPref()));
        // Loads the bundled loading GIF from assets. It stands in for the recommended list until
        // jobs exist.
        Glide.with(getActivity()).asGif().load("file:///android_asset/job_loading.gif").placeholder(R.drawable.screenshot).into(jobLoadingImage);
        // Both branches post the registration check, whose reply refills jobs and news. With
        // cached jobs the adapter is built now; otherwise the loading image takes the list's
        // place.
        if (recommendedJobs.size()!=0 && recommendedJobs != null) {
            checkRegistration();
            recommendedCardNew.setVisibility(View.VISIBLE);
            recommendedCard.setVisibility(View.VISIBLE);
            jobLoadingImage.setVisibility(View.GONE);
            recommendedRecycler.setVisibility(View.VISIBLE);
            recommendedAdapter = new InicioRecommendedAdapter(getActivity(), recommendedJobs,"more",this);
            recommendedRecycler.setAdapter(recommendedAdapter);
            recommendedAdapter.notifyDataSetChanged();
        } else {
            recommendedCardNew.setVisibility(View.VISIBLE);
            recommendedCard.setVisibility(View.VISIBLE);
            recommendedRecycler.setVisibility(View.GONE);
            jobLoadingImage.setVisibility(View.VISIBLE);
            checkRegistration();
        }
        // With no cached news a random quote shows instead of the news list, and one more
        // registration check is posted. onCreateView therefore posts it once or twice, and
        // onResume posts it again.
        if (newsList.size()!=0 && newsList != null) {
            newsRecycler.setVisibility(View.VISIBLE);
            quoteText.setVisibility(View.GONE);
            newsAdapter = new InicioNewsAdapter(getActivity(), newsList,this);
            newsRecycler.setAdapter(newsAdapter);
            newsAdapter.notifyDataSetChanged();
        } else {
            newsRecycler.setVisibility(View.GONE);
            quoteText.setVisibility(View.VISIBLE);
            checkRegistration();
        }
        // On the first touch the field becomes focusable in touch mode and takes focus. Returning
        // false lets the EditText's own touch handling still run, so the cursor and keyboard
        // behave as usual.
        searchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch( View view, MotionEvent motionEvent) {
                searchText.setFocusableInTouchMode(true);
                searchText.requestFocus();
                return false;
            }
        });
        // Shows a submit button beside the query, which triggers onQueryTextSubmit below.
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint("Search your dream Job");
        // Picks one quote at random. nextInt(length) returns 0 to length-1, so with five quotes
        // any index from 0 to 4 can be chosen. An empty array would make nextInt throw
        // IllegalArgumentException.
        String[] arrayjobqoute = getResources().getStringArray(R.array.job_quotes);
        Random rand = new Random();
        int randnumb = rand.nextInt(arrayjobqoute.length);
        String message = arrayjobqoute[randnumb];
        Log.d("messageeee", message);
        quoteText.setText(message);
        // Tapping the SearchView expands it into an editable box and hides the hint text.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                searchView.setIconified(false);
                hintText.setVisibility(View.GONE);
            }
        });
        // Runs when the collapsed SearchView is expanded. searchJobs does nothing while the query
        // is empty, so normally only the hint is hidden.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                searchJobs();
                hintText.setVisibility(View.GONE);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit( String s) {
                // Submitting posts the search. Returning false also lets SearchView run its own
                // default submit handling.
                searchJobs();
                return false;
            }
            @Override
            public boolean onQueryTextChange( String s) {
                return false;
            }
        });
        // Every branch hides the subscribe button and shows the earn card. Paid members and unpaid
        // members in India get referImageLayout enabled; other unpaid members get
        // subscribeImageLayout enabled instead.
        new InicioPaymentManager(getActivity()).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
            @Override
            public void paidMember(int i) {
                subscribeButton.setVisibility(View.GONE);
                referImageLayout.setEnabled(true);
                earnCard.setVisibility(View.VISIBLE);
            }
            @Override
            public void unpaidMember() {
                // country comes from the stored profile and is compared exactly, so any difference
                // in case or spacing takes the else branch.
                if (country.equals("India")) {
                    subscribeButton.setVisibility(View.GONE);
                    referImageLayout.setEnabled(true);
                    earnCard.setVisibility(View.VISIBLE);
                } else {
                    subscribeButton.setVisibility(View.GONE);
                    earnCard.setVisibility(View.VISIBLE);
                    subscribeImageLayout.setEnabled(true);
                }
            }
        });
        // Registered with the still-empty industryList; handleIndustriesResponse later appends to
        // that same list object.
        industrySpinner.setItems(industryList, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected( List<KeyPairBoolData> items) {
                // getSelectedIds covers every selected item, so each selected pass writes the same
                // string. When nothing is selected, the field keeps its previous value.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        selectedIndustryIds = industrySpinner.getSelectedIds().toString();
                        Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                        Log.d("TAG>>>>>>>>>>>>>>>>>", selectedIndustryIds);
                    }
                }
            }
        });
        String job_count = Const.getRecommentedJobCount();
        circleView.setTextColor(Color.RED);
        // When preferences have changed, counts are fetched and the ring is drawn in
        // handleJobCountsResponse. Otherwise the cached counts from Const are shown at once.
        if (preferenceManager.isChanged()) {
            updateJobsCount();
        } else {
            ((HomeInicioActivity) getActivity()).setNotificationCount(Const.getNotificationCount());
            // Integer.valueOf throws NumberFormatException if the cached count is not plain
            // integer text.
            updateBadgeCount(getActivity(), Integer.valueOf(Const.getNotificationCount()));
            // The ring animates over 1000 ms. The percent text and the visible count layout follow
            // at 1100 ms, just after the animation ends. The 500 ms fade on countLayout is set to
            // start at 1000 ms.
            circleView.setValueAnimated(Float.valueOf(Const.getProfileCount()), 1000);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    countLayout.setVisibility(View.VISIBLE);
                    profilePercentText.setText(Const.getProfileCount() + " %");
                }
            }, 1100);
            YoYo.with(Techniques.FadeIn).duration(500).delay(1000).playOn(countLayout);
        }
        // Every view registered here shares onClick, which switches on the view id.
        searchLayout.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        viewAllText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        layProfile.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        subscribeImageLayout.setOnClickListener(this);
        referImageLayout.setOnClickListener(this);
        viewMoreText.setOnClickListener(this);
        recommendedCardNew.setOnClickListener(this);
        layRecommendedJob.setOnClickListener(this);
        logo.setOnClickListener(this);
        return rootView;
    }
    @Override
    public void clicked( View view, int position) {
        // position indexes recommendedJobs. The reply arrives with code 8525 and opens the job
        // details screen.
        HashMap<String, String> map = new HashMap<>();
        map.put("inicio_id", inicioId);
        map.put("job_id", recommendedJobs.get(position).getJobid());
        // The dialog is hidden by handleJobDetailsResponse, or by onResponse when the request
        // fails.
        showProgress();
        new RetrofitManger(getActivity()).doPost(map, "http://203.0.113.10:9503/job_details", "REQUEST_INICIO_JOBDETAILS", 8525, this);
    }
    @Override
    public void Applyclicked( View view, int position,int action) {
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.d("pause", "payujjbhhbbhfhhfhhfhhhhf");
        // Removes any child fragment of this same type from this fragment's child manager. commit
        // schedules the removal instead of running it at once.
        List<Fragment> frags = getChildFragmentManager().getFragments();
        for (Fragment curFrag : frags) {
            if (curFrag instanceof NewJobsFragment) {
                getChildFragmentManager().beginTransaction().remove(curFrag).commit();
            }
        }
    }
    @Override
    public void onResponse( int status, String response, int requestCode) {
        // Each request code maps to one handler, and a successful reply with an unknown code is
        // ignored. Any non-success status hides the progress dialog and shows a snackbar, whatever
        // the code.
        if (status == RetrofitManger.SUCCESS) {
            if (requestCode == jobsCountRequest) {
                handleJobCountsResponse(response);
            } else if (requestCode == premiumValueRequest) {
                handlePremiumValueResponse(response);
            }else if (requestCode == 7596) {
                handleIndustriesResponse(response);
            }else if (requestCode == 1122) {
                handleSearchResponse(response);
            }else if (requestCode == 4569) {
                handleInicioResponse(response);
            }else if (requestCode == 8525) {
                handleJobDetailsResponse(response);
            }else if (requestCode == 7496) {
                handleNewsDetailsResponse(response);
            }
        } else {
            hideProgress();
            Snackbar.make(rootLayout,"Couldn't load data. The network got interrupted", Snackbar.LENGTH_LONG).show();
        }
    }
    @Override
    public void onJsonResponse( int status, String response,int requestCode) {
    }
    @Override
    public void onResume() {
        super.onResume();
        // Moves focus onto focusView through its parent, then requests focus on it directly.
        focusView.getParent().requestChildFocus(focusView,focusView);
        focusView.requestFocus();
        // The registration check runs on every resume, so coming back from another screen
        // refreshes jobs and news.
        checkRegistration();
        // When the viewed flag is set and the cached recent count is not the text "10", counts are
        // fetched. If the changed flag is also set, a second fetch follows, so one resume can send
        // two count requests.
        if (preferenceManager.isViewed()) {
            if (!Const.getRecentJobCount().equals("10")) {
                updateJobsCount();
            }
        }
        if (preferenceManager.isChanged()) {
            updateJobsCount();
        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the search box and collapses it whenever state is saved.
        searchView.setQuery("", false);
        searchView.setIconified(true);
    }
    //---ONCLICK---//
    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view. Ids with no case here do nothing.
        int id = view.getId();
        switch (id) {
            // The search icon and the search layout both make the search text editable and
            // focusable.
            case R.id.imgsearch:
                searchText.setEnabled(true);
                searchText.setFocusable(true);
                break;
            // goToFragment takes an index into the host activity's pages. layprofile and
            // profileLay both go to 3.
            case R.id.btnMore:
                ((HomeInicioActivity) getActivity()).goToFragment(1);
                break;
            case R.id.btnSubscribe:
                Intent intent = new Intent(getActivity(), AboutUsInicioActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.btnsearch:
                searchJobs();
                break;
            case R.id.layprofile:
                ((HomeInicioActivity) getActivity()).goToFragment(3);
                break;
            case R.id.referimage:
                startActivity(new Intent(getActivity(), CareerTipsActivity.class));
                break;
            case R.id.viewall:
                Intent intent1 = new Intent(getActivity(), JobsMoreActivity.class);
                intent1.putExtra("source", "recom");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.profileLay:
                ((HomeInicioActivity) getActivity()).goToFragment(3);
                break;
            case R.id.suscribeimage:
                ((HomeInicioActivity) getActivity()).goToFragment(4);
                break;
            case R.id.viewmore:
                Intent intent2 =  new Intent(getActivity(), InicioNewsActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            // Starts InicioAboutActivity with source "home" and, in the same click, switches the
            // host to fragment 3.
            case R.id.logo:
                Intent intent3 = new Intent(getActivity(), InicioAboutActivity.class);
                intent3.putExtra("source","home");
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent3);
                ((HomeInicioActivity) getActivity()).goToFragment(3);
                break;
            case R.id.searchView:
                searchText.setFocusable(true);
                searchText.setEnabled(true);
                break;
            // Tapping the recommended card itself opens preference editing. recomFirstLay and
            // viewall both open the recommended list with source "recom".
            case R.id.Recommentedcardnew:
                Intent intent4 = new Intent(getActivity(),EditPrefernceActivity.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent4);
                break;
            case R.id.recomFirstLay:
                Intent intent5 = new Intent(getActivity(),JobsMoreActivity.class);
                intent5.putExtra("source", "recom");
                intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent5);
                break;
        }
    }
    @Override
    public void clicked( View view, int position, String type) {
        // Connectivity is checked first. Only taps whose type is "news" post a request, keyed by
        // the news id at that position, and the 7496 reply opens the details screen.
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(getActivity(), "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else if (type == "news") {
            showProgress();
            HashMap<String, String> map = new HashMap<>();
            map.put("news_id", newsList.get(position).getId());
            new RetrofitManger(getActivity()).doPost(map, "http://203.0.113.10:9503/inicio_news_each", "REQUEST_NEWS_DETAILS", 7496, this);
        }
    }
   private void handleJobCountsResponse(String response) {
        // Hides the dialog that updateJobsCount showed, before parsing.
        hideProgress();
        Log.d("valuesssss>>>>>", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            if (status) {
                // The keys are read with optString, so a missing key gives empty text instead of
                // an exception.
                JSONObject data = jsonObject.optJSONObject("data");
                String applied_job_count = data.optString("applied_job_count");
                String saved_job_count = data.optString("saved_job_count");
                String recentlyviewed_job_count = data.optString("recentlyviewed_job_count");
                String nearby_job_count = data.optString("nearby_job_count");
                String recommended_job_count = data.optString("recommended_job_count");
                String profile_complete = data.optString("profile_complete");
                String notification_count = data.optString("notification_count");
                String newly_added_count = data.optString("added_jobs");
                // Saved to Const before the check below, so the getters that follow read these new
                // values.
                Const.saveJobsCount(applied_job_count, saved_job_count, recentlyviewed_job_count, nearby_job_count, recommended_job_count, profile_complete, notification_count);
                // If the stored notification count is empty, the value just parsed is used
                // directly. Both branches pass the text to the host activity and the integer to
                // the badge broadcast.
                if (Const.getNotificationCount().equals("")) {
                    ((HomeInicioActivity) getActivity()).setNotificationCount(notification_count);
                    updateBadgeCount(getActivity(),Integer.valueOf(notification_count));
                } else {
                    ((HomeInicioActivity) getActivity()).setNotificationCount(Const.getNotificationCount());
                    updateBadgeCount(getActivity(), Integer.valueOf(Const.getNotificationCount()));
                }
                // Uses the same timing as onCreateView: a 1000 ms ring animation, then the percent
                // text at 1100 ms.
                circleView.setValueAnimated(Float.valueOf(Const.getProfileCount()), 1000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countLayout.setVisibility(View.VISIBLE);
                        profilePercentText.setText(Const.getProfileCount() + " %");
                    }
                }, 1100);
                YoYo.with(Techniques.FadeIn).duration(500).delay(1000).playOn(countLayout);
                // Both flags are cleared only after a successful parse, so a false-status or
                // failed reply leaves them set and onResume fetches again.
                preferenceManager.setChange(false);
                preferenceManager.setViewed(false);
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
        }
    }
    private void handleIndustriesResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String status = object.optString("status");
            // status is compared as text. optString turns a JSON boolean true into "true", so both
            // a boolean and a string value pass.
            if (status.equals("true")) {
                // industryTagList is cleared before each refill, while industryList is appended to
                // as it stands.
                industryTagList.clear();
                JSONArray industryArray = object.optJSONArray("industry");
                for (int i = 0; i < industryArray.length(); i++) {
                    JSONObject jsonObject = industryArray.optJSONObject(i);
                    int id = jsonObject.optInt("id");
                    String name = jsonObject.optString("name");
                    SearchListItem searchListItem = new SearchListItem(id,name);
                    KeyPairBoolData keyPairBoolData = new KeyPairBoolData();
                    keyPairBoolData.setId(id);
                    keyPairBoolData.setName(name);
                    industryList.add(keyPairBoolData);
                    industryTagList.add(searchListItem);
                }
                // Both lists are published through Const fields by reference, so later changes to
                // either list are seen there too.
                Const.IndustryList = industryList;
                Const.IndustryTagList = industryTagList;
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
        }
    }
    private void handleNewsDetailsResponse(String response) {
        // Hides the dialog shown by the news tap before any parsing. An empty response then does
        // nothing more.
        hideProgress();
        if (!response.equals("")) {
            try {
                JSONObject object = new JSONObject(response);
                InicioNewsmodels model = null;
                boolean status = object.optBoolean("status");
                if (status) {
                    JSONArray jsonArray = object.optJSONArray("data");
                    // One model is created before the loop and refilled on each pass. After a
                    // multi-entry reply it holds the fields of the last entry, and every add puts
                    // that same object into Const.newsmodelsList. With a single entry it is simply
                    // that entry.
                    model = new InicioNewsmodels();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject newsobject = jsonArray.optJSONObject(i);
                        String newsid = newsobject.optString("id");
                        String newstitle = newsobject.optString("name");
                        String newsauthor = newsobject.optString("author");
                        String newscontnt = newsobject.optString("content");
                        String newsimage = newsobject.optString("image");
                        model.setId(newsid);
                        model.setTitle(newstitle);
                        model.setAuthor(newsauthor);
                        model.setContent(newscontnt);
                        model.setImage(newsimage);
                        Const.newsmodelsList.add(model);
                    }
                    // The accumulated list is saved, then the model is passed to
                    // NewsDetailsActivity. If status is false nothing opens, and the dialog is
                    // already hidden.
                    Const.saveNewsDetails(Const.newsmodelsList);
                    Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                    intent.putExtra("newsdetails", model);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                hideProgress();
            }
        }
    }
    private void handleSearchResponse(String response) {
        // The dialog is hidden, the search box cleared and collapsed, and the industry selection
        // reset before parsing. This happens even when the reply holds no jobs or fails to parse.
        hideProgress();
        searchView.setQuery("", false);
        searchView.setIconified(true);
        selectedIndustryIds = null;
        Log.d("RESponse============", response);
        searchResults.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    InicioSearch job = new InicioSearch();
                    // company_id, country, department_id and state_id arrive as arrays, and
                    // element 1 is read as text. getJSONArray throws JSONException when one is
                    // missing, which drops the whole result and shows the warning dialog.
                    String company_id = data.getJSONArray("company_id").optString(1);
                    String country_id = data.getJSONArray("country").optString(1);
                    String created_date = data.optString("create_date");
                    String department_id = data.getJSONArray("department_id").optString(1);
                    Boolean hide = data.optBoolean("hide_salary");
                    // optInt gives 0 when id is missing, so such a job gets the id text "0".
                    String Job_id = String.valueOf(data.optInt("id"));
                    Boolean exam = data.optBoolean("inicio_exam");
                    String interview_date = data.optString("last_date");
                    String Name = data.optString("name");
                    String company_logo = data.optString("company_logo");
                    Boolean pr = data.optBoolean("premium_job");
                    String no_of_recruitment = String.valueOf(data.optInt("no_of_recruitment"));
                    job.setCompany_id(company_id);
                    job.setCountry(country_id);
                    job.setCreatedDate(created_date);
                    job.setDepartment_id(department_id);
                    job.setHide_salary(hide);
                    job.setJobid(Job_id);
                    job.setInicio_exam(exam);
                    job.setInterviewDate(interview_date);
                    job.setName(Name);
                    job.setCompanylogo(company_logo);
                    job.setPremium_status(pr);
                    job.setNo_of_recruitment(no_of_recruitment);
                    JSONArray array = data.getJSONArray("place");
                    // placeList is shared, so it is cleared for each job before it is refilled.
                    placeList.clear();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = array.optJSONObject(j);
                        String name = obj.optString("name");
                        placeList.add(name);
                    }
                    // Joins place names with commas and no spaces: names "X" and "Y" give "X,Y",
                    // and an empty place array gives empty text.
                    StringBuilder sb = new StringBuilder();
                    String prefix = "";
                    for (String placeName : placeList) {
                        sb.append(prefix);
                        prefix = ",";
                        sb.append(placeName);
                    }
                    String placeText = sb.toString();
                    job.setPlace(placeText);
                    String salary_max = String.valueOf(data.optString("salary_max"));
                    String salary_min = String.valueOf(data.optString("salary_min"));
                    String state_id = data.getJSONArray("state_id").optString(1);
                    job.setSalary_max(salary_max);
                    job.setSalary_min(salary_min);
                    job.setState_id(state_id);
                    // A salary_min of "Not disclosed" becomes NaN. Otherwise optDouble parses the
                    // value, and it also yields NaN for any other non-numeric text.
                    double minSalary = salary_min.equals("Not disclosed") ? Double.NaN : data.optDouble("salary_min");
                    Log.d("premmmmfd", String.valueOf(minSalary));
                    // With a limit of 20000, salary_min 25000 is flagged true and 15000 is flagged
                    // false. "Not disclosed" fails both comparisons because of NaN but matches the
                    // text check, so it is flagged false. Other non-numeric text fails all three
                    // tests and the flag is left unset.
                    if (minSalary >= premiumSalaryLimit) {
                        job.setIJobvalue(true);
                        Log.d("jobbb", "true");
                    }else if (minSalary < premiumSalaryLimit || data.optString("salary_min").equals("Not disclosed"))  {
                        job.setIJobvalue(false);
                        Log.d("jobbbb", "false");
                    }
                    searchResults.add(job);
                }
                // An empty result list shows a toast instead of opening AllJobActivity.
                if (searchResults.size() != 0 && searchResults != null) {
                    Intent intent = new Intent(getActivity(), AllJobActivity.class);
                    // The whole list is handed over as one Serializable extra, with "from" set to
                    // "search".
                    intent.putExtra("mylist", (Serializable) searchResults);
                    intent.putExtra("from", "search");
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "No search results found. ", Toast.LENGTH_SHORT).show();
                }
            } else {
                hideProgress();
                Toast.makeText(getActivity(), "No search results found. ", Toast.LENGTH_SHORT).show();
            }
        }catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
        }
    }
    private void handleInicioResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A status other than the text "true" only shows a toast, and the current lists and
            // views stay as they are.
            String status = json.optString("status");
            if (status.equals("true")) {
                // Both lists are emptied first, so a reply replaces what onCreateView drew instead
                // of appending to it.
                recommendedJobs.clear();
                newsList.clear();
                InicioSearch is = null;
                InicioNewsmodels inm = null;
                // only the first entry of "data" is used
                JSONObject object = json.optJSONArray("data").getJSONObject(0);
                // getString throws JSONException when id is missing. The saved preference needs
                // the id as integer text, because parseInt throws NumberFormatException otherwise.
                String user_id = object.getString("id");
                inicioId = user_id;
                preferenceManager.saveInicioId(Integer.parseInt(inicioId));
                Log.d("inicioid", inicioId);
                String exam_date = object.optString("inicio_exam_datetime");
                // The exam date in Const is replaced on every successful reply, even when the
                // value is empty.
                Const.ExamDate = null;
                Const.ExamDate = exam_date;
                boolean examStatus = object.optBoolean("exam_status");
                // The score is stored only when exam_status is true. Otherwise the previous
                // Const.ExamScore is kept and only the attended flag is cleared.
                if (examStatus) {
                    preferenceManager.updateExamAtttent(true);
                    String score = object.optString("inicio_score");
                    Const.ExamScore = null;
                    Const.ExamScore = score;
                } else {
                    preferenceManager.updateExamAtttent(false);
                }
                // The payment expiry text is saved exactly as received.
                String paymentExpire = object.optString("payment_expire");
                preferenceManager.savePaymentExpireDate(paymentExpire);
                String user_status = object.getString("user_status");
                // News entries here carry id, author, image and title. The content of each item is
                // fetched later by the news-details request.
                JSONArray jsonArray1 = json.optJSONArray("inicio_news");
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject object1 = jsonArray1.optJSONObject(i);
                    String author = object1.optString("author");
                    String id = object1.optString("id");
                    String image = object1.optString("image");
                    String title = object1.optString("name");
                    inm = new InicioNewsmodels();
                    inm.setId(id);
                    inm.setAuthor(author);
                    inm.setImage(image);
                    inm.setTitle(title);
                    newsList.add(inm);
                }
                // Recommended jobs are parsed like search results but without the premium-salary
                // flag. The local country variable shadows the field, so the field keeps the
                // profile's country.
                JSONArray ar = json.optJSONArray("recomented_job");
                for (int k = 0; k < ar.length(); k++) {
                    JSONObject ob = ar.optJSONObject(k);
                    is = new InicioSearch();
                    String company = ob.getJSONArray("company_id").optString(1);
                    String country = ob.getJSONArray("country").optString(1);
                    String created_date = ob.optString("create_date");
                    String dept = ob.getJSONArray("department_id").optString(1);
                    boolean ishide = ob.optBoolean("hide_salary");
                    String job_id = String.valueOf(ob.optInt("id"));
                    boolean inicio_exam = ob.optBoolean("inicio_exam");
                    boolean pr_j = ob.optBoolean("premium_job");
                    String Interview_date = ob.optString("last_date");
                    String job_name = ob.optString("name");
                    String mrecruitment = String.valueOf(ob.optInt("no_of_recruitment"));
                    is.setCompany_id(company);
                    is.setCountry(country);
                    is.setCreatedDate(created_date);
                    is.setDepartment_id(dept);
                    is.setHide_salary(ishide);
                    is.setJobid(job_id);
                    is.setInicio_exam(inicio_exam);
                    is.setPremium_status(pr_j);
                    is.setInterviewDate(Interview_date);
                    is.setName(job_name);
                    is.setNo_of_recruitment(mrecruitment);
                    JSONArray object_place = ob.getJSONArray("place");
                    // placeList is cleared for each recommended job before that job's places are
                    // joined.
                    placeList.clear();
                    for (int j = 0; j < object_place.length(); j++) {
                        JSONObject pr = object_place.optJSONObject(j);
                        String name = pr.optString("name");
                        placeList.add(name);
                    }
                    StringBuilder sb = new StringBuilder();
                    String prefix = "";
                    for (String i : placeList) {
                        sb.append(prefix);
                        prefix = ",";
                        sb.append(i);
                    }
                    String placeText = sb.toString();
                    is.setPlace(placeText);
                    String salary_max = String.valueOf(ob.optString("salary_max"));
                    String salary_min = String.valueOf(ob.optString("salary_min"));
                    String state_id = ob.getJSONArray("state_id").optString(1);
                    is.setSalary_max(salary_max);
                    is.setSalary_min(salary_min);
                    is.setState_id(state_id);
                    String company_logo = ob.optString("company_logo");
                    is.setCompanylogo(company_logo);
                    recommendedJobs.add(is);
                }
                // With jobs, the loading image is hidden and recommendedCard fades in. With none,
                // the loading image returns and recommendedCard fades out to GONE.
                if (recommendedJobs.size() != 0 && recommendedJobs != null) {
                    jobLoadingImage.setVisibility(View.GONE);
                    recommendedRecycler.setVisibility(View.VISIBLE);
                    recommendedCardNew.setVisibility(View.VISIBLE);
                    fadeIn(recommendedCard);
                    recommendedCard.setVisibility(View.VISIBLE);
                    // A new adapter is built over the refilled list on every reply.
                    recommendedAdapter = new InicioRecommendedAdapter(getActivity(), recommendedJobs, "more", this);
                    recommendedRecycler.setAdapter(recommendedAdapter);
                    recommendedAdapter.notifyDataSetChanged();
                } else {
                    recommendedCardNew.setVisibility(View.VISIBLE);
                    jobLoadingImage.setVisibility(View.VISIBLE);
                    recommendedRecycler.setVisibility(View.GONE);
                    fadeOut(recommendedCard);
                }
                // With no news, the quote picked in onCreateView shows in place of the list.
                if (newsList.size() != 0 && newsList != null) {
                    quoteText.setVisibility(View.GONE);
                    newsRecycler.setVisibility(View.VISIBLE);
                    newsAdapter = new InicioNewsAdapter(getActivity(), newsList, this);
                    newsRecycler.setAdapter(newsAdapter);
                    newsAdapter.notifyDataSetChanged();
                } else {
                    newsRecycler.setVisibility(View.GONE);
                    quoteText.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
        }
    }
    private void handleJobDetailsResponse(String response) {
        hideProgress();
        try {
            JSONObject job_details = new JSONObject(response);
            String status = job_details.optString("status");
            // current_status, the saved and applied flags, qualification, skills, profile match
            // value and logo come from the top level of the reply. The job's own fields come from
            // the first entry of data.
            String job_details_prefrnce = job_details.optString("current_status");
            if (status.equals("true")) {
                JSONObject obj = job_details.optJSONArray("data").getJSONObject(0);
                InicioSearch is = new InicioSearch();
                is.setCureentStat(job_details_prefrnce);
                boolean jsave_status = job_details.optBoolean("inicio_job_status");
                boolean applied_status = job_details.optBoolean("job_applied_status");
                is.setSaved(jsave_status);
                is.setApplied(applied_status);
                JSONArray array_qualification = job_details.optJSONArray("qualification");
                qualificationList.clear();
                for (int i = 0; i < array_qualification.length(); i++) {
                    JSONObject qst = array_qualification.optJSONObject(i);
                    String qst_name = qst.optString("name");
                    qualificationList.add(qst_name);
                }
                // Joins qualification names with commas, so "A" and "B" give "A,B". Skills are
                // joined the same way below.
                StringBuilder sb_qst = new StringBuilder();
                String qualificationSeparator = "";
                for (String qualification : qualificationList) {
                    sb_qst.append(qualificationSeparator);
                    qualificationSeparator = ",";
                    sb_qst.append(qualification);
                }
                String qualificationText = sb_qst.toString();
                is.setQualification(qualificationText);
                JSONArray array_skills = job_details.optJSONArray("skills");
                skillList.clear();
                for (int j = 0; j < array_skills.length(); j++) {
                    JSONObject skills = array_skills.optJSONObject(j);
                    String skill_name = skills.optString("name");
                    skillList.add(skill_name);
                }
                StringBuilder sb_sk = new StringBuilder();
                String skillSeparator = "";
                for (String skill : skillList) {
                    sb_sk.append(skillSeparator);
                    skillSeparator = ",";
                    sb_sk.append(skill);
                }
                String skillText = sb_sk.toString();
                is.setSkill(skillText);
                int profileMatchValue = job_details.optInt("profile_match_value");
                is.setProfile_match_value(profileMatchValue);
                // getString throws JSONException when age, gender or experience is missing, which
                // sends the flow to the warning dialog.
                String age_from = obj.getString("age_from");
                String age_to = obj.getString("age_to");
                String gender = obj.getString("gender");
                String experience_max = obj.getString("work_max");
                String experience_min = obj.getString("work_min");
                String logo = job_details.optString("logo");
                is.setAgeFrom(age_from);
                is.setAgeTo(age_to);
                is.setGender(gender);
                is.setWorkMax(experience_max);
                is.setWorkMin(experience_min);
                is.setCompanylogo(logo);
                // In company_id, element 0 is read as a number and element 1 as text; both are
                // stored.
                JSONArray array_company = obj.getJSONArray("company_id");
                int company_id_num = array_company.optInt(0);
                String company_id = array_company.optString(1);
                is.setCompany_num_id(company_id_num);
                is.setCompany_id(company_id);
                String country_id = obj.getJSONArray("country").optString(1);
                String created_date = obj.optString("create_date");
                is.setCountry(country_id);
                // Only the first ten characters of create_date are kept.
                is.setCreatedDate(created_date.substring(0, 10));
                String department_id = obj.getJSONArray("department_id").optString(1);
                String job_desc = obj.optString("description");
                is.setDepartment_id(department_id);
                is.setDescription(job_desc);
                Boolean ishide_salary = obj.optBoolean("hide_salary");
                int jobid = obj.optInt("id");
                String job_id = String.valueOf(jobid);
                is.setHide_salary(ishide_salary);
                is.setJobid(job_id);
                String interview_date = obj.optString("last_date");
                is.setInterviewDate(interview_date);
                Boolean inicio_exam = obj.optBoolean("inicio_exam");
                is.setInicio_exam(inicio_exam);
                String job_name = obj.optString("name");
                is.setName(job_name);
                int recruitment = obj.optInt("no_of_recruitment");
                String no_of_recruitment = String.valueOf(recruitment);
                is.setNo_of_recruitment(no_of_recruitment);
                JSONArray array_place = obj.getJSONArray("place");
                placeList.clear();
                for (int j = 0; j < array_place.length(); j++) {
                    JSONObject place = array_place.optJSONObject(j);
                    String place_name = place.optString("name");
                    placeList.add(place_name);
                }
                StringBuilder sb = new StringBuilder();
                String prefix = "";
                for (String i : placeList) {
                    sb.append(prefix);
                    prefix = ",";
                    sb.append(i);
                }
                String placeText = sb.toString();
                is.setPlace(placeText);
                String salary_max = String.valueOf(obj.optString("salary_max"));
                String salary_min = String.valueOf(obj.optString("salary_min"));
                String state_id = obj.getJSONArray("state_id").optString(1);
                is.setSalary_max(salary_max);
                is.setSalary_min(salary_min);
                is.setState_id(state_id);
                // Applies the same premium-salary test as search results, against
                // premiumSalaryLimit as it stands when the reply is parsed.
                double minSalary = salary_min.equals("Not disclosed") ? Double.NaN : obj.optDouble("salary_min");
                Log.d("premmmmfd", String.valueOf(minSalary));
                if (minSalary >= premiumSalaryLimit) {
                    is.setIJobvalue(true);
                    Log.d("jobbb", "true");
                }else if (minSalary < premiumSalaryLimit || obj.optString("salary_min").equals("Not disclosed"))  {
                    is.setIJobvalue(false);
                    Log.d("jobbbb", "false");
                }
                // Each job that is opened is also appended to jobDetailsList.
                jobDetailsList.add(is);
                Intent intent = new Intent(getActivity(), InicioJobDetailsActivity.class);
                intent.putExtra("MyClass", is);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "No Job details Found", Toast.LENGTH_SHORT).show();
            }
            // Hides the dialog on both the found and not-found paths. The call at the top of the
            // method has already done the same.
            hideProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
            Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
        }
    }
    private void handlePremiumValueResponse(String response) {
        Log.d("RESponseee", response);
        JSONObject object;
        try {
            JSONObject json = new JSONObject(response);
            // A non-true status leaves premiumSalaryLimit unchanged.
            String status = json.optString("status");
            if (status.equals("true")) {
                JSONArray jsonArray = json.getJSONArray("data");
                // Each entry overwrites premiumSalaryLimit, so the last entry's
                // minimum_anual_salary wins. A missing value gives NaN, and then no job passes the
                // >= test.
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.optJSONObject(i);
                    int id = object.optInt("id");
                    double minimum_anual_salary = object.optDouble("minimum_anual_salary");
                    int premium_days = object.optInt("premium_days");
                    premiumSalaryLimit = minimum_anual_salary;
                    Log.d("premiummm",String.valueOf(premiumSalaryLimit));
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //---JSONOBJECTHIT---//
    private void checkRegistration() {
        HashMap<String, String> map = new HashMap<>();
        // Posts only the mobile number; the 4569 reply rebuilds jobs, news and the stored inicio
        // id. This request does not show the progress dialog, and its handler does not hide it.
        map.put("mobile", mobile);
        new RetrofitManger(getActivity()).doPost(map, "http://203.0.113.10:9503/inicio_check","REQUEST_TO_CHECK_REGISTRATION",4569,this);
    }
    private void searchJobs() {
        // Nothing is sent for an empty query. The keyword and the inicio id are posted.
        if (!isSearchQueryEmpty()) {
            String keyword = searchView.getQuery().toString();
            Log.d("keyyyyword", keyword);
            HashMap<String, String> map = new HashMap<>();
            map.put("inicio_id", inicioId);
            map.put("keyword", keyword);
            new RetrofitManger(getActivity()).doPost(map, "http://203.0.113.10:9503/search_joblist","REQUEST_DEARCH_JOBS",1122,this);
            // The dialog is shown after the post is queued; the 1122 reply or a failure hides it.
            showProgress();
        }
    }
    private void updateJobsCount() {
        // When offline, only a toast shows: no dialog and no request.
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(getActivity(), "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("inicio_id", inicioId);
            showProgress();
            // Sent with jobsCountRequest, so the reply reaches handleJobCountsResponse, which
            // hides the dialog and clears both flags.
            new RetrofitManger(getActivity()).doPost(map, "http://203.0.113.10:9503/job_badge_count","REQUEST_UPDATE_JOBS_COUNT",jobsCountRequest,this);
        }
    }
    private void requestPremiumJobValue() {
        // Posted with a null parameter map, and the reply is matched by premiumValueRequest.
        new RetrofitManger(getActivity()).doPost(null, "http://203.0.113.10:9503/premium_job_value","INICIO_PREMIUM_JOB_VALUEE",premiumValueRequest,this);
    }
    private boolean isSearchQueryEmpty() {
        // Only exactly empty text counts as empty, so a query made of spaces is still sent.
        return searchView.getQuery().toString().equals("");
    }
    //---PROGRESS_DIALOG---//
    private void initProgressDialog() {
        // Builds the dialog once with a custom layout, no title bar, an animated GIF and loading
        // text.
        progressDialog = new Dialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView imgloading = (ImageView) progressDialog.findViewById(R.id.imgloading);
        Glide.with(getActivity()).asGif().load("file:///android_asset/loading.gif").into(imgloading);
        TextView tv = (TextView) progressDialog.findViewById(R.id.progress_tv);
        tv.setText(getResources().getString(R.string.loading));
        tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.inicio_color_loading));
        tv.setTextSize(19);
        // The transparent window background is set only when the dialog has a window.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not cancelable, so back presses and outside taps leave it showing and only hideProgress
        // closes it.
        progressDialog.setCancelable(false);
    }
    /**
     * Shows the shared dialog. Calling it again while it shows leaves a single dialog on screen.
     */
    public void showProgress() {
        progressDialog.show();
    }
    /**
     * Dismisses the shared dialog. Several handlers call it more than once per reply.
     */
    public void hideProgress() {
        progressDialog.dismiss();
    }
    //---FADE_IN_ANIMATION---//
    private void fadeIn(final CardView cardView) {
        // Visibility is set when the animation starts, so the card is shown while its alpha rises
        // over 1000 ms.
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart( Animator animator) {
                        cardView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationEnd( Animator animator) {
                    }
                    @Override
                    public void onAnimationCancel( Animator animator) {
                    }
                    @Override
                    public void onAnimationRepeat( Animator animator) {
                    }
                })
                .playOn(cardView);
    }
    private void fadeOut(final CardView cardView) {
        // GONE is set only when the 400 ms fade ends, so the card keeps its space in the layout
        // until then.
        YoYo.with(Techniques.FadeOut)
                .duration(400)
                .repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart( Animator animator) {
                    }
                    @Override
                    public void onAnimationEnd( Animator animator) {
                        cardView.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationCancel( Animator animator) {
                    }
                    @Override
                    public void onAnimationRepeat( Animator animator) {
                    }
                }).playOn(cardView);
    }
    //---BADGE---//
    private void updateBadgeCount( Context context,  int count) {
        // Sends an implicit broadcast carrying the count, the package name and this class's name.
        // What displays it depends on receivers outside this class.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", NewJobsFragment.class.getName());
        context.sendBroadcast(intent);
    }
}
