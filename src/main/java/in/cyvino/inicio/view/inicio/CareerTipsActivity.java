/*
 * Loads career tips from the server and shows them as a list. onCreate builds the progress dialog,
 * starts the request when the device is online, and sets up the RecyclerView. The reply comes back
 * through onResponse, which passes request code 5689 to handleTipsResponse to fill tips and bind a
 * CareertipAdapter.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.CareerTips;
import in.cyvino.inicio.view.adapter.CareertipAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CareerTipsActivity extends AppCompatActivity implements NetworkCallback {


    private CareertipAdapter adapter;
    private Dialog progressDialog;
    List<CareerTips> tips;
    MyPreferenceManager preferenceManager;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_tips);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setTitle("Career Tips");
        preferenceManager = new MyPreferenceManager(this);

        tips = new ArrayList<>();

        // The dialog must exist before fetchCareerTips calls showProgress.
        initProgressDialog();
        fetchCareerTips();
      String inicioId = String.valueOf(preferenceManager.getInicioId());
        recyclerView = findViewById(R.id.career_tipsview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void fetchCareerTips() {

        // When offline, only a toast appears: no request is sent and no dialog is shown.
        boolean networkStatus = ConnectivityReceiver.isConnected();
        if (!networkStatus) {
            Toast.makeText(this, "Sorry no internet connection", Toast.LENGTH_SHORT).show();
        } else {
            RetrofitManger mgr = new RetrofitManger(this);
            // The literal 5689 is matched again in onResponse, so the two must change together.
            mgr.doPost(null, "http://203.0.113.10:9503/career_tips", "REQUEST_CAREER_TIPS",5689,this );
            showProgress();
        }
    }


    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }

    @Override
    public void onResponse(int status, String response, int requestCode) {
        // Status 0 is the success case; any other status hides the dialog and shows a toast.
        if (status == 0) {
            if (requestCode == 5689) {
                handleTipsResponse(response);
            }
        } else {
            hideProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }

    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        ImageView imageView = progressDialog.findViewById(R.id.imgloading);
        Glide.with(this)
                .asGif()
                .load("file:///android_asset/loading.gif")
                .into(imageView);

        TextView mytv = progressDialog.findViewById(R.id.progress_tv);
        mytv.setText(getResources().getString(R.string.loading));
        mytv.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        mytv.setTextSize(19);

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not cancelable, so only hideProgress closes it.
        progressDialog.setCancelable(false);
    }

    private void hideProgress() {

        progressDialog.dismiss();
    }

    private void showProgress() {

        progressDialog.show();
    }


    /**
     * Dismisses the dialog first, so every outcome, including a parse failure, leaves it closed.
     */
    private void handleTipsResponse(String response) {
        Log.d("responsetips",response);
        hideProgress();
        // Clearing before parsing means a repeated reply replaces the list instead of appending to
        // it.
        tips.clear();

        try {
            JSONObject tipsResp=new JSONObject(response);
            // optBoolean reads a missing status as false, which takes the no-tips branch.
            Boolean status=tipsResp.optBoolean("status");
            if (status){
                JSONArray tipsArray=tipsResp.optJSONArray("data");
                for (int i=0;i<tipsArray.length();i++){

                    JSONObject tipsObj=tipsArray.optJSONObject(i);
                    String id=tipsObj.optString("id");
                    String title=tipsObj.optString("title");
                    String text=tipsObj.optString("text");

                    CareerTips careerTips=new CareerTips();
                    careerTips.setTip_id(id);
                    careerTips.setTip_header(title);
                    careerTips.setTip_details(text);

                    tips.add(careerTips);

                }

                // Each reply binds a new adapter over the same tips list.
                adapter=new CareertipAdapter(this,tips);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else {
                Toast.makeText(this, "Currently no tips available ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }


    }





}
