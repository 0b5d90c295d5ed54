/*
 * Turns on Android StrictMode defaults through reflection, looking up the class and its
 * enableDefaults method at run time. Each failure is logged at info level, and the steps after it
 * are skipped.
 */
package com.ixrorio.hsp.debug;

import com.ixrorio.hsp.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class StrictModeUtil {
    private static final String LOG = "StrictModeUtil";

    static void enableStrictMode() {
        // Check if the StrictMode class is available
        Class<?> strictMode = null;
        try {
            strictMode = Class.forName("android.os.StrictMode");
        } catch (ClassNotFoundException e) {
            Log.i(LOG, e.getMessage());
        }

        // Get reference to the method if StrictMode exist
        Method method = null;
        if (strictMode != null)
            try {
                // getMethod finds only a public method, here the one taking no arguments.
                method = strictMode.getMethod("enableDefaults");
            } catch (NoSuchMethodException e) {
                Log.i(LOG, e.getMessage());
            }

        // Execute the method
        if (method != null)
            try {
                // enableDefaults is static, so invoke takes null as the target object.
                method.invoke(null);
            } catch (IllegalArgumentException e) {
                Log.i(LOG, e.getMessage());
            } catch (IllegalAccessException e) {
                Log.i(LOG, e.getMessage());
            } catch (InvocationTargetException e) {
                Log.i(LOG, e.getMessage());
            }
    }
}
