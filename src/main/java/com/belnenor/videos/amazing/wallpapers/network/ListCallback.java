/*
 * Adapts a Retrofit callback for list responses into two outcomes: the unwrapped data list, or a
 * single Throwable. Transport errors, non-2xx codes and successful responses with no body or data
 * all reach onFailure(Throwable).
 */
package com.belnenor.videos.amazing.wallpapers.network;

import com.belnenor.videos.amazing.wallpapers.network.entity.ListResponse;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ListCallback<T> implements Callback<ListResponse<T>> {

    public static final String TAG = "CommonCallback";

    @Override
    public void onFailure(Call<ListResponse<T>> call, Throwable throwable) {
        onFailure(throwable);
    }

    @Override
    public void onResponse(Call<ListResponse<T>> call, Response<ListResponse<T>> response) {
        // A 2xx status alone is not enough. The body and its data list must also be non-null
        // before onResponse is called.
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().getData() != null) {
                onResponse(response.body().getData());
            } else {
                onFailure(new IOException("Server return success without any data, a bug should be reported to server side"));
            }
        } else {
            // For example, a 404 becomes an IOException reading "Server return response with code
            // 404".
            onFailure(new IOException(String.format(Locale.US, "Server return response with code %d", response.code())));
        }
    }

    public abstract void onResponse(List<T> data);

    public abstract void onFailure(Throwable t);
}
