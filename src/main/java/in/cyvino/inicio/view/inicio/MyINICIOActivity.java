/*
 * Shows the signed-in user's profile from MyPreferenceManager and lets the user change the profile
 * photo, share a referral link and log out, while other rows open other screens. A photo change
 * starts a gallery or camera intent; onActivityResult scales the bitmap to at most 600 px wide,
 * and uploadProfileImage posts it as Base64, keeping the string in pendingImage until the server
 * confirms. Both the upload and the logout post through RetrofitManger and come back through
 * onResponse, which routes by request id 4566 or 7496. One custom progress Dialog, built by
 * setupProgressDialog before anything shows it, covers the referral-link build, the upload and the
 * logout.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import at.grabner.circleprogress.CircleProgressView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.view.app.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyINICIOActivity extends AppCompatActivity implements NetworkCallback, View.OnClickListener {

    private TextView nameText, phoneText, mailText, expiryDateText, appliedText, savedText, editPrefText, paymentHistoryText, referralCodeText;
    private Button subscribeButton;
    private ImageView shareImage, editProfileImage, profileImage, arrowImage;
    private Bitmap selectedBitmap;
    private CardView logoutCard, troubleCard, referralCard;
    /**
     * Read from the stored profile. The values "false" and "" mean there is no code; otherwise it
     * is shown, put into the share text and appended to the link.
     */
    private String referralId;
    /**
     * Short link from Firebase Dynamic Links, set only on success; the share icon is enabled only
     * at that point.
     */
    private Uri shortLink;
    /**
     * Numeric user id, sent as "inicio_id" with photo uploads.
     */
    private int inicioId;
    private View dividerLine;
    private RelativeLayout imageBlock, referralBlock;
    private CircleProgressView circleProgressView;
    private String country;
    private Dialog progressDialog;
    /**
     * Base64 of the photo most recently sent. It is written to preferences only after the server
     * reports success, so a failed upload leaves the stored photo unchanged.
     */
    private String pendingImage;
    MyPreferenceManager preferenceManager ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inicio);
        FirebaseAnalytics.getInstance(this);
        // Obtain the FirebaseAnalytics instance.

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
         preferenceManager = new MyPreferenceManager(this);
        inicioId = preferenceManager.getInicioId();
        nameText = findViewById(R.id.user_name);
        mailText = findViewById(R.id.user_mail);
        phoneText = findViewById(R.id.user_number);
        expiryDateText = findViewById(R.id.expiry_date);
        subscribeButton = findViewById(R.id.btnSuscribe);

        appliedText = findViewById(R.id.applied);
        savedText = findViewById(R.id.saved);
        editPrefText = findViewById(R.id.editpref);
        paymentHistoryText = findViewById(R.id.paymenthis);
        referralCodeText = findViewById(R.id.refcode);

        shareImage = findViewById(R.id.shareimg);
        logoutCard = findViewById(R.id.logout);
        troubleCard = findViewById(R.id.troublelay);

        profileImage = findViewById(R.id.profile_image);
        editProfileImage = findViewById(R.id.imeditProfileImage);
        referralCard = findViewById(R.id.referralay);

        arrowImage = findViewById(R.id.arrowimg);
        dividerLine = findViewById(R.id.line3);
        imageBlock = findViewById(R.id.imgblockqt);
        referralBlock = findViewById(R.id.referblockkk);
        circleProgressView = findViewById(R.id.circleView);
        country = preferenceManager.getUserProfile().getCountry();
        // Const.getProfileCount returns a string that is parsed as a float and animated onto the
        // ring over 1000 ms; for example "60" sets it to 60, and a non-numeric string throws
        // NumberFormatException.
        circleProgressView.setValueAnimated(Float.valueOf(Const.getProfileCount()), 1000);

        Log.d("vfffaaaa",Const.getProfileCount());

        // In both branches the referral card, payment-history row, arrow and divider are hidden,
        // the image block is shown, and the referral block is made invisible while still taking up
        // its space.
        if (!country.equals("India")) {
            referralCard.setVisibility(View.GONE);
            paymentHistoryText.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            imageBlock.setVisibility(View.VISIBLE);
            referralBlock.setVisibility(View.INVISIBLE);
        } else {
            referralCard.setVisibility(View.GONE);
            paymentHistoryText.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            imageBlock.setVisibility(View.VISIBLE);
            referralBlock.setVisibility(View.INVISIBLE);
        }

        // Order matters here. The dialog must exist before createReferralcode calls showProgress,
        // and populateProfile must set referralId before createReferralcode reads it.
        setupProgressDialog();
        populateProfile();
        createReferralcode();

        subscribeButton.setOnClickListener(this);
        troubleCard.setOnClickListener(this);
        logoutCard.setOnClickListener(this);
        appliedText.setOnClickListener(this);
        savedText.setOnClickListener(this);
        editPrefText.setOnClickListener(this);
        paymentHistoryText.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        editProfileImage.setOnClickListener(this);
    }

    @Override
    public void onResponse(int status, String response, int reqId) {
        // On status 0, id 4566 goes to the upload handler and 7496 to the logout handler. Any
        // non-zero status hides the dialog and shows a network toast.
        if (status == 0) {
            if (reqId == 4566) {
                handleImageUploadResponse(response);
            } else if (reqId == 7496) {
                handleLogoutResponse(response);
            }
        } else {
            hideProgress();
            Toast.makeText(this, "Couldn't load data. The network got interrupted", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Every registered view is routed here by its id. Most cases open another screen, while
        // logout, share and photo editing run their own flows.
        switch (v.getId()) {
            case R.id.troublelay:
                startActivity(new Intent(MyINICIOActivity.this, ReportIssueActivity.class));
                break;
            case R.id.logout:
                requestLogout();
            break;
            case R.id.applied:
                startActivity(new Intent(MyINICIOActivity.this, AppliedJobsActivity.class));
                break;
            case R.id.saved:
                startActivity(new Intent(MyINICIOActivity.this, SavedJobsActivity.class));
                break;
            case R.id.editpref:
                startActivity(new Intent(MyINICIOActivity.this, EditPrefernceActivity.class));
                break;
            case R.id.paymenthis:
                Intent i = new Intent(MyINICIOActivity.this, PaymentHistoryActivity.class);
                // PaymentHistoryActivity is started with the NEW_TASK flag and a "source" extra of
                // "payment".
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("source", "payment");
                startActivity(i);
                break;
            case R.id.shareimg:
                try {
                    // The share icon is enabled only after a short link exists, so the text
                    // normally carries both the referral id and the link. Any exception while
                    // building or starting the chooser is swallowed.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "INICIO");
                    String shareMessage = "\nLet me recommend you this application\n\n";

                    shareMessage = shareMessage + "Hai welcome to INICIO, your friend invited you to join Inicio Jobs App. Use this " + referralId
                            + " as reference id while registering to earn points and get more offers.Click here to register "
                            + shortLink + " \n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
                break;
            case R.id.imeditProfileImage:
                // The menu is anchored to the profile picture; item id 0 picks from the gallery
                // and item id 1 opens the camera.
                PopupMenu popup = new PopupMenu(MyINICIOActivity.this, profileImage);
                popup.getMenu().add(0, 0, 0, "Pick Image");
                popup.getMenu().add(1, 1, 1, "Take Image");
                popup.show();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case 0:
                                pickImage();
                                break;
                            case 1:
                                captureImage();
                                break;
                        }

                        return false;
                    }
                });
                break;
            case R.id.btnSuscribe:
                startActivity(new Intent(this, AboutUsInicioActivity.class));
                break;
        }
    }

    /**
     * Every field comes from preferences; nothing is fetched from the network here.
     */
    private void populateProfile() {
        String myName = preferenceManager.getUserProfile().getfName() + " " + preferenceManager.getUserProfile().getlName();

        nameText.setText(myName);
        phoneText.setText(preferenceManager.getUserProfile().getPhone());
        mailText.setText(preferenceManager.getUserProfile().getMail());
        // append adds the date after whatever text the layout already holds, such as a label.
        expiryDateText.append(preferenceManager.getPaymentExpireDate());
        referralId = preferenceManager.getUserProfile().getReferralId();
        referralCodeText.setText(referralId);

        // The stored photo is a Base64 string, which getBytes decodes into a bitmap.
        showProfileImage(preferenceManager.getUserImage());
    }

    private void pickImage() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 85 marks a gallery pick in onActivityResult.
        startActivityForResult(galleryIntent, 85);
    }

    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 45 marks a camera capture; with no output URI given, the camera returns a
        // small bitmap in the "data" extra.
        startActivityForResult(intent, 45);
    }

    private void showProfileImage(String encodedImage) {
        Glide.with(this).asBitmap().load(getBytes(encodedImage)).into(profileImage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture stops here, before any data is read.
        if (resultCode == RESULT_CANCELED) return;
        if (requestCode == 85) {
            if (data != null) {
                Uri uri = data.getData();
                try {
                    selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                    int width = selectedBitmap.getWidth();
                    int height = selectedBitmap.getHeight();

                    // Wider images are scaled to 600 px wide, keeping the aspect ratio: 1200x900
                    // becomes 600x450. Math.max keeps a very flat image at least 1 px high; for
                    // example 4000x3 computes 0, which becomes 1.
                    if (width > 600) {

                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(selectedBitmap, 600, Math.max(1, height * 600 / width), false);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

                        uploadProfileImage(resizedBitmap);
                    } else {
                        uploadProfileImage(selectedBitmap);
                    }
                } catch (IOException e) {
                    // If the picked image can't be read, a toast is shown and nothing is sent.
                    e.printStackTrace();
                    Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 45) {
            // The camera thumbnail goes through the same 600 px width cap as a gallery pick.
            selectedBitmap = (Bitmap) data.getExtras().get("data");
            int width = selectedBitmap.getWidth();
            int height = selectedBitmap.getHeight();

            if (width > 600) {

                Bitmap resizedBitmap = Bitmap.createScaledBitmap(selectedBitmap, 600, Math.max(1, height * 600 / width), false);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

                uploadProfileImage(resizedBitmap);

            } else {
                uploadProfileImage(selectedBitmap);
            }
        }
    }

    /**
     * Compresses to PNG, where the quality value 90 has no effect because PNG is lossless, then
     * encodes with Base64 DEFAULT flags, which insert line breaks into the string.
     */
    private void uploadProfileImage(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
        String encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

        HashMap<String, String> basicParams = new HashMap<>();
        basicParams.put("inicio_id", String.valueOf(inicioId));
        basicParams.put("photo", encodedImage);

        // Held until handleImageUploadResponse runs; a second upload sent before the first answer
        // arrives replaces it.
        pendingImage = encodedImage;

        // A fresh RetrofitManger is made for each request, with this activity as the callback.
        RetrofitManger retroManager = new RetrofitManger(this);
        retroManager.doPost(basicParams, "http://203.0.113.10:9503/profile_photo_update",
                "REQUEST_INICIO_UPLOAD_PROFILE_IMAGE_DATA",
                4566, this);

        showProgress();
    }

    private void handleImageUploadResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString turns a boolean true or the string "true" into "true"; a missing status
            // gives "" and falls into the failure branch.
            if (jsonObject.optString("status").equals("true")) {
                hideProgress();

                // Only now is the new photo stored. It is then redisplayed from preferences, so
                // the screen shows what was actually saved.
                preferenceManager.saveUserImage(pendingImage);
                preferenceManager.setChange(true);

                showProfileImage(preferenceManager.getUserImage());
                Toast.makeText(this, "Successfully updated your image", Toast.LENGTH_SHORT).show();
            } else {
                hideProgress();

                Toast.makeText(this, "Profile image updation not successful", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();

            hideProgress();

            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    /**
     * Shows the dialog and disables sharing until Firebase returns a short link. With no referral
     * id it hides the dialog again straight away and sharing stays off.
     */
    public void createReferralcode() {
        showProgress();
        shareImage.setEnabled(false);
        if (referralId.equals("false") || referralId.equals("")) {
            shareImage.setEnabled(false);
            hideProgress();
        } else {
            String dynamicEndpoint = "https://links.example/app?invitedby=";
            String iosDynamicEndpoint = "https://links.example/app/?invitedby=";
            // The Android and iOS links both carry the referral id in the invitedby query
            // parameter.
            final String finalLink = dynamicEndpoint+referralId;
            final String finalIosLink = iosDynamicEndpoint + referralId;

            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse(finalLink))
                    .setDomainUriPrefix("https://links.example")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("in.cyvino.inicio")
                                    .setMinimumVersion(33)
                                    .setFallbackUrl(Uri.parse(finalLink))
                                    .build())
                    .setIosParameters(
                            new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                                    .setMinimumVersion("2.0.1")
                                    .setAppStoreId("YOUR_APP_STORE_ID")
                                    .setFallbackUrl(Uri.parse(finalIosLink))
                                    .build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                        @Override
                        public void onSuccess(ShortDynamicLink shortDynamicLink) {
                            // Success is the only path that enables sharing. On failure shortLink
                            // stays unset and the icon stays disabled.
                            shortLink = shortDynamicLink.getShortLink();
                            shareImage.setEnabled(true);
                            hideProgress();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    hideProgress();
                    Toast.makeText(MyINICIOActivity.this, "Referral link not generated", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Both methods call the dialog directly and depend on setupProgressDialog having run in
     * onCreate.
     */
    public void showProgress() {
        progressDialog.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy avoids a leaked-window error when the activity ends
        // with the dialog still showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onJsonResponse(int status, String response, int reqID) {
    }

    /**
     * The server is told which device to log out by its ANDROID_ID; the dialog stays up until
     * onResponse handles the answer.
     */
    private void requestLogout() {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", getDeviceId(MyINICIOActivity.this));

        RetrofitManger retroManager = new RetrofitManger(this);
        retroManager.doPost(params, "http://203.0.113.10:9503/logout", "REQUEST_INICIO_LOGOUT",
                7496, this);
        showProgress();
    }

    private void handleLogoutResponse(String resString) {
        hideProgress();

        try {
            JSONObject jsonObject = new JSONObject(resString);
            // On success, local state is wiped in this order: the preferences logout, the app
            // database, then the cache directory. Only after that is the login screen opened.
            if (jsonObject.optString("status").equals("true")) {
                new MyPreferenceManager(MyINICIOActivity.this).setLogOut();
                MyINICIOActivity.this.deleteDatabase("db_ait_basic_app");

                MyINICIOActivity.deleteCache(MyINICIOActivity.this);

                Intent intentLogout = new Intent(MyINICIOActivity.this, LoginActivity.class);
                intentLogout.putExtra("source", "logout");
                // NEW_TASK together with CLEAR_TASK starts login in a fresh task and drops the old
                // back stack, so the back button can't return to this profile.
                intentLogout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intentLogout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentLogout);
                MyINICIOActivity.this.finish();
            } else {
                Toast.makeText(MyINICIOActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();

            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }
    }

    public static String getDeviceId(Context c) {
        // Reads ANDROID_ID from Settings.Secure, a value tied to the device.
        return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void deleteCache(Context context) {
        // Any exception during deletion is swallowed, so the logout carries on.
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete removes only empty
     * directories. It stops at the first child that fails and returns false, leaving the remaining
     * entries; a null path or one that doesn't exist returns false.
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
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * A borderless dialog with an animated GIF from the assets folder and a transparent window, so
     * only the layout's content is visible. It is not cancelable, so it closes only through
     * hideProgress or onDestroy.
     */
    private void setupProgressDialog() {
        progressDialog = new Dialog(MyINICIOActivity.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView imgPro = progressDialog.findViewById(R.id.imgloading);
        Glide.with(this)
                .asGif()
                .load("file:///android_asset/" + "loading.gif")
                .into(imgPro);

        TextView textView = progressDialog.findViewById(R.id.progress_tv);

        textView.setText(getResources().getString(R.string.loading));
        textView.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        textView.setTextSize(19);

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        progressDialog.setCancelable(false);
    }

    private Bitmap getBytes(String str) {
        // Decodes the Base64 text, then the image bytes; BitmapFactory returns null when the bytes
        // aren't a decodable image.
        byte[] decodedString = Base64.decode(str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }
}
