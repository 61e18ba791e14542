package in.cyvino.inicio.component;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Every request goes to the server named by the setting
 * SERVER_URL (the system property "inicio.server.url", default this machine): only the scheme,
 * host and port of the URL the caller gives are replaced, its path and query stay. Callbacks run
 * on the main thread.
 */
public class ApiClient {

    public static final String SERVER_URL = "inicio.server.url";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:9503/";

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl server = server();
                        HttpUrl url = request.url().newBuilder()
                                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    })
                    .build();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(server())
                    .client(client)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static HttpUrl server() {
        return HttpUrl.get(System.getProperty(SERVER_URL, DEFAULT_SERVER_URL));
    }
}
