/*
 * Each getInstance call builds a fresh OkHttp client and Retrofit proxy around one shared logging
 * interceptor. Gson turns the JSON answers into the types that the ApiInterface methods declare.
 */
package com.telvanex.radio.east.timor.utilities.network;

import com.telvanex.radio.east.timor.utilities.Constants;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit ApiInterface: Gson answers, an OkHttp client that logs each call
 * through loggingInterceptor, and the server root Constants.serverRoot + "/" as base URL.
 */
public final class ApiClient {

    public static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    public static OkHttpClient httpClient() {
        return new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();
    }

    public static ApiInterface getInstance() {
        // The level is set on every call because the interceptor is shared; BODY logs headers and
        // the full request and response bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new Retrofit.Builder()
                .baseUrl(Constants.serverRoot + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient())
                .build()
                .create(ApiInterface.class);
    }
}
