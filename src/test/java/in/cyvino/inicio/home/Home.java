package in.cyvino.inicio.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.cyvino.inicio.App;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.view.inicio.InicioJobDetailsActivity;

/** The job that the job lists open. */
final class Home {

    private Home() {
    }

    /** The job that the details screen was started with, last. */
    static InicioSearch details() {
        Intent intent = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(InicioJobDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return (InicioSearch) intent.getSerializableExtra("MyClass");
    }
}
