/*
 * Holds two static ints, pageIndex and pageCount, shared within the package.
 */
package com.mivorio.dev459376.app546895;

public final class CounterState {

    static int pageIndex;
    static int pageCount;
}
