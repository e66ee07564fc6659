/*
 * Hands out SimpleDateFormat instances per thread, keyed by pattern and all set to UTC, since one
 * SimpleDateFormat must not be shared across threads.
 */
package com.mivorio.dev459376.app546895;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormatCache {

    private static final ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> cache = new DateFormatThreadLocal();

    public static SimpleDateFormat getFormat(String pattern, boolean local_format) {

        Map<String, SimpleDateFormat> format_map = cache.get().get();
        // The soft reference can be cleared under memory pressure; a fresh map is then built and
        // stored for this thread.
        if (format_map == null) {
            format_map = new HashMap<String, SimpleDateFormat>();
            cache.set(new SoftReference<Map<String, SimpleDateFormat>>(format_map));
        }

        // Only the pattern is the key, so on a given thread the first call's local_format decides
        // the locale used for that pattern.
        SimpleDateFormat sdf = format_map.get(pattern);
        if (sdf == null) {
            if (local_format)
                sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            else
                sdf = new SimpleDateFormat(pattern, Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            format_map.put(pattern, sdf);
        }
        return sdf;
    }
}
