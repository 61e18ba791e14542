package instamojo.library;

/**
 * Stand-in for Instamojo's payment result listener (an outside billing service).
 */
public interface InstapayListener {

    void onSuccess(String response);

    void onFailure(int code, String reason);
}
