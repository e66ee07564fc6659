/*
 * Holds a shared Sentinel, built through its byte constructor when this class initializes.
 */
package com.mivorio.dev459376.app546895;

final class SentinelHolder {
    public static final Sentinel instance = new Sentinel((byte) 0);
}
