package com.lanrotro.plantix.forum.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to wrap the Androids Log utilities for wider development convenience
 *
 * @see androids {@link Log} for further documentation
 * <p>
 * <p>
 * Tag in Logcat consists of the filename and the current line for easy navigation
 */
@SuppressWarnings("WeakerAccess")
public final class Budgie {

    /**
     * Single-line messages longer than this many characters are split by wrapMessage into chunks
     * of this size.
     */
    public static final int MAX_MSG_LENGTH = 120;
    /**
     * fillTag pads shorter tags on the left with dots, so Logcat messages start in one column.
     */
    public static final int MIN_TAG_LENGTH = 70;

    /**
     * This evaluates to "Budgie.java". getTrace matches frames by this prefix, so the class must
     * stay in a file of that name.
     */
    public static final String MY_FILE = Budgie.class.getSimpleName() + ".java";
    /**
     * Only enableLog(true) creates this. postLog needs it whenever a log comes from a thread other
     * than the main one.
     */
    public static Handler postLogHandler = null;

    public static boolean LOG_ENABLED = false;
    public static boolean METHOD_LOGGING_ENABLED = true;
    public static boolean TRACE_ENABLED = true;
    public static final String METHOD_INDICATOR = ">";
    /**
     * addCrumbDelegate fills this list, and it is read on every log call. Every log call also
     * breadcrumbs, so while the list is empty each call writes an extra error line.
     */
    public static List<BreadcrumbDelegate> crumbDelegates = new ArrayList<>();

    /**
     * Use this to initiate Budgie in your application class
     *
     * @return a builder to configure {@link Budgie}
     */

    public static Budgie.InstanceBuilder init() {
        return new Budgie.InstanceBuilder();
    }

    /**
     * Makes a {@link Log#d(String, String)} call using the current
     * fileName as tag and also appends the method name and line as message
     *
     * @param logMsg the object to be logged
     * @param args   optional parameter if there is additional text that goes along for readability
     * @return the reference to the {@param logMsg} so you can easily use this here
     * @see <a href="https://developer.android.com/reference/android/util/Log.html">Log</a>
     */

    public static <D> D d(D logMsg, Object... args) {
        // The argument is returned unchanged, so the call can wrap an expression inline.
        logForLevel(Level.DEBUG, logMsg, args);
        return logMsg;
    }

    /**
     * same as {@link #d(Object, Object...)}, but logs out the method name and line indicator
     */
    public static void d() {
        // The message is only METHOD_INDICATOR. The tag carries the file, method and line.
        logForLevel(Level.DEBUG, METHOD_INDICATOR);
    }

    /**
     * Makes a {@link Log#e(String, String)} call using the current
     * fileName as tag and also appends the method name and line as message
     *
     * @param logMsg the object to be logged
     * @param args   optional parameter if there is additional text that goes along for readability
     * @return the reference to the {@param logMsg} so you can easily use this here
     * @see <a href="https://developer.android.com/reference/android/util/Log.html">Log</a>
     */

    public static <E> E e(E logMsg, Object... args) {
        logForLevel(Level.ERROR, logMsg, args);
        return logMsg;
    }

    /**
     * same as {@link #e(Object, Object...)}, but logs out the method name and line indicator
     */
    public static void e() {
        logForLevel(Level.ERROR, METHOD_INDICATOR);
    }

    /**
     * Makes a {@link Log#i(String, String)} call using the current
     * fileName as tag and also appends the method name and line as message
     *
     * @param logMsg the object to be logged
     * @param args   optional parameter if there is additional text that goes along for readability
     * @return the reference to the {@param logMsg} so you can easily use this here
     * @see <a href="https://developer.android.com/reference/android/util/Log.html">Log</a>
     */

    public static <I> I i(I logMsg, Object... args) {
        logForLevel(Level.INFO, logMsg, args);
        return logMsg;
    }

    /**
     * same as {@link #i(Object, Object...)}, but logs out the method name and line indicator
     */
    public static void i() {
        logForLevel(Level.INFO, METHOD_INDICATOR);
    }

    /**
     * Makes a {@link Log#v(String, String)} call using the current
     * fileName as tag and also appends the method name and line as message
     *
     * @param logMsg the object to be logged
     * @param args   optional parameter if there is additional text that goes along for readability
     * @return the reference to the {@param logMsg} so you can easily use this here
     * @see <a href="https://developer.android.com/reference/android/util/Log.html">Log</a>
     */

