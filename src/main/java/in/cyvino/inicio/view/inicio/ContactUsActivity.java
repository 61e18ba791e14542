package in.cyvino.inicio.view.inicio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import in.cyvino.inicio.R;

/**
 * "Contact Us" screen of the more menu. The code names no support phone number or mail address,
 * so it offers the organisation's web address, the host the registration screen already links to.
 */
public class ContactUsActivity extends AppCompatActivity {

    private static final String WEBSITE = "http://www.organization.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Contact Us");
        findViewById(R.id.btn_contact_website).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEBSITE)));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
