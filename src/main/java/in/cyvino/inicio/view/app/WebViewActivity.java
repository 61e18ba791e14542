/*
 * Shows a web page whose address and title arrive as the intent extras KEY_URL and KEY_TITLE. Two
 * special title keys pick the Inicio theme and a readable bar title; any other title uses the
 * default theme and appears as given. A progress bar shows while a page loads, and the activity's
 * resume, pause and destroy steps are passed on to the web view.
 */
package in.cyvino.inicio.view.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import im.delight.android.webview.AdvancedWebView;

import in.cyvino.inicio.R;

public class WebViewActivity extends AppCompatActivity implements AdvancedWebView.Listener {


    private AdvancedWebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        String title = intent.getStringExtra("KEY_TITLE");

        // setTheme must run before setContentView below for the chosen theme to apply; KEY_TITLE
        // is required, since equals is called on it.
        if(title.equals("INICIOFAQ")){
            setTheme(R.style.AppTheme_Inicio);
        } else if(title.equals("INICIOTerms And Condition")){
            setTheme(R.style.AppTheme_Inicio);
        }
        else{
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_web_view);
        // Relies on the chosen theme providing an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        if(title.equals("INICIOFAQ")){
            getSupportActionBar().setTitle("FAQ");
            setTitle("FAQ");
        } else if(title.equals("INICIOTerms And Condition")){
            getSupportActionBar().setTitle("Terms And Condition");
            setTitle("Terms And Condition");
        }
        else{
            getSupportActionBar().setTitle(title);
        }

        progressBar= (ProgressBar) findViewById(R.id.pb_web_view_load);
        webView=(AdvancedWebView)findViewById(R.id.wv_app_details);
        webView.setListener(this,this);
        webView.loadUrl(intent.getStringExtra("KEY_URL"));
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // The visibility check leaves the bar alone when it is already shown; onPageFinished
        // mirrors this when hiding it.
        if(progressBar.getVisibility()!=View.VISIBLE){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(String url) {
        if(progressBar.getVisibility()==View.VISIBLE){
            progressBar.setVisibility(View.GONE);
        }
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


    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // The pause and destroy calls reach the web view ahead of the superclass calls.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Up behaves the same as Back, returning to the previous screen.
        onBackPressed();
        return true;
    }
}