    public static <V> V v(V logMsg, Object... args) {
        logForLevel(Level.VERBOSE, logMsg, args);
        return logMsg;
    }

    /**
     * same as {@link #v(Object, Object...)}, but logs out the method name and line indicator
     */
    public static void v() {
        logForLevel(Level.VERBOSE, METHOD_INDICATOR);
    }

    /**
     * Makes a {@link Log#w(String, String)} call using the current
     * fileName as tag and also appends the method name and line as message
     *
     * @param logMsg the object to be logged
     * @param args   optional parameter if there is additional text that goes along for readability
     * @return the reference to the {@param logMsg} so you can easily use this here
     * @see <a href="https://developer.android.com/reference/android/util/Log.html">Log</a>
     */

    public static <W> W w(W logMsg, Object... args) {
        logForLevel(Level.WARN, logMsg, args);
        return logMsg;
    }

    /**
     * same as {@link #w(Object, Object...)}, but logs out the method name and line indicator
     */
    public static void w() {
        logForLevel(Level.WARN, METHOD_INDICATOR);
    }

    /**
     * Makes a {@link Log#v(String, String)} call using the current
     * fileName as tag and also appends the method name and return value as message
     * <p>
     * Example: <br>
     * <pre> {@code
     * public int addFive(int x){
     * return Budgie.r(x + 5);
     * }} </pre>
     * <p>
     * will log the method call and it's return value with the added argument displayed
     *
     * @param logMsg the return value to be logged
     * @param args   optional parameter if there is additional text that goes along for readability
     * @return the reference to the {@param logMsg} so you can easily use this here
     * @see <a href="https://developer.android.com/reference/android/util/Log.html">Log</a>
     * @see #t()
     */
    public static <R> R r(R logMsg, Object... args) {
        // Example: r(7) logs "== <7>" and returns 7. Unlike t, this is not gated by
        // METHOD_LOGGING_ENABLED.
        logForLevel(Level.TRACE, "== <" + logMsg + ">", args);
        return logMsg;
    }

    /**
     * The same as {@link #r(Object, Object...)}, but without the any message appended,
     * just the method call itself
     */

    public static void t() {
        if (METHOD_LOGGING_ENABLED) {
            logForLevel(Level.TRACE, METHOD_INDICATOR);
        }
    }

    /**
     * Logs the given object with {@link Level#TRACE}, if method logging is enabled
     */

    public static <T> T t(T logMsg, Object... args) {
        // With method logging off, nothing is logged or breadcrumbed, but the argument is still
        // returned.
        if (METHOD_LOGGING_ENABLED) {
            logForLevel(Level.TRACE, logMsg, args);
        }
        return logMsg;
    }

    /**
     * Tag consists of the tail of the fileName, the calling methodName and the line it was called
     *
     * @return the tag
     */
    public static Tag getTag() {
        StackTraceElement trace = getTrace();
        if (trace == null) {
            // This is reached only when getTrace finds no usable caller frame. Line -1 marks the
            // position as unknown.
            return new Tag("unknownClass", "unknownMethod", -1, "[]");
        }
        StackTraceElement traceElement = new StackTraceElement("", "",
                trace.getFileName(), trace.getLineNumber());
        // getFileName is not null here, because getTrace only returns frames that have a file
        // name. Every ".java" in the name is removed, not just the suffix.
        String fileName = trace.getFileName().replace(".java", "");

        if (TRACE_ENABLED) {
            return new Tag(fileName, trace.getMethodName(), trace.getLineNumber(),
                    traceElement + "." + trace.getMethodName() + "()");
        }
        return new Tag(fileName, trace.getMethodName(), trace.getLineNumber(),
                "" + fileName + "[" +
                        trace.getLineNumber() + "]." + trace.getMethodName() + "()");
    }

