/*
 * Runs the intro screen: a three-page swipeable pager with a dots indicator, buttons that open
 * sign-in, sign-up or the privacy page, and an overlay that can show an advertisement image. In
 * onCreate the preference manager and the loading dialog are created before anything that uses
 * them. An incoming dynamic link is then resolved in the background, and any "invitedby" value is
 * stored as the referrer. Network results come back through onResponse, which always dismisses the
 * loading dialog and passes only successful AD-tagged results on to handleAdResponse for parsing,
 * saving and display.
 */
package in.cyvino.inicio.view.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.view.app.fragment.AppintroFourFragment;
import in.cyvino.inicio.view.app.fragment.AppintroOneFragment;
import in.cyvino.inicio.view.app.fragment.AppintroThreeFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App intro activity will make an introduction with the app
 */
public class AppIntroActivity extends AppCompatActivity implements NetworkCallback {

    /**
     * The subFlag value that onResponse checks to send a result to handleAdResponse; a request
     * whose reply carries the ad must be tagged with this same value.
     */
    private static final int AD = 8885;
    /**
     * Holds the ad image and its close button; it is hidden on either click, or when the server
     * reports status false.
     */
    private RelativeLayout adLayout;
    private ViewPager viewPager;
    private MyPreferenceManager preferenceManager;
    private DotsIndicator dotsIndicator;
    private Dialog mProgress;
    private ImageView adImage;
    private ImageView adCloseButton;

    /**
     * Turns Base64 text into a Bitmap; BitmapFactory.decodeByteArray returns null when the bytes
     * are not a decodable image, and Base64.decode throws IllegalArgumentException on malformed
     * input.
     */
    private Bitmap getBytes(String image) {

        byte[] decodedString = Base64.decode(image, Base64.DEFAULT);

        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

    }

    /**
     * Go to privacy policy page
     */
    public void goToPrivacy(View v) {
        // The page is a bundled asset, so it needs no network; the target reads the address and
        // title from the KEY_URL and KEY_TITLE extras.
        Intent intent = new Intent(AppIntroActivity.this, WebViewActivity.class);
        intent.putExtra("KEY_URL", "file:///android_asset/extra/privacy.html");
        intent.putExtra("KEY_TITLE", "Terms and Privacy");
        startActivity(intent);
    }

    /**
     * Hide loading dialog
     */
    public void hideProgress() {
        // Requires mProgress, which initProgressDialog sets during onCreate; onResponse calls this
        // on every reply, whatever its status.
        mProgress.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);

        FirebaseAnalytics.getInstance(this);

        getIntent().getStringExtra("source");
        // Created before the dynamic-link listener is registered, because onSuccess writes the
        // referrer through it.
        preferenceManager = new MyPreferenceManager(this);
        initProgressDialog();

        // Resolves asynchronously; passing this activity to each listener ties the callbacks to
        // the activity, so Play Services removes them when it stops.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink = null;
                        // The data is null when the app was not opened from a dynamic link, so
                        // deepLink stays null and nothing is stored.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            Log.d("referred", String.valueOf(deepLink));
                        }

                        // getBooleanQueryParameter is false when the parameter is absent or equals
                        // "false" or "0"; e.g. "?invitedby=abc" saves "abc", while "?invitedby=0"
                        // saves nothing.
                        if (deepLink != null
                                && deepLink.getBooleanQueryParameter("invitedby", false)) {
                            String referred = deepLink.getQueryParameter("invitedby");
                            Log.d("referred", referred);
                            preferenceManager.setReferredBy(referred);
                        }


                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w("failure", "getDynamicLink:onFailure", e);
                    }
                });

        viewPager = findViewById(R.id.viewpagersplash);
        adLayout = findViewById(R.id.adv_lay);
        adImage = findViewById(R.id.adv);
        adCloseButton = findViewById(R.id.adv_close);
        dotsIndicator = findViewById(R.id.dots_indicator);
        // Must run before setViewPager so the indicator finds an adapter and draws one dot per
        // page.
        setupViewPager(viewPager);
        dotsIndicator.setViewPager(viewPager);

        // Closing hides only the ad overlay; the pager and buttons behind it stay as they are.
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adLayout.setVisibility(View.GONE);
            }
        });


        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handle network response
     */
    @Override
    public void onResponse(int status, String result, int subFlag) {
        // Dismissed first so the dialog never stays up on an error status or an unrelated subFlag;
        // any other status or subFlag is ignored after this.
        hideProgress();
        if (status == 0) {
            if (subFlag == AD) {
                handleAdResponse(result);
            }
        }
    }

    @Override
    public void onJsonResponse(int status, String result, int subFlag) {

    }

    /**
     * Go to sign-up page
     */
    public void register(View v) {
        Intent intent = new Intent(AppIntroActivity.this, MainRegisterActivity.class);
        intent.putExtra("source", "intro");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Show loading dialog
     */
    public void showProgress() {
        mProgress.show();
    }

    /**
     * Go to sign-in activity
     */
    public void signIn(View v) {
        Intent intent = new Intent(AppIntroActivity.this, LoginActivity.class);
        intent.putExtra("source", "intro");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * App intro page adapter
     */
    class AppIntroPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages appear in insertion order, so a page's position equals the order in which it was
         * added.
         */
        private final List<Fragment> mFragments = new ArrayList<>();

        public AppIntroPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            mFragments.add(fragment);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        AppIntroPagerAdapter adapter = new AppIntroPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new AppintroOneFragment());
        adapter.addFragment(new AppintroThreeFragment());
        adapter.addFragment(new AppintroFourFragment());
        viewPager.setAdapter(adapter);
        // With three pages the limit is 2, so every page stays in memory and swiping never
        // recreates a fragment.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
    }

    /**
     * Handle advertisement response from the api server
     */
    private void handleAdResponse(String result) {
        try {

            JSONObject jsonObject = new JSONObject(result);
            // optBoolean treats a missing or non-boolean "status" as false, which hides the
            // overlay.
            if (jsonObject.optBoolean("status")) {
                String adImg = jsonObject.optString("data");
                // The image string is saved before it is shown, so it is kept even if decoding
                // later yields no bitmap.
                preferenceManager.saveImage(adImg);
                showAdvertisement(adImg);
            } else {
                adLayout.setVisibility(View.GONE);
            }


        } catch (
                JSONException e) {
            // Reached when result is not a JSON object; the user gets a warning dialog and the
            // overlay keeps its current visibility.
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }

    }

    /**
     * Initiate progress dialog
     */
    private void initProgressDialog() {
        mProgress = new Dialog(this);
        mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgress.setContentView(R.layout.custom_dialog_progress);
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(((ImageView) mProgress.findViewById(R.id.imgloading)));
        TextView textView = mProgress.findViewById(R.id.progress_tv);
        textView.setText(getResources().getString(R.string.loading));
        textView.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        textView.setTextSize(19);
        // getWindow can return null; the transparent background leaves only the custom layout
        // visible.
        if (mProgress.getWindow() != null) {
            mProgress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and outside touches cannot dismiss it, so only hideProgress closes it.
        mProgress.setCancelable(false);
    }

    /**
     * Show advertisement from a Base64 encoded image
     */
    private void showAdvertisement(String image) {
        // The overlay is made visible before decoding, so it appears even if the bitmap comes out
        // null.
        adLayout.setVisibility(View.VISIBLE);

        Glide.with(this).asBitmap().load(getBytes(image)).into(adImage);
    }
}
