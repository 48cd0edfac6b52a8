/*
 * Stand-in for the xLog logging library (not served here): the logger AppLog builds and writes
 * through. Entries are laid out with the options given to XLog and handed to the printer.
 */
package com.elvishew.xlog;

import android.util.Log;

import com.elvishew.xlog.printer.AndroidPrinter;

public class Logger {

    private static final String BORDER = "════════════════════════════════════════";

    private final AndroidPrinter printer;

    private Logger(Builder builder) {
        printer = builder.printer != null ? builder.printer : new AndroidPrinter();
    }

    public void info(String text) {
        print(Log.INFO, text);
    }

    public void info(String pattern, Object... args) {
        print(Log.INFO, String.format(pattern, args));
    }

    public void error(String text) {
        print(Log.ERROR, text);
    }

    private void print(int priority, String text) {
        LogConfiguration options = XLog.options;
        StringBuilder entry = new StringBuilder();
        if (options.border) {
            entry.append(BORDER).append('\n');
        }
        if (options.threadInfo) {
            entry.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        if (options.stackTraceDepth > 0) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            // Frame 0 is print(), 1 the info/error method, 2 the logging facade (AppLog): the
            // caller's frames start at 3.
            for (int i = 3; i < stack.length && i < 3 + options.stackTraceDepth; i++) {
                entry.append("\tat ").append(stack[i]).append('\n');
            }
        }
        entry.append(text);
        if (options.border) {
            entry.append('\n').append(BORDER);
        }
        printer.println(priority, options.tag, entry.toString());
    }

    public static class Builder {
        private AndroidPrinter printer;

        public Builder printer(AndroidPrinter printer) {
            this.printer = printer;
            return this;
        }

        public Logger build() {
            return new Logger(this);
        }
    }
}
