package com.oblarel.NewCloudApp.utility;

import java.util.List;
import java.util.Map;

/** The app's settings (the {@code <setting>} elements of myxml.xml), put here by the launcher before any tab starts. */
public class Detail {
    /**
     * null until setCache runs. The list is kept as given, not copied.
     */
    private static List<Map<String, String>> cache;

    public static void setCache(List<Map<String, String>> settings) {
        cache = settings;
    }

    /** key: not used; callers pass null and get every setting map. */
    public static List<Map<String, String>> getCache(String key) {
        return cache;
    }
}
