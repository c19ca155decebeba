package com.lanvazo.alatkalkulas.bean;

/**
 * The server's reply: result "0" with data on success, else an error code and msg.
 */
public class HttpResponse<T> {

    private String result;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return "0".equals(result);
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
