/*
 * Formats a whole amount with its digits grouped in threes by a caller-chosen separator, with no
 * decimal places.
 */
package com.lanvazo.alatkalkulas.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Amounts with their thousands grouped, e.g. format(5000000, ".") gives "5.000.000".
 */
public class AmountFormatUtils {

    public static String format(long amount, String groupSeparator) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // Only the first character is used; an empty separator string throws.
        symbols.setGroupingSeparator(groupSeparator.charAt(0));
        return new DecimalFormat("#,##0", symbols).format(amount);
    }
}
