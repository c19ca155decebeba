package com.lanvazo.alatkalkulas.http.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.BaseApplication;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Checks the network status before a request goes out: without a connection the request fails at
 * once as a ConnectException, which ExceptionConverter turns into network_connect_fail.
 */
public class StatusInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new ConnectException(ResourceUtils.getString(R.string.network_connect_fail));
        }
        return chain.proceed(chain.request());
    }
}
