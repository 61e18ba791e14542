/*
 * The name and phone are read from MyPreferenceManager only in onCreateView, so they refresh only
 * when the view is created again. Clicks are wired to each direct child of the sections container,
 * and every click takes the same path into NewProfileActivity.
 */
package in.cyvino.inicio.view.inicio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import in.cyvino.inicio.R;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.pojo.ItemUser;
import in.cyvino.inicio.view.inicio.NewProfileActivity;

/**
 * Profile tab of the home screen: the user's name and phone, and one entry per profile section.
 * An entry opens NewProfileActivity on that section through the "source" extra, which is the
 * entry's tag in the layout.
 */
public class InicioProfileFragment extends Fragment implements View.OnClickListener {

    public static InicioProfileFragment getInstance() {
        return new InicioProfileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inicio_profile, container, false);
        // The name is joined with plain string concatenation, so a null first or last name appears
        // as the word "null", for example "A null".
        ItemUser user = new MyPreferenceManager(getActivity()).getUserProfile();
        ((TextView) rootView.findViewById(R.id.tv_profile_name)).setText(user.getfName() + " " + user.getlName());
        ((TextView) rootView.findViewById(R.id.tv_profile_phone)).setText(user.getPhone());
        ViewGroup sections = rootView.findViewById(R.id.ll_profile_sections);
        // Only direct children get the listener; a view nested inside a child gets none of its own
        // and relies on its parent.
        for (int i = 0; i < sections.getChildCount(); i++) {
            sections.getChildAt(i).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // String.valueOf logs "null" for a child without a tag instead of failing.
        Log.d("profile_section", String.valueOf(v.getTag()));
        Intent intent = new Intent(getActivity(), NewProfileActivity.class);
        // The cast requires the tag to be a String or null; a child with any other tag type throws
        // ClassCastException on click, and one with no tag sends a null "source".
        intent.putExtra("source", (String) v.getTag());
        startActivity(intent);
    }
}
