/*
 * Maps any failure from a network call to an AKApiException so callbacks deal with one error type;
 * ResultObserver.onError calls convert for every error that is not already one. The first matching
 * branch decides the code: HTTP failures keep their status and server errors keep their own code
 * with sub-code 1. Parse, connection and timeout failures get fixed codes with localized messages,
 * and an AKApiException passes through unchanged.
 */
package com.lanvazo.alatkalkulas.http.exception;

import android.net.ParseException;
import android.util.MalformedJsonException;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionConverter
{


    public static AKApiException convert(Throwable t)
    {
        AKApiException exception = null;
        // HTTP errors use the response status as the code, e.g. a 404 response gives errorCode 404
        // with the generic network-failure text.
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            exception = new AKApiException(t, httpException.code());
            exception.setErrorMessage(ResourceUtils.getString(R.string.net_fail));

        } else if (t instanceof AKServerException)
        {
            AKServerException serverException = (AKServerException)t;
            exception = new AKApiException(serverException.getErrorMessage(),serverException.getErrorCode(),1);
        } else if (t instanceof JSONException || t instanceof JsonParseException
                || t instanceof ParseException ||t instanceof MalformedJsonException) {
            exception = new AKApiException(t,  10001);
            exception.setErrorMessage(ResourceUtils.getString(R.string.data_analysis_error));
        } else if (t instanceof ConnectException) {
            exception = new AKApiException(t,  10004);
            exception.setErrorMessage(ResourceUtils.getString(R.string.network_connect_fail));
        } else if (t instanceof SocketTimeoutException) {
            exception = new AKApiException(t,  10003);
            exception.setErrorMessage(ResourceUtils.getString(R.string.network_connect_timeout));
        } else if (t instanceof AKApiException) {
            exception = (AKApiException) t;
        } else {
            // The fallback code 10000 keeps the throwable's own message, which may be null.
            exception = new AKApiException(t, 10000);
            exception.setErrorMessage(t.getMessage());
        }

        return exception;
    }

}
