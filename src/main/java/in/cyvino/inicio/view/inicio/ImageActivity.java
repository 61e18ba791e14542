/*
 * Shows a full-screen image fetched from the server for the "status" intent extra. For "unpaid" or
 * "paid" it hides the action bar, shows a non-cancelable progress dialog and posts that status.
 * onResponse passes a successful reply to handleResponse. That method dismisses the dialog and
 * either decodes the Base64 "data" into a Bitmap and loads it with Glide, or finishes the activity
 * when the reply reports failure or is not valid JSON. Any other status sends no request and shows
 * no dialog.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.RetrofitManger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageActivity extends AppCompatActivity implements NetworkCallback {
    private ImageView imageView;
    private ImageView closeImage;
    private ScrollView scrollView;
    private String status;
    private Dialog progressDialog;
    /**
     * onResponse compares the incoming code with this field through this.requestCode, since its
     * parameter has the same name.
     */
    private int requestCode = 8888;

    /**
     * The Base64 string is decoded on the calling thread, and Glide is handed the finished Bitmap.
     */
    private void showImage(String image) {
        Glide.with(this).asBitmap().load(getBytes(image)).into(imageView);
    }

    private void handleResponse(String res) {
        hideProgress();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(res);
            // optBoolean gives false when status is absent, so a reply without it finishes the
            // activity.
            boolean resp = jsonObject.optBoolean("status");
            if (resp) {
                String image = jsonObject.optString("data");
                showImage(image);
            } else {
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }

    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
     * returns null when the bytes are not a decodable image.
     */
    private Bitmap getBytes(String image) {
        byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * Requires initProgressDialog to have run; until then progressDialog is null.
     */
    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Finishes directly instead of running the default handling; the up button also comes here
     * through onSupportNavigateUp.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The extra must be present, since a null status makes the equals calls below throw; the
        // theme must also supply an action bar for getSupportActionBar.
        status = getIntent().getStringExtra("status");
        scrollView = findViewById(R.id.scroll);
        imageView = findViewById(R.id.image);
        closeImage = findViewById(R.id.image_close);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        if (status.equals("unpaid")) {
            scrollView.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
            getSupportActionBar().hide();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            initProgressDialog();
            showProgress();

            HashMap<String, String> map = new HashMap<>();
            map.put("status", status);
            new RetrofitManger(ImageActivity.this).doPost(map, "http://203.0.113.10:9503/inicio_images", "REQUEST_ADV_IMAGE", requestCode, ImageActivity.this);

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageActivity.this.finish();
                }
            });
        } else if (status.equals("paid")) {
            scrollView.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
            getSupportActionBar().hide();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            initProgressDialog();
            showProgress();

            HashMap<String, String> map = new HashMap<>();
            map.put("status", status);
            new RetrofitManger(ImageActivity.this).doPost(map, "http://203.0.113.10:9503/inicio_images", "REQUEST_ADV_IMAGE", requestCode, ImageActivity.this);

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onResponse(int code, String res, int requestCode) {
        // Code 0 is treated as success here. Any other code only dismisses the dialog and leaves
        // the activity open with no image.
        if (code == 0) {
            if (requestCode == this.requestCode) {
                handleResponse(res);
            }
        } else {
            hideProgress();
        }
    }

    @Override
    public void onJsonResponse(int responseCode, String response, int requestCode) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void showProgress() {
        progressDialog.show();
    }

    /**
     * Builds a titleless dialog with an animated GIF from the app assets and a loading text, and
     * makes its window background transparent so only that content shows. Because it is
     * non-cancelable, Back cannot dismiss it; it stays until hideProgress runs.
     */
    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);
        final ImageView imageView = progressDialog.findViewById(R.id.imgloading);
        Glide.with(ImageActivity.this).asGif().load("file:///android_asset/loading.gif").into(imageView);
        final TextView progressText = progressDialog.findViewById(R.id.progress_tv);
        progressText.setText(getResources().getString(R.string.loading));
        progressText.setTextColor(ContextCompat.getColor(ImageActivity.this, R.color.inicio_color_loading));
        progressText.setTextSize(19);

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
    }
}
