/*
 * Shows the user's referral id from stored preferences, builds a Firebase short dynamic link that
 * carries it, and lets the user share an invite text through the system chooser. onCreate reads
 * the id, sets up the loading dialog and starts link creation. The invite button stays disabled
 * until the asynchronous link request succeeds and fills the shortLink field. Every step shares
 * the progress dialog, so it must exist before createReferralcode runs.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import in.cyvino.inicio.R;
import in.cyvino.inicio.managers.MyPreferenceManager;

public class ReferralActivity extends AppCompatActivity

{

    TextView referralCodeText;


    private MyPreferenceManager preferenceManager;


    String referralId;

    Button inviteButton;

    /**
     * Short link returned by Firebase; null until the link request succeeds, and the share message
     * embeds whatever it holds at click time.
     */
    private Uri shortLink;

    private Dialog progressDialog;

    /**
     * Asks Firebase for a short link whose deep link carries the referral id as the invitedby
     * query value, with the same URL as fallback on both platforms. The button is disabled first
     * so nobody can share before shortLink is set. A stored value of "false" or empty means there
     * is no id, so the dialog is closed and the button is left disabled.
     */
    private void createReferralcode() {
        showProgress();
        inviteButton.setEnabled(false);
        if (referralId.equals("false") || referralId.equals("")) {

            inviteButton.setEnabled(false);
            hideProgress();
        } else {
            final String[] link = new String[1];
            link[0] = "https://invite.example/app/?invitedby=" + referralId;
            String deepLink = "https://invite.example/app/?invitedby=" + referralId;
            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse(deepLink))
                    .setDomainUriPrefix("https://invite.example")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("in.cyvino.inicio")
                                    .setMinimumVersion(33)
                                    .setFallbackUrl(Uri.parse(deepLink))
                                    .build())
                    .setIosParameters(
                            new DynamicLink.IosParameters.Builder("in.cyvino.iniciojobs")
                                    .setMinimumVersion("3.0.9")
                                    .setAppStoreId("YOUR_APP_STORE_ID")
                                    .setFallbackUrl(Uri.parse(link[0]))
                                    .build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                        @Override
                        public void onSuccess(ShortDynamicLink shortDynamicLink) {
                            // Storing the link before enabling the button keeps a click from
                            // sharing without a link.
                            shortLink = shortDynamicLink.getShortLink();
                            inviteButton.setEnabled(true);

                            hideProgress();


                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // On failure the button stays disabled, so sharing is not reachable
                            // for this screen instance.
                            hideProgress();
                            Toast.makeText(ReferralActivity.this, "Referral link not generated", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    public void hideProgress() {
        progressDialog.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        preferenceManager = new MyPreferenceManager(this);

        // Must run before createReferralcode, which shows this dialog right away.
        initProgressDialog();


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Refer and Earn");

        // Read once per screen; both the visible code and the generated link use this value.
        referralId = preferenceManager.getUserProfile().getReferralId();


        inviteButton = (Button) findViewById(R.id.btn_invite);
        referralCodeText = (TextView) findViewById(R.id.referralcode);


        referralCodeText.setText(referralId);


        createReferralcode();

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {


                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "INICIO");

                    String shareMessage = "\nLet me recommend you this application\n\n";
                    // The id and the short link are joined in as plain text; e.g. id ABC gives
                    // "...Use this ABC as reference id..." followed by the link text.
                    shareMessage += "Hai welcome to INICIO, your friend invited you to join Inicio Jobs App. Use this " + referralId + " as reference id while registering to earn points and get more offers." + "Click here to register " + shortLink + " \n\n";

                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));

                } catch (Exception e) {

                }
            }

        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity goes away avoids leaking
        // its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }




    public void showProgress() {
        progressDialog.show();
    }

    /**
     * Builds a title-less, non-cancelable dialog with an animated GIF from the assets folder and a
     * loading caption on a transparent background. Back presses cannot close it, so every path
     * that shows it also has to call hideProgress.
     */
    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView iv = progressDialog.findViewById(R.id.imgloading);
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(iv);

        TextView progressTv = progressDialog.findViewById(R.id.progress_tv);
        progressTv.setText(getResources().getString(R.string.loading));
        progressTv.setTextColor(ContextCompat.getColor(this, R.color.inicio_color_loading));
        progressTv.setTextSize(19);

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
    }
}
