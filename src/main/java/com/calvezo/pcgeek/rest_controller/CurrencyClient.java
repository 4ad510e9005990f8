/*
 * On first use, builds one Retrofit for the exchange-rate base URL with 60-second read and connect
 * timeouts and Gson conversion. Static fields then cache it and its RestInterface proxy for every
 * later call.
 */
package com.calvezo.pcgeek.rest_controller;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CurrencyClient {
    private static Retrofit retrofit;
    private static RestInterface api;

    public static Retrofit getRetrofit(Context context){
        if (retrofit == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConstants.openExchangeBaseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }

    public static RestInterface getApi(Context context) {
        if(api == null) {
            // RestInterface is shared with NewsClient, so the proxy built here sends every method,
            // the news ones included, to the exchange-rate host.
            api = getRetrofit(context).create(RestInterface.class);
        }

        // Logged on every getApi call; this second getRetrofit call returns the cached instance.
        Log.d("CLIENT DEFAULT_API: ", getRetrofit(context).baseUrl().toString());

        return api;
    }

}
