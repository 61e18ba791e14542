/*
 * Shows an event page in an AdvancedWebView, loading the address passed in the KEY_URL extra, with
 * the action-bar up arrow acting as back. The activity forwards resume, pause and destroy to the
 * web view so that it follows the activity lifecycle. The web view's page and download callbacks
 * are implemented as no-ops. A non-cancellable loading dialog is built at the end of onCreate and
 * is opened and closed only through showProgress and hideProgress.
 */
package in.cyvino.inicio.view.app;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import im.delight.android.webview.AdvancedWebView;

import in.cyvino.inicio.R;

/**
 * Events activity
 */
public class EventsDetailsActivity extends AppCompatActivity implements AdvancedWebView.Listener {

    private AdvancedWebView webView;
    /**
     * Created by initProgressDialog at the end of onCreate; showProgress and hideProgress assume
     * it exists.
     */
    private Dialog mProgress;


    private void initProgressDialog() {
        mProgress = new Dialog(this);
        mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgress.setContentView(R.layout.custom_dialog_progress);
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(((ImageView) mProgress.findViewById(R.id.imgloading)));
        TextView textView = mProgress.findViewById(R.id.progress_tv);
        textView.setText(getResources().getString(R.string.loading));
        textView.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        textView.setTextSize(19);
        if (mProgress.getWindow() != null) {
            mProgress.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }
        mProgress.setCancelable(false);

    }

    /**
     * Hide loading dialog
     */
    public void hideProgress() {
        mProgress.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_details);

        FirebaseAnalytics.getInstance(this);

        ActionBar actionBar = getSupportActionBar();
        // Assumes the activity's theme provides an action bar, because getSupportActionBar returns
        // null without one.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Events Details");
        String eventUrl = getIntent().getStringExtra("KEY_URL");
        webView = findViewById(R.id.wv_event_details);
        // The activity serves both as the context and as the receiver of the page callbacks below.
        webView.setListener(this, this);
        webView.loadUrl(eventUrl);
        initProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumed after super and paused before super, so the web view is only active while the
        // activity is.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the web view releases its resources while the
        // activity still exists.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow follows the same path as the system back button, and returning true marks
        // the navigation as handled.
        onBackPressed();
        return true;
    }

    /**
     * Page events do nothing, so page loads and errors neither toggle the loading dialog nor show
     * any message.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    /**
     * Show loading dialog
     */
    public void showProgress() {
        mProgress.show();
    }
}
