/*
 * Names three font identifiers as int constants. Two are compile-time constants, and lato_regular
 * is set in the static block and read at run time.
 */
package com.bravirex.metamap_sdk;

public final class FontIds {
    public static final int lato_bold = 2131296256;
    public static final int lato_regular;
    public static final int poppins_semi_bold = 2131296258;

    static {
        lato_regular = 2131296257;
    }
}
