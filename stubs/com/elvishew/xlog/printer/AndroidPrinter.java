/*
 * Stand-in for the xLog logging library (not served here): the printer AppLog hands to its
 * logger. It writes each finished entry to the Android log.
 */
package com.elvishew.xlog.printer;

import android.util.Log;

public class AndroidPrinter {

    public void println(int priority, String tag, String text) {
        Log.println(priority, tag, text);
    }
}
