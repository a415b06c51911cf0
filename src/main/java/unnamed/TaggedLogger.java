/*
 * Writes tagged messages to the Android log and mirrors each one to the custom logger set in
 * StatConfig, when there is one. Each level method compares the level field against Android Log
 * priority values (debug 3, info 4, warn 5, error 6), so the default of 2 lets every message
 * through. The IfEnabled variants also check the enabled flag, which the plain methods ignore.
 * Messages carry a prefix with the calling thread and source position from getCallerInfo.
 */
package unnamed;

import android.util.Log;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCustomLogger;

public final class TaggedLogger {
    public String tag = "default";
    public boolean enabled = true;
    /**
     * Lowest priority that is written; raising it to 5, for example, silences debug and info while
     * warn and error still log.
     */
    public int level = 2;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    // Describes the first stack frame outside Thread and this logger
    public final String getCallerInfo() {
        // The array begins with native and Thread frames and then this logger's own methods, so
        // the first frame left is the code that called the logger.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null) {
            return null;
        } else {
            StackTraceElement[] elements = stackTrace;
            int count = stackTrace.length;

            for (int index = 0; index < count; ++index) {
                StackTraceElement element = elements[index];
                if (!element.isNativeMethod() && !element.getClassName().equals(Thread.class.getName()) && !element.getClassName().equals(TaggedLogger.class.getName())) {
                    // Produces text such as [main(1): Foo.java:42] from the thread name, thread
                    // id, file and line.
                    return "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + "): " + element.getFileName() + ":" + element.getLineNumber() + "]";
                }
            }

            // Reached only when every frame was filtered out; callers then log the bare message.
            return null;
        }
    }

    public void debugIfEnabled(Object message) {
        if (this.isEnabled()) {
            this.debug(message);
        }

    }

    public void debug(Object message) {
        if (this.level <= 3) {
            String callerInfo = this.getCallerInfo();
            String text;
            if (callerInfo == null) {
                text = message.toString();
            } else {
                text = callerInfo + " - " + message;
            }

            Log.d(this.tag, text);
            StatCustomLogger customLogger = StatConfig.getCustomLogger();
            if (customLogger != null) {
                customLogger.debug(text);
            }
        }

    }

    public void errorIfEnabled(Object message) {
        if (this.isEnabled()) {
            this.error(message);
        }

    }

    public void exceptionIfEnabled(Throwable throwable) {
        if (this.isEnabled()) {
            this.exception(throwable);
        }

    }

    public void error(Object message) {
        if (this.level <= 6) {
            String callerInfo = this.getCallerInfo();
            String text;
            if (callerInfo == null) {
                text = message.toString();
            } else {
                text = callerInfo + " - " + message;
            }

            Log.e(this.tag, text);
            StatCustomLogger customLogger = StatConfig.getCustomLogger();
            if (customLogger != null) {
                customLogger.error(text);
            }
        }

    }

    /**
     * Logs an empty message with the throwable's stack trace and adds no caller prefix.
     */
    public void exception(Throwable throwable) {
        if (this.level <= 6) {
            Log.e(this.tag, "", throwable);
            StatCustomLogger customLogger = StatConfig.getCustomLogger();
            if (customLogger != null) {
                customLogger.error(throwable);
            }
        }

    }

    public void infoIfEnabled(Object message) {
        if (this.isEnabled()) {
            this.info(message);
        }

    }

    public void info(Object message) {
        // A null message is dropped silently here, unlike in the other level methods.
        if (message != null) {
            if (this.level <= 4) {
                String callerInfo = this.getCallerInfo();
                String text;
                if (callerInfo == null) {
                    text = message.toString();
                } else {
                    text = callerInfo + " - " + message;
                }

                Log.i(this.tag, text);
                StatCustomLogger customLogger = StatConfig.getCustomLogger();
                if (customLogger != null) {
                    customLogger.info(text);
                }
            }

        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Only the IfEnabled wrappers read this flag.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void warnIfEnabled(Object message) {
        if (this.isEnabled()) {
            this.warn(message);
        }

    }

    public void warn(Object message) {
        if (this.level <= 5) {
            String callerInfo = this.getCallerInfo();
            String text;
            if (callerInfo == null) {
                text = message.toString();
            } else {
                text = callerInfo + " - " + message;
            }

            Log.w(this.tag, text);
            StatCustomLogger customLogger = StatConfig.getCustomLogger();
            if (customLogger != null) {
                customLogger.warn(text);
            }
        }

    }
}
