package in.cyvino.inicio.component;

import android.view.View;

/**
 * A profile section row to view or to delete; the type is the section: 0 education, 1 work,
 * 2 project, 3 reference.
 */
public interface MyInicioAdapterClickListner {

    void onView(View view, int position, int type);

    void onDelete(View view, int position, int type);
}
