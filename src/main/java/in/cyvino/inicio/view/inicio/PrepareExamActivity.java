/*
 * Shows a six-tile grid menu for exam preparation and sends each tap either to another screen or
 * to a score card request. onCreate reads the stored id and the profile country, fills two
 * parallel arrays of titles and icons for the grid adapter, and installs a click listener that
 * switches on the tapped tile's position. The score card tile posts the stored id through
 * RetrofitManger with this activity as the callback. The reply arrives in onResponse, which passes
 * a matching one to parseScoreCard; that method fills a TrialResultPOJO kept in a field and then
 * opens the result screen with it.
 */
package in.cyvino.inicio.view.inicio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.view.adapter.PrepareGridAdapter;
import in.cyvino.inicio.view.app.WebViewActivity;
import in.cyvino.inicio.view.inicioexam.models.TrialResultPOJO;
import in.cyvino.inicio.view.inicioexam.view.InstructionsActivity;
import in.cyvino.inicio.view.inicioexam.view.MaterialsActivty;
import in.cyvino.inicio.view.inicioexam.view.ResultActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepareExamActivity extends AppCompatActivity implements NetworkCallback {
    private GridView prepareGridView;
    /**
     * Parallel to menuIcons: the entry at an index is the title of the tile whose icon sits at the
     * same index, and that index is the position the click listener switches on.
     */
    private String[] menuTitles;
    private Integer[] menuIcons;
    private String country;
    /**
     * Written on every tap before the switch reads it; nothing else in this class reads it.
     */
    private int selectedPosition;
    private String selectedItem;
    /**
     * Text form of the stored id, sent as the inicio_id field of the score card request.
     */
    private String inicioId;
    MyPreferenceManager preferenceManager;
    /**
     * Filled by parseScoreCard and read by openResultScreen, so it holds the most recent
     * successful score card.
     */
    private TrialResultPOJO trialResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_exam);

        FirebaseAnalytics.getInstance(this);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setTitle("INICIO EXAM");

        preferenceManager = new MyPreferenceManager(PrepareExamActivity.this);
        // Read once here, so a later tap sends the id that was stored when the screen was created.
        inicioId = String.valueOf(preferenceManager.getInicioId());

        preferenceManager = new MyPreferenceManager(PrepareExamActivity.this);
        // The country picks which switch handles taps; any value other than exactly "India" takes
        // the other-countries branch.
        country = preferenceManager.getUserProfile().getCountry();

        // Both branches build the same six titles and icons, so the grid looks the same in every
        // country; only the FAQ page opened on a tap depends on the country.
        if (country.equals("India")) {
            menuTitles = new String[]{"Study material", "Trial exam", "Scorecard", "Tutorial", "About","FAQ"};
            menuIcons = new Integer[]{R.drawable.study_material, R.drawable.practice, R.drawable.results_latest, R.drawable.tutorial_icon, R.drawable.inicio_about_icon, R.drawable.faq_image};

        } else {
            menuTitles = new String[]{"Study material", "Trial exam", "Scorecard", "Tutorial", "About", "FAQ"};
            menuIcons = new Integer[]{R.drawable.study_material, R.drawable.practice, R.drawable.results_latest, R.drawable.tutorial_icon, R.drawable.inicio_about_icon, R.drawable.faq_image};
        }

        prepareGridView = (GridView) findViewById(R.id.prepareGrid);
        // The adapter receives both arrays, so adding a tile means extending both arrays and both
        // switches in step.
        prepareGridView.setAdapter(new PrepareGridAdapter(this, menuTitles, menuIcons));

        prepareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only logged; routing below uses the position, not this text.
                selectedItem = adapterView.getItemAtPosition(position).toString();
                Log.d("loifjhg", selectedItem);

                selectedPosition = position;

                if (country.equals("India")) {
                    // Positions follow the menuTitles order: for example, tapping the third tile
                    // gives position 2, which sends the score card request instead of starting a
                    // screen.
                    switch (selectedPosition) {
                        case 0://Study Material
                            Intent intent01 = new Intent(PrepareExamActivity.this, MaterialsActivty.class);
                            intent01.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent01);
                            break;
                        case 1://Trial Exam
                            Intent intent = new Intent(PrepareExamActivity.this, InstructionsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // EXAM_TYPE 1 is passed to the instructions screen; the score card
                            // reply in parseScoreCard is read without checking exam_type against
                            // it.
                            intent.putExtra("EXAM_TYPE", 1);
                            startActivity(intent);
                            break;
                        case 2://Score Card
                            requestScoreCard();
                            break;
                        case 3:// Tutorial
                            Intent intent023 = new Intent(PrepareExamActivity.this, TutorialsActivity.class);
                            intent023.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent023);
                            break;
                        case 4://About
                            // The global flag only changes the "source" extra given to the About
                            // screen: "exam" when set, "inicio" otherwise.
                            if (Const.IsJobFair == true) {
                                Intent intent124 = new Intent(PrepareExamActivity.this, InicioAboutActivity.class);
                                intent124.putExtra("source", "exam");
                                intent124.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent124);
                            } else {

                                Intent intent124 = new Intent(PrepareExamActivity.this, InicioAboutActivity.class);
                                intent124.putExtra("source", "inicio");
                                intent124.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent124);
                            }
                            break;
                        case 5://FAQ
                            Intent intent035 = new Intent(PrepareExamActivity.this, WebViewActivity.class);
                            intent035.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // India users get this bundled asset page; the other-countries branch
                            // loads a different asset file under the same extras.
                            intent035.putExtra("KEY_URL", "file:///android_asset/extra/inicionew-faq.html");
                            intent035.putExtra("KEY_TITLE", "INICIOFAQ");
                            startActivity(intent035);
                            break;

                    }

                } else { // other countries

                    // Same position-to-screen mapping as the India switch, so a change to one
                    // branch usually needs the same change here.
                    switch (selectedPosition) {
                        case 0://Study Material
                            Intent intent01 = new Intent(PrepareExamActivity.this, MaterialsActivty.class);
                            intent01.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent01);
                            break;
                        case 1://Trial Exam
                            Intent intent = new Intent(PrepareExamActivity.this, InstructionsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("EXAM_TYPE", 1);
                            startActivity(intent);
                            break;
                        case 2://Score Card
                            requestScoreCard();
                            break;
                        case 3:// Tutorial
                            Intent intent023 = new Intent(PrepareExamActivity.this, TutorialsActivity.class);
                            intent023.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent023);
                            break;
                        case 4://About
                            if (Const.IsJobFair) {
                                Intent intent124 = new Intent(PrepareExamActivity.this, InicioAboutActivity.class);
                                intent124.putExtra("source", "exam");
                                intent124.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent124);
                            } else {

                                Intent intent124 = new Intent(PrepareExamActivity.this, InicioAboutActivity.class);
                                intent124.putExtra("source", "inicio");
                                intent124.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent124);
                            }
                            break;
                        case 5://FAQ
                            Intent intent035 = new Intent(PrepareExamActivity.this, WebViewActivity.class);
                            intent035.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                            // Same KEY_TITLE as the India FAQ, so the two pages differ only by the
                            // file that is loaded.
                            intent035.putExtra("KEY_URL", "file:///android_asset/extra/qatar-faq.html");
                            intent035.putExtra("KEY_TITLE", "INICIOFAQ");
                            startActivity(intent035);
                            break;

                    }
                }


            }
        });
    }

    @Override
    public void onResponse(int status, String json, int type) {
        if (status == 0) {
            if (type == 4569) {
                parseScoreCard(json);
            }
        }
    }

    @Override
    public void onJsonResponse(int status, String json, int type) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow act like the back button; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    private void requestScoreCard() {
        HashMap<String, String> respo = new HashMap<>();
        respo.put("inicio_id", inicioId);
        RetrofitManger mgr = new RetrofitManger(PrepareExamActivity.this);
        // The tag 4569 comes back as the type argument of onResponse and is how that method
        // recognises this reply.
        mgr.doPost(respo, "http://203.0.113.10:9503/scorecard", "REQUEST_INICIO_EXAM_SCORE_CARD", 4569, this);
    }

    /**
     * Turns a score card reply into trialResult and opens the result screen, or tells the user
     * when no card is available.
     */
    private void parseScoreCard(String json) {
        try {
            JSONObject _respo = new JSONObject(json);
            // optBoolean gives false when "status" is missing or not a boolean, so such a reply
            // falls through to the "no score card" toast.
            boolean status = _respo.optBoolean("status");
            if (status) {
                JSONArray jsonArray = _respo.optJSONArray("data");
                // Only the first element of "data" is used; any later entries are ignored.
                JSONObject jsonData = jsonArray.optJSONObject(0);
                trialResult = new TrialResultPOJO();

                // getString throws JSONException when a key is missing, so one absent field skips
                // the rest of the mapping and shows the connection warning instead of opening
                // results.
                trialResult.setId(jsonData.getString("exam_type"));
                trialResult.setScoreFinal(jsonData.getString("mark"));
                trialResult.setAnswerCorrect(jsonData.getString("total_correct"));
                trialResult.setAnswerWrong(jsonData.getString("total_wrong"));
                trialResult.setNegValue(jsonData.getString("negative_score"));
                // The four sections map in a fixed order to the numbered setters: aptitude to One,
                // currentAffairs_GK to Two, reasoning to Three, verbal to Four, and the same order
                // holds for the per-section correct and wrong counts below.
                trialResult.setOneScoreFinal(jsonData.getString("aptitude"));
                trialResult.setTwoScoreFinal(jsonData.getString("currentAffairs_GK"));
                trialResult.setThreeScoreFinal(jsonData.getString("reasoning"));
                trialResult.setFourScoreFinal(jsonData.getString("verbal"));
                trialResult.setDate(jsonData.getString("create_date"));
                trialResult.setAnswerOneCorrect(jsonData.getString("aptitude_correct"));
                trialResult.setAnswerOneWrong(jsonData.getString("aptitude_wrong"));
                trialResult.setAnswerTwoCorrect(jsonData.getString("currentAffairs_GK_correct"));
                trialResult.setAnswerTwoWrong(jsonData.getString("currentAffairs_GK_wrong"));
                trialResult.setAnswerThreeCorrect(jsonData.getString("reasoning_correct"));
                trialResult.setAnswerThreeWrong(jsonData.getString("reasoning_wrong"));
                trialResult.setAnswerFourCorrect(jsonData.getString("verbal_correct"));
                trialResult.setAnswerFourWrong(jsonData.getString("verbal_wrong"));
                // Runs only after every field has been copied, so the result screen never receives
                // a half-filled result.
                openResultScreen();
            } else {

                Toast.makeText(PrepareExamActivity.this,
                        "Sorry, No Score card Available Now",
                        Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON also lands here and shows the same warning.
            Const.dialogWarning(PrepareExamActivity.this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Starts the result screen with the latest trialResult, which must already be set by
     * parseScoreCard.
     */
    private void openResultScreen() {
        Intent intent = new Intent(PrepareExamActivity.this, ResultActivity.class);
        intent.putExtra("KEY_DATA", trialResult);
        int loc = 0;
        // KEY_LOC and KEY_TYPE are always 0 when the result screen is opened from here.
        intent.putExtra("KEY_LOC", loc);
        intent.putExtra("KEY_TYPE", 0);
        startActivity(intent);

    }
}
