package location.cell;

import android.util.Log;

/**
 * Logs an error caught in the location code, with the class and method it came from.
 */
public class ExceptionReporter {
    public static void report(Throwable e, String className, String method) {
        // Logged under one tag with the stack trace; nothing is rethrown.
        Log.e("Location", className + "." + method, e);
    }
}
