/*
 * Marker interface with no methods.
 */
package com.mivorio.dev459376.app546895;

public interface EmptyMarker {
}
