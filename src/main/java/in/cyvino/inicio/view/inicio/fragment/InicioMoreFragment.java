/*
 * Shows the app's "More" menu and starts the screen or action for each row. onCreateView reads the
 * user's country from the saved profile and picks one of two pairs of matching title and icon
 * arrays: India gets twelve rows, every other country gets thirteen with a "Share App" row. It
 * hands those arrays to the list adapter, and clicked maps a tapped position back to an action
 * through a switch built for the same country. For non-India users it also asks Firebase Dynamic
 * Links for a short referral link while a blocking progress dialog is shown, and the share row
 * puts that link into its message. A successful logout response clears saved login state, a local
 * database and the cache directory, then restarts at the login screen.
 */
package in.cyvino.inicio.view.inicio.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.component.MyDividerItemDecoration;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.view.adapter.InicioMoreMenusAdapter;
import in.cyvino.inicio.view.app.LoginActivity;
import in.cyvino.inicio.view.app.WebViewActivity;
import in.cyvino.inicio.view.inicio.CareerTipsActivity;
import in.cyvino.inicio.view.inicio.ContactUsActivity;
import in.cyvino.inicio.view.inicio.HomeInicioActivity;
import in.cyvino.inicio.view.inicio.InicioAboutActivity;
import in.cyvino.inicio.view.inicio.InicioCompanylist;
import in.cyvino.inicio.view.inicio.InicioNewsActivity;
import in.cyvino.inicio.view.inicio.MyINICIOActivity;
import in.cyvino.inicio.view.inicio.NotificationActivity;
import in.cyvino.inicio.view.inicio.TutorialsActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class InicioMoreFragment extends Fragment implements MyAdapterClickListner, NetworkCallback {

    private View rootView;
    /**
     * The view that is given focus again on every onResume, so the screen comes back scrolled to
     * it.
     */
    private View focusView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private InicioMoreMenusAdapter menusAdapter;
    /**
     * Matches menuIcons entry by entry: row i shows title i with icon i. The case numbers in
     * clicked depend on this exact order.
     */
    private String[] menuTitles;
    private Integer[] menuIcons;
    /**
     * Read once in onCreateView. It is compared with "India" there to pick the arrays and again in
     * clicked to pick the switch, so both places must use the same test.
     */
    private String country;
    private MyPreferenceManager preferenceManager;
    /**
     * Built by createProgressDialog and shared by the referral request and the logout flow. It
     * cannot be cancelled by the user, so code must hide it on every path.
     */
    private Dialog progressDialog;
    /**
     * Stays null until the short dynamic link is created. It is only ever set for non-India users,
     * the same users who see the share row.
     */
    private Uri referralLink;

    //request code
    private int logoutRequestCode = 6622;

    public InicioMoreFragment() {

    }
    public static InicioMoreFragment getInstance() {
        return new InicioMoreFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_inicio_more, container, false);
        // Has to run before createReferralcode below, because that method calls showProgress on
        // this dialog.
        createProgressDialog();

        recyclerView = rootView.findViewById(R.id.inicio_more_recycler_view);
        final NestedScrollView nestedScrollView = rootView.findViewById(R.id.nested);
        focusView = rootView.findViewById(R.id.viewfocus);
        // This scroller lines the target row up with the top of the list instead of scrolling only
        // as far as needed to show it.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {

            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(0);
        preferenceManager = new MyPreferenceManager(getActivity());
        // The country comes from the profile saved in preferences. It is not fetched from the
        // network here.
        country = preferenceManager.getUserProfile().getCountry();
        // India menu: 12 rows, no share row, so Contact Us sits at index 8.
        if(country.equals("India")) {
            menuTitles = new String[]{"My INICIO", "Profile", "INICIO Exam", "News", "Notification",
                    "Companies", "Tutorials", "Career tips", "Contact Us", "About", "FAQ", "Rate Us"};
            menuIcons = new Integer[]{R.drawable.icons_my_inicio, R.drawable.icons_profile, R.drawable.icons_inicio_exam,
                    R.drawable.icons_news, R.drawable.icons_notification,
                    R.drawable.icons_company, R.drawable.icons_tutorial, R.drawable.icons_light,
                    R.drawable.icons_contact_us, R.drawable.icons_about, R.drawable.icons_faq,
                    R.drawable.icons_rating};
        }else{

            // Other countries: "Share App" is inserted at index 8, which moves Contact Us to 9 and
            // Rate Us to 12. That shift is why the second switch in clicked runs up to case 12.
            menuTitles = new String[]{"My INICIO", "Profile", "INICIO Exam", "News", "Notification",
                    "Companies", "Tutorials", "Career tips", "Share App","Contact Us", "About", "FAQ", "Rate Us"};
            menuIcons = new Integer[]{R.drawable.icons_my_inicio, R.drawable.icons_profile, R.drawable.icons_inicio_exam,
                    R.drawable.icons_news, R.drawable.icons_notification,
                    R.drawable.icons_company, R.drawable.icons_tutorial, R.drawable.icons_light,
                    R.drawable.icons_share, R.drawable.icons_contact_us, R.drawable.icons_about,
                    R.drawable.icons_faq, R.drawable.icons_rating};
            // The referral link is requested only for this menu, the one with a share row that
            // uses it.
            createReferralcode();
        }
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.startSmoothScroll(smoothScroller);
        menusAdapter = new InicioMoreMenusAdapter(getActivity(), menuTitles, menuIcons, this);
        // Row changes do not resize the RecyclerView itself, so layout can skip measuring it
        // again.
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 0));
        recyclerView.setAdapter(menusAdapter);

        return rootView;
    }

    /**
     * Called by the adapter with the tapped row's position. For example, position 8 opens Contact
     * Us for India, while elsewhere it opens the share chooser and Contact Us is position 9.
     */
    @Override
    public void clicked(View view, int position) {
        if(country.equals("India")) {
            switch (position) {
                case 0:

                    startActivity(new Intent(getActivity(), MyINICIOActivity.class));
                    break;
                case 1:
                    ((HomeInicioActivity) getActivity()).goToFragment(3);
                    break;
                case 2:
                    ((HomeInicioActivity) getActivity()).goToFragment(2);
                    break;
                case 3:
                    Intent news = new Intent(getActivity(), InicioNewsActivity.class);
                    news.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(news);
                    break;
                case 4:
                    Intent notify = new Intent(getActivity(), NotificationActivity.class);
                    notify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(notify);
                    break;
                case 5:
                    startActivity(new Intent(getActivity(), InicioCompanylist.class));
                    break;
                case 6:
                    startActivity(new Intent(getActivity(), TutorialsActivity.class));
                    break;
                case 7:
                    Intent careerTips = new Intent(getActivity(), CareerTipsActivity.class);
                    careerTips.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(careerTips);
                    break;
                case 8:
                    startActivity(new Intent(getActivity(), ContactUsActivity.class));
                    break;
                case 9:
                    Intent inicioAbout = new Intent(getActivity(), InicioAboutActivity.class);
                    inicioAbout.putExtra("source", "more");
                    startActivity(inicioAbout);
                    break;
                case 10:
                    Intent faq = new Intent(getActivity(), WebViewActivity.class);
                    faq.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The FAQ is a bundled HTML asset shown in WebViewActivity. The other branch
                    // loads qatar-faq.html instead.
                    faq.putExtra("KEY_URL", "file:///android_asset/extra/inicionew-faq.html");
                    faq.putExtra("KEY_TITLE", "INICIOFAQ");
                    startActivity(faq);
                    break;
                case 11:
                    final String appPackageName = getActivity().getPackageName();
                    // The market: scheme is handled by an installed store app, if there is one.
                    Uri uri = Uri.parse("market://details?id=" + appPackageName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page out of the back stack. NEW_DOCUMENT together
                    // with MULTIPLE_TASK opens it as a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // If no app handles market: links, the same package id is opened as a web
                        // URL, usually in a browser.
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                    }
                    break;
            }
        }else{
            switch (position) {
                case 0:

            startActivity(new Intent(getActivity(), MyINICIOActivity.class));
            break;
        case 1:
            ((HomeInicioActivity) getActivity()).goToFragment(3);
            break;
        case 2:
            ((HomeInicioActivity) getActivity()).goToFragment(2);
            break;
        case 3:
            Intent news = new Intent(getActivity(), InicioNewsActivity.class);
            news.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(news);
            break;
        case 4:
            Intent notify = new Intent(getActivity(), NotificationActivity.class);
            notify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(notify);
            break;
        case 5:
            startActivity(new Intent(getActivity(), InicioCompanylist.class));
            break;
        case 6:
            startActivity(new Intent(getActivity(), TutorialsActivity.class));
            break;
        case 7:
            Intent careerTips = new Intent(getActivity(), CareerTipsActivity.class);
            careerTips.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(careerTips);
            break;
        case 8:
            // Any exception from building or starting the share chooser is swallowed, so a failed
            // share does nothing visible.
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "INICIO");
                String shareMessage= "\nLet me recommend you this application\n\n";
                // Puts referralLink straight into the text, so the message holds whatever the
                // field contains when the row is tapped.
                shareMessage = shareMessage +"Click here to register"+" \n" + referralLink;
                share.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(share, "choose one"));
            } catch(Exception ignored) {
            }
            break;
                case 9:
            startActivity(new Intent(getActivity(), ContactUsActivity.class));
            break;
        case 10:
            Intent inicioAbout = new Intent(getActivity(), InicioAboutActivity.class);
            inicioAbout.putExtra("source", "more");
            inicioAbout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(inicioAbout);
            break;
        case 11:
            Intent faq = new Intent(getActivity(), WebViewActivity.class);
            faq.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uses a different bundled FAQ page from the India branch.
            faq.putExtra("KEY_URL", "file:///android_asset/extra/qatar-faq.html");
            faq.putExtra("KEY_TITLE", "INICIOFAQ");
            startActivity(faq);
            break;
        case 12:
            final String appPackageName = getActivity().getPackageName();
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            }
            break;
    }

        }
    }

    /**
     * Part of MyAdapterClickListner. This screen does nothing with it.
     */
    @Override
    public void Applyclicked(View view, int id, int position) {

    }

    /**
     * Left empty. Network replies for this fragment are handled in onResponse.
     */
    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }

    @Override
    public void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResponse(int status, String response, int requestCode) {
        // Status 0 means success, and only the logout request code is handled. Every nonzero status
        // hides the dialog and shows a toast, whatever the request.
        if (status == RetrofitManger.SUCCESS) {
            // On success, replies with any other request code are ignored.
            if (logoutRequestCode == requestCode)
                handleLogoutResponse(response);
        } else {
            // Hiding first makes sure the non-cancelable dialog does not stay on screen after a
            // failed request.
            hideProgress();
            Toast.makeText(getActivity(), "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("viewfocus", "focusedddd");
        // Asking the parent to focus focusView lets a scrolling ancestor bring that view into
        // view. requestFocus then moves focus to it.
        focusView.getParent().requestChildFocus(focusView, focusView);
        focusView.requestFocus();
    }

    /**
     * Expects a JSON body whose "status" field is the string "true". optString returns an empty
     * string when the key is missing, so a body such as {"msg":"x"} takes the "Something went
     * wrong" path.
     */
    private void handleLogoutResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("true")) {
                new MyPreferenceManager(getActivity()).setLogOut();
                // Removes the local SQLite database of this name, so no cached data outlives the
                // session.
                getActivity().deleteDatabase("db_ait_basic_app");
                deleteCache(getActivity());
                Intent i = new Intent(getActivity(), LoginActivity.class);
                i.putExtra("source", "logout");
                // CLEAR_TASK with NEW_TASK starts Login as the only activity in a new task, so
                // Back cannot return to the logged-in screens.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                // Finishes the current host as well, in case it is still alive after the new task
                // starts.
                getActivity().finish();
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not valid JSON is reported with a warning dialog instead of the
            // toast.
            Const.dialogWarning(getActivity(), "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * createProgressDialog must have run first, otherwise progressDialog is null here.
     */
    public void showProgress() {
        progressDialog.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Needs an attached activity for the Dialog and for Glide. The loading GIF is read from
     * assets, the window background is made transparent so only the custom layout shows, and the
     * dialog cannot be cancelled.
     */
    private void createProgressDialog() {
        progressDialog = new Dialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView mImageView = progressDialog.findViewById(R.id.imgloading);
        Glide.with(getActivity()).asGif().load("file:///android_asset/loading.gif").into(mImageView);
        TextView tv = progressDialog.findViewById(R.id.progress_tv);
        tv.setText(getResources().getString(R.string.loading));
        tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.inicio_color_loading));
        tv.setTextSize(19);
        if (progressDialog.getWindow() != null)
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
    }

    public static String getDeviceId(Context context) {
        // Returns the ANDROID_ID value that Settings.Secure stores for this device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Deletes the app's cache directory recursively. Any exception is caught and dropped, so
     * callers get no sign of failure.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: every child is removed before its directory, because File.delete cannot
     * remove a directory that still has entries. It stops at the first child that fails and
     * returns false, leaving the remaining entries in place. Null or non-existent input returns
     * false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // Reached only after every child was deleted. The result reports whether the now-empty
            // directory itself was removed.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Shows the progress dialog, then builds a dynamic link that carries Android and iOS app
     * parameters, each with its own fallback URL.
     */
    private void createReferralcode() {
        showProgress();
        // buildShortDynamicLink runs asynchronously and only one of the two listeners fires. Both
        // hide the progress dialog, so it does not stay stuck on screen.
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse("https://links.example/inicio/"))
                .setDomainUriPrefix("https://links.example")
                // Open links with this app on Android
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters
                                .Builder("in.cyvino.inicio")
                                .setMinimumVersion(33)
                                .setFallbackUrl(Uri.parse("https://links.example/inicio/"))
                                .build())
                // Open links with the iOS app
                .setIosParameters(
                        new DynamicLink.IosParameters
                                .Builder("in.cyvino.iniciojobs")
                                .setMinimumVersion("2.0.1")
                                .setAppStoreId("YOUR_APP_STORE_ID")
                                .setFallbackUrl(Uri.parse("https://links.example/inicio/"))
                                .build())
                .buildShortDynamicLink()
                .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                    @Override
                    public void onSuccess(ShortDynamicLink shortDynamicLink) {
                        // Stores the short form of the link, which the share row puts into its
                        // message.
                        referralLink = shortDynamicLink.getShortLink();
                        hideProgress();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                hideProgress();
                // The failure can arrive after the fragment has been detached, when getActivity
                // returns null. The toast is skipped in that case.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"Referral link not generated",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
