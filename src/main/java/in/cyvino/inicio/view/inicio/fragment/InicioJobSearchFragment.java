/*
 * Runs a job-search home screen that fills seven horizontal job lists, five filter spinners and a
 * loading dialog from a backend reached through RetrofitManger, with this fragment passed as the
 * callback for every request. Replies come back through onResponse, which on success uses the
 * integer identifier sent with the request to choose a handler. The handler parses the JSON, fills
 * one list field and shows or hides the matching card. Some loaders start the next one (applied,
 * then saved, then nearby, then the premium threshold, whose handler requests the premium list)
 * and the threshold handler stores minimumSalary, which the recommended, search and job-detail
 * handlers compare salaries against. Tapping a job posts a details request whose handler opens the
 * details screen, and the search button posts the chosen filters and opens a results screen.
 * setupProgressDialog must run before anything that calls showProgress.
 */
package in.cyvino.inicio.view.inicio.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.component.MyadapterJobListener;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.multiSearchSpinner.KeyPairBoolData;
import in.cyvino.inicio.component.multiSearchSpinner.MultiSpinnerSearch;
import in.cyvino.inicio.component.multiSearchSpinner.SingleSpinnerSearch;
import in.cyvino.inicio.component.multiSearchSpinner.SpinnerListener;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.managers.InicioPaymentManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.AppliedJobsItems;
import in.cyvino.inicio.pojo.InicioNearModel;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.pojo.Recent_Model;
import in.cyvino.inicio.view.adapter.InicioAppliedAdapter;
import in.cyvino.inicio.view.adapter.InicioNearAdapter;
import in.cyvino.inicio.view.adapter.InicioPremiumAdapter;
import in.cyvino.inicio.view.adapter.InicioRecentAddedJobs;
import in.cyvino.inicio.view.adapter.InicioRecommendedAdapter;
import in.cyvino.inicio.view.adapter.InicioRjobsAdapter;
import in.cyvino.inicio.view.adapter.InicioSavedAdapter;
import in.cyvino.inicio.view.inicio.AllJobActivity;
import in.cyvino.inicio.view.inicio.AppliedJobsActivity;
import in.cyvino.inicio.view.inicio.InicioJobDetailsActivity;
import in.cyvino.inicio.view.inicio.JobsMoreActivity;
import in.cyvino.inicio.view.inicio.NearbyJobsActivity;
import in.cyvino.inicio.view.inicio.PremiumJobsActivity;
import in.cyvino.inicio.view.inicio.RecentlyViewedActivity;
import in.cyvino.inicio.view.inicio.SavedJobsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetworkCallback to receive every reply, View.OnClickListener for the view-all links
 * and the search button, and two adapter listener interfaces whose clicked methods receive taps on
 * items in the job lists.
 */
