package com.belnenor.videos.amazing.wallpapers.network;

import java.io.IOException;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a successful reply's body on as it is; an error status or an empty body is a failure.
 */
public abstract class CommonCallback<T> implements Callback<T> {

    public static final String TAG = "CommonCallback";

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        onFailure(throwable);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onResponse(response.body());
        } else {
            onFailure(new IOException(String.format(Locale.US, "Server return response with code %d", response.code())));
        }
    }

    public abstract void onResponse(T body);

    public abstract void onFailure(Throwable t);
}
