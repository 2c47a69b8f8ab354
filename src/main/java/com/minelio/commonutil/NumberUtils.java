/*
 * Wraps the boxed valueOf parsers so that null and NumberFormatException both become null, and
 * adds small comparison helpers; BooleanUtils holds a tolerance check for doubles.
 */
package com.minelio.commonutil;

/**
 * Null-safe parsing and comparing of numbers. The parse methods return null for null or
 * unparsable text.
 */
public final class NumberUtils {

    public static class NumberParser {

        public static Integer parseInteger(String s) {
            try {
                // Trims first, so " 42 " gives 42; "4.2" is not an int and "3000000000" is too
                // large for one, so both give null, while parseLong accepts the latter.
                return s == null ? null : Integer.valueOf(s.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public static Long parseLong(String s) {
            try {
                return s == null ? null : Long.valueOf(s.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public static Float parseFloat(String s) {
            try {
                // Float.valueOf also takes forms such as "1e3" (1000.0) and "NaN".
                return s == null ? null : Float.valueOf(s.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public static Double parseDouble(String s) {
            try {
                return s == null ? null : Double.valueOf(s.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** 0 for null or unparsable text. */
        public static double toDouble(String s) {
            Double d = parseDouble(s);
            return d == null ? 0.0 : d;
        }

        public static int compare(long a, long b) {
            // Same ordering as Long.compare: compare(3, 7) is -1.
            return a < b ? -1 : (a == b ? 0 : 1);
        }

        public static int min(int a, int b, int c) {
            return Math.min(a, Math.min(b, c));
        }

        /** The first positive of measured and layoutSize, else def. */
        public static int pickValue(int measured, int layoutSize, int def) {
            // pickValue(0, 200, 100) gives 200; pickValue(-1, 0, 100) gives 100.
            return measured > 0 ? measured : (layoutSize > 0 ? layoutSize : def);
        }

        /** Equal values, or both null. */
        public static boolean isEqual(Object a, Object b) {
            // Relies on equals, so Integer 1 and Long 1 are not equal.
            return a == null ? b == null : a.equals(b);
        }

        public static boolean isSame(boolean a, boolean b) {
            return a == b;
        }

        public static boolean isSameBoolean(boolean a, boolean b) {
            return a == b;
        }
    }

    public static class BooleanUtils {
        /** Coordinates closer than 1e-6 degrees count as the same. */
        public static boolean isNear(double a, double b) {
            // Strictly less than; a NaN on either side gives false.
            return Math.abs(a - b) < 1e-6;
        }
    }
}
