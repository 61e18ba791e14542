package in.cyvino.inicio.view.inicio;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.pojo.ItemNews2;
import in.cyvino.inicio.view.adapter.TutorialGridAdapter;

import java.util.List;

/**
 * Grid of the tutorials held in Const (saveTutorialDetails / getNews2List), shown through
 * TutorialGridAdapter. The code names no server path for tutorials, so the grid shows what
 * Const holds, and says so when that is nothing.
 */
public class TutorialsActivity extends AppCompatActivity implements MyAdapterClickListner {

    private List<ItemNews2> tutorials;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Tutorials");
        tutorials = Const.getNews2List();
        GridView tutorialGrid = findViewById(R.id.tutorialGrid);
        tutorialGrid.setAdapter(new TutorialGridAdapter(this, tutorials, this));
        if (tutorials.isEmpty()) {
            Toast.makeText(this, "Sorry, No tutorials available now", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clicked(View view, int position) {
        Log.d("tutorial", tutorials.get(position).getTitle());
    }

    @Override
    public void Applyclicked(View view, int position, int ListID) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
