/*
 * Collects an issue report (title, description and up to two images) from the signed-in user and
 * posts it, with device details, to a reporting endpoint. onCreate reads the stored id, country
 * and profile name, binds the views and sends every click to onClick. Tapping an image slot opens
 * a picker. onActivityResult decodes the chosen bitmap, shrinks it to 600 px wide when it is
 * wider, shows it, and stores its Base64 PNG in a field that submitReport later reads along with
 * the view's tag. The network result returns through onResponse under request code 1236, and
 * handleResponse closes the screen when the JSON status is true.
 */
package in.cyvino.inicio.view.inicio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.view.app.WebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportIssueActivity extends AppCompatActivity implements View.OnClickListener, NetworkCallback {

    private TextView titleText,contentText,nameText;
    private CardView faqLayout;
    private Button reportButton;
    private ImageView image1View,image2View;


    /**
     * Holds the last bitmap decoded by either picker; each pick overwrites it, and only
     * onActivityResult reads it.
     */
    private Bitmap selectedBitmap;

    /**
     * image1Base64 and image2Base64 are filled only by encodeImage1 and encodeImage2 after a
     * successful pick; osVersion is set in submitReport, while inicioId and country are set in
     * onCreate.
     */
    private String inicioId,image1Base64,image2Base64,osVersion,country;

    MyPreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_issue);
        FirebaseAnalytics.getInstance(this);
        // The up arrow enabled here is handled by onSupportNavigateUp, which behaves like Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);


        preferenceManager= new MyPreferenceManager(this);
         // String.valueOf turns the stored id into the text sent as inicio_id.
         inicioId= String.valueOf(preferenceManager.getInicioId());

        // The country is read once here and later decides which FAQ page onClick opens.
        country= preferenceManager.getUserProfile().getCountry();
        nameText = (TextView)findViewById(R.id.textname);
        titleText = (TextView)findViewById(R.id.edittitle);
        contentText = (TextView)findViewById(R.id.editcontent);
        image1View = (ImageView)findViewById(R.id.reportimg1);
        image2View = (ImageView)findViewById(R.id.reportimg2);
        faqLayout = (CardView)findViewById(R.id.faqlay);
        reportButton = (Button)findViewById(R.id.btnReport);

        // This call must come after preferenceManager and nameText are set, because showUserName
        // reads both.
        showUserName();

        // All four views share this activity as their listener, so onClick dispatches by view id.
        faqLayout.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        image1View.setOnClickListener(this);
        image2View.setOnClickListener(this);



    }


    /**
     * Opens a gallery pick limited to JPEG and PNG; request code 23 routes the result to the first
     * image slot in onActivityResult.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        startActivityForResult(intent, 23);
    }

    /**
     * Picks from external media images; request code 45 routes the result to the second slot, so
     * both codes must stay distinct and match onActivityResult.
     */
    private void pickImageFromMediaStore() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(photoPickerIntent, 45);
    }

    /**
     * Only the title is required and the description may be empty; with an empty title, focus
     * moves to it and false is returned so onClick shows a toast instead of sending.
     */
    private boolean validateFields()
    {
        View focusView = null;
        boolean cancel=false;
        if(titleText.getText().toString().equals(""))
        {
            cancel=true;
            focusView = titleText;
        }
        if (cancel)
        {
            focusView.requestFocus();
            return false;
        }
        else
            return true;
    }

    private void submitReport()
    {
        String title= titleText.getText().toString();
        String desc= contentText.getText().toString();

        if (Build.VERSION.SDK_INT >= 23) {
            osVersion = Build.VERSION.RELEASE;
        } else {

            osVersion = Build.VERSION.RELEASE;

        }

        // Every value goes as a string in one form map, and empty fields are sent as empty strings
        // rather than left out, so each key is always present.
        HashMap<String,String> hashMap= new HashMap<>();
        hashMap.put("inicio_id",inicioId);

        if(title.equals(""))
            hashMap.put("title","");
        else
            hashMap.put("title",title);

        if(desc.equals(""))
            hashMap.put("description","");
        else
            hashMap.put("description",desc);


        // The tag shows whether the slot still holds its placeholder: onActivityResult changes it
        // to "new" after a pick, so while it still equals "add1" an empty string is sent instead
        // of Base64 data.
        if(image1View.getTag().equals("add1"))
            hashMap.put("image1","");
        else
            hashMap.put("image1",image1Base64);

        // The second slot follows the same rule, with its tag changed to "nw" after a pick.
        if(image2View.getTag().equals("add2"))
            hashMap.put("image2","");
        else
            hashMap.put("image2",image2Base64);


        hashMap.put("platform","Android");
        hashMap.put("model",String.valueOf(Build.MODEL));
        hashMap.put("os", osVersion);
        // ANDROID_ID from getDeviceId is sent alongside the model and the OS release.
        hashMap.put("device_id",getDeviceId(this));


        // The reply arrives later in onResponse with request code 1236, which must match the case
        // there.
        RetrofitManger manger= new RetrofitManger(this);
        manger.doPost(hashMap, "http://203.0.113.10:9503/issue_reporting", "REQUEST_REPORT_ISSUE", 1236,ReportIssueActivity.this);

        Log.d("devicedetailss",contentText.getText().toString()+","+titleText.getText().toString()+","+Build.VERSION.RELEASE+"  "+Build.MODEL+" "+getDeviceId(this)+image1Base64+"\n"+image2Base64);

    }

    /**
     * Joins the stored profile's first and last name with a single space.
     */
    private void showUserName()
    {
        String name= preferenceManager.getUserProfile().getfName() + " " +preferenceManager.getUserProfile().getlName();
        nameText.setText(name);
    }


    /**
     * Static so it needs only a Context; it reads Settings.Secure.ANDROID_ID through that
     * context's content resolver.
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        deviceId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return deviceId;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A cancelled pick returns early and leaves the slot, its tag and its encoded data
        // unchanged.
        if(resultCode==RESULT_CANCELED)
            return;


        else if (requestCode == 23 && resultCode==RESULT_OK)
        {
            if (data == null)
            {
                return;
            }
            else {
                Uri selectedImage = data.getData();
                try {

                    // Decodes the full image from the content URI; an IOException is caught below
                    // and shown as a toast.
                    selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);

                    // The tag changes as soon as decoding succeeds, so submitReport will send
                    // image1Base64 for this slot.
                    image1View.setTag("new");

                    int imageWidth = selectedBitmap.getWidth();
                    selectedBitmap.getHeight();
                    // Images wider than 600 px are scaled to width 600 with the same aspect ratio,
                    // so 1200x900 becomes 600x450 (900*600/1200). Integer division gives 0 for
                    // very wide images, such as 5000x5, so Math.max keeps the height at least 1.
                    if (imageWidth > 600)
                    {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(selectedBitmap, 600, Math.max(1, selectedBitmap.getHeight() * 600 / imageWidth), false);
                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                        image1View.setImageBitmap(scaledBitmap);
                        // The preview and the encoded data come from the same scaled bitmap, so
                        // the upload matches what is shown.
                        encodeImage1(scaledBitmap);

                    }
                    else {

                        // At 600 px wide or less, the decoded bitmap is shown and encoded
                        // unchanged.
                        image1View.setImageBitmap(selectedBitmap);
                        encodeImage1(selectedBitmap);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                }


            }

        }
        else if (requestCode == 45 && resultCode == RESULT_OK && data != null) {

            // The second slot uses the same decode and scaling as the first, but its null check on
            // data sits in the branch condition and its tag becomes "nw".
            Uri selectedImage = data.getData();
            try {
                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                image2View.setTag("nw");


                int imageWidth = selectedBitmap.getWidth();
                selectedBitmap.getHeight();
                if (imageWidth > 600)
                {
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(selectedBitmap, 600, Math.max(1, selectedBitmap.getHeight() * 600 / imageWidth), false);
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                    encodeImage2(scaledBitmap);
                    image2View.setImageBitmap(scaledBitmap);


                }
                else {

                    image2View.setImageBitmap(selectedBitmap);
                    encodeImage2(selectedBitmap);
                }




            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick (View v) {

        // The two branches differ only in the FAQ asset they load; the country stored in the
        // profile chooses between two local HTML pages.
        if(country.equals("India")) {
            switch (v.getId()) {
                case R.id.reportimg1:

                    pickImage();
                    break;

                case R.id.reportimg2:
                    pickImageFromMediaStore();
                    break;

                case R.id.btnReport:
                    if (validateFields())
                        submitReport();
                    else
                        Toast.makeText(this, "Fields can't be empty", Toast.LENGTH_SHORT).show();
                    break;

                case R.id.faqlay:
                    Intent intentIno = new Intent(this, WebViewActivity.class);
                    intentIno.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // WebViewActivity receives the page URL and the title through these extras.
                    intentIno.putExtra("KEY_URL", "file:///android_asset/extra/inicionew-faq.html");
                    intentIno.putExtra("KEY_TITLE", "INICIOFAQ");
                    startActivity(intentIno);
                    break;
            }
        }

        else
        {
            switch (v.getId()) {
                case R.id.reportimg1:

                    pickImage();
                    break;

                case R.id.reportimg2:
                    pickImageFromMediaStore();
                    break;

                case R.id.btnReport:
                    if (validateFields())
                        submitReport();
                    else
                        Toast.makeText(this, "Fields can't be empty", Toast.LENGTH_SHORT).show();
                    break;


                case R.id.faqlay:
                    Intent intentIno = new Intent(this, WebViewActivity.class);
                    intentIno.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentIno.putExtra("KEY_URL", "file:///android_asset/extra/qatar-faq.html");
                    intentIno.putExtra("KEY_TITLE", "INICIOFAQ");
                    startActivity(intentIno);
                    break;

            }
        }
    }



    @Override
    public void onResponse(int error, String response, int requestCode) {

        // An error value of 0 means success; any other value shows a generic toast whatever the
        // request code.
        if(error==0)
        {
            switch (requestCode)
            {
                // 1236 matches the code passed to doPost in submitReport.
                case 1236:
                    handleResponse(response);

                    break;
                default:
                    break;

            }
        }
        else
        {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This JSON callback stays empty because the plain-text reply is parsed in handleResponse.
     */
    @Override
    public void onJsonResponse(int error, String response, int requestCode){

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * PNG is lossless, so the quality value of 90 has no effect; Base64.DEFAULT also inserts line
     * breaks into the encoded text.
     */
    private void encodeImage1(Bitmap bm)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 90, baos);
        byte[] b = baos.toByteArray();
        image1Base64 = Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Same encoding as encodeImage1, but the result goes to image2Base64.
     */
    private void encodeImage2(Bitmap bm)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 90, baos);
        byte[] b = baos.toByteArray();
        image2Base64 = Base64.encodeToString(b, Base64.DEFAULT);
    }

    private void handleResponse( String response )
    {
        Log.d("response",response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optBoolean returns false when "status" is missing or not a boolean, so such replies
            // count as failures.
            boolean status= jsonObject.optBoolean("status");

            if(status)
            {
                Toast.makeText(this, "Issue reported successfully", Toast.LENGTH_SHORT).show();
                // After a successful report the screen is left, returning the user to the previous
                // one.
                onBackPressed();
                finish();

            }
            else
            {
                Toast.makeText(this, "Oops! something went wrong", Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            // Malformed JSON shows the same failure toast as a false status.
            e.printStackTrace();
            Toast.makeText(this, "Oops! something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

}
