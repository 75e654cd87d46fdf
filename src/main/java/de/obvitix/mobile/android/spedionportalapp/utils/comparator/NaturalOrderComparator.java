/*
 * Walks both strings with separate indices, because a digit run can have a different length on
 * each side. Where both sides are at a digit, the whole runs are compared as numbers and both
 * indices jump past them; otherwise one character from each side is compared in lower case. Ties
 * after the walk fall back first to the remaining length and then to String.compareTo, so only
 * equal strings, or two nulls, compare as 0.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.comparator;

import java.util.Comparator;

/**
 * Compares names the way people read them: runs of digits compare by their numeric value, so
 * "Truck 2" sorts before "Truck 10"; other characters compare case-insensitively. Null sorts
 * first.
 */
public class NaturalOrderComparator implements Comparator<String> {

    /**
     * The sort setting stored under Prefs.VEHICLE_OVERVIEW_ORDER_TYPE: plain word order
     * (character by character) or natural order (this comparator).
     */
    public enum OrderType {
        WordOrder,
        NaturalOrder
    }

    @Override
    public int compare(String left, String right) {
        if (left == null || right == null) {
            // Example: (null, "a") gives -1, ("a", null) gives 1.
            return left == null ? (right == null ? 0 : -1) : 1;
        }

        int i = 0;
        int j = 0;
        while (i < left.length() && j < right.length()) {
            char cl = left.charAt(i);
            char cr = right.charAt(j);

            if (Character.isDigit(cl) && Character.isDigit(cr)) {
                int endLeft = endOfDigits(left, i);
                int endRight = endOfDigits(right, j);
                // Example: for "Truck 2" against "Truck 10" the letters and space match, then "2"
                // against "10" gives -1 because it is shorter, so "Truck 2" comes first.
                int result = compareNumbers(left.substring(i, endLeft), right.substring(j, endRight));
                if (result != 0) {
                    return result;
                }
                i = endLeft;
                j = endRight;
            } else {
                // A digit facing a non-digit also lands here, so "1a" against "a1" compares '1'
                // with 'a'.
                int result = Character.compare(Character.toLowerCase(cl), Character.toLowerCase(cr));
                if (result != 0) {
                    return result;
                }
                i++;
                j++;
            }
        }

        // The shorter name comes first when one is the start of the other ("Truck" < "Truck 1").
        int result = Integer.compare(left.length() - i, right.length() - j);
        // Names equal apart from case or leading zeros keep a stable, plain order.
        return result != 0 ? result : left.compareTo(right);
    }

    private static int endOfDigits(String s, int start) {
        int end = start;
        while (end < s.length() && Character.isDigit(s.charAt(end))) {
            end++;
        }
        return end;
    }

    /**
     * Compares two digit runs by value without parsing, so runs of any length work: leading zeros
     * are dropped, then the longer run is the larger number, then digit by digit.
     */
    private static int compareNumbers(String left, String right) {
        String l = stripLeadingZeros(left);
        String r = stripLeadingZeros(right);
        if (l.length() != r.length()) {
            return Integer.compare(l.length(), r.length());
        }
        // The lengths are equal after stripping, so plain string order matches numeric order: "19"
        // comes before "21".
        return l.compareTo(r);
    }

    private static String stripLeadingZeros(String digits) {
        int k = 0;
        // Stops one character short of the end, so "000" becomes "0" rather than an empty string.
        while (k < digits.length() - 1 && digits.charAt(k) == '0') {
            k++;
        }
        return digits.substring(k);
    }
}
