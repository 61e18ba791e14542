/*
 * Sends POST requests through ApiService and reports each outcome to a NetworkCallback as a status
 * constant, a message string and the request code the caller passed in. A null map picks the
 * body-less call; a non-null map is sent as form fields. Both branches use the same response
 * handling.
 */
package in.cyvino.inicio.managers;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;

import in.cyvino.inicio.component.ApiClient;
import in.cyvino.inicio.component.CallbackWithRetry;
import in.cyvino.inicio.component.NetworkCallback;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RetrofitManger {

    public static final String TAG = "RetrofitManger";

    /**
     * The context argument is not stored or used, so any instance behaves the same way.
     */
    public RetrofitManger(Context context) {
    }

    public static final int ERROR = -1;
    public static final int EXCEPTION = -2;
    public static final int SUCCESS = 0;

    /**
     * The code argument is passed back unchanged with each result, so one callback can tell which
     * request answered. The request argument is only used as a label in the log.
     */
    public void doPost(Map<String, String> map, final String url, final String request, final int code, final NetworkCallback callback) {

        // Retrofit builds the ApiService implementation here. Each call's @Url argument then sets
        // the endpoint for that request.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);

        if (map == null) {
            Call<JsonObject> callSimpleRequest = apiService.postRequest(url);
            callSimpleRequest.enqueue(new CallbackWithRetry<JsonObject>(callSimpleRequest) {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.d(CallbackWithRetry.TAG, request + ": " + response.body());
                    // Every HTTP response arrives here, not only 2xx ones. Retrofit's body() is
                    // null for unsuccessful responses, so those are reported as ERROR with the
                    // status code and message.
                    if (!response.isSuccessful()) {
                        callback.onResponse(ERROR, response.code() + " " + response.message(), code);
                        return;
                    }
                    // On success, the message is the JSON text of the body, produced by string
                    // concatenation, for the caller to parse.
                    callback.onResponse(SUCCESS, "" + response.body(), code);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.d(CallbackWithRetry.TAG, "" + t.getLocalizedMessage());
                    // Called when no HTTP response was received. Concatenating with "" turns a
                    // null message into the text "null", so the callback never gets a null string.
                    callback.onResponse(ERROR, "" + t.getLocalizedMessage(), code);
                }
            });
        } else {
            // Each map entry becomes one form field in the request body.
            Call<JsonObject> callFormRequest = apiService.postFormRequest(url, map);
            callFormRequest.enqueue(new CallbackWithRetry<JsonObject>(callFormRequest) {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.d(CallbackWithRetry.TAG, request + ": " + response.body());
                    if (!response.isSuccessful()) {
                        callback.onResponse(ERROR, response.code() + " " + response.message(), code);
                        return;
                    }
                    callback.onResponse(SUCCESS, "" + response.body(), code);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.d(CallbackWithRetry.TAG, "" + t.getLocalizedMessage());
                    callback.onResponse(ERROR, "" + t.getLocalizedMessage(), code);
                }
            });
        }

    }


}
