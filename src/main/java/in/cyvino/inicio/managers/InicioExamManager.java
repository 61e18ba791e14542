/*
 * Sends the caller down one of two paths based on the exam-attended flag from MyPreferenceManager.
 * Each applyExam call runs exactly one callback method, synchronously.
 */
package in.cyvino.inicio.managers;

import android.content.Context;

public class InicioExamManager {

    private final MyPreferenceManager preferenceManager;

    public InicioExamManager(Context context) {
        preferenceManager = new MyPreferenceManager(context);
    }

    public void applyExam(InicioExamCallback callback) {

        if (preferenceManager.isExamAttentedMember()) {
            callback.examAttentedMember();
        } else {
            callback.notAttentedMember();
        }

    }

    public interface InicioExamCallback {

        void examAttentedMember();

        void notAttentedMember();

    }

}
