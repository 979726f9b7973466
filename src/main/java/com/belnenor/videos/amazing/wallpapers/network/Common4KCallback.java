package com.belnenor.videos.amazing.wallpapers.network;

import java.io.IOException;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Like CommonCallback, but a failure tells whether the cached list may stand in: true when the
 * server could not be reached or answered with an error.
 */
public abstract class Common4KCallback<T> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        onFailure(throwable, true);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onResponse(response.body());
        } else {
            onFailure(new IOException(String.format(Locale.US, "Server return response with code %d", response.code())), true);
        }
    }

    public abstract void onResponse(T body);

    public abstract void onFailure(Throwable t, boolean cached);
}
