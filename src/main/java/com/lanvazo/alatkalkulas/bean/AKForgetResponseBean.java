/*
 * Password reset reply that carries only the returned session token.
 */
package com.lanvazo.alatkalkulas.bean;

public class AKForgetResponseBean {

    private String token;

    public String getToken() {
        return token;
    }
}
