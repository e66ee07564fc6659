/*
 * Final class with no fields or methods.
 */
package com.mivorio.dev459376.app546895;

public final class Defaults {
}
