/*
 * Checked error type handed to ApiCallback.onError. It holds a message and a code that is either
 * an HTTP status or one of ExceptionConverter's fixed codes. It also holds a sub-code, which
 * ExceptionConverter sets to 1 for server-reported errors.
 */
package com.lanvazo.alatkalkulas.http.exception;

public class AKApiException extends Exception
{
    private String errorMessage;
    private int subCode=0;
    private int errorCode;

    public AKApiException(String errorMessage,int errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.subCode = 0;
    }

    public AKApiException(String errorMessage,int errorCode,int subCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.subCode = subCode;
    }
    /**
     * Leaves errorMessage null; ExceptionConverter fills it with setErrorMessage right after each
     * use of this constructor.
     */
    public AKApiException(Throwable cause,int errorCode) {
        super(cause);
        this.errorCode = errorCode;
        this.subCode = 0;
    }
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
