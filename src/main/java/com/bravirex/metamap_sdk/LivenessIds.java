/*
 * Holds one int identifier, set in the static block, so callers read it at run time.
 */
package com.bravirex.metamap_sdk;

public final class LivenessIds {
    public static final int ic_liveness;

    static {
        ic_liveness = 2131820544;
    }
}
