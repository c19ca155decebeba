package com.lanvazo.alatkalkulas.bean;

/**
 * An app event on the EventBus.
 */
public class AKMessageEvent {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
