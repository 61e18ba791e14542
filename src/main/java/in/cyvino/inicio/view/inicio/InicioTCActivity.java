package in.cyvino.inicio.view.inicio;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.cyvino.inicio.view.app.WebViewActivity;

/**
 * INICIO terms and conditions, opened from the registration screens. It hands the terms page to
 * WebViewActivity under the title that WebViewActivity keeps for it ("INICIOTerms And Condition":
 * INICIO theme, "Terms And Condition" in the action bar), then closes, so Back returns to the
 * registration.
 */
public class InicioTCActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("KEY_URL", "file:///android_asset/extra/inicio-t-and-c.html");
        intent.putExtra("KEY_TITLE", "INICIOTerms And Condition");
        startActivity(intent);
        finish();
    }
}
