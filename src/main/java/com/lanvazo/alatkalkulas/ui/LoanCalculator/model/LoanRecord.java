/*
 * Holds the inputs and results of one loan calculation as public fields. The full constructor
 * fills name, amount, rate, fee and years, while total, payment and interest stay 0.0 until a
 * caller sets them.
 */
package com.lanvazo.alatkalkulas.ui.LoanCalculator.model;

public class LoanRecord {

    /**
     * The fields are public, so the accessors below are optional; code may read or write the
     * fields directly.
     */
    public double total;
    public double amount;
    public double rate;
    public double fee;
    public int years;

    public double payment;
    public double interest;
    public String name;

    /**
     * Leaves every number at 0 and name null.
     */
    public LoanRecord() {

    }


    public LoanRecord(String name, double amount, double rate, double fee, int years) {
        this.amount = amount;
        this.name = name;
        this.fee = fee;
        this.rate = rate;
        this.years = years;

    }


    public double getTotal() {
        return total;
    }


    public void setTotal(double total) {
        this.total = total;
    }


    public double getInterest() {
        return interest;
    }


    public void setInterest(double interest) {
        this.interest = interest;
    }


    public double getAmount() {
        return amount;
    }


    public void setAmount(double amount) {
        this.amount = amount;
    }


    public double getPayment() {
        return payment;
    }


    public void setPayment(double payment) {
        this.payment = payment;
    }


    /**
     * rate, name and years have no setters; they change only through the constructor or direct
     * field access.
     */
    public double getRate() {
        return rate;
    }


    public String getName() {
        return name;
    }


    public double getFee() {
        return fee;
    }


    public void setFee(double fee) {
        this.fee = fee;
    }

    public int getYears() {
        return years;
    }


}
