// Stand-in for the host ad framework (com.ly.child) that loads this plugin: only what the plugin calls.
package com.ly.child;

import android.os.Handler;
import android.os.Looper;

public class PluginUtil {
    /** Runs the runnable on the main thread, posted through a Handler on the main Looper. */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
