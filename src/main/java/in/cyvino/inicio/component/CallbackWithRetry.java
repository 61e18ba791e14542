package in.cyvino.inicio.component;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * A Retrofit callback that keeps the call it was made for, so that a subclass can send it again
 * with call.clone().
 */
public abstract class CallbackWithRetry<T> implements Callback<T> {

    public static final String TAG = "CallbackWithRetry";

    protected final Call<T> call;

    public CallbackWithRetry(Call<T> call) {
        this.call = call;
    }
}
