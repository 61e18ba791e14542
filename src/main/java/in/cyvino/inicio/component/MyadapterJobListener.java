package in.cyvino.inicio.component;

import android.view.View;

/**
 * A job row tapped in one of the home lists; the tag names the list ("recent", "saved",
 * "applied", "near", "news", "premium", "recently_added").
 */
public interface MyadapterJobListener {

    void clicked(View view, int position, String tag);
}
