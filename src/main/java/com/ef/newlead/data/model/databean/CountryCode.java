/*
 * Fixed set of supported country codes, each holding its uppercase string, with a strict lookup
 * and a lenient lookup, both matching case-insensitively.
 */
package com.ef.newlead.data.model.databean;

import com.google.common.base.Preconditions;

public enum CountryCode {
    CN("CN"),
    HK("HK"),
    RU("RU"),
    ES("ES"),
    ID("ID");
    private final String value;

    CountryCode(String value) {
        this.value = value;
    }

    /**
     * Strict lookup: an unmatched string such as "fr" throws IllegalArgumentException, and a null
     * argument fails in checkNotNull with NullPointerException.
     */
    public static CountryCode from(String value) {
        Preconditions.checkNotNull(value);
        CountryCode code = locateCountryCode(value);
        if (code == null) {
            throw new IllegalArgumentException(String.format("Unknown Country code : %s found", value));
        }
        return code;
    }

    /**
     * Lenient lookup: scans values() in declaration order and returns null on no match, so "hk"
     * gives HK and "fr" gives null.
     */
    public static CountryCode locateCountryCode(String value) {
        Preconditions.checkNotNull(value);
        CountryCode[] allCodes = values();
        CountryCode[] codes = allCodes;
        int length = allCodes.length;

        for (int i = 0; i < length; ++i) {
            CountryCode code = codes[i];
            if (code.value.equalsIgnoreCase(value)) {
                return code;
            }
        }
        return null;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // Wraps the value in braces, so callers that need the plain code string should use
        // getValue instead.
        return "CountryCode{" +
                "value='" + value + '\'' +
                '}';
    }
}
