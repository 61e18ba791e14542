/*
 * Shows a list of news items fetched from a server and, when one is tapped, fetches that item's
 * full details and opens NewsDetailsActivity with them. Both requests go through
 * RetrofitManger.doPost with this activity as the NetworkCallback. onResponse tells the replies
 * apart by request code: 8526 for the list and 7535 for the details. One non-cancelable progress
 * dialog, built once in onCreate, is shown before each request and hidden when its reply is
 * handled. The tapped row's position indexes newsList, so the list must stay in the same order as
 * the adapter's rows.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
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
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioNewsmodels;
import in.cyvino.inicio.view.adapter.Inicio_newsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InicioNewsActivity extends AppCompatActivity implements NetworkCallback, MyAdapterClickListner{

    private Dialog progressDialog;
    private RecyclerView recyclerView;
    /**
     * Rows backing the adapter. Each list reply appends to it, and a row tap uses the click
     * position to look up the news id to request.
     */
    private List<InicioNewsmodels> newsList = new ArrayList<>();
    private Inicio_newsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_news);
        FirebaseAnalytics.getInstance(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        recyclerView = (RecyclerView)findViewById(R.id.NewsRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        recyclerView.hasFixedSize();
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The dialog must exist before loadNewsList runs, because that calls showProgress on it.
        initProgressDialog();
        loadNewsList();
    }

    private void loadNewsList() {
        showProgress();
        // The list request sends no parameters; params stays null.
        HashMap<String,String> params=null;

       // Request code 8526 makes onResponse route the reply to handleNewsListResponse.
       new RetrofitManger(InicioNewsActivity.this).doPost(params,"http://203.0.113.10:9503/inicio_news_all","REQUEST_NEWS_LIST",8526,InicioNewsActivity.this);
    }

    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView imgLoading = progressDialog.findViewById(R.id.imgloading);
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(imgLoading);


        TextView progressTV = progressDialog.findViewById(R.id.progress_tv);
        progressTV.setText(getResources().getString(R.string.loading));
        progressTV.setTextColor(ContextCompat.getColor(this,R.color.inicio_color_loading));
        progressTV.setTextSize(19.0f);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Because the dialog is non-cancelable, a back press does not close it while a request is
        // pending. It goes away only through hideProgress or onPause.
        progressDialog.setCancelable(false);
    }

    private void hideProgress(){
      // hide() leaves the dialog attached, so showProgress can show it again for the next request.
      // onPause dismisses it outright.
      progressDialog.hide();
    }

    private void showProgress(){
       progressDialog.show();
    }




    @Override
    protected void onPause() {
        super.onPause();
        progressDialog.dismiss();
    }


    @Override
    public void onResponse(int respCode, String response, int requestCode) {
        // A non-zero code is a failure for either request. The spinner is hidden and a toast is
        // shown, whichever request was sent.
        if(respCode == 0){
            if(requestCode == 8526){
                // news list
                 handleNewsListResponse(response);
            } else if (requestCode == 7535){
                // news details
                 openNewsDetails(response);
            }
        }else{
          hideProgress();
          Toast.makeText(this,"Something went wrong",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onJsonResponse(int i, String s, int i1) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Parses the details reply and opens NewsDetailsActivity. The shared Const.newsmodelsList is
     * cleared first, so it holds only this reply's items, each copied into a fresh model. The list
     * is then handed to Const.saveNewsDetails. The intent extra carries the model from the last
     * loop pass, or the initial empty model when data is empty. An empty response, or a false
     * status, only hides the spinner.
     */
    private void openNewsDetails(String response) {
        hideProgress();
        if(!response.equals("")){
            try {
                JSONObject obj = new JSONObject(response);
                boolean isSuccess = obj.optBoolean("status");

                if(isSuccess){
                    JSONArray newsarr = obj.optJSONArray("data");
                    InicioNewsmodels newsmodel = new InicioNewsmodels();
                    Const.newsmodelsList.clear();
                    for(int s=0;s<newsarr.length();s++){
                        JSONObject newsobj = newsarr.optJSONObject(s);
                        newsmodel = new InicioNewsmodels();
                        newsmodel.setId(newsobj.optString("id"));
                        newsmodel.setTitle(newsobj.optString("name"));
                        newsmodel.setAuthor(newsobj.optString("author"));
                        newsmodel.setContent(newsobj.optString("content"));
                        newsmodel.setImage(newsobj.optString("image"));
                        Const.newsmodelsList.add(newsmodel);

                    }
                    hideProgress();
                    Const.saveNewsDetails(Const.newsmodelsList);
                    Intent ins = new Intent(this,NewsDetailsActivity.class);
                    ins.putExtra("newsdetails",newsmodel);
                    startActivity(ins);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                hideProgress();
                Toast.makeText(this,"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds one list row per element of data, copying id, author, name (as title) and image.
     * Content is read only by the details request. The adapter is built even when status is false,
     * and then shows whatever newsList already held. An empty response string shows a network
     * toast instead.
     */
    private void handleNewsListResponse(String response) {
        if(!response.equals("")){
            try {
                JSONObject obj = new JSONObject(response);
                boolean issuccess = obj.optBoolean("status");
                if(issuccess){
                    JSONArray news_arr = obj.optJSONArray("data");

                    for(int k=0;k<news_arr.length();k++){
                        JSONObject jsbj = news_arr.optJSONObject(k);
                        InicioNewsmodels models = new InicioNewsmodels();
                        models.setId(jsbj.optString("id"));
                        models.setAuthor(jsbj.optString("author"));
                        models.setTitle(jsbj.optString("name"));
                        models.setImage(jsbj.optString("image"));
                        newsList.add(models);

                    }
                }
                hideProgress();
                // A new adapter is attached on every list reply, with this activity as the
                // listener that receives row taps.
                adapter = new Inicio_newsListAdapter(this,newsList,this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
              hideProgress();
                e.printStackTrace();
                Toast.makeText(this,"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        }else{
           Toast.makeText(this,"Network got Interupted",Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void clicked(View v, int position) {
        // Connectivity is checked before the spinner is shown, so no details request is sent while
        // offline.
        if(!ConnectivityReceiver.isConnected()){
            Toast.makeText(this,"Sorry, No internet connection",Toast.LENGTH_SHORT).show();
        }else{
            // fetch full news details
            showProgress();
            HashMap<String,String > params = new HashMap<>();
            // The row position indexes newsList directly to pick the news_id sent to the server.
            params.put("news_id",newsList.get(position).getId());
            // Request code 7535 makes onResponse route the reply to openNewsDetails.
            new RetrofitManger(this).doPost(params,"http://203.0.113.10:9503/inicio_news_each","REQUEST_NEWS_DETAILS",7535,this);
        }
    }

    @Override
    public void Applyclicked(View v, int position, int qnsid) {

    }



}
