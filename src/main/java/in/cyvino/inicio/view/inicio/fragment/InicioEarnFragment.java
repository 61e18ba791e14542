/*
 * Refer-and-earn screen: it shows the user's referral code and points total, builds a short
 * referral link for sharing, and sends taps to the tutorial, FAQ, history, redeem and app-store
 * screens. onCreateView wires up the views and creates the progress dialog, which must come before
 * createReferralcode because that method shows the dialog. It then starts the link build and
 * either requests the profile (request code 7896) or shows points from the cached Const user
 * details. The profile reply is parsed into an InicioProfileItems, saved through
 * Const.saveUserDetails and read back by showPointsEarned. A back-stack listener is added in
 * onCreateView and removed in onDestroyView; it gives focus back to this fragment's view.
 */
package in.cyvino.inicio.view.inicio.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioProfileItems;
import in.cyvino.inicio.view.app.WebViewActivity;
import in.cyvino.inicio.view.inicio.PaymentHistoryActivity;
import in.cyvino.inicio.view.inicio.RedeemActivity;
import in.cyvino.inicio.view.inicio.TutorialsActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InicioEarnFragment extends Fragment implements NetworkCallback, View.OnClickListener {
    private View rootView;
    private CardView knowCard1;
    private CardView knowCard2;
    MyPreferenceManager preferenceManager;
    private String inicioId;
    /**
     * Filled in by the profile reply, then replaced by the copy returned from Const.getUserDetails
     * in showPointsEarned.
     */
    InicioProfileItems profile;
    private TextView creditAmountView;
    private TextView redeemView;
    private TextView learnMoreView;
    private TextView refCodeView;
    private TextView earningHistoryView;
    private TextView referHistoryView;
    private TextView shareReferralView;
    /**
     * Taken from the stored user profile. The values "false" and "" both count as having no code,
     * and in that case sharing stays disabled.
     */
    private String referralCode;
    /**
     * Set only when the dynamic link build succeeds. The share text uses whatever value this holds
     * at the moment of the tap.
     */
    private Uri shortLink;
    private RelativeLayout paytmLayout;
    private Dialog progressDialog;
    private Button viewFocusButton;
    /**
     * Kept in a field so that onDestroyView can remove the same listener instance that
     * onCreateView added.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Parses the first profile record into this.profile. status is read with optString, so both a
     * JSON boolean true and the string "true" are accepted. Any other status does nothing. A
     * missing first record throws JSONException, which leads to the warning dialog.
     */
    private void handleProfileResponse(String response) {
        try {
            Log.d("process_data", response);
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                JSONObject dataObject = jsonObject.optJSONArray("data").getJSONObject(0);
                profile.setFirstName(dataObject.optString("first_name"));
                profile.setLastName(dataObject.optString("last_name"));
                profile.setEmail(dataObject.optString("email"));
                profile.setMobilenumber(dataObject.optString("mobile"));
                profile.setDob(dataObject.optString("date_of_birth"));
                profile.setCity(dataObject.optString("city"));
                profile.setState(dataObject.optString("state"));
                profile.setGender(dataObject.optString("gender"));
                profile.setWebsite(dataObject.optString("website"));
                profile.setPointsEarned(dataObject.optString("points_earned"));
                profile.setCourse(dataObject.optString("course"));
                profile.setCourseType(dataObject.optString("course_type"));
                profile.setCurrentLocation(dataObject.optString("current_location"));
                profile.setEmploymentType(dataObject.optString("employment_type"));
                profile.setFunxtionalArea(dataObject.optString("functionalarea"));
                profile.setHighestQualification(dataObject.optString("highest_qualification"));
                profile.setJobType(dataObject.optString("job_type"));
                profile.setMailingAddress(dataObject.optString("mailing_address"));
                profile.setMaritialStatus(dataObject.optString("marital"));
                profile.setPassingYear(String.valueOf(dataObject.optString("passing_year")));
                profile.setPreferedWorkLocation(dataObject.optString("preferred_work_location"));
                profile.setProfDescription(dataObject.optString("prof"));
                profile.setSalaryFrom(dataObject.optString("salary_from"));
                profile.setSalaryTo(dataObject.optString("salary_to"));
                profile.setSpecialization(dataObject.optString("specialization"));
                profile.setUserStatus(dataObject.optString("user_status"));
                profile.setWorkExperiance(dataObject.optString("work_experience"));
                profile.setUniversity(dataObject.optString("university"));
                // The profile is saved first and the change flag cleared after it, so the next
                // onCreateView can take the cached path when Const.isValid() holds.
                Const.saveUserDetails(this.profile);
                this.preferenceManager.profileSetChange(false);
                showPointsEarned();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            Const.dialogWarning(getActivity(), "Sorry ! Can't connect to server, try later");

        }
    }

    /**
     * Sends the profile request without showing the progress dialog. The reply is matched in
     * onResponse by the fixed code 7896.
     */
    private void requestProfile() {
        HashMap<String, String> hashMap = new HashMap<>();


        hashMap.put("inicio_id", String.valueOf(this.inicioId));
        new RetrofitManger(getActivity()).doPost(hashMap, "http://203.0.113.10:9503/profile", "REQUEST_INICIO_PROFILE_DATA", 7896, this);
    }

    /**
     * Same dialog setup as elsewhere: no title, a GIF loaded by Glide from assets, a transparent
     * window and no cancel.
     */
    private void createProgressDialog() {
        progressDialog = new Dialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView imgLoading = (ImageView) progressDialog.findViewById(R.id.imgloading);
        Glide.with(getActivity()).asGif().load("file:///android_asset/loading.gif").into(imgLoading);
        TextView textView = (TextView) progressDialog.findViewById(R.id.progress_tv);
        textView.setText(getResources().getString(R.string.loading));
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.inicio_color_loading));
        textView.setTextSize(19.0f);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
    }

    /**
     * append adds to the view's existing text rather than replacing it. A points value of 120 adds
     * "120 /-", and every further call adds it again.
     */
    private void showPointsEarned() {
        this.profile = Const.getUserDetails();
        this.creditAmountView.append(this.profile.getPointsEarned() + " /-");
    }

    public static InicioEarnFragment getInstance() {
        return new InicioEarnFragment();
    }

    /**
     * Shows progress and disables the share link until a short link exists. With no usable code it
     * hides the dialog and returns, leaving sharing disabled. Otherwise it asks Firebase Dynamic
     * Links for a short link wrapping a long link whose invitedby parameter carries the code.
     */
    public void createReferralcode() {
        showProgress();
        this.shareReferralView.setEnabled(false);
        if (this.referralCode.equals("false") || this.referralCode.equals("")) {
            this.shareReferralView.setEnabled(false);
            hideProgress();
            return;
        }
        String iosFallbackUrl = "https://referral.example/inicio/?invitedby=" + this.referralCode;
        String referralLink = "https://referral.example/inicio?invitedby=" + this.referralCode;
        // Android clients below minimum version 33, and clients without the app, fall back to the
        // same long referral link. iOS uses its own fallback link.
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(referralLink)).setDomainUriPrefix("https://referral.example").setAndroidParameters(new DynamicLink.AndroidParameters.Builder("in.cyvino.inicio").setMinimumVersion(33).setFallbackUrl(Uri.parse(referralLink)).build()).setIosParameters(new DynamicLink.IosParameters.Builder("in.cyvino.iniciojobs").setMinimumVersion("2.0.1").setAppStoreId("YOUR_APP_STORE_ID").setFallbackUrl(Uri.parse(iosFallbackUrl)).build()).buildShortDynamicLink().addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
            @Override
            public void onSuccess(ShortDynamicLink shortDynamicLink) {
                // The success callback stores the short link, turns sharing on and closes the
                // dialog.
                InicioEarnFragment.this.shortLink = shortDynamicLink.getShortLink();
                InicioEarnFragment.this.shareReferralView.setEnabled(true);
                InicioEarnFragment.this.hideProgress();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exc) {
                InicioEarnFragment.this.hideProgress();
                // The callback can arrive after the fragment has detached, so the toast is shown
                // only while an activity is attached.
                if (InicioEarnFragment.this.getActivity() != null) {
                    Toast.makeText(InicioEarnFragment.this.getActivity(), "Referral link not generated", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Dispatches by view id. Every case starts one activity and returns, and ids without a case
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_know1:
                startActivity(new Intent(getActivity(), TutorialsActivity.class));
                return;
            case R.id.card_know2:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is added to the FAQ, earning-history and refer-history
                // intents, but not to the others.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_URL", "file:///android_asset/extra/inicionew-faq.html");
                intent.putExtra("KEY_TITLE", "INICIOFAQ");
                startActivity(intent);
                return;
            case R.id.earninghistory:
                Intent earningHistoryIntent = new Intent(getActivity(), PaymentHistoryActivity.class);
                earningHistoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // PaymentHistoryActivity is shared; the "source" extra ("earn" or "refer") chooses
                // which history it shows.
                earningHistoryIntent.putExtra("source", "earn");
                startActivity(earningHistoryIntent);
                return;
            case R.id.learnmore:
                startActivity(new Intent(getActivity(), TutorialsActivity.class));
                return;
            case R.id.payy:
                Uri paytmMarketUri = Uri.parse("market://details?id=net.one97.paytm");
                Log.d("pathttttt", String.valueOf(paytmMarketUri));
                try {
                    // Opens the payments app's store listing through a market: URI. If no app can
                    // handle that URI, ActivityNotFoundException triggers the web store page
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.one97.paytm")));

                    return;
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=net.one97.paytm")));

                    return;
                }
            case R.id.redeem:
                startActivity(new Intent(getActivity(), RedeemActivity.class));
                return;
            case R.id.referhistory:
                Intent referHistoryIntent = new Intent(getActivity(), PaymentHistoryActivity.class);
                referHistoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                referHistoryIntent.putExtra("source", "refer");
                startActivity(referHistoryIntent);
                return;
            case R.id.sharereferral:
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "INICIO");
                        // The message combines the referral code and the short link. Any exception
                        // while starting the chooser is swallowed, so the tap simply does nothing.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nHai welcome to INICIO, your friend invited you to join Inicio Jobs App. Use this " + this.referralCode + " as reference id while registering to earn points and get more offers." + "Click here to register " + this.shortLink + " \n\n");
                        startActivity(Intent.createChooser(shareIntent, "choose one"));
                        return;
                    } catch (Exception e) {

                        return;
                    }
            default:
                return;

        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_refer_earn, viewGroup, false);
        CardView cardView = (CardView) this.rootView.findViewById(R.id.creditcard);
        this.knowCard1 = (CardView) this.rootView.findViewById(R.id.card_know1);
        this.knowCard2 = (CardView) this.rootView.findViewById(R.id.card_know2);
        RelativeLayout relativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.imgblock1);
        this.shareReferralView = (TextView) this.rootView.findViewById(R.id.sharereferral);
        this.creditAmountView = (TextView) this.rootView.findViewById(R.id.credit_amount);
        this.redeemView = (TextView) this.rootView.findViewById(R.id.redeem);
        this.learnMoreView = (TextView) this.rootView.findViewById(R.id.learnmore);
        this.refCodeView = (TextView) this.rootView.findViewById(R.id.refCode);
        this.earningHistoryView = (TextView) this.rootView.findViewById(R.id.earninghistory);
        this.referHistoryView = (TextView) this.rootView.findViewById(R.id.referhistory);
        this.viewFocusButton = (Button) this.rootView.findViewById(R.id.viewfocus);
        this.profile = new InicioProfileItems();
        this.preferenceManager = new MyPreferenceManager(getActivity());
        this.inicioId = String.valueOf(this.preferenceManager.getInicioId());
        this.paytmLayout = (RelativeLayout) this.rootView.findViewById(R.id.payy);
        this.creditAmountView.requestFocus();
        // The referral code comes from the stored profile, not from the network, so it is shown at
        // once.
        this.referralCode = this.preferenceManager.getUserProfile().getReferralId();
        this.refCodeView.setText(this.referralCode);
        createProgressDialog();
        // Runs after createProgressDialog, because it calls showProgress straight away.
        createReferralcode();
        this.redeemView.setOnClickListener(this);
        this.knowCard1.setOnClickListener(this);
        this.knowCard2.setOnClickListener(this);
        this.learnMoreView.setOnClickListener(this);
        this.shareReferralView.setOnClickListener( this);
        this.referHistoryView.setOnClickListener( this);
        this.earningHistoryView.setOnClickListener(this);
        this.paytmLayout.setOnClickListener(this);
        // Offline shows a toast and no points. A changed profile forces a fetch. Valid cached
        // details are shown directly. In every other case the profile is fetched.
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(getActivity(),"Sorry, No internet connection", Toast.LENGTH_SHORT).show();
        } else if (this.preferenceManager.profileIsChanged()) {
            requestProfile();
        } else if (Const.isValid()) {
            showPointsEarned();
        } else {
            requestProfile();
        }
        // After back-stack changes, the fragment's root view is made focusable and requests focus,
        // if the view still exists.
        this.backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (InicioEarnFragment.this.getView() != null) {
                    InicioEarnFragment.this.getView().setFocusableInTouchMode(true);
                    InicioEarnFragment.this.getView().requestFocus();
                }
            }
        };
        getFragmentManager().addOnBackStackChangedListener(this.backStackListener);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        getFragmentManager().removeOnBackStackChangedListener(this.backStackListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still showing, so that it does not outlive the fragment.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Failure statuses are dropped silently with no message. Only the profile reply (7896) is
     * handled.
     */
    @Override
    public void onResponse(int status, String response, int requestCode) {
        if (status != RetrofitManger.SUCCESS) {
            return;
        }
        if (requestCode == 7896) {
            handleProfileResponse(response);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("viewfocus", "focusedddd");
        // Moves focus to viewFocusButton on each resume, first through its parent's
        // requestChildFocus and then on the button itself.
        this.viewFocusButton.getParent().requestChildFocus(this.viewFocusButton, this.viewFocusButton);
        this.viewFocusButton.requestFocus();
    }

    public void showProgress() {
        progressDialog.show();
    }
}
