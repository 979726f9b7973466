package com.belnenor.videos.amazing.wallpapers.network;

import i.F;
import i.a.e_2;

import java.util.concurrent.TimeUnit;

import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public enum RetrofitNetwork {
    INSTANCE;
    public static Retrofit retrofit;

    public static volatile LaunRequest request = null;
    RetrofitNetwork() {
        init();
    }

    private void init() {
        F.a_2 builder = new F.a_2();

        builder.y = e_2.a("timeout", 10L, TimeUnit.SECONDS);
        builder.a(10L, TimeUnit.SECONDS);
        builder.b(10L, TimeUnit.SECONDS);
        F client = new F(builder);
        retrofit = new Retrofit.Builder(Platform.PLATFORM)
                .client(client)
                .baseUrl(LaunRequest.HOST)//最后的反斜杠一定要加,否则会报错
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public LaunRequest getRequest() {
        if (request == null) {
            synchronized (LaunRequest.class) {
                request = retrofit.create(LaunRequest.class);
            }
        }
        return request;
    }
}
