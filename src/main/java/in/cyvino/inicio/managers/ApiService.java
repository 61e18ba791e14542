/*
 * Declares two Retrofit POST calls that take their full target URL on each call: one sends no
 * body, and the other sends a map as form-encoded fields.
 */
package in.cyvino.inicio.managers;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

interface ApiService {

    @POST
    Call<JsonObject> postRequest(@Url String url);

    @FormUrlEncoded
    @POST
    Call<JsonObject> postFormRequest(@Url String url, @FieldMap Map<String, String> params);
}
