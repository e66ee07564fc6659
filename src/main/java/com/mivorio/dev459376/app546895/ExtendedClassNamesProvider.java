/*
 * Extends ClassNamesProvider without adding any methods.
 */
package com.mivorio.dev459376.app546895;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {
}
