package in.cyvino.inicio.component;

/**
 * Receives the result of a RetrofitManger request: a status (RetrofitManger.SUCCESS, ERROR or
 * EXCEPTION), the response text and the request code the caller gave.
 */
public interface NetworkCallback {

    void onResponse(int status, String response, int requestCode);

    void onJsonResponse(int status, String response, int requestCode);
}
