/*
 * Works the loan calculator screen the way a user does and checks the schedules it produces. Text
 * goes into the inputs found inside each field group. Options are picked by opening a label's
 * popup and clicking the row with the matching text. calculate taps the button, gives the looper
 * half a second, then reads every schedule row as period, principal, interest and payment,
 * checking the count against the adapter. The popup helpers act on the latest PopupWindow the
 * application shadow recorded, so a listing dismisses its popup before the next one opens.
 * TestServer.start runs first to reset the app state the tests share.
 */
package com.lanvazo.alatkalkulas.calculator;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.TestServer;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.main.AKMainFragActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calculator screen as the user works it: type the numbers, pick options in the popups, tap
 * calculate, read the rows and the totals.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorTest {

    /**
     * A new screen per test, built in setUp, so choices never leak between tests.
     */
    private AKMainFragActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        activity = Robolectric.buildActivity(AKMainFragActivity.class).setup().get();
    }

    @Test
    public void equalInstalmentsMonthlyGivesTheExampleSchedule() {
        // 10,000,000 at 12% a year is 1% a month. The first interest is 10,000,000 × 1% =
        // 100,000.00, and the equal payment is 10,000,000 × 0.01 / (1 − 1.01^−12) ≈ 888,487.89.
        List<String[]> rows = calculate("10000000", "12", "12");
        assertEquals(12, rows.size());
        for (String[] row : rows) {
            assertEquals("888487.89", row[3]);
        }
        assertEquals("1", rows.get(0)[0]);
        assertEquals("100000.00", rows.get(0)[2]);
        // In the last month the principal part equals the remaining balance: 888,487.89 −
        // 879,690.98 = 8,796.91, which is 1% of that balance.
        assertEquals("879690.98", rows.get(11)[1]);
        assertEquals("10000000.00", text(R.id.tv_capital));
        assertEquals("661854.64", text(R.id.tv_totalInterest));
        // The total is principal plus total interest: 10,000,000 + 661,854.64.
        assertEquals("10661854.64", text(R.id.tv_principal_and_interest));
        assertFalse(activity.isLoading());
    }

    @Test
    public void theOtherMethodsAndYearlyFrequency() {
        pickIn(R.id.tv_text_pm, str(R.string.equivalent_principal));
        pickIn(R.id.tv_text_tl, str(R.string.year));
        List<String[]> rows = calculate("12000000", "12", "1");
        assertEquals(12, rows.size());
        // Equal principal over one year of monthly periods: 12,000,000 / 12 = 1,000,000 each
        // month. The first interest is 1% of the full 12,000,000.
        assertEquals(Arrays.asList("1", "1000000.00", "120000.00", "1120000.00"), Arrays.asList(rows.get(0)));
        assertEquals(Arrays.asList("12", "1000000.00", "10000.00", "1010000.00"), Arrays.asList(rows.get(11)));
        // The interest falls by 10,000 a month, so the total is 1% of (12 + 11 + … + 1) million =
        // 780,000.
        assertEquals("780000.00", text(R.id.tv_totalInterest));

        pickIn(R.id.tv_text_pm, str(R.string.payment_of_interest_on_schedule));
        rows = calculate("1000000", "12", "1");
        assertEquals(12, rows.size());
        // Interest-only months pay 1% of 1,000,000, and the whole principal falls in the last
        // period.
        assertEquals(Arrays.asList("1", "0.00", "10000.00", "10000.00"), Arrays.asList(rows.get(0)));
        assertEquals(Arrays.asList("12", "1000000.00", "10000.00", "1010000.00"), Arrays.asList(rows.get(11)));
        // 1,000,000 plus 12 × 10,000 of interest.
        assertEquals("1120000.00", text(R.id.tv_principal_and_interest));

        pickIn(R.id.tv_text_pm, str(R.string.one_time_settlement));
        rows = calculate("1000000", "12", "73");
        assertEquals(1, rows.size());
        // One-time settlement counts the term in days: 1,000,000 × 12% × 73/365 = 24,000 in a
        // single row.
        assertEquals(Arrays.asList("1", "1000000.00", "24000.00", "1024000.00"), Arrays.asList(rows.get(0)));
        assertEquals("1024000.00", text(R.id.tv_principal_and_interest));

        // yearly: one period a year at the yearly rate
        pickIn(R.id.tv_text_pm, str(R.string.equivalent_principal_and_interest));
        pickIn(R.id.tv_text_rf, str(R.string.annually));
        rows = calculate("1000000", "10", "2");
        assertEquals(2, rows.size());
        // Two yearly periods at 10%: 1,000,000 × 0.1 / (1 − 1.1^−2) ≈ 576,190.48 a year.
        assertEquals("576190.48", rows.get(1)[3]);
        assertEquals("152380.95", text(R.id.tv_totalInterest));
    }

    @Test
    public void anEmptyFieldOrUnusableNumberShowsNoSchedule() {
        type(R.id.ed_principal, "10000000");
        type(R.id.ed_time_limit, "12");
        // The rate is left empty, so the schedule area stays hidden and the loading state is
        // cleared.
        click(R.id.tv_calculate);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_data).getVisibility());
        assertFalse(activity.isLoading());

        // "." cannot be read as a number; the schedule is empty and the total shows 0.00.
        assertEquals(0, calculate("10000000", ".", "12").size());
        assertEquals("0.00", text(R.id.tv_principal_and_interest));
        assertFalse(activity.isLoading());
    }

    @Test
    public void optionRules() {
        // the term popup first built under one-time settlement offers days only
        pickIn(R.id.tv_text_pm, str(R.string.one_time_settlement));
        // One-time settlement switches the term unit to days and hides both parts of the
        // repayment-frequency row.
        assertEquals(str(R.string.day), text(R.id.tv_text_tl));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_text_rf).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_reimbursement_frequency).getVisibility());
        assertEquals(Arrays.asList(str(R.string.day)), optionsOf(R.id.tv_text_tl));

        // another method brings months back and the frequency row
        pickIn(R.id.tv_text_pm, str(R.string.equivalent_principal));
        assertEquals(str(R.string.month), text(R.id.tv_text_tl));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_text_rf).getVisibility());
        assertEquals(Arrays.asList(str(R.string.month), str(R.string.year)), optionsOf(R.id.tv_text_tl));

        // yearly allows years only; after one-time and back, months and years again
        pickIn(R.id.tv_text_rf, str(R.string.annually));
        assertEquals(str(R.string.year), text(R.id.tv_text_tl));
        assertEquals(Arrays.asList(str(R.string.year)), optionsOf(R.id.tv_text_tl));
        pickIn(R.id.tv_text_pm, str(R.string.one_time_settlement));
        assertEquals(Arrays.asList(str(R.string.day)), optionsOf(R.id.tv_text_tl));
        pickIn(R.id.tv_text_pm, str(R.string.equivalent_principal));
        assertEquals(str(R.string.month), text(R.id.tv_text_tl));
        assertEquals(str(R.string.monthly), text(R.id.tv_text_rf));
        assertEquals(Arrays.asList(str(R.string.month), str(R.string.year)), optionsOf(R.id.tv_text_tl));
        assertEquals(Arrays.asList(str(R.string.monthly), str(R.string.annually)), optionsOf(R.id.tv_text_rf));

        // reset clears the three numbers and the schedule, keeping the choices
        calculate("1000", "5", "3");
        // click only idles the looper without moving its clock, which is enough for reset.
        click(R.id.tv_reset);
        for (int id : new int[]{R.id.ed_principal, R.id.ed_annual_interest_rate, R.id.ed_time_limit}) {
            assertEquals("", editText(id).getText().toString());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.layout_data).getVisibility());
        assertEquals(str(R.string.equivalent_principal), text(R.id.tv_text_pm));
    }

    @Test
    public void aYearlyChoiceNeverLeavesTheUnitPopupShortAfterOneTime() {
        // the term popup is first built after yearly, one-time and another method were chosen
        pickIn(R.id.tv_text_rf, str(R.string.annually));
        pickIn(R.id.tv_text_pm, str(R.string.one_time_settlement));
        pickIn(R.id.tv_text_pm, str(R.string.equivalent_principal));
        // The term popup must still offer both months and years here, even though yearly and
        // one-time were chosen before it was first built.
        assertEquals(Arrays.asList(str(R.string.month), str(R.string.year)), optionsOf(R.id.tv_text_tl));
    }

    // ---- as the user does it

    private List<String[]> calculate(String principal, String rate, String term) {
        type(R.id.ed_principal, principal);
        type(R.id.ed_annual_interest_rate, rate);
        type(R.id.ed_time_limit, term);
        activity.findViewById(R.id.tv_calculate).performClick();
        // isLoading is true right after the click, before the looper runs, so the work is posted
        // rather than done inside the click.
        assertTrue(activity.isLoading());
        // Half a second of looper time lets the posted calculation run and the list lay out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_data).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv_calculate_info);
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(new String[]{textIn(row, R.id.tv_rmTime), textIn(row, R.id.tv_capital),
                    textIn(row, R.id.tv_monthInterest), textIn(row, R.id.principal_and_interest)});
        }
        // Only laid-out children are read, so a schedule longer than the visible list fails this
        // count check instead of being cut short.
        assertEquals(list.getAdapter().getItemCount(), rows.size());
        return rows;
    }

    private void type(int fieldId, String value) {
        editText(fieldId).setText(value);
    }

    private EditText editText(int fieldId) {
        // Each id names a group that wraps its input; the first EditText child inside it is used.
        ViewGroup field = activity.findViewById(fieldId);
        for (int i = 0; i < field.getChildCount(); i++) {
            if (field.getChildAt(i) instanceof EditText) {
                return (EditText) field.getChildAt(i);
            }
        }
        throw new AssertionError("no input in the field");
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the popup of the label and taps the choice. */
    private void pickIn(int labelId, String choice) {
        // Only rows the popup's list has laid out are searched; a choice that is not offered fails
        // the test.
        RecyclerView list = open(labelId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (choice.equals(textIn(list.getChildAt(i), R.id.tv_content))) {
                list.getChildAt(i).performClick();
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(choice + " not offered");
    }

    private List<String> optionsOf(int labelId) {
        RecyclerView list = open(labelId);
        List<String> options = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            options.add(textIn(list.getChildAt(i), R.id.tv_content));
        }
        // Dismissed so the next popup opened becomes the latest one again and a stale popup is not
        // read.
        popup().dismiss();
        shadowOf(getMainLooper()).idle();
        return options;
    }

    private RecyclerView open(int labelId) {
        click(labelId);
        PopupWindow popup = popup();
        // Fails if the label's tap did not show a popup; the popup's content view is taken to be
        // its option list.
        assertTrue(popup.isShowing());
        return (RecyclerView) popup.getContentView();
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String textIn(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String str(int id) {
        return activity.getString(id);
    }
}
