/*
 * Shows the app's About text and two rows that open bundled HTML pages in WebViewActivity, one for
 * the terms and one for the privacy policy. Each row builds an intent that carries the page's
 * asset path under "KEY_URL" and its heading under "KEY_TITLE". The action bar's up arrow simply
 * performs a back press.
 */
package in.cyvino.inicio.view.inicio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.R;
import in.cyvino.inicio.view.app.WebViewActivity;

public class InicioAboutActivity extends AppCompatActivity {
    private TextView content;
    RelativeLayout termsLayout,policyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_about);
        FirebaseAnalytics.getInstance(this);

        // Turning on the up arrow is what makes onSupportNavigateUp fire when it is tapped.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tv = (TextView) findViewById(R.id.txtHeading);
        content = (TextView) findViewById(R.id.txtContent);
        termsLayout= (RelativeLayout) findViewById(R.id.termabout);
        policyLayout= (RelativeLayout) findViewById(R.id.policyabout);

        String source = getIntent().getStringExtra("source");
        // The body is always set from the about_inicio_app string resource, whatever extras came
        // with the intent.
        content.setText(R.string.about_inicio_app);
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(InicioAboutActivity.this, WebViewActivity.class);
                intent.putExtra("KEY_URL","file:///android_asset/extra/inicio-t-and-c.html");
                intent.putExtra("KEY_TITLE","Terms and Conditions");
                startActivity(intent);
            }
        });
        policyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(InicioAboutActivity.this, WebViewActivity.class);
                intent.putExtra("KEY_URL","file:///android_asset/extra/privacy.html");
                intent.putExtra("KEY_TITLE","Privacy policy");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
