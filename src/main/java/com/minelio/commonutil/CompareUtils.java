package com.minelio.commonutil;

/**
 * Holds NumberParser under this name for its callers.
 */
public final class CompareUtils {
    public static class NumberParser extends NumberUtils.NumberParser {
    }
}
