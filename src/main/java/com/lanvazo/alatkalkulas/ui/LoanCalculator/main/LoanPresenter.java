/*
 * Turns the raw text of the calculator fields into one LoanRecord per repayment period, plus a
 * totals record, and hands both to the view. The method and option labels are compared with string
 * resources through the stored Context, so callers must pass exactly those resource texts.
 */
package com.lanvazo.alatkalkulas.ui.LoanCalculator.main;

import android.content.Context;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.model.LoanRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out the repayment schedule from the typed numbers and the shown labels (method, term unit,
 * frequency). Input it cannot use gives an empty list and zero totals; the view always gets
 * showResult, which hides the loading overlay.
 */
public class LoanPresenter extends BasePresenter<LoanView> {

    private final Context context;

    public LoanPresenter(Context context, LoanView view) {
        super(view);
        this.context = context;
    }

    public void calculate(String principal, String annualRate, String term, String termUnit, String method, String frequency) {
        List<LoanRecord> rows = new ArrayList<>();
        double p = 0;
        double interestSum = 0;
        try {
            p = Double.parseDouble(principal);
            double r = Double.parseDouble(annualRate) / 100;
            double t = Double.parseDouble(term);
            if (method.equals(context.getString(R.string.one_time_settlement))) {
                // term in days
                interestSum = p * r * t / 365;
                rows.add(new LoanRecord("1", p, interestSum, p + interestSum, 0));
            } else {
                boolean yearly = frequency.equals(context.getString(R.string.annually));
                boolean termInYears = termUnit.equals(context.getString(R.string.year));
                // For example, a term of 1 with unit year and a non-annual frequency gives n = 12.
                // An annual frequency keeps n = t.
                int n = (int) Math.round(!yearly && termInYears ? t * 12 : t);
                double i = yearly ? r : r / 12;
                // This is the equal-instalment payment. With p = 12000, a 12% rate and n = 12: i =
                // 0.01, 1.01^12 ≈ 1.1268, and the payment is about 1066.19. The zero-rate branch
                // splits p evenly and avoids 0/0.
                double instalment = i == 0 ? p / n : p * i * Math.pow(1 + i, n) / (Math.pow(1 + i, n) - 1);
                double balance = p;
                for (int k = 0; k < n; k++) {
                    double interest;
                    double principalPart;
                    if (method.equals(context.getString(R.string.equivalent_principal))) {
                        principalPart = p / n;
                        interest = balance * i;
                    } else if (method.equals(context.getString(R.string.payment_of_interest_on_schedule))) {
                        interest = p * i;
                        principalPart = k == n - 1 ? p : 0;
                    } else {
                        interest = balance * i;
                        principalPart = instalment - interest;
                    }
                    balance -= principalPart;
                    interestSum += interest;
                    rows.add(new LoanRecord(String.valueOf(k + 1), principalPart, interest, principalPart + interest, k));
                }
            }
        } catch (NumberFormatException e) {
            // All parsing happens before any row is added, so an empty or non-numeric field gives
            // an empty list.
            rows.clear();
        }
        LoanRecord total = new LoanRecord();
        // p may already hold a parsed principal when a later field fails. This check leaves the
        // totals record untouched then, and also when n is 0 and no rows were made.
        if (!rows.isEmpty()) {
            total.setPayment(p);
            total.setInterest(interestSum);
            total.setTotal(p + interestSum);
        }
        LoanView view = getView();
        if (view != null) {
            view.showResult(rows, total);
        }
    }
}
