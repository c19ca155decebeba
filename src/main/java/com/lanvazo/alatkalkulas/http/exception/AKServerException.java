/*
 * Unchecked error carrying a server-supplied code and message; as a RuntimeException it can be
 * thrown from stream functions that cannot declare checked exceptions, and ExceptionConverter
 * turns it into an AKApiException.
 */
package com.lanvazo.alatkalkulas.http.exception;

public class AKServerException extends RuntimeException {
    private String errorMessage;
    private int errorCode;

    public AKServerException(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
