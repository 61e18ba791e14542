/*
 * Hosts the profile and search fragments in a single container, starting with the profile
 * fragment; gotoFragment lets callers add either one by index.
 */
package in.cyvino.inicio.view.inicio;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.R;
import in.cyvino.inicio.view.inicio.fragment.InicioProfileFragment;
import in.cyvino.inicio.view.inicio.fragment.InicioSearchFragment;

public class FragmentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_fragments);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FrameLayout frameLayout = findViewById(R.id.f_container);
        // After recreation the fragment manager restores the fragments itself, so adding again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.f_container, InicioProfileFragment.getInstance());
            fragmentTransaction.commit();
        }
    }

    public void gotoFragment(int pos) {

        // 0 adds the profile fragment and 1 the search fragment; any other value does nothing.
        // Using add rather than replace layers the new fragment over those already in the
        // container, with no back-stack entry.
        switch (pos) {
            case 0:
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.f_container, InicioProfileFragment.getInstance());
                ft.commit();
                break;
            case 1:
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.f_container, InicioSearchFragment.getInstance());
                fragmentTransaction.commit();
                break;
        }
    }
}
