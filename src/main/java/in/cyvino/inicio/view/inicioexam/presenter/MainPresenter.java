/*
 * Presenter that holds the exam screen's view, set at construction and replaceable through
 * setView.
 */
package in.cyvino.inicio.view.inicioexam.presenter;

import android.content.Context;

import in.cyvino.inicio.view.inicioexam.contracter.MainContract;

import java.lang.ref.WeakReference;

public class MainPresenter implements MainContract.ActionsListener,
        MainContract.PresenterOperations{


    public static final String TAG="in.cyvino.inicio.view.inicioexam.presenter.MainPresenter";
    /**
     * Held as a WeakReference so the presenter does not keep a destroyed Activity reachable. get()
     * on it can return null once the view has been collected, so callers must check before using
     * it.
     */
    private WeakReference<MainContract.View> view;
    public MainPresenter(MainContract.View exam_activity_view) {
        this.view=new WeakReference<MainContract.View>(exam_activity_view);
    }

    @Override
    public void setView(MainContract.View view) {
        this.view=new WeakReference<MainContract.View>(view);
    }

    public void setModel(MainContract.CallbackOperations callbackOperations) {

    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    @Override
    public Context getAppContext() {
        return null;
    }

    @Override
    public void onDestroy(boolean b) {

    }
}
