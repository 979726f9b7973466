/*
 * Holds the app's Retrofit instance as an enum singleton. The constructor builds an OkHttp client
 * with 10-second read, connect and write timeouts, pointed at LaunRequest.HOST with a Gson
 * converter. getRequest then hands out the LaunRequest implementation.
 */
package com.belnenor.videos.amazing.wallpapers.network;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public enum RetrofitNetwork {
    INSTANCE;
    /**
     * Assigned by the constructor when INSTANCE is created, so it is set once the enum class has
     * initialized.
     */
    public static Retrofit retrofit;

    public static volatile LaunRequest request = null;
    RetrofitNetwork() {
        init();
    }

    private void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(LaunRequest.HOST)//最后的反斜杠一定要加,否则会报错
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Creates the LaunRequest implementation on the first call, then returns the cached one on
     * later calls.
     */
    public LaunRequest getRequest() {
        if (request == null) {
            synchronized (LaunRequest.class) {
                request = retrofit.create(LaunRequest.class);
            }
        }
        return request;
    }
}
