/*
 * Stand-in for the xLog logging library (not served here): its one-time global setup. Loggers
 * built afterwards use the options given here.
 */
package com.elvishew.xlog;

public class XLog {

    public static boolean initialized;

    static LogConfiguration options = new LogConfiguration.Builder().build();

    public static void init(LogConfiguration logConfiguration) {
        options = logConfiguration;
        initialized = true;
    }
}