    /**
     * Extracts the first usable line of the stack trace.
     * That can't be this file.
     *
     * @return usable trace
     */
    public static StackTraceElement getTrace() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        boolean isMyFile = false;
        // Frames before the first one from this file are skipped while isMyFile is false. Once
        // inside this file, the first frame from another file is the caller. This works however
        // deeply Budgie methods nest, so helpers may call each other.
        for (StackTraceElement traceElement : stackTrace) {
            // Frames without a file name are ignored and leave isMyFile unchanged.
            if (traceElement.getFileName() != null) {
                if (!isMyFile || traceElement.getFileName().startsWith(MY_FILE)) {
                    isMyFile = traceElement.getFileName().startsWith(MY_FILE);
                } else {
                    return traceElement;
                }
            }
        }
        // The result is null if the stack never enters this file, or never leaves it after
        // entering.
        return null;
    }


    /**
     * @return a String filled up with dots
     */
    public static String getSpaces(int amount) {
        // fillTag only passes positive amounts. A negative amount would throw in the StringBuilder
        // constructor.
        StringBuilder sp = new StringBuilder(amount);
        for (int i = 0; i < amount; i++) {
            sp.append(".");
        }
        return sp.toString();
    }

    /**
     * Fills the start of the tag with dot characters to fill it to the MIN_TAG_LENGTH
     *
     * @return a tag which has a length of at least $(MIN_TAG_LENGTH) characters
     * @see #MIN_TAG_LENGTH
     */
    public static String fillTag(String tag) {
        if (tag.length() >= MIN_TAG_LENGTH) {
            return tag;
        } else {
            // Example: a 30-character tag gets 40 leading dots, for exactly 70.
            return getSpaces(MIN_TAG_LENGTH - tag.length()) + tag;
        }
    }

    /**
     * Breaks a single line message longer than MAX_MSG_LENGTH into several lines
     * so the message stays easily readable with Logcat
     *
     * @return the message with linebreaks
     */
    public static String wrapMessage(String msg) {
        // A message that already contains a line break is never rewrapped, whatever its length.
        if (msg.length() > MAX_MSG_LENGTH && !msg.contains("\n")) {
            StringBuilder builder = new StringBuilder();
            String msgLeft = msg;
            while (msgLeft.length() > MAX_MSG_LENGTH) {
                // Each chunk is cut at exactly 120 characters, even mid-word, and then trimmed.
                // The remainder is trimmed too, so no line starts with whitespace. Example: 300
                // characters without spaces become lines of 120, 120 and 60.
                builder.append(msgLeft.substring(0, MAX_MSG_LENGTH).trim()).append('\n');
                msgLeft = msgLeft.substring(MAX_MSG_LENGTH, msgLeft.length()).trim();
            }
            builder.append(msgLeft);
            msg = builder.toString();
        }
        return msg;
    }

    /**
     * @param obj the object to be logged via {@link Log}
     * @param args optional parameter
     * @return the log item holding tag, message and level
     */
    public static LogItem createItem(Level level, Object obj, Object... args) {
        LogItem item;
        // An explicit null varargs array is treated the same as no arguments.
        if (args == null || args.length <= 0) {
            String msg;
            if (obj != null) {
                msg = obj.toString();
            } else {
                // A null object is logged as the text "null", so LogItem always gets a non-null
                // message.
                msg = "null";
            }
            item = new LogItem(level, getTag(), msg);
        } else {
            // The message becomes the first element, so d("x", 1, 2) logs "[x, 1, 2]".
            Object[] logArgs = new Object[args.length + 1];
            logArgs[0] = obj;
            System.arraycopy(args, 0, logArgs, 1, args.length);
            item = new LogItem(level, getTag(), formatArgs(logArgs));
        }
        return item;
    }

    public static String formatArgs(Object... args) {

        StringBuilder stringBuilder = new StringBuilder();
        // No arguments give "" rather than "[]".
        if (args != null && args.length > 0) {
            stringBuilder.append("[");
            for (int i = 0; i < args.length; i++) {
                stringBuilder.append(args[i]);
                if (i != args.length - 1) {
                    stringBuilder.append(", ");
                }
            }
            stringBuilder.append("]");
        }
        return stringBuilder.toString();
    }

    public static void handleBreadCrumbing(Budgie.Level level, Object obj, Object... args) {
        if (!crumbDelegates.isEmpty()) {
            LogItem item = createItem(level, obj, args);
            // createItem runs again here, separately from the item postLog built. Both resolve to
            // the same caller frame.
            item.level.toCrumbs(crumbDelegates, item);
        } else {
            // This goes through postLog, not logForLevel, so the report does not re-enter
            // breadcrumbing and loop.
            postLog(Level.ERROR, "Budgie can't handle breadcrumb, because no delegate is assigned!");
        }
    }

    // Begin:: +++++++++++++++++++++++++++++++++ PUBLIC USE STATIC INTERFACE +++++++++++++++++++++++++++++++++

    /**
     * User this method to put breadcrumbs for your delegates
     *
     * @param level the level the breadcrumb will be assigned with
     * @param crumb the message or object of the breadcrumb
     * @param args  optional parameter if there is additional text that goes along for readability
     * @param <C>   Generic to be able to handle every possible object for a message
     */
    public static <C> void putBreadCrumb(Level level, C crumb, Object... args) {
        handleBreadCrumbing(level, crumb, args);
    }

    /**
     * User this method to manually post a log message
     *
     * @param level   the level the breadcrumb will be assigned with
     * @param message the message or object of the breadcrumb
     * @param args    optional parameter if there is additional text that goes along for readability
     */
    public static void postLog(Level level, Object message, Object... args) {
        if (LOG_ENABLED) {
            // The item, and with it the tag, must be built here on the calling thread. getTag
            // reads the current thread's stack, which after posting would belong to the main
            // looper.
            LogItem item = createItem(level, message, args);
            // Logcat writes happen only on the main thread. Calls from other threads are queued on
            // postLogHandler, so they may appear after later main-thread logs.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                postLogHandler.post(() -> item.level.toCat(item));
            } else {
                item.level.toCat(item);
            }
        }
    }

    public static void logForLevel(Level level, Object logMsg, Object... args) {
        postLog(level, logMsg, args);
        // Breadcrumbs are sent even when LOG_ENABLED is false.
        handleBreadCrumbing(level, logMsg, args);
    }

    // End:: +++++++++++++++++++++++++++++++++ PUBLIC USE STATIC INTERFACE +++++++++++++++++++++++++++++++++


    //Begin:: +++++++++++++++++++++++++++++++++ NESTED CLASS +++++++++++++++++++++++++++++++++

    public enum Level {
        /**
         * TRACE writes through Log.v and bcd.v, so Logcat and delegates cannot tell it apart from
         * VERBOSE.
         */
        TRACE {
            @Override
            public void toCat(@NonNull LogItem item) {
                Log.v(fillTag(item.tag.tagString), wrapMessage(item.msg));
            }

            @Override
            public void toCrumb(@NonNull BreadcrumbDelegate bcd, @NonNull LogItem item) {
                bcd.v(item.tag.className, item.tag.methodName, item.tag.line, item.msg);
            }
        }, VERBOSE {
            @Override
            public void toCat(@NonNull LogItem item) {
                Log.v(fillTag(item.tag.tagString), wrapMessage(item.msg));
            }

            @Override
            public void toCrumb(@NonNull BreadcrumbDelegate bcd, @NonNull LogItem item) {
                bcd.v(item.tag.className, item.tag.methodName, item.tag.line, item.msg);
            }
        }, DEBUG {
            @Override
            public void toCat(@NonNull LogItem item) {
                Log.d(fillTag(item.tag.tagString), wrapMessage(item.msg));
            }

            @Override
            public void toCrumb(@NonNull BreadcrumbDelegate bcd, @NonNull LogItem item) {
                bcd.d(item.tag.className, item.tag.methodName, item.tag.line, item.msg);
            }
        }, INFO {
            @Override
            public void toCat(@NonNull LogItem item) {
                Log.i(fillTag(item.tag.tagString), wrapMessage(item.msg));
            }

            @Override
            public void toCrumb(@NonNull BreadcrumbDelegate bcd, @NonNull LogItem item) {
                bcd.i(item.tag.className, item.tag.methodName, item.tag.line, item.msg);
            }
        }, WARN {
            @Override
            public void toCat(@NonNull LogItem item) {
                Log.w(fillTag(item.tag.tagString), wrapMessage(item.msg));
            }

            @Override
            public void toCrumb(@NonNull BreadcrumbDelegate bcd, @NonNull LogItem item) {
                bcd.w(item.tag.className, item.tag.methodName, item.tag.line, item.msg);
            }
        }, ERROR {
            @Override
            public void toCat(@NonNull LogItem item) {
                Log.e(fillTag(item.tag.tagString), wrapMessage(item.msg));
            }

            @Override
            public void toCrumb(@NonNull BreadcrumbDelegate bcd, @NonNull LogItem item) {
                bcd.e(item.tag.className, item.tag.methodName, item.tag.line, item.msg);
            }
        };

        public abstract void toCat(@NonNull LogItem item);

        public abstract void toCrumb(@NonNull BreadcrumbDelegate bcd, @NonNull LogItem item);

        /**
         * Convenience method which calls {@link #toCrumb(BreadcrumbDelegate, LogItem)}
         * on each and every forwarded bcd
         *
         * @param delegates these will be informed about a breadcrumb arriving at it's destination
         * @param item       this contains all the metadata and message of the log post
         */
        public void toCrumbs(@NonNull List<BreadcrumbDelegate> delegates, @NonNull LogItem item) {
            // Delegates get the item in insertion order. Adding a delegate while this loop runs
            // makes the ArrayList iterator throw.
            for (BreadcrumbDelegate bcd : delegates) {
                toCrumb(bcd, item);
            }
        }
    }

    /**
     * className holds the file name without ".java", not a class name.
     */
    public static class Tag {
        public final String className;
        public final String methodName;
        public final int line;
        public final String tagString;

        public Tag(@NonNull String className, @NonNull String methodName, int line, @NonNull String tagString) {
            this.className = className;
            this.methodName = methodName;
            this.line = line;
            this.tagString = tagString;
        }
    }

    public static class LogItem {
        public final Tag tag;
        public final String msg;
        public final Budgie.Level level;

        public LogItem(@NonNull Budgie.Level level, @NonNull Tag tag, @NonNull String msg) {
            this.tag = tag;
            this.msg = msg;
            this.level = level;
        }
    }

    public interface BreadcrumbDelegate {
        void d(String className, String methodName, int line, String msg);

        void e(String className, String methodName, int line, String msg);

        void i(String className, String methodName, int line, String msg);

        void v(String className, String methodName, int line, String msg);

        void w(String className, String methodName, int line, String msg);
    }

    /**
     * A BreadcrumbDelegate that writes every level as one line through log(message): the level's
     * letter, the place of the call and the message.
     */
    public abstract static class SimpleBreadcrumpDelegate implements BreadcrumbDelegate {
        public abstract void log(String message);

        public void log(String level, String className, String methodName, int line, String msg) {
            log(level + "/" + className + "." + methodName + ":" + line + " " + msg);
        }

        @Override
        public void d(String className, String methodName, int line, String msg) {
            log("D", className, methodName, line, msg);
        }

        @Override
        public void e(String className, String methodName, int line, String msg) {
            log("E", className, methodName, line, msg);
        }

        @Override
        public void i(String className, String methodName, int line, String msg) {
            log("I", className, methodName, line, msg);
        }

        @Override
        public void v(String className, String methodName, int line, String msg) {
            log("V", className, methodName, line, msg);
        }

        @Override
        public void w(String className, String methodName, int line, String msg) {
            log("W", className, methodName, line, msg);
        }
    }

    /**
     * The builder only changes static state, so settings take effect at once and persist across
     * init() calls.
     */
    public static final class InstanceBuilder {
        private InstanceBuilder() {
        }

        /**
         * If you set this to true you will want to disable these logs for release builds,
         * otherwise the app will log out everything!
         *
         * @param logEnabled determines if the app will put out all of its logs
         */
        public InstanceBuilder enableLog(boolean logEnabled) {
            LOG_ENABLED = logEnabled;
            // Disabling keeps any existing handler. Enabling again replaces it with a new
            // main-looper handler.
            if (LOG_ENABLED) {
                postLogHandler = new Handler(Looper.getMainLooper());
            }
            return this;
        }

        /**
         * If set to false, each call of either {@link Budgie#t()} or {@link Budgie#t(Object, Object...)}
         * will be ignored.
         *
         * @param enabled set to true, if you want the method traces to be shown in the log
         */
        public InstanceBuilder enableMethodLogging(boolean enabled) {
            METHOD_LOGGING_ENABLED = enabled;
            return this;
        }

        /**
         * If set to true, each log call method will also show filename,
         * line number the call was made and the method name.
         * If disabled, the budgie will only say which method was called and the line
         *
         * @param traceEnabled to enable tracing. Tracing is enabled by default
         */
        public InstanceBuilder enableTrace(boolean traceEnabled) {
            TRACE_ENABLED = traceEnabled;
            return this;
        }

        public InstanceBuilder addCrumbDelegate(BreadcrumbDelegate bcd) {
            // Null is rejected because every listed delegate is called on each log. The same
            // delegate added twice receives each breadcrumb twice.
            if (bcd == null) {
                throw new NullPointerException("Added crumb delegate must not be null!");
            }
            crumbDelegates.add(bcd);
            return this;
        }
    }
    //End:: +++++++++++++++++++++++++++++++++ NESTED CLASS +++++++++++++++++++++++++++++++++
}
