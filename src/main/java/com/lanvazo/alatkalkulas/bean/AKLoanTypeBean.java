/*
 * Read-only loan type that pairs a display name with a code.
 */
package com.lanvazo.alatkalkulas.bean;

public class AKLoanTypeBean {

    private String loanName;
    private String loanCode;

    public String getLoanName() {
        return loanName;
    }

    public String getLoanCode() {
        return loanCode;
    }
}
