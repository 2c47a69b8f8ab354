package com.minelio.commonutil;

/**
 * Holds NumberParser under this name for its callers.
 */
public final class ParseUtil {
    public static class NumberParser extends NumberUtils.NumberParser {
    }
}
