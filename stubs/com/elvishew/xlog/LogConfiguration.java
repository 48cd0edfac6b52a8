/*
 * Stand-in for the xLog logging library (not served here): the log options AppLog builds
 * (tag, thread info, stack trace depth, border). Written from AppLog's calls only.
 */
package com.elvishew.xlog;

public class LogConfiguration {

    final String tag;
    final boolean threadInfo;
    final int stackTraceDepth;
    final boolean border;

    private LogConfiguration(Builder builder) {
        tag = builder.tag;
        threadInfo = builder.threadInfo;
        stackTraceDepth = builder.stackTraceDepth;
        border = builder.border;
    }

    public static class Builder {
        private String tag = "X-LOG";
        private boolean threadInfo;
        private int stackTraceDepth;
        private boolean border;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Each entry names the thread it was logged on. */
        public Builder enableThreadInfo() {
            threadInfo = true;
            return this;
        }

        /** Each entry lists this many frames of the caller's stack. */
        public Builder stackTraceDepth(int depth) {
            stackTraceDepth = depth;
            return this;
        }

        /** Each entry is framed by border lines. */
        public Builder enableBorder() {
            border = true;
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
