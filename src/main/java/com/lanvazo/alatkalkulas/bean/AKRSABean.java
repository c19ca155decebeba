package com.lanvazo.alatkalkulas.bean;

/**
 * An encoded reply: the reply's JSON text, encrypted and in Base64 (see utils.DataDecoder).
 */
public class AKRSABean {

    private String data;

    public String getData() {
        return data;
    }
}
