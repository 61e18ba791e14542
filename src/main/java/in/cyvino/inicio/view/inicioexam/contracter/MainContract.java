/*
 * Groups the interfaces for a view-presenter split: View exposes contexts and UI actions such as
 * starting or finishing activities and showing alerts and toasts, ActionsListener receives that
 * View through setView, and listener and callback sides both get onDestroy(boolean).
 */
package in.cyvino.inicio.view.inicioexam.contracter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class MainContract {


    public interface PresenterOperations {

        Context getAppContext();
        Context getActivityContext();
    }


    public interface CallbackOperations {

          void onDestroy(boolean b);
    }

    public interface ActionsListener {
        void setView(View v);

        void onDestroy(boolean b);
    }

    public interface View {

        Context getAppContext();

        Context getActivityContext();

        void navigateToActivity(Intent intent);

        void finishActivity();

        void showAlert(AlertDialog alertDialog);

        void showToast(Toast toast);

    }
}