public class InicioJobSearchFragment extends Fragment implements NetworkCallback, View.OnClickListener,
        MyAdapterClickListner, MyadapterJobListener {
    /**
     * Each of these horizontal lists gets a brand-new adapter whenever its handler parses a
     * non-empty reply; an existing adapter is never updated in place.
     */
    private RecyclerView recentlyAddedList, recentJobList, appliedList, savedList, nearbyList, recommendedList, premiumList;
    private InicioRecommendedAdapter recommendedAdapter;
    /**
     * Each card wraps one list: a handler makes it visible when its parsed list has entries and
     * hides it when the list is empty, so a section with no jobs disappears from the page.
     */
    private CardView recentlyAddedCard, savedCard, nearbyCard, recentlyViewedCard,
            jobsMayLikeCard, premiumCard, appliedCard;
    private InicioSavedAdapter savedAdapter;
    private TextView viewAllRecent, viewAllRecentlyViewed, viewAllSaved, viewAllNearby, viewAllPremium, viewAllApplied;
    private MultiSpinnerSearch locationSpinner, industrySpinner;
    private SingleSpinnerSearch qualificationSpinner, salarySpinner, experienceSpinner;
    /**
     * Scratch buffer shared by all handlers: it is cleared before each job's place array is read,
     * so at any moment it holds only the places of the job being parsed.
     */
    private List<String> places = new ArrayList<>();
    /**
     * The job lists below back the adapters, and the tag-based clicked method reads them by
     * adapter position, so their order must stay the same as the order the adapter was given.
     */
    private List<Recent_Model> recentJobs = new ArrayList<>();
    private List<Recent_Model> recentlyAddedJobs = new ArrayList<>();
    private List<Recent_Model> premiumJobs = new ArrayList<>();
    private List<InicioSearch> savedJobs = new ArrayList<>();
    private List<AppliedJobsItems> appliedJobs = new ArrayList<>();
    private List<InicioSearch> searchResults = new ArrayList<>();
    private List<InicioNearModel> nearbyJobs = new ArrayList<>();

    /**
     * Filter options rebuilt by handleFilterOptionsResponse and then assigned to static fields of
     * Const; Const therefore refers to these same list objects, and the next clear() here also
     * empties what Const sees until the lists are refilled.
     */
    private List<SearchListItem> countryItems = new ArrayList<>();
    private List<SearchListItem> stateItems = new ArrayList<>();
    private List<SearchListItem> locationItems = new ArrayList<>();
    private List<SearchListItem> companyItems = new ArrayList<>();
    private List<SearchListItem> industryItems = new ArrayList<>();
    private List<SearchListItem> skillItems = new ArrayList<>();
    private List<SearchListItem> designationItems = new ArrayList<>();
    private List<SearchListItem> experienceItems = new ArrayList<>();
    private List<SearchListItem> salaryItems = new ArrayList<>();

    /**
     * Temporary name lists used only while a job-details reply is parsed; they are cleared and
     * then joined into comma-separated strings.
     */
    private List<String> qualificationNames = new ArrayList<>();
    private List<String> skillNames = new ArrayList<>();

    /**
     * Keyed option lists given to the location, industry and qualification spinners in
     * onCreateView while still empty; handleFilterOptionsResponse later clears and refills these
     * same objects and also hands them to Const.
     */
    List<KeyPairBoolData> locationItemsKeyed = new ArrayList<>();
    List<KeyPairBoolData> industryItemsKeyed = new ArrayList<>();
    List<KeyPairBoolData> qualificationItemsKeyed = new ArrayList<>();
    private InicioAppliedAdapter appliedAdapter;
    private InicioNearAdapter nearAdapter;
    private InicioRjobsAdapter recentAdapter;
    private View rootView;
    private Dialog progressDialog;
    private MyPreferenceManager preferenceManager;
    /**
     * Read once in onCreateView and sent as "inicio_id" with every request except the premium
     * threshold request.
     */
    private int inicioId;
    private InicioRecentAddedJobs recentAddedAdapter;
    private InicioPremiumAdapter premiumAdapter;
    private List<InicioSearch> recommendedJobs = new ArrayList<>();
    private String userCountry;
    private RelativeLayout jobSearchLayout, imageLayout;
    private ImageView closeQualification, closeExperience, closeSalary;

    /**
     * Count strings read from Const in onCreateView and passed to the recently viewed, nearby and
     * saved adapters each time one is built.
     */
    private String nearJobCount, recentJobCount, savedJobCount;
    /**
     * Selection strings written by the spinner listeners; performSearch sends one only when its
     * spinner reports a selection, and sends "0" otherwise.
     */
    private String locationIds = null;
    private String industryIds = null;
    private String designationIds = null;

    private Button searchButton;

    /**
     * Experience options, rebuilt in onCreateView as zero to thirty-nine years; experienceIds
     * holds the last selection string.
     */
    private List<KeyPairBoolData> experienceKeyed = new ArrayList<>();
    private String experienceIds = null;

    /**
     * Salary options; salaryValue and salaryIndex are the running counters of the loop that builds
     * them and are reset just before it, so a recreated view starts again from 1000 and index 0.
     */
    private List<KeyPairBoolData> salaryKeyed = new ArrayList<>();
    private int salaryValue = 1000;
    private int salaryIndex = 0;
    private String salaryIds = null;


    /**
     * Factory that returns a new fragment with no arguments set.
     */
    public static InicioJobSearchFragment getInstance() {
        InicioJobSearchFragment frag;
        frag = new InicioJobSearchFragment();
        return frag;
    }


    /**
     * Inflates the layout, reads the user's id and country, creates the dialog, binds the views,
     * posts the deep-link and data requests, builds the experience and salary options and
     * registers the listeners. Requests are posted before the listeners exist; their replies
     * arrive later through onResponse.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_inicio_job_search, container, false);
        Log.d("create", "call everyone");
        // The preference manager has to exist before openDeepLinkJob, which reads isJobSet and the
        // deep-link job id from it.
        preferenceManager = new MyPreferenceManager(getActivity());
        inicioId = preferenceManager.getInicioId();
        Log.v("ID>>>", "" + inicioId);
        // userCountry is read from the stored profile here and is only used in the unpaidMember
        // callback below.
        userCountry = preferenceManager.getUserProfile().getCountry();

        // Must run before openDeepLinkJob and loadAllPreferenceData, because both call
        // showProgress, which uses the dialog created here.
        setupProgressDialog();
        recentlyAddedList = (RecyclerView) rootView.findViewById(R.id.recentlyaddedjoblist);
        recentJobList = (RecyclerView) rootView.findViewById(R.id.joblist);
        appliedList = (RecyclerView) rootView.findViewById(R.id.appliedlist);
        savedList = (RecyclerView) rootView.findViewById(R.id.savedlist);
        nearbyList = (RecyclerView) rootView.findViewById(R.id.nearbylist);
        recommendedList = (RecyclerView) rootView.findViewById(R.id.joblikelist);
        premiumList = (RecyclerView) rootView.findViewById(R.id.premiumlist);
        recentlyAddedCard = (CardView) rootView.findViewById(R.id.recentlyaddedjobs);
        savedCard = (CardView) rootView.findViewById(R.id.saved);
        nearbyCard = (CardView) rootView.findViewById(R.id.nearby);
        recentlyViewedCard = (CardView) rootView.findViewById(R.id.recentlyviewed);
        jobsMayLikeCard = (CardView) rootView.findViewById(R.id.jobsmaylike);
        premiumCard = (CardView) rootView.findViewById(R.id.premium);
        appliedCard = (CardView) rootView.findViewById(R.id.applied);
        locationSpinner = (MultiSpinnerSearch) rootView.findViewById(R.id.searchMultiSpinnerLoc);
        industrySpinner = (MultiSpinnerSearch) rootView.findViewById(R.id.searchMultiSpinnerIndustries);
        qualificationSpinner = (SingleSpinnerSearch) rootView.findViewById(R.id.searchMultiSpinnerQualification);
        experienceSpinner = (SingleSpinnerSearch) rootView.findViewById(R.id.searchMultiSpinnerexp);
        salarySpinner = (SingleSpinnerSearch) rootView.findViewById(R.id.searchMultiSpinnersalary);
        closeQualification = (ImageView) rootView.findViewById(R.id.imCloseDesignation);
        closeExperience = (ImageView) rootView.findViewById(R.id.imCloseDesignatin);
        closeSalary = (ImageView) rootView.findViewById(R.id.imCloseDesign);

        searchButton = rootView.findViewById(R.id.searchbtn);
        jobSearchLayout = (RelativeLayout) rootView.findViewById(R.id.jobsearchlay);
        viewAllRecent = rootView.findViewById(R.id.viewall);
        viewAllRecentlyViewed = rootView.findViewById(R.id.viewall2);
        viewAllApplied = rootView.findViewById(R.id.viewall3);
        viewAllSaved = rootView.findViewById(R.id.viewall4);
        viewAllNearby = rootView.findViewById(R.id.viewall5);
        viewAllPremium = rootView.findViewById(R.id.pviewall);
        imageLayout = rootView.findViewById(R.id.imgg);
        // Counts are read from Const once per view; the result of getAppliedJobCount is not
        // stored.
        nearJobCount = Const.getNearJobCount();
        Const.getAppliedJobCount();
        savedJobCount = Const.getSavedJobCount();
        recentJobCount = Const.getRecentJobCount();

        // Posts a job-details request only when the preferences hold a deep-linked job; its reply
        // goes to handleJobDetailsResponse, which opens the details screen for that job.
        openDeepLinkJob();

        // Both callbacks set the image layout to GONE, so it ends up hidden whichever way
        // applyPremium answers.
        new InicioPaymentManager(getActivity()).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
            @Override
            public void paidMember(int airtel) {
                imageLayout.setVisibility(View.GONE);
            }

            @Override
            public void unpaidMember() {
                if(userCountry.equals("India")){
                    imageLayout.setVisibility(View.GONE);
                } else {
                    imageLayout.setVisibility(View.GONE);
                }
            }
        });

        // JOB SEARCH RECYCLERS
        recentlyAddedList.setNestedScrollingEnabled(false);
        // The same set-up is repeated for every list: nested scrolling is turned off so the list
        // does not take part in its parent's nested scrolling, and focus is turned off.
        recentlyAddedList.hasFixedSize();
        recentlyAddedList.setFocusable(false);
        // Horizontal orientation makes each section scroll sideways, one card after another.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recentlyAddedList.setLayoutManager(llm);
        recentlyAddedList.setItemAnimator(new DefaultItemAnimator());

        recentJobList.setNestedScrollingEnabled(false);
        recentJobList.hasFixedSize();
        recentJobList.setFocusable(false);
        // A new LinearLayoutManager is created for every list because RecyclerView refuses a
        // layout manager that is already attached to another RecyclerView.
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recentJobList.setLayoutManager(llm);
        recentJobList.setItemAnimator(new DefaultItemAnimator());

        // Applied
        appliedList.setNestedScrollingEnabled(false);
        appliedList.hasFixedSize();
        appliedList.setFocusable(false);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        appliedList.setLayoutManager(llm);
        appliedList.setItemAnimator(new DefaultItemAnimator());

        savedList.setNestedScrollingEnabled(false);
        savedList.hasFixedSize();
        savedList.setFocusable(false);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        savedList.setLayoutManager(llm);
        savedList.setItemAnimator(new DefaultItemAnimator());

        nearbyList.setNestedScrollingEnabled(false);
        nearbyList.hasFixedSize();
        nearbyList.setFocusable(false);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        nearbyList.setLayoutManager(llm);
        nearbyList.setItemAnimator(new DefaultItemAnimator());

        recommendedList.setNestedScrollingEnabled(false);
        recommendedList.hasFixedSize();
        recommendedList.setFocusable(false);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendedList.setLayoutManager(llm);
        recommendedList.setItemAnimator(new DefaultItemAnimator());

        premiumList.setNestedScrollingEnabled(false);
        premiumList.hasFixedSize();
        premiumList.setFocusable(false);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        premiumList.setLayoutManager(llm);
        premiumList.setItemAnimator(new DefaultItemAnimator());

        // Posts the filter-options request and the four main list requests; onResume calls this
        // again once the view is shown, so on first display the requests go out twice.
        loadAllPreferenceData();
        // Reuses the premium jobs held by Const when there are any; otherwise it asks for the
        // premium threshold, whose handler then requests the premium list. loadNearbyJobs, reached
        // through the chain started above when connected, also asks for the threshold, so the
        // premium list is fetched from the server in that case as well.
        premiumJobs = Const.getPremiJobList();
        if (premiumJobs.size() != 0 && premiumJobs != null) {
            premiumCard.setVisibility(View.VISIBLE);
            premiumAdapter = new InicioPremiumAdapter(getActivity(), premiumJobs, this);
            premiumList.setAdapter(premiumAdapter);
            premiumAdapter.notifyDataSetChanged();
        } else {
            loadPremiumJobValue();
        }




        // The option lists are cleared before being rebuilt so that recreating the view does not
        // append a second copy of every option.
        experienceKeyed.clear();
        experienceItems.clear();
        salaryKeyed.clear();
        salaryItems.clear();
        salaryValue = 1000;
        salaryIndex = 0;
        // Builds forty experience options, ids 0 to 39 with labels "0 Years" to "39 Years"; the
        // list item and the keyed item for a year share the same id and label.
        for (int i = 0; i < 40; i++) {
            SearchListItem item = new SearchListItem(i, i + " Years");
            KeyPairBoolData keyedItem = new KeyPairBoolData();
            keyedItem.setId(i);
            keyedItem.setName(i + " Years");
            experienceKeyed.add(keyedItem);
            experienceItems.add(item);
        }
        // The loop only ends through the break: values start at 1000 and rise by 500, and after
        // 9,999,500 is added the value reaches 10,000,000 and the loop stops, giving 19,998
        // options with indexes 0 to 19,997. The keyed id is the salary amount itself, while the
        // list item uses the running index.
        for (int i = 0; i >= 0; i++) {
            SearchListItem item = new SearchListItem(salaryIndex, String.valueOf(salaryValue));
            KeyPairBoolData keyedItem = new KeyPairBoolData();
            keyedItem.setId(salaryValue);
            keyedItem.setName(String.valueOf(salaryValue));
            salaryKeyed.add(keyedItem);
            salaryItems.add(item);
            salaryIndex++;
            salaryValue += 500;
            if (salaryValue >= 10000000) {
                break;
            }
        }

        // Each close icon swaps in a one-entry placeholder adapter that shows the field's label
        // and then hides itself. The stored id string for that field is not touched.
        closeQualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.textview_for_spinner, new String[]{"Qualification"});
                qualificationSpinner.setAdapter(adapter);
                closeQualification.setVisibility(View.GONE);
            }
        });

        closeExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.textview_for_spinner, new String[]{"Experience"});
                experienceSpinner.setAdapter(adapter);
                closeExperience.setVisibility(View.GONE);
            }
        });

        closeSalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.textview_for_spinner, new String[]{"Salary"});
                salarySpinner.setAdapter(adapter);
                closeSalary.setVisibility(View.GONE);
            }
        });

        // On each callback, every selected entry rewrites locationIds with the string form of the
        // spinner's whole current selection, so the final value covers all chosen locations
        // whichever entry triggered it. When nothing is selected, locationIds keeps its previous
        // value.
        locationSpinner.setItems(locationItemsKeyed, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        locationIds = locationSpinner.getSelectedIds().toString();
                        Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                        Log.d("TAG>>>>>>>>>>>>>>>>>", locationIds);
                    }
                }
            }
        });

        // Works like the location listener: industryIds takes the string form of the spinner's
        // full selection, with nothing stripped.
        industrySpinner.setItems(industryItemsKeyed, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        industryIds = industrySpinner.getSelectedIds().toString();
                        Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                        Log.d("TAG>>>>>>>>>>>>>>>>>", industryIds);
                    }
                }
            }
        });

        // For this single-choice spinner, the string form of the selection has its first and last
        // character removed, so a value such as "[12]" becomes "12"; the qualification close icon
        // is then shown.
        qualificationSpinner.setItems(qualificationItemsKeyed, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        designationIds = String.valueOf(qualificationSpinner.getSelectedIds());
                        designationIds = designationIds.substring(1, designationIds.length() - 1);
                        if (qualificationSpinner.getSelectedIds().size() > 0 || qualificationSpinner.getSelectedIds() != null) {
                            closeQualification.setVisibility(View.VISIBLE);
                        } else {
                            closeQualification.setVisibility(View.GONE);
                        }
                        Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                        Log.d("TAG>>>>>>>>>>>>>>>>>", designationIds);

                    }
                }
            }
        });

        // Because the keyed salary ids are the amounts themselves, choosing the "1500" entry gives
        // a selection whose stripped string is "1500", which performSearch sends as "salary".
        salarySpinner.setItems(salaryKeyed, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        salaryIds = String.valueOf(salarySpinner.getSelectedIds());
                        salaryIds = salaryIds.substring(1, salaryIds.length() - 1);
                        if (salarySpinner.getSelectedIds().size() > 0 || salarySpinner.getSelectedIds() != null) {
                            closeSalary.setVisibility(View.VISIBLE);
                        } else {
                            closeSalary.setVisibility(View.GONE);
                        }
                        Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                        Log.d("TAG>>>>>>>>>>>>>>>>>", salaryIds);

                    }
                }
            }
        });

        // Experience ids equal the year counts 0 to 39, so choosing "5 Years" leaves experienceIds
        // holding "5" after the first and last characters are removed.
        experienceSpinner.setItems(experienceKeyed, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        experienceIds = String.valueOf(experienceSpinner.getSelectedIds());
                        experienceIds = experienceIds.substring(1, experienceIds.length() - 1);
                        if (experienceSpinner.getSelectedIds().size() > 0 || experienceSpinner.getSelectedIds() != null) {
                            closeExperience.setVisibility(View.VISIBLE);
                        } else {
                            closeExperience.setVisibility(View.GONE);
                        }
                        Log.i("TAG", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                        Log.d("TAG>>>>>>>>>>>>>>>>>", experienceIds);


                    }
                }
            }
        });

        // The six view-all links and the search button all go to onClick, which tells them apart
        // by view id.
        viewAllRecent.setOnClickListener(this);
        viewAllRecentlyViewed.setOnClickListener(this);
        viewAllApplied.setOnClickListener(this);
        viewAllSaved.setOnClickListener(this);
        viewAllNearby.setOnClickListener(this);
        viewAllPremium.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        imageLayout.setOnClickListener(this);


        return rootView;
    }

    /**
     * Builds the single loading dialog for this view: no title bar, a custom layout with a GIF
     * loaded by Glide from the app assets, a "loading" label and a transparent window background.
     * It cannot be cancelled, so only hideProgress closes it.
     */
    private void setupProgressDialog() {
        progressDialog = new Dialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);

        final ImageView imgLoading = (ImageView) progressDialog.findViewById(R.id.imgloading);
        Glide.with(getActivity())
                .asGif()
                .load("file:///android_asset/loading.gif")
                .into(imgLoading);


        final TextView textView = (TextView) progressDialog.findViewById(R.id.progress_tv);
        textView.setText(getResources().getString(R.string.loading));
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.inicio_color_loading));
        textView.setTextSize(19f);

        // getWindow can return null, so the transparent background is only set when a window
        // exists.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
    }

    /**
     * Maps each view-all link to its list screen and runs performSearch for the search button; any
     * other id, such as the image layout, matches no case and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewall:
                Intent b = new Intent(getActivity(), JobsMoreActivity.class);
                // JobsMoreActivity is told the list comes from "jobslike" through the "source"
                // extra.
                b.putExtra("source", "jobslike");
                startActivity(b);
                break;
            case R.id.viewall2:
                startActivity(new Intent(getActivity(), RecentlyViewedActivity.class));
                break;
            case R.id.viewall3:
                startActivity(new Intent(getActivity(), AppliedJobsActivity.class));
                break;
            case R.id.viewall4:
                startActivity(new Intent(getActivity(), SavedJobsActivity.class));
                break;
            case R.id.viewall5:
                startActivity(new Intent(getActivity(), NearbyJobsActivity.class));
                break;
            case R.id.pviewall:
                startActivity(new Intent(getActivity(), PremiumJobsActivity.class));
                break;
            case R.id.searchbtn:
                performSearch();
        }
    }

    /**
     * Handles the recently viewed reply (identifier 4587) and dismisses the progress dialog on
     * every path, including a parse error. Each job must carry company_id, country, department_id,
     * place and state_id as arrays; getJSONArray throws if one is missing, which ends parsing and
     * leaves the jobs read so far in recentJobs without showing them.
     */
    private void handleRecentResponse(String response) {
        recentJobs.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                hideProgress();
                JSONArray dataArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jobObj = dataArray.getJSONObject(i);
                    Recent_Model job = new Recent_Model();
                    // Only index 1 of these id arrays is kept as the display text; optString
                    // returns an empty string when that index is missing.
                    JSONArray companyid = jobObj.getJSONArray("company_id");
                    job.setCompany_id(companyid.optString(1));
                    JSONArray countryinfo = jobObj.getJSONArray("country");
                    job.setCountry(countryinfo.optString(1));
                    job.setCreatedDate(jobObj.optString("create_date"));
                    JSONArray departmentid = jobObj.getJSONArray("department_id");
                    job.setDepartment_id(departmentid.optString(1));
                    job.setHide_salary(jobObj.optBoolean("hide_salary"));
                    // optInt gives 0 when "id" is missing, so such a job gets the id "0".
                    job.setJobid(String.valueOf(jobObj.optInt("id")));
                    job.setInicio_exam(jobObj.optBoolean("inicio_exam"));
                    job.setInterviewDate(jobObj.optString("last_date"));
                    job.setName(jobObj.optString("name"));
                    job.setCompanylogo(jobObj.optString("company_logo"));
                    job.setNo_of_recruitment(String.valueOf(jobObj.optInt("no_of_recruitment")));

                    // The places are joined with commas and no trailing separator: places "A" and
                    // "B" give "A,B", and an empty array gives an empty string.
                    JSONArray placeArray = jobObj.getJSONArray("place");
                    places.clear();
                    for (int placeInc = 0; placeInc < placeArray.length(); placeInc++) {
                        JSONObject placeObject = placeArray.optJSONObject(placeInc);
                        String name = placeObject.optString("name");
                        places.add(name);
                    }
                    StringBuilder builder = new StringBuilder();
                    String pDelim = "";
                    for (String tag : places) {
                        builder.append(pDelim);
                        pDelim = ",";
                        builder.append(tag);
                    }
                    job.setPlace(builder.toString());


                    job.setSalary_max(String.valueOf(jobObj.optString("salary_max")));
                    job.setSalary_min(String.valueOf(jobObj.optString("salary_min")));
                    JSONArray stateid = jobObj.getJSONArray("state_id");
                    job.setState_id(stateid.optString(1));
                    recentJobs.add(job);

                }

                if (recentJobs.size() != 0 && recentJobs != null) {
                    recentlyViewedCard.setVisibility(View.VISIBLE);
                    // The list is reversed before the adapter is built, so the last job in the
                    // reply is shown first, and positions passed to clicked refer to this reversed
                    // order.
                    Collections.reverse(recentJobs);

                    recentAdapter = new InicioRjobsAdapter(getActivity(), recentJobs, "recent", recentJobCount, this);
                    recentJobList.setAdapter(recentAdapter);
                } else {
                    recentlyViewedCard.setVisibility(View.GONE);
                }
            } else {
                hideProgress();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Handles a job-details reply (identifier 7832). Status, saved and applied flags,
     * qualification and skill lists, match value and logo come from the top-level object, and the
     * job's own fields come from data[0]. It builds one InicioSearch, flags it against
     * minimumSalary and opens InicioJobDetailsActivity with it under the "MyClass" extra; a parse
     * error shows a warning dialog and nothing is opened.
     */
    private void handleJobDetailsResponse(String response) {
        hideProgress();
        try {
            JSONObject jObj = new JSONObject(response);
            String statusCheck = jObj.optString("status");
            String recentCurrentStatus = jObj.optString("current_status");
            if (statusCheck.equals("true")) {

                JSONArray dataArray = jObj.optJSONArray("data");
                JSONObject jsonObject = dataArray.getJSONObject(0);
                InicioSearch searchJobs = new InicioSearch();
                searchJobs.setCureentStat(recentCurrentStatus);

                searchJobs.setSaved(jObj.optBoolean("inicio_job_status"));
                searchJobs.setApplied(jObj.optBoolean("job_applied_status"));
                JSONArray jobQualification = jObj.optJSONArray("qualification");
                qualificationNames.clear();
                // Qualification names are gathered and then joined with commas, for example "A"
                // and "B" become "A,B".
                for (int i = 0; i < jobQualification.length(); i++) {
                    JSONObject qualificationObject = jobQualification.optJSONObject(i);
                    qualificationNames.add(qualificationObject.optString("name"));
                }
                StringBuilder builder = new StringBuilder();
                // sDelim is the separator for the skill join further down, and pDelim is the one
                // for qualifications; each starts empty so the joined string never begins with a
                // comma.
                String sDelim = "";
                String pDelim = "";
                for (String qNames : qualificationNames) {
                    builder.append(pDelim);
                    pDelim = ",";
                    builder.append(qNames);
                }
                searchJobs.setQualification(builder.toString());

                JSONArray jobSkill = jObj.optJSONArray("skills");
                skillNames.clear();
                for (int i = 0; i < jobSkill.length(); i++) {
                    JSONObject skillObject = jobSkill.optJSONObject(i);
                    skillNames.add(skillObject.optString("name"));
                }
                StringBuilder skillbuilder = new StringBuilder();
                for (String sNames : skillNames) {
                    skillbuilder.append(sDelim);
                    sDelim = ",";
                    skillbuilder.append(sNames);
                }
                searchJobs.setSkill(skillbuilder.toString());


                searchJobs.setProfile_match_value(jObj.optInt("profile_match_value"));


                // getString throws when a key is absent, unlike the optString calls, so a data
                // entry without age_from, age_to, gender, work_max or work_min sends control to
                // the catch and its warning dialog.
                searchJobs.setAgeFrom(jsonObject.getString("age_from"));
                searchJobs.setAgeTo(jsonObject.getString("age_to"));
                searchJobs.setGender(jsonObject.getString("gender"));
                searchJobs.setWorkMax(jsonObject.getString("work_max"));
                searchJobs.setWorkMin(jsonObject.getString("work_min"));


                // Here index 0 of company_id is kept as the numeric company id and index 1 as the
                // company name.
                JSONArray companyid = jsonObject.getJSONArray("company_id");
                searchJobs.setCompany_num_id(companyid.optInt(0));
                searchJobs.setCompany_id(companyid.optString(1));

                JSONArray countryinfo = jsonObject.getJSONArray("country");
                searchJobs.setCountry(countryinfo.optString(1));
                // Only the first ten characters of create_date are kept, so the value must be at
                // least ten characters long.
                searchJobs.setCreatedDate(jsonObject.optString("create_date").substring(0, 10));
                JSONArray departmentid = jsonObject.getJSONArray("department_id");
                searchJobs.setDepartment_id(departmentid.optString(1));

                searchJobs.setDescription(jsonObject.optString("description"));

                searchJobs.setHide_salary(jsonObject.optBoolean("hide_salary"));
                searchJobs.setJobid(String.valueOf(jsonObject.optInt("id")));
                searchJobs.setInterviewDate(jsonObject.optString("last_date"));
                searchJobs.setInicio_exam(jsonObject.optBoolean("inicio_exam"));
                searchJobs.setName(jsonObject.optString("name"));
                searchJobs.setNo_of_recruitment(String.valueOf(jsonObject.optInt("no_of_recruitment")));
                // The logo is read from the top-level object, not from the data entry.
                searchJobs.setCompanylogo(jObj.optString("logo"));

                JSONArray placeArray = jsonObject.getJSONArray("place");
                places.clear();
                for (int placeInc = 0; placeInc < placeArray.length(); placeInc++) {
                    JSONObject placeObject = placeArray.optJSONObject(placeInc);
                    String name = placeObject.optString("name");
                    places.add(name);
                }
                StringBuilder placebuilder = new StringBuilder();
                String placeDelim = "";
                for (String tag : places) {
                    placebuilder.append(placeDelim);
                    placeDelim = ",";
                    placebuilder.append(tag);
                }
                searchJobs.setPlace(placebuilder.toString());
                searchJobs.setSalary_max(String.valueOf(jsonObject.optString("salary_max")));
                searchJobs.setSalary_min(String.valueOf(jsonObject.optString("salary_min")));
                JSONArray stateid = jsonObject.getJSONArray("state_id");
                searchJobs.setState_id(stateid.optString(1));

                // sal is NaN when the salary is "Not disclosed"; otherwise optDouble parses it and
                // also yields NaN for text that is not a number.
                double sal = jsonObject.optString("salary_min").equals("Not disclosed") ? Double.NaN : jsonObject.optDouble("salary_min");
                Log.d("premmmmfd", String.valueOf(sal));


                // With minimumSalary 50000, a salary_min of "60000" sets the flag true and "40000"
                // sets it false. "Not disclosed" gives NaN, which fails both comparisons but
                // matches the string test, so the flag is false. Any other non-numeric text also
                // gives NaN and matches neither branch, so the flag keeps its default.
                if (sal >= minimumSalary) {
                    searchJobs.setIJobvalue(true);
                    Log.d("jobbb", "true");
                } else if (sal < minimumSalary || jsonObject.optString("salary_min").equals("Not disclosed")) {
                    searchJobs.setIJobvalue(false);
                    Log.d("jobbbb", "false");
                }
                detailJobs.add(searchJobs);

                Intent i = new Intent(getActivity(), InicioJobDetailsActivity.class);
                // SINGLE_TOP makes Android reuse the details activity when it is already at the
                // top of the task instead of stacking a second copy.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("MyClass", searchJobs);
                startActivity(i);
            } else {
                Toast.makeText(getActivity(), "No Job details Found", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Handles the nearby reply (identifier 5698). The list is cleared first; a null response then
     * skips everything, and a status other than "true" leaves the card as it was. On success the
     * card is shown with a new adapter tagged "near", which the tag-based clicked method handles.
     */
    private void handleNearbyResponse(String response) {
        nearbyJobs.clear();
        if (response != null) {
            Log.d("Nearbyresponse", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jobObj = dataArray.getJSONObject(i);
                        InicioNearModel job = new InicioNearModel();
                        JSONArray companyid = jobObj.getJSONArray("company_id");
                        job.setCompany_id(companyid.optString(1));
                        JSONArray countryinfo = jobObj.getJSONArray("country");
                        job.setCountry(countryinfo.optString(1));
                        job.setCreatedDate(jobObj.optString("create_date"));
                        JSONArray departmentid = jobObj.getJSONArray("department_id");
                        job.setDepartment_id(departmentid.optString(1));
                        job.setHide_salary(jobObj.optBoolean("hide_salary"));
                        job.setJobid(String.valueOf(jobObj.optInt("id")));
                        job.setInicio_exam(jobObj.optBoolean("inicio_exam"));
                        job.setInterviewDate(jobObj.optString("last_date"));
                        job.setComapnylogo(jobObj.optString("company_logo"));
                        job.setPremium_status(jobObj.optBoolean("premium_job"));
                        job.setName(jobObj.optString("name"));
                        job.setNo_of_recruitment(String.valueOf(jobObj.optInt("no_of_recruitment")));

                        JSONArray placeArray = jobObj.getJSONArray("place");
                        places.clear();
                        for (int placeInc = 0; placeInc < placeArray.length(); placeInc++) {
                            JSONObject placeObject = placeArray.optJSONObject(placeInc);
                            String name = placeObject.optString("name");
                            places.add(name);
                        }
                        StringBuilder builder = new StringBuilder();
                        String pDelim = "";
                        for (String tag : places) {
                            builder.append(pDelim);
                            pDelim = ",";
                            builder.append(tag);
                        }
                        job.setPlace(builder.toString());


                        job.setSalary_max(String.valueOf(jobObj.optString("salary_max")));
                        job.setSalary_min(String.valueOf(jobObj.optString("salary_min")));
                        JSONArray stateid = jobObj.getJSONArray("state_id");
                        job.setState_id(stateid.optString(1));
                        // sal is only computed and logged here; nearby jobs are not flagged
                        // against minimumSalary.
                        double sal = jobObj.optString("salary_min").equals("Not disclosed") ? Double.NaN : jobObj.optDouble("salary_min");
                        Log.d("premmmmfd", String.valueOf(sal));

                        nearbyJobs.add(job);

                    }
                    if (nearbyJobs.size() != 0 && nearbyJobs != null) {
                        nearbyCard.setVisibility(View.VISIBLE);
                        nearAdapter = new InicioNearAdapter(getActivity(), nearbyJobs, "near", nearJobCount, this);
                        nearbyList.setAdapter(nearAdapter);
                        nearAdapter.notifyDataSetChanged();
                    } else {
                        nearbyCard.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
            }
        }
    }

    /**
     * Handles the saved-jobs reply (identifier 4796), building InicioSearch items with the same
     * field rules as the other list handlers, without a salary flag. A JSON error shows a warning
     * dialog and leaves the card as it was.
     */
    private void handleSavedResponse(String response) {
        savedJobs.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                savedJobs.clear();
                JSONArray dataArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jobObj = dataArray.getJSONObject(i);
                    InicioSearch job = new InicioSearch();
                    JSONArray companyid = jobObj.getJSONArray("company_id");
                    job.setCompany_id(companyid.optString(1));
                    JSONArray countryinfo = jobObj.getJSONArray("country");
                    job.setCountry(countryinfo.optString(1));
                    job.setCreatedDate(jobObj.optString("create_date"));
                    JSONArray departmentid = jobObj.getJSONArray("department_id");
                    job.setDepartment_id(departmentid.optString(1));
                    job.setHide_salary(jobObj.optBoolean("hide_salary"));
                    job.setJobid(String.valueOf(jobObj.optInt("id")));
                    job.setInicio_exam(jobObj.optBoolean("inicio_exam"));
                    job.setInterviewDate(jobObj.optString("last_date"));
                    job.setName(jobObj.optString("name"));
                    job.setCompanylogo(jobObj.optString("company_logo"));
                    job.setNo_of_recruitment(String.valueOf(jobObj.optInt("no_of_recruitment")));

                    JSONArray placeArray = jobObj.getJSONArray("place");
                    places.clear();
                    for (int placeInc = 0; placeInc < placeArray.length(); placeInc++) {
                        JSONObject placeObject = placeArray.optJSONObject(placeInc);
                        String name = placeObject.optString("name");
                        places.add(name);
                    }
                    StringBuilder builder = new StringBuilder();
                    String pDelim = "";
                    for (String tag : places) {
                        builder.append(pDelim);
                        pDelim = ",";
                        builder.append(tag);
                    }
                    job.setPlace(builder.toString());


                    job.setSalary_max(String.valueOf(jobObj.optString("salary_max")));
                    job.setSalary_min(String.valueOf(jobObj.optString("salary_min")));
                    JSONArray stateid = jobObj.getJSONArray("state_id");
                    job.setState_id(stateid.optString(1));

                    double sal = jobObj.optString("salary_min").equals("Not disclosed") ? Double.NaN : jobObj.optDouble("salary_min");
                    Log.d("premmmmfd", String.valueOf(sal));

                    savedJobs.add(job);
                }
                // The saved adapter gets savedJobCount and this fragment as its listener.
                if (savedJobs.size() != 0 && savedJobs != null) {
                    savedCard.setVisibility(View.VISIBLE);
                    savedAdapter = new InicioSavedAdapter(getActivity(), savedJobs, "save", savedJobCount, this);
                    savedList.setAdapter(savedAdapter);
                    savedAdapter.notifyDataSetChanged();
                } else {
                    savedCard.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * Handles the filter-options reply (identifier 4697). It dismisses the dialog, makes the
     * search panel fully visible, then rebuilds the company, country, industry, location, skill,
     * state and qualification options from id and name pairs and assigns each list to Const. A
     * status other than "true" shows a toast and leaves every list unchanged.
     */
    private void handleFilterOptionsResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                jobSearchLayout.setAlpha(1.0f);
                jobSearchLayout.setVisibility(View.VISIBLE);

                // The three keyed lists are emptied together before any array is read, so if a
                // later array is missing they stay empty or partly filled.
                industryItemsKeyed.clear();
                locationItemsKeyed.clear();
                qualificationItemsKeyed.clear();

                companyItems.clear();
                JSONArray companyArray = jsonObject.optJSONArray("company");
                for (int incCompany = 0; incCompany < companyArray.length(); incCompany++) {
                    JSONObject obj = companyArray.optJSONObject(incCompany);
                    int cId = obj.optInt("id");
                    String cName = obj.optString("name");
                    SearchListItem companyItem = new SearchListItem(cId, cName);
                    companyItems.add(companyItem);
                }
                // This assigns the list object itself, so Const and this fragment share it from
                // now on.
                Const.CompanyTagList = companyItems;

                countryItems.clear();
                JSONArray countryArray = jsonObject.optJSONArray("counrty");
                for (int incCompany = 0; incCompany < countryArray.length(); incCompany++) {
                    JSONObject obj = countryArray.optJSONObject(incCompany);
                    int cId = obj.optInt("id");
                    String cName = obj.optString("name");
                    SearchListItem companyItem = new SearchListItem(cId, cName);
                    countryItems.add(companyItem);
                }
                Const.CountriesTagList = countryItems;

                industryItems.clear();
                JSONArray industryArray = jsonObject.optJSONArray("industry");
                for (int incCompany = 0; incCompany < industryArray.length(); incCompany++) {
                    JSONObject obj = industryArray.optJSONObject(incCompany);
                    int cId = obj.optInt("id");
                    String cName = obj.optString("name");
                    SearchListItem companyItem = new SearchListItem(cId, cName);

                    // Industry options are added twice: as a SearchListItem for Const and as a
                    // KeyPairBoolData for the industry spinner, both with the same id and name.
                    KeyPairBoolData industryKeyed = new KeyPairBoolData();
                    industryKeyed.setId(cId);
                    industryKeyed.setName(cName);
                    industryItemsKeyed.add(industryKeyed);

                    industryItems.add(companyItem);
                }
                Const.IndustryList = industryItemsKeyed;
                Const.IndustryTagList = industryItems;

                locationItems.clear();
                JSONArray locationArray = jsonObject.optJSONArray("location");
                for (int incCompany = 0; incCompany < locationArray.length(); incCompany++) {
                    JSONObject obj = locationArray.optJSONObject(incCompany);
                    int cId = obj.optInt("id");
                    String cName = obj.optString("name");
                    SearchListItem companyItem = new SearchListItem(cId, cName);

                    KeyPairBoolData locationKeyed = new KeyPairBoolData();
                    locationKeyed.setId(cId);
                    locationKeyed.setName(cName);
                    locationItemsKeyed.add(locationKeyed);

                    locationItems.add(companyItem);
                }
                Const.LocationList = locationItemsKeyed;
                Const.LocationTagList = locationItems;

                skillItems.clear();
                JSONArray skillArray = jsonObject.optJSONArray("skill");
                for (int incCompany = 0; incCompany < skillArray.length(); incCompany++) {
                    JSONObject obj = skillArray.optJSONObject(incCompany);
                    int cId = obj.optInt("id");
                    String cName = obj.optString("name");
                    SearchListItem companyItem = new SearchListItem(cId, cName);
                    skillItems.add(companyItem);
                }
                Const.SkillTagList = skillItems;

                stateItems.clear();
                JSONArray stateArray = jsonObject.optJSONArray("state");
                for (int incCompany = 0; incCompany < stateArray.length(); incCompany++) {
                    JSONObject obj = stateArray.optJSONObject(incCompany);
                    int cId = obj.optInt("id");
                    String cName = obj.optString("name");
                    SearchListItem companyItem = new SearchListItem(cId, cName);
                    stateItems.add(companyItem);
                }
                Const.StateTagList = stateItems;

                // Entries under "qualification" fill designationItems, published as
                // DesignationTagList, and the keyed qualification list that backs the
                // qualification spinner; the chosen one is later sent as "designation".
                designationItems.clear();
                JSONArray designationArray = jsonObject.optJSONArray("qualification");
                for (int incCompany = 0; incCompany < designationArray.length(); incCompany++) {
                    JSONObject obj = designationArray.optJSONObject(incCompany);
                    int cId = obj.optInt("id");
                    String cName = obj.optString("name");
                    SearchListItem companyItem = new SearchListItem(cId, cName);

                    KeyPairBoolData qualificationKeyed = new KeyPairBoolData();
                    qualificationKeyed.setId(cId);
                    qualificationKeyed.setName(cName);
                    qualificationItemsKeyed.add(qualificationKeyed);

                    designationItems.add(companyItem);
                }
                Const.DesignationTagList = designationItems;
                Const.QualificationList = qualificationItemsKeyed;

            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Handles the recently added reply (identifier 7776). Unlike the other handlers it accepts
     * boolean false for country, place and state_id and stores the string "false" for them. A JSON
     * error is only logged: no dialog appears and the progress dialog is left as it is.
     */
    private void handleRecentlyAddedResponse(String response) {
        recentlyAddedJobs.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                Log.v("RP____", "" + response);
                JSONArray dataArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jobObj = dataArray.getJSONObject(i);
                    Recent_Model job = new Recent_Model();
                    JSONArray companyid = jobObj.getJSONArray("company_id");
                    job.setCompany_id(companyid.optString(1));
                    // the server sends false instead of an array when the value is missing
                    if (jobObj.optBoolean("country", true) == false) {
                        job.setCountry("false");
                    } else {
                        JSONArray countryinfo = jobObj.getJSONArray("country");
                        job.setCountry(countryinfo.optString(1));
                    }
                    job.setCreatedDate(jobObj.optString("create_date"));
                    JSONArray departmentid = jobObj.getJSONArray("department_id");
                    job.setDepartment_id(departmentid.optString(1));
                    job.setHide_salary(jobObj.optBoolean("hide_salary"));
                    job.setJobid(String.valueOf(jobObj.optInt("id")));
                    job.setInicio_exam(jobObj.optBoolean("inicio_exam"));
                    job.setInterviewDate(jobObj.optString("last_date"));
                    job.setName(jobObj.optString("name"));
                    job.setCompanylogo(jobObj.optString("company_logo"));
                    job.setNo_of_recruitment(String.valueOf(jobObj.optInt("no_of_recruitment")));

                    if (jobObj.optBoolean("place", true) == false) {
                        job.setPlace("false");
                    } else {
                        JSONArray placeArray = jobObj.getJSONArray("place");
                        places.clear();
                        for (int placeInc = 0; placeInc < placeArray.length(); placeInc++) {
                            JSONObject placeObject = placeArray.optJSONObject(placeInc);
                            String name = placeObject.optString("name");
                            places.add(name);
                        }
                        StringBuilder builder = new StringBuilder();
                        String pDelim = "";
                        for (String tag : places) {
                            builder.append(pDelim);
                            pDelim = ",";
                            builder.append(tag);
                        }
                        job.setPlace(builder.toString());
                    }

                    job.setSalary_max(String.valueOf(jobObj.optString("salary_max")));
                    job.setSalary_min(String.valueOf(jobObj.optString("salary_min")));
                    if (jobObj.optBoolean("state_id", true) == false) {
                        job.setState_id("false");
                    } else {
                        JSONArray stateid = jobObj.getJSONArray("state_id");
                        job.setState_id(stateid.optString(1));
                    }
                    recentlyAddedJobs.add(job);


                }
                if (recentlyAddedJobs.size() != 0 && recentlyAddedJobs != null) {
                    recentlyAddedCard.setVisibility(View.VISIBLE);
                    // Tagged "recently_added", which matches a branch of the tag-based clicked
                    // method.
                    recentAddedAdapter = new InicioRecentAddedJobs(getActivity(), recentlyAddedJobs, "recently_added", this);
                    recentlyAddedList.setAdapter(recentAddedAdapter);
                } else {
                    recentlyAddedCard.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Error??????", "" + e);
        }
    }

    /**
     * Handles the recommended-jobs reply (identifier 7895), reading the premium status and
     * flagging each job against minimumSalary. If this reply arrives before the threshold reply,
     * minimumSalary is still 0.0, so every numeric salary of zero or more is flagged true.
     */
    private void handleRecommendedResponse(String response) {
        recommendedJobs.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                JSONArray dataArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jobObj = dataArray.getJSONObject(i);
                    InicioSearch job = new InicioSearch();
                    JSONArray companyid = jobObj.getJSONArray("company_id");
                    job.setCompany_id(companyid.optString(1));
                    JSONArray countryinfo = jobObj.getJSONArray("country");
                    job.setCountry(countryinfo.optString(1));
                    job.setCreatedDate(jobObj.optString("create_date"));
                    JSONArray departmentid = jobObj.getJSONArray("department_id");
                    job.setDepartment_id(departmentid.optString(1));
                    job.setHide_salary(jobObj.optBoolean("hide_salary"));
                    job.setJobid(String.valueOf(jobObj.optInt("id")));
                    job.setInicio_exam(jobObj.optBoolean("inicio_exam"));
                    job.setPremium_status(jobObj.optBoolean("premium_job"));
                    job.setCompanylogo(jobObj.optString("company_logo"));
                    job.setInterviewDate(jobObj.optString("last_date"));
                    job.setName(jobObj.optString("name"));
                    job.setNo_of_recruitment(String.valueOf(jobObj.optInt("no_of_recruitment")));

                    JSONArray placeArray = jobObj.getJSONArray("place");
                    places.clear();
                    for (int placeInc = 0; placeInc < placeArray.length(); placeInc++) {
                        JSONObject placeObject = placeArray.optJSONObject(placeInc);
                        String name = placeObject.optString("name");
                        places.add(name);
                    }
                    StringBuilder builder = new StringBuilder();
                    String pDelim = "";
                    for (String tag : places) {
                        builder.append(pDelim);
                        pDelim = ",";
                        builder.append(tag);
                    }
                    job.setPlace(builder.toString());


                    job.setSalary_max(String.valueOf(jobObj.optString("salary_max")));
                    job.setSalary_min(String.valueOf(jobObj.optString("salary_min")));
                    JSONArray stateid = jobObj.getJSONArray("state_id");
                    job.setState_id(stateid.optString(1));
                    double sal = jobObj.optString("salary_min").equals("Not disclosed") ? Double.NaN : jobObj.optDouble("salary_min");
                    Log.d("premmmmfd", String.valueOf(sal));
                    if (sal >= minimumSalary) {
                        job.setIJobvalue(true);
                        Log.d("jobbb", "true");
                    } else if (sal < minimumSalary || jobObj.optString("salary_min").equals("Not disclosed")) {
                        job.setIJobvalue(false);
                        Log.d("jobbbb", "false");
                    }
                    recommendedJobs.add(job);
                }
                if (recommendedJobs.size() != 0 && recommendedJobs != null) {
                    jobsMayLikeCard.setVisibility(View.VISIBLE);
                    // The recommended adapter's taps reach the two-argument clicked method, which
                    // reads recommendedJobs by position.
                    recommendedAdapter = new InicioRecommendedAdapter(getActivity(), recommendedJobs, "more", this);
                    recommendedList.setAdapter(recommendedAdapter);
                    recommendedAdapter.notifyDataSetChanged();
                } else {
                    jobsMayLikeCard.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Handles the premium-list reply (identifier 4577) the same way as the nearby reply, building
     * Recent_Model items with premium status and showing them in the premium card.
     */
    private void handlePremiumResponse(String response) {
        premiumJobs.clear();
        if (response != null) {
            Log.d("Nearbyresponse", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jobObj = dataArray.getJSONObject(i);
                        Recent_Model job = new Recent_Model();
                        JSONArray companyid = jobObj.getJSONArray("company_id");
                        job.setCompany_id(companyid.optString(1));
                        JSONArray countryinfo = jobObj.getJSONArray("country");
                        job.setCountry(countryinfo.optString(1));
                        job.setCreatedDate(jobObj.optString("create_date"));
                        JSONArray departmentid = jobObj.getJSONArray("department_id");
                        job.setDepartment_id(departmentid.optString(1));
                        job.setHide_salary(jobObj.optBoolean("hide_salary"));
                        job.setJobid(String.valueOf(jobObj.optInt("id")));
                        job.setInicio_exam(jobObj.optBoolean("inicio_exam"));
                        job.setInterviewDate(jobObj.optString("last_date"));
                        job.setCompanylogo(jobObj.optString("company_logo"));
                        job.setPremium_status(jobObj.optBoolean("premium_job"));
                        job.setName(jobObj.optString("name"));
                        job.setNo_of_recruitment(String.valueOf(jobObj.optInt("no_of_recruitment")));

                        JSONArray placeArray = jobObj.getJSONArray("place");
                        places.clear();
                        for (int placeInc = 0; placeInc < placeArray.length(); placeInc++) {
                            JSONObject placeObject = placeArray.optJSONObject(placeInc);
                            String name = placeObject.optString("name");
                            places.add(name);
                        }
                        StringBuilder builder = new StringBuilder();
                        String pDelim = "";
                        for (String tag : places) {
                            builder.append(pDelim);
                            pDelim = ",";
                            builder.append(tag);
                        }
                        job.setPlace(builder.toString());


                        job.setSalary_max(String.valueOf(jobObj.optString("salary_max")));
                        job.setSalary_min(String.valueOf(jobObj.optString("salary_min")));
                        JSONArray stateid = jobObj.getJSONArray("state_id");
                        job.setState_id(stateid.optString(1));
                        double sal = jobObj.optString("salary_min").equals("Not disclosed") ? Double.NaN : jobObj.optDouble("salary_min");
                        Log.d("premmmmfd", String.valueOf(sal));

                        premiumJobs.add(job);
                        // The growing list is saved to Const after every job, so once the loop
                        // ends Const holds the full list; onCreateView reads it back the next time
                        // the view is built.
                        Const.savePremiJobList(premiumJobs);
                    }
                    if (premiumJobs.size() != 0 && premiumJobs != null) {
                        premiumCard.setVisibility(View.VISIBLE);
                        premiumAdapter = new InicioPremiumAdapter(getActivity(), premiumJobs, this);
                        premiumList.setAdapter(premiumAdapter);
                        premiumAdapter.notifyDataSetChanged();
                    } else {
                        premiumCard.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
            }
        }
    }

    /**
     * Handles the applied-jobs reply (identifier 8535). optBoolean accepts either true or the text
     * "true" for status; when status is false the old list and card stay as they were. In each
     * entry, job_id is an array whose index 0 is the job id and index 1 the job name.
     */
    private void handleAppliedResponse(String response) {

        try {
            JSONObject jobj = new JSONObject(response);
            JSONArray data = jobj.optJSONArray("data");
            if (jobj.optBoolean("status")) {
                appliedJobs.clear();
                for (int dataInc = 0; dataInc < data.length(); dataInc++) {
                    JSONObject dataObj = data.optJSONObject(dataInc);
                    // This local variable hides the field of the same name inside the loop, so the
                    // field is reached as this.appliedJobs.
                    AppliedJobsItems appliedJobs = new AppliedJobsItems();
                    appliedJobs.setActive(dataObj.optBoolean("active"));
                    appliedJobs.setDateAction(dataObj.optString("date_action"));
                    JSONArray jobdata = dataObj.optJSONArray("job_id");
                    appliedJobs.setJobid(jobdata.optString(0));
                    appliedJobs.setJobName(jobdata.optString(1));
                    appliedJobs.setTitleAction(dataObj.optString("title_action"));
                    this.appliedJobs.add(appliedJobs);

                }
                // The loop's local variable is out of scope here, so appliedJobs again means the
                // field.
                if (appliedJobs.size() != 0 && appliedJobs != null) {
                    appliedCard.setVisibility(View.VISIBLE);
                    appliedAdapter = new InicioAppliedAdapter(getActivity(), this.appliedJobs, "applied", this);
                    appliedList.setAdapter(appliedAdapter);
                    appliedAdapter.notifyDataSetChanged();
                } else {
                    appliedCard.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Handles the premium threshold reply (identifier 4566). For each data entry it stores
     * minimum_anual_salary in minimumSalary and requests the premium list with that value cut to
     * an int, for example 2500.75 becomes 2500. With several entries, one request goes out per
     * entry and minimumSalary keeps the last value; a missing value gives NaN, which casts to 0.
     */
    private void handlePremiumValueResponse(String response) {
        Log.d("RESponse", response);
        try {
            JSONObject jObject = new JSONObject(response);
            if (jObject.optString("status").equals("true")) {
                JSONArray sArray = jObject.getJSONArray("data");
                for (int i = 0; i < sArray.length(); i++) {
                    JSONObject jObj = sArray.optJSONObject(i);
                    jObj.optInt("id");
                    double v = jObj.optDouble("minimum_anual_salary");
                    jObj.optInt("premium_days");
                    minimumSalary = v;
                    Log.d("premiummm", String.valueOf(minimumSalary));
                    loadPremiumJobs((int) v);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the search reply (identifier 7595). Each job is parsed and flagged against
     * minimumSalary; a non-empty result opens AllJobActivity with the whole list under "mylist"
     * and "from" set to "search". An empty list or a status other than "true" shows a toast.
     */
    private void handleSearchResponse(String response) {
        Log.d("RESponse============", response);
        hideProgress();
        searchResults.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                JSONArray dataArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jobObj = dataArray.getJSONObject(i);
                    InicioSearch job = new InicioSearch();
                    JSONArray companyid = jobObj.getJSONArray("company_id");
                    job.setCompany_id(companyid.optString(1));
                    JSONArray countryinfo = jobObj.getJSONArray("country");
                    job.setCountry(countryinfo.optString(1));
                    job.setCreatedDate(jobObj.optString("create_date"));
                    JSONArray departmentid = jobObj.getJSONArray("department_id");
                    job.setDepartment_id(departmentid.optString(1));
                    job.setHide_salary(jobObj.optBoolean("hide_salary"));
                    job.setJobid(String.valueOf(jobObj.optInt("id")));
                    job.setInicio_exam(jobObj.optBoolean("inicio_exam"));
                    job.setInterviewDate(jobObj.optString("last_date"));
                    job.setName(jobObj.optString("name"));
                    job.setCompanylogo(jobObj.optString("company_logo"));
                    job.setPremium_status(jobObj.optBoolean("premium_job"));
                    job.setNo_of_recruitment(String.valueOf(jobObj.optInt("no_of_recruitment")));
                    JSONArray placeArray = jobObj.getJSONArray("place");
                    places.clear();
                    for (int placeInc = 0; placeInc < placeArray.length(); placeInc++) {
                        JSONObject placeObject = placeArray.optJSONObject(placeInc);
                        String name = placeObject.optString("name");
                        places.add(name);
                    }
                    StringBuilder builder = new StringBuilder();
                    String pDelim = "";
                    for (String tag : places) {
                        builder.append(pDelim);
                        pDelim = ",";
                        builder.append(tag);
                    }
                    job.setPlace(builder.toString());


                    job.setSalary_max(String.valueOf(jobObj.optString("salary_max")));
                    job.setSalary_min(String.valueOf(jobObj.optString("salary_min")));
                    JSONArray stateid = jobObj.getJSONArray("state_id");
                    job.setState_id(stateid.optString(1));


                    double sal = jobObj.optString("salary_min").equals("Not disclosed") ? Double.NaN : jobObj.optDouble("salary_min");
                    Log.d("premmmmfd", String.valueOf(sal));

                    if (sal >= minimumSalary) {
                        job.setIJobvalue(true);
                        Log.d("jobbb", "true");
                    } else if (sal < minimumSalary || jobObj.optString("salary_min").equals("Not disclosed")) {
                        job.setIJobvalue(false);
                        Log.d("jobbbb", "false");
                    }
                    searchResults.add(job);
                }
                if (searchResults.size() != 0 && searchResults != null) {
                    Intent i = new Intent(getActivity(), AllJobActivity.class);
                    // The list is passed as a Serializable extra, so every element must be
                    // serializable when the intent is written.
                    i.putExtra("mylist", (Serializable) searchResults);
                    i.putExtra("from", "search");
                    startActivity(i);
                } else {
                    Toast.makeText(getActivity(), "No jobs are available for you. ", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getActivity(), "No jobs are available for you. ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(getActivity(),"Sorry ! Can't connect to server, try later");
        }
    }


    /**
     * On SUCCESS, the identifier chooses the handler and must match the one given by the loader:
     * 4587 recently viewed, 7776 recently added, 4796 saved, 5698 nearby, 7895 recommended, 4697
     * filter options, 7595 search, 7832 job details, 8535 applied, 4566 premium threshold, 4577
     * premium list. An unknown identifier is ignored; any other status only dismisses the dialog.
     */
    @Override
    public void onResponse(int status, String response, int identifier) {
        Log.v(">>>" + "JOBSFRAG", "" + identifier + " \n" + status + " \n" + response + " \n");
        switch (status) {
            case RetrofitManger.SUCCESS: {
                if (identifier == 4587) {
                    handleRecentResponse(response);
                } else if (identifier == 7776) {
                    handleRecentlyAddedResponse(response);
                } else if (identifier == 4796) {
                    handleSavedResponse(response);
                } else if (identifier == 5698) {
                    handleNearbyResponse(response);
                } else if (identifier == 7895) {
                    handleRecommendedResponse(response);
                } else if (identifier == 4697) {
                    handleFilterOptionsResponse(response);
                } else if (identifier == 7595) {
                    handleSearchResponse(response);
                } else if (identifier == 7832) {
                    handleJobDetailsResponse(response);
                } else if (identifier == 8535) {
                    handleAppliedResponse(response);
                }  else if (identifier == 4566) {
                    handlePremiumValueResponse(response);
                }  else if (identifier == 4577) {
                    handlePremiumResponse(response);
                }
                break;
            }
            default:
                hideProgress();
        }
    }

    /**
     * Posts all data requests again each time the fragment resumes, so the lists refresh after the
     * user returns from a detail or list screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("resume", "refresh");
        refreshData();
    }

    /**
     * Needs preferenceManager, inicioId and the dialog, so it can only be called after those are
     * set up in onCreateView; the dialog opens only when a deep-link request is posted.
     */
    void openDeepLinkJob(){
        Log.v(">>Action","Called");
        HashMap<String, String> params = new HashMap<>();
        if (preferenceManager.isJobSet()) {
            params.put("inicio_id", String.valueOf(inicioId));
            params.put("job_id", preferenceManager.getJobIdFromDeep());
            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/job_details",
                    "REQUEST_INICIO_JOBDETAILS",
                    7832,
                    this);
            showProgress();
        }
    }

    private void refreshData(){
        loadAllPreferenceData();
    }

    /**
     * There is one shared dialog, so the first reply that calls this closes it even while other
     * requests are still pending; dismissing a dialog that is not showing has no effect.
     */
    public void hideProgress() {
        progressDialog.dismiss();

    }

    public void showProgress() {
        progressDialog.show();
    }

    /**
     * The filter-options request is posted whether or not there is a connection, while each of the
     * four loaders checks connectivity itself and shows a toast when offline. Through
     * loadAppliedJobs, the saved, nearby and premium threshold requests follow as well.
     */
    private void loadAllPreferenceData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(inicioId));
        new RetrofitManger(getActivity()).doPost(params,
                "http://203.0.113.10:9503/all_preference_data",
                "REQUEST_INICIO_ALL_DATA",
                4697,
                this);
        showProgress();
        loadRecentlyAddedJobs();
        loadRecommendedJobs();
        loadAppliedJobs();
        loadRecentlyViewedJobs();
    }

    /**
     * Posts the applied-jobs request and then starts loadSavedJobs, which starts loadNearbyJobs;
     * nothing in that chain runs when there is no connection.
     */
    private void loadAppliedJobs() {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(getActivity(), "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<>();

            params.put("inicio_id", String.valueOf(inicioId));
            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/job_applied",
                    "REQUEST_APPLIED_JOBS",
                    8535,
                    this);
            loadSavedJobs();
        }
    }

    private void loadRecommendedJobs() {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(getActivity(), "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {

            HashMap<String, String> params = new HashMap<>();

            params.put("inicio_id", String.valueOf(inicioId));
            // The recommended request always asks with an offset of "10".
            params.put("offset", "10");
            Log.v("NICIO_ID >>>", "" + String.valueOf(inicioId));
            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/recomented_job",
                    "REQUEST_INICIO_JOBLIST",
                    7895,
                    this);
        }
    }

    /**
     * Posts the nearby request and then asks for the premium threshold, whose reply starts the
     * premium list request.
     */
    private void loadNearbyJobs() {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(getActivity(), "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<>();

            params.put("inicio_id", String.valueOf(inicioId));
            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/near_by_job",
                    "REQUEST_INICIO_JOBLIST",
                    5698,
                    this);
            loadPremiumJobValue();
        }
    }

    private void loadRecentlyAddedJobs() {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(getActivity(), "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<>();

            params.put("inicio_id", String.valueOf(inicioId));
            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/job_list_recently_added",
                    "REQUEST_INICIO_RECENT_ADDED_JOBLIST",
                    7776,
                    this);
        }
    }

    /**
     * Opens the dialog again; it closes when handleRecentResponse or another handler that calls
     * hideProgress runs.
     */
    private void loadRecentlyViewedJobs() {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(getActivity(), "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("inicio_id", String.valueOf(inicioId));
            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/recenlty_viewed_jobs",
                    "REQUEST_INICIO_JOBLIST",
                    4587,
                    this);
            showProgress();
        }

    }

    private void loadSavedJobs() {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(getActivity(), "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<>();

            params.put("inicio_id", String.valueOf(inicioId));
            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/job_list_saved",
                    "REQUEST_INICIO_JOBLIST",
                    4796,
                    this);
            loadNearbyJobs();
        }
    }

    /**
     * Set by handlePremiumValueResponse and read by the recommended, search and job-detail
     * handlers; it stays 0.0 until the threshold reply arrives.
     */
    private double minimumSalary;

    /**
     * Posted with a null parameter map, so no inicio_id is sent, and with no connectivity check,
     * unlike the list loaders.
     */
    private void loadPremiumJobValue() {

        HashMap<String, String> params = null;
        new RetrofitManger(getActivity()).doPost(params,
                "http://203.0.113.10:9503/premium_job_value",
                "INICIO_PREMIUM_JOB_VALUE",
                4566,
                this);
    }

    /**
     * Sends the threshold as "premium_min" together with the user id; the reply goes to
     * handlePremiumResponse.
     */
    private void loadPremiumJobs(int minimumValue) {
        Log.d("intvaalue", String.valueOf(minimumValue));
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(inicioId));
        params.put("premium_min", String.valueOf(minimumValue));
        new RetrofitManger(getActivity()).doPost(params,
                "http://203.0.113.10:9503/premium_joblist",
                "REQUEST_PREMIUM_JOB_LIST",
                4577,
                this);
    }

    /**
     * Receives taps from the recommended adapter: pos indexes recommendedJobs and the details
     * reply opens the details screen. Unlike the tag-based method, it does not open the progress
     * dialog.
     */
    @Override
    public void clicked(View view, int pos) {
        HashMap<String, String> params = new HashMap<>();
        params.put("inicio_id", String.valueOf(inicioId));

        params.put("job_id", recommendedJobs.get(pos).getJobid());

        new RetrofitManger(getActivity()).doPost(params,
                "http://203.0.113.10:9503/job_details",
                "REQUEST_INICIO_JOBDETAILS",
                7832,
                this);
    }

    private List<InicioSearch> detailJobs = new ArrayList<>();

    /**
     * Chooses the list by the adapter's tag and posts the same job-details request with that
     * list's job id at pos, then opens the dialog. A tag matching no branch posts nothing.
     */
    @Override
    public void clicked(View view, int pos, String tag) {
        HashMap<String, String> params = new HashMap<>();
        if (tag.equals("recent")) {
            params.put("inicio_id", String.valueOf(inicioId));
            params.put("job_id", recentJobs.get(pos).getJobid());
            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/job_details",
                    "REQUEST_INICIO_JOBDETAILS",
                    7832,
                    this);
            showProgress();
        } else if (tag.equals("recently_added")) {
            params.put("inicio_id", String.valueOf(inicioId));
            params.put("job_id", recentlyAddedJobs.get(pos).getJobid());
            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/job_details",
                    "REQUEST_INICIO_JOBDETAILS",
                    7832,
                    this);
            showProgress();
        } else if (tag.equals("saved")) {
            params.put("inicio_id", String.valueOf(inicioId));
            params.put("job_id", savedJobs.get(pos).getJobid());
            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/job_details",
                    "REQUEST_INICIO_JOBDETAILS",
                    7832,
                    this);
            showProgress();
        } else if (tag.equals("near")) {
            params.put("inicio_id", String.valueOf(inicioId));
            params.put("job_id", nearbyJobs.get(pos).getJobid());
            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/job_details",
                    "REQUEST_INICIO_JOBDETAILS",
                    7832,
                    this);
            showProgress();
        } else if (tag.equals("applied")) {
            params.put("inicio_id", String.valueOf(inicioId));
            params.put("job_id", appliedJobs.get(pos).getJobid());
            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/job_details",
                    "REQUEST_INICIO_JOBDETAILS",
                    7832,
                    this);
            showProgress();
        }
        else if (tag.equals("premium")) {
            params.put("inicio_id", String.valueOf(inicioId));
            params.put("job_id", premiumJobs.get(pos).getJobid());
            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/job_details",
                    "REQUEST_INICIO_JOBDETAILS",
                    7832,
                    this);
            showProgress();
        }

    }

    @Override
    public void Applyclicked(View view, int pos, int c) {

    }

    @Override
    public void onJsonResponse(int status, String response, int identifier) {

    }

    /**
     * Returns true only when qualification, industry and location all have no selection;
     * experience or salary alone does not count. For example, choosing only a salary returns true,
     * and performSearch shows the "minimum one credential" toast.
     */
    private boolean hasNoCredentials() {
        boolean noQualification = qualificationSpinner.getSelectedIds().size() == 0 || qualificationSpinner.getSelectedIds() == null;
        boolean noIndustry = industrySpinner.getSelectedIds().size() == 0 || industrySpinner.getSelectedIds() == null;
        boolean noLocation = locationSpinner.getSelectedIds().size() == 0 || locationSpinner.getSelectedIds() == null;
        return noQualification && noLocation && noIndustry;

    }

    /**
     * Sends each of the five filters as its stored string or as "0" when its spinner has no
     * selection, posts the search and opens the dialog. It then resets the qualification, salary
     * and experience spinners to their placeholders and hides their close icons; location and
     * industry keep their selection, and the stored id strings are left unchanged.
     */
    private void performSearch() {
        if (hasNoCredentials()) {
            Toast.makeText(getActivity(), "Please add minimum one credential", Toast.LENGTH_SHORT).show();
        } else {

            HashMap<String, String> params = new HashMap<>();
            params.put("inicio_id", String.valueOf(inicioId));
            // industryIds keeps the full string form of the selection from its listener, brackets
            // included, because that listener strips nothing.
            if (industrySpinner.getSelectedIds().size() == 0 || industrySpinner.getSelectedIds() == null) {
                params.put("industries", "0");
            } else {
                params.put("industries", industryIds);
            }

            if (qualificationSpinner.getSelectedIds().size() == 0 || qualificationSpinner.getSelectedIds() == null) {
                params.put("designation", "0");
            } else {
                params.put("designation", designationIds);
            }

            if (locationSpinner.getSelectedIds().size() == 0 || locationSpinner.getSelectedIds() == null) {
                params.put("location", "0");
            } else {
                params.put("location", locationIds);
            }

            if (experienceSpinner.getSelectedIds().size() == 0 || experienceSpinner.getSelectedIds() == null) {
                params.put("exp", "0");
            } else {
                params.put("exp", experienceIds);
            }

            if (salarySpinner.getSelectedIds().size() == 0 || salarySpinner.getSelectedIds() == null) {
                params.put("salary", "0");
            } else {
                params.put("salary", salaryIds);
            }

            new RetrofitManger(getActivity()).doPost(params,
                    "http://203.0.113.10:9503/search_job",
                    "REQUEST_DEARCH_JOBS",
                    7595,
                    this);

            showProgress();

            // The reset happens right after posting, so the search request has already been built
            // from the old selection before the placeholders replace it.
            ArrayAdapter adapter3 = new ArrayAdapter<>(getActivity(), R.layout.textview_for_spinner, new String[]{"Qualification"});
            qualificationSpinner.setAdapter(adapter3);
            closeQualification.setVisibility(View.GONE);

            ArrayAdapter adapter7 = new ArrayAdapter<>(getActivity(), R.layout.textview_for_spinner, new String[]{"Salary"});
            salarySpinner.setAdapter(adapter7);
            closeSalary.setVisibility(View.GONE);

            ArrayAdapter adapter6 = new ArrayAdapter<>(getActivity(), R.layout.textview_for_spinner, new String[]{"Experience"});
            experienceSpinner.setAdapter(adapter6);
            closeExperience.setVisibility(View.GONE);
        }
    }
}
