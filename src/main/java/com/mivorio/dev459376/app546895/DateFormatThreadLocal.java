/*
 * Gives each thread its own soft reference to an empty pattern-to-format map on first access, so
 * DateFormatCache never finds the reference itself missing.
 */
package com.mivorio.dev459376.app546895;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

final class DateFormatThreadLocal extends ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> {

    @Override
    protected final SoftReference<Map<String, SimpleDateFormat>> initialValue() {
        return new SoftReference<Map<String, SimpleDateFormat>>(
                new HashMap<String, SimpleDateFormat>());
    }
}
