package in.cyvino.inicio.component;

import android.view.View;

/**
 * What a list adapter reports to its screen: a row tapped, or an action button (apply, save...)
 * tapped on a row, with the id the adapter passes and the row's position.
 */
public interface MyAdapterClickListner {

    void clicked(View view, int position);

    void Applyclicked(View view, int id, int position);
}
