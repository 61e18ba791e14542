/*
 * Fetches a list of CV templates from a server, shows them as swipeable cards, and opens a chosen
 * template's link in another app, checking payment first for premium ones. onCreate wires the
 * views and starts the request, and the reply comes back through onResponse. That reply is parsed
 * into cvModels, which backs a SwipeDeckAdapter. When the deck runs out of cards, a new adapter
 * over the same list is set, so the cards cycle. A card tap reaches clicked, which appends the
 * stored inicioId to that template's url before launching it.
 */
package in.cyvino.inicio.view.inicio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.daprlabs.cardstack.SwipeDeck;
import com.google.firebase.analytics.FirebaseAnalytics;

import im.delight.android.webview.AdvancedWebView;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.InicioPaymentManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.CvModel;
import in.cyvino.inicio.view.adapter.SwipeDeckAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncioResumeDownload extends AppCompatActivity implements NetworkCallback, MyAdapterClickListner {

    private SwipeDeck swipeDeck;
    private AdvancedWebView webView;
    private List<CvModel> cvModels = new ArrayList<>();
    private MyPreferenceManager preferenceManager;
    private int inicioId;
    private String url;

    /**
     * Tags the list request: loadCvList passes it to doPost, and onResponse parses a reply only
     * when the reply carries this same code.
     */
    private int requestCode = 8888;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incio_resume_download);
        FirebaseAnalytics.getInstance(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("INICIO CV");

        swipeDeck = (SwipeDeck) findViewById(R.id.swipe_deck);
        webView = (AdvancedWebView) findViewById(R.id.webView1);
        // Setting a plain WebViewClient makes links load inside this WebView instead of being
        // handed to a browser.
        webView.setWebViewClient(new WebViewClient());

        preferenceManager = new MyPreferenceManager(getApplicationContext());
        // Read once at creation, so a change to the stored id made later is not seen until the
        // activity is created again.
        inicioId = preferenceManager.getInicioId();
        loadCvList();

        swipeDeck.setEventCallback(new SwipeDeck.SwipeEventCallback() {
            @Override
            public void cardSwipedLeft(int position) {
                Log.i("MainActivity", "card was swiped left, position in adapter: " + position);
            }

            @Override
            public void cardSwipedRight(int position) {
                Log.i("MainActivity", "card was swiped right, position in adapter: " + position);
            }

            @Override
            public void cardsDepleted() {
                Log.i("MainActivity", "no more cards");
                // A fresh adapter over the same cvModels list restarts the deck at its first card,
                // so swiping loops through the templates without end.
                SwipeDeckAdapter swipeDeckAdapter = new SwipeDeckAdapter(cvModels,IncioResumeDownload.this,IncioResumeDownload.this);
                swipeDeck.setAdapter(swipeDeckAdapter);
            }

            @Override
            public void cardActionDown() {
                Log.i("MainActivity", "card was swiped bottom, position in adapter: ");
            }

            @Override
            public void cardActionUp() {
                Log.i("MainActivity", "card was swiped up, position in adapter: ");
            }
        });
        // Each download the WebView starts becomes an ACTION_VIEW intent, so another app handles
        // the file.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }

    @Override
    public void onJsonResponse(int i, String s, int i1) {

    }

    @Override
    public void onResponse(int statusCode, String response, int requestCode) {
        // A reply is parsed only when its status is 0; any other reply is dropped without telling
        // the user.
        if (statusCode == 0) {
            if (requestCode == this.requestCode) {
                parseCvList(response);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause, mirroring onResume, where it resumes after
        // super.onResume.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the activity is torn down and must not be used after
        // this.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void loadCvList() {
        RetrofitManger retrofitManger = new RetrofitManger(this);
        String CV_LIST = "http://203.0.113.10:9503/cv_list";
        // The request sends a null body, and its reply is matched in onResponse by requestCode.
        retrofitManger.doPost(null, CV_LIST, "REQUEST_INICIO_CVS", requestCode, this);

    }

    private void parseCvList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONArray throws when "data" is missing, so control jumps to the catch before the
            // clear below, and the old list and deck stay as they were.
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            // Clearing before the refill keeps a repeated reply from duplicating cards.
            cvModels.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                CvModel cvModel = new CvModel();
                // optString returns an empty string for an absent key, so every field gets set.
                // For example, an entry with no "premium" key stores "" and is treated as free in
                // clicked.
                cvModel.setId(object.optString("id"));
                cvModel.setImage(object.optString("image"));
                cvModel.setName(object.optString("name"));
                cvModel.setPremium(object.optString("premium"));
                cvModel.setUrl(object.optString("url"));
                cvModels.add(cvModel);
            }

            SwipeDeckAdapter swipeDeckAdapter = new SwipeDeckAdapter(cvModels,this,this);
            swipeDeck.setAdapter(swipeDeckAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Applyclicked(View v, int position, int id) {

    }

    @Override
    public void clicked(View v, int position) {

        url = cvModels.get(position).getUrl() + inicioId;

        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        // Only the exact string "true" marks a template as premium; "True" or "" opens directly.
        if (cvModels.get(position).getPremium().equals("true")){
            // The payment callbacks read the url field, so the link they open is the one that
            // clicked stored most recently.
            new InicioPaymentManager(this).applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                @Override
                public void paidMember(int paidType) {
                    Intent cv = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(cv);
                }

                @Override
                public void unpaidMember() {
                    // A user who has not paid gets a warning dialog instead of the template.
                    Const.fancyDialogWarninggReDirect(IncioResumeDownload.this, "Info", "Subscribe now for Avail all templates");

                }
            });
        }else {
            Intent cv = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(cv);
        }
    }
}
