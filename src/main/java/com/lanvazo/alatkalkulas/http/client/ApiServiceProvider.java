/*
 * Builds the ApiService proxy from RetrofitClient on the first request, then hands that same
 * stored instance to every later caller.
 */
package com.lanvazo.alatkalkulas.http.client;

import com.lanvazo.alatkalkulas.http.api.ApiService;

public class ApiServiceProvider {
    private static ApiService apiService;

    public static ApiService getApiService() {
        if (apiService == null) {
            apiService = RetrofitClient.getInstance()
                    .createRetrofit()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
