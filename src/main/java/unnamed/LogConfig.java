/*
 * Gathers log settings through a chainable Builder whose toString prints every setting on one
 * line; print sends a message to the debug log through Logger.
 */
package unnamed;

/** The log settings of the app, and the call that logs them. */
public class LogConfig {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Always logs under the fixed tag LogConfig, not Logger's default tag.
     */
    public static void print(String message) {
        Logger.debug("LogConfig", message);
    }

    /**
     * The fields keep Java defaults (false, null, 0) until their setter is called, and toString
     * shows those defaults too.
     */
    public static class Builder {
        private boolean enabled;
        private boolean fileLogging;
        private String tag;
        private boolean console;
        private boolean showThread;
        private String prefix;
        private String suffix;
        private boolean stackTrace;
        /**
         * maxLines, maxSize and level are stored as given with no range check, so zero or negative
         * values are kept as they are.
         */
        private int maxLines;
        private int maxSize;
        private int level;

        /**
         * Each setter stores its value and returns this builder so that calls can be chained, for
         * example builder().setEnabled(true).setLevel(3).
         */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setFileLogging(boolean fileLogging) {
            this.fileLogging = fileLogging;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setConsole(boolean console) {
            this.console = console;
            return this;
        }

        public Builder setShowThread(boolean showThread) {
            this.showThread = showThread;
            return this;
        }

        public Builder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public Builder setStackTrace(boolean stackTrace) {
            this.stackTrace = stackTrace;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        /**
         * Lists all eleven fields in declaration order; a tag that was never set prints as
         * tag=null.
         */
        @Override
        public String toString() {
            return "LogConfig{enabled=" + enabled + ", fileLogging=" + fileLogging + ", tag=" + tag
                    + ", console=" + console + ", showThread=" + showThread + ", prefix=" + prefix
                    + ", suffix=" + suffix + ", stackTrace=" + stackTrace + ", maxLines=" + maxLines
                    + ", maxSize=" + maxSize + ", level=" + level + "}";
        }
    }
}
