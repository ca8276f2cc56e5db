/*
 * Retrofit interface with one form-encoded POST to get_app_details.php; it sends a package name as
 * the "packge_name" field and returns the raw response body.
 */
package com.example.samplestickerapp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetDataService {

    @FormUrlEncoded
    @POST("get_app_details.php")
    Call<ResponseBody> getAppDetails(@Field("packge_name") String packge_name);

}
