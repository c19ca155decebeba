/*
 * Builds the Retrofit instance behind ApiService. A lazily created singleton holds the base URL,
 * and createRetrofit joins it with an OkHttp client that caches responses on disk, converts JSON
 * with Gson and returns RxJava 2 Observables.
 */
package com.lanvazo.alatkalkulas.http.client;

import com.lanvazo.alatkalkulas.base.BaseApplication;
import com.lanvazo.alatkalkulas.http.interceptor.HeaderInterceptor;
import com.lanvazo.alatkalkulas.http.interceptor.ResponseCodeInterceptor;
import com.lanvazo.alatkalkulas.http.interceptor.StatusInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static RetrofitClient instance;
    /**
     * Retrofit requires the base URL to end with "/"; endpoint paths are resolved relative to it.
     * The system property alatkalkulas.server points the app at another server (the stand-in).
     */
    private final static String BASEURL = System.getProperty("alatkalkulas.server", "https://api.service.example/");


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two clients.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private RetrofitClient() {
    }

    /**
     * Each call builds a fresh Retrofit and OkHttp client, including a new Cache on the same
     * directory; ApiServiceProvider calls it once and keeps the result.
     */
    public Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BASEURL)
                .client(createOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private OkHttpClient createOkHttpClient() {
        File cacheFile = new File(BaseApplication.getAppContext().getCacheDir(), "http_cash");
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // request and response bodies carry passwords and tokens, so only log request lines
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Application interceptors run in the order they are added. The logger therefore sees the
        // request before HeaderInterceptor adds its headers, and a response passes back through
        // StatusInterceptor, then ResponseCodeInterceptor, then the logger. The cache holds at
        // most 10 * 1024 * 1024 = 10,485,760 bytes.
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .cache(new Cache(cacheFile, 10 * 1024 * 1024))
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new ResponseCodeInterceptor())
                .addInterceptor(new StatusInterceptor())
                .build();
    }
}
