/*
 * User info reply with the account and the discover-welfare entry's title and link, all Strings
 * read through getters.
 */
package com.lanvazo.alatkalkulas.bean;

public class AKUserInfoResponse {

    private String account;
    private String discoverWelfareTitle;
    private String discoverWelfareUrl;

    public String getAccount() {
        return account;
    }

    public String getDiscoverWelfareTitle() {
        return discoverWelfareTitle;
    }

    public String getDiscoverWelfareUrl() {
        return discoverWelfareUrl;
    }
}
