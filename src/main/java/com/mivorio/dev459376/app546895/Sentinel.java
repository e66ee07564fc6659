/*
 * Memberless class whose private constructor is reached through a package-private byte overload.
 */
package com.mivorio.dev459376.app546895;

public final class Sentinel {
    private Sentinel() {
    }

    Sentinel(byte b) {
        this();
    }
}
