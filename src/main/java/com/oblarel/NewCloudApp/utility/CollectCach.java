package com.oblarel.NewCloudApp.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The badge counts the page has set (maps with "index" and "count"); the list handed out is the cache itself. */
public class CollectCach {
    /**
     * Lives as long as the process; nothing here removes entries.
     */
    private static final List<Map<String, String>> cache = new ArrayList<Map<String, String>>();

    public static void setCache(Map<String, String> map) {
        // Every call appends, so setting the same index twice keeps both maps.
        cache.add(map);
    }

    /** key: not used; callers pass null and get the whole list. */
    public static List<Map<String, String>> getCache(String key) {
        return cache;
    }
}
