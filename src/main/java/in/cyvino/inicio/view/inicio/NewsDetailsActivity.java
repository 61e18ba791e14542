/*
 * Shows one news item passed in the launching Intent: title, author, content and, when present, an
 * image. The image arrives as a Base64 string, is decoded to a Bitmap here, and is then handed to
 * Glide for display. The action-bar up arrow acts as back.
 */
package in.cyvino.inicio.view.inicio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.pojo.InicioNewsmodels;

import java.util.ArrayList;

public class NewsDetailsActivity extends AppCompatActivity {
    private TextView titleTv, contentTv, authorTv;
    private ImageView newsIv;
    InicioNewsmodels newsmodels;

    public NewsDetailsActivity() {
        new ArrayList<>();
    }

    /**
     * Decodes the Base64 text to bytes, then the bytes to a Bitmap. Base64.decode throws
     * IllegalArgumentException on malformed input, and decodeByteArray returns null when the bytes
     * aren't a decodable image.
     */
    private Bitmap getBytes(String strImg){
        Bitmap bitmap = null;
        byte[] decodedString = Base64.decode(strImg,Base64.DEFAULT);
        bitmap = BitmapFactory.decodeByteArray(decodedString,0,decodedString.length);
        return  bitmap;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        FirebaseAnalytics.getInstance(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setTitle("News Details");
        titleTv = (TextView) findViewById(R.id.newsTitle);
        contentTv = (TextView) findViewById(R.id.newscontent);
        authorTv = (TextView) findViewById(R.id.newsauthor);
        newsIv = (ImageView) findViewById(R.id.newsImage);
        Const.getNewsmodelsList();
        // The caller must put an InicioNewsmodels under the "newsdetails" extra. The three setText
        // calls below dereference it directly.
        newsmodels = (InicioNewsmodels) getIntent().getSerializableExtra("newsdetails");
        titleTv.setText(newsmodels.getTitle());
        authorTv.setText(newsmodels.getAuthor());
        contentTv.setText(newsmodels.getContent());
        // The literal text "false" in the image field marks an item with no picture. Any other
        // value is treated as Base64 image data.
        if (!"false".equals(newsmodels.getImage()))
            Glide.with(this).asBitmap().load(getBytes(newsmodels.getImage())).into(newsIv);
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
