/*
 * Holds a static location API key, which is null until something assigns it, and creates a Handler
 * when the class loads.
 */
package app.location;

import android.os.Handler;

/**
 *  定位类配置
 */
public class LocationConfig {
    static {
        new Handler();
    }

    public static String apiKey = null;
}
