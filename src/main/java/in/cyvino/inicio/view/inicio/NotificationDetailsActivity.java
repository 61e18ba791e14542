/*
 * Shows one notification's title and body, taken from the "title" and "body" extras of the
 * launching Intent. The up arrow in the action bar acts as back.
 */
package in.cyvino.inicio.view.inicio;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.R;

public class NotificationDetailsActivity extends AppCompatActivity {
    private TextView titleTv, bodyTv;
    private String title, body;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        FirebaseAnalytics.getInstance(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setTitle("Notification");
        // A missing extra gives null, which TextView.setText shows as empty text.
        title = getIntent().getStringExtra("title");
        body = getIntent().getStringExtra("body");
        titleTv = (TextView) findViewById(R.id.tvTitle);
        bodyTv = (TextView) findViewById(R.id.tvBody);
        titleTv.setText(title);
        bodyTv.setText(body);

    }

    /**
     * Makes the action-bar up arrow behave like the back button and reports it as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
