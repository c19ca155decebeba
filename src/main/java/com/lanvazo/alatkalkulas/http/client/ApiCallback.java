/*
 * Receives one request's outcome: onSuccess gets the parsed data, and onError gets an
 * AKApiException.
 */
package com.lanvazo.alatkalkulas.http.client;

import com.lanvazo.alatkalkulas.http.exception.AKApiException;

public interface ApiCallback<T> {

    void onSuccess(T data);

    void onError(AKApiException e);
}
