/*
 * Installs itself as the process-wide uncaught-exception handler and keeps whichever handler was
 * set before it. When a thread dies, uncaughtException asks shouldIgnore whether this crash came
 * too soon after the last one. Either way, handleFallback gathers version, app, Build and display
 * details into crashInfo, writes them with the stack traces to a timestamped file in the crash log
 * directory, and then passes the exception on to the earlier handler or kills the process. A crash
 * that is not ignored also has its cause chain printed first. Crash time and count live in a
 * private SharedPreferences file that is opened lazily from the context given to install, so
 * install must run before any report can be written.
 */
package com.minelio.cos;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;

import com.minelio.chat.ChatService;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.util.AppPaths;
import com.minelio.util.AppUtils;
import com.minelio.welcome.IntroActivity;
import com.minelio.welcome.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * Singleton with a private constructor; the one instance is created when the class loads.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    // classes
    private static final HashSet<String> appClassNames = new HashSet<>();
    static {
        // Matches are by exact class name only, so frames from inner or anonymous classes of these
        // (names containing $) do not count as app frames.
        appClassNames.add(FanShopApplication.class.getName());

        appClassNames.add(IntroActivity.class.getName());

        appClassNames.add(ChatService.class.getName());

        appClassNames.add(MainActivity.class.getName());
        appClassNames.add(LoginActivity.class.getName());
    }

    /**
     * Created eagerly, so getInstance returns a handler even if createInstance is never called.
     */
    private static CrashHandler instance = new CrashHandler();

    /**
     * Handler that was the default before install ran; crashes are forwarded to it so the
     * platform's usual crash handling still happens. It may be null.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Set by install; while it is null, shouldIgnore returns true and handleFallback collects and
     * saves nothing.
     */
    private Context context = null;

    /**
     * Key/value lines written at the top of each report; collectDeviceInfo clears and refills it
     * on every crash, so it only holds the latest crash's data.
     */
    private Map<String, String> crashInfo = new HashMap<>();

    /**
     * The fixed-width, dash-separated year-to-second pattern makes file names and crash times sort
     * in time order.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    private static final String crashDir = AppPaths.CRASH_LOG_DIR;

    // --- save/storage ---
    private static SharedPreferences crashPrefs = null;

    // constructor

    private CrashHandler() {
    }

    public static void createInstance() {
        // Creates an instance only when none exists, so repeated calls keep the same handler.
        if (instance == null) {
            instance = new CrashHandler();
        }
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    // internal, crash, count, save ...

    private String saveCrashLog(String log) {
        try {
            // The name joins the readable time with raw milliseconds, so two crashes in the same
            // second still get distinct files; checkPendingReports looks for the crash-cos prefix.
            long timestamp = System.currentTimeMillis();

            String time = dateFormat.format(new Date());
            String fileName = "crash-cos-" + time + "-" + timestamp + ".log";
            String filePath = crashDir + "/" + fileName;

            // Throws if the directory does not exist, and the catch below turns that into a logged
            // error and a null result; checkPendingReports is what creates the directory.
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                // getBytes uses the platform default charset.
                fos.write(log.getBytes());
            } finally {
                fos.close();
            }

            return filePath;
        } catch (Exception e) {
            logError("crash handler", "an error occurred while writing file...", e);
        }

        // Null means the write failed; saveReport returns it as is and handleFallback does not
        // look at it.
        return null;
    }

    private  void collectFields(Class<?> cls) {
        // Passing null as the instance makes Field.get read class-level values, which fits static
        // holders such as Build and Build.VERSION.
        collectFieldValues(cls, null, crashInfo);
    }

    /**
     * Copies every declared field of cls, private ones included, into infoMap under the field's
     * name as String.valueOf of its value. instance is the object to read from, or null for static
     * fields. A field that cannot be read is logged and skipped while the others still go in. A
     * name already in the map is overwritten, so classes collected later win on shared names.
     */
    private static void collectFieldValues(Class<?> cls, Object instance, Map<String, String> infoMap) {
        Field[] fields = cls.getDeclaredFields();

        for (Field f : fields) {
            try {
                // Needed so non-public fields can be read as well.
                f.setAccessible(true);

                Object value = f.get(instance);

                infoMap.put(f.getName(), String.valueOf(value));
            } catch (Exception e) {
                logError("crash handler", "an error occured when collect crash info", e);
            }
        }
    }

    private static void logError(String tag, String message, Throwable t) {
        LogUtils.Logger2.error(tag, message+ "\n" + LogUtil.getStackTraceString(t));
    }

    /**
     * Shared final step for every crash. Saving the report is wrapped on its own, so a failure
     * while reporting never stops the exception from being forwarded. With no earlier handler, the
     * process is killed here.
     */
    private void handleFallback(Thread thread, Throwable throwable) {
        try {
            // A null context means install never ran, so nothing can be collected.
            if (context != null) {
                collectDeviceInfo();
                saveReport(throwable);
            }
        } catch (Exception ignored) {}

        try {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            } else {
                LogUtils.Logger2.log("uncaught exception");

                Process.killProcess(Process.myPid());
            }
        } catch (Exception ignored) {}
    }

    /**
     * True means the crash skips the cause-chain printing in handleCrash; handleFallback still
     * saves the report. Any exception while deciding leaves ignore at its initial true.
     */
    private boolean shouldIgnore(Throwable throwable) {
        boolean ignore = true;

        try {
            if (context == null) {
                return true;
            }

            // the mode is fixed to 3: ignore a crash that follows the previous one within two minutes
            switch (3) {
                case 0:
                    ignore = getCrashCount() >= 3;

                    break;
                case 1:
                    ignore = isFromAppClass(throwable);

                    break;
                case 2:
                    if (isFromAppClass(throwable)) { // --- app error
                        incrementCrashCount();

                        ignore = getCrashCount() >= 3;
                    } else { // --- unrecognized error
                        ignore = false;
                    }

                    break;
                case 3:
                    // isRapidCrash also stores this crash's time, so a crash within two minutes of
                    // this one is ignored in turn.
                    ignore = isRapidCrash();

                    break;
                case 4:
                    if (isRapidCrash()) {
                        ignore = true;
                    } else { // --- handle crash
                        incrementCrashCount();

                        ignore = getCrashCount() >= 3;
                    }

                    break;
                default:
                    ignore = true;
            }
        } catch (Exception ignored) {}

        return ignore;
    }

    private void handleCrash(Thread thread, Throwable throwable) {
        // printStackTrace already includes the Caused by sections, so the loop below prints each
        // cause once more on its own.
        throwable.printStackTrace();

        Throwable ex = throwable.getCause();

        while (ex != null) {
            ex.printStackTrace();

            ex = ex.getCause();
        }

        handleFallback(thread, throwable);
    }

    /**
     * Lists report files left by earlier crashes and only logs their names; nothing is uploaded or
     * deleted here. When the directory is missing it creates it, which is what lets saveCrashLog
     * write there later. It needs no installed context.
     */
    public static void checkPendingReports() {
        try{
            File dir = new File(crashDir);

            if (dir.exists()) {
                File[] files = dir.listFiles();

                if (files != null) {
                    for (File f : files) {
                        final String fileName = f.getName();

                        if (fileName.startsWith("crash-cos")) {
                            LogUtils.Logger2.info("crash info file found", "need to upload: "+fileName);
                        }
                    }
                }
            } else {
                Utils.ensureDirectory(crashDir);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the throwable and each cause in turn and checks every frame's class name against
     * appClassNames; the first match returns true.
     */
    private boolean isFromAppClass(Throwable throwable) {
        if (throwable == null) {
            return false;
        }

        StackTraceElement[] trace = throwable.getStackTrace();

        if (trace == null) {
            return false;
        }

        Throwable cause = throwable;

        while (cause != null) {
            StackTraceElement[] traces = cause.getStackTrace();

            for (StackTraceElement ste : traces) {
                String clsName = ste.getClassName();

                if (appClassNames.contains(clsName)) {
                    return true;
                }
            }

            cause = cause.getCause();
        }

        return false;
    }

    // --- fixed value ---

    private void recordCrash() {
        // With the selector fixed at 3, only the default branch runs, so install records no crash
        // count.
        switch (3) {
            case 0:
                incrementCrashCount();

                break;
            default:
                break;
        }
    }

    /**
     * A missing prefs object and a missing or negative stored count both read as 3, the threshold
     * at which the count-based branches ignore a crash.
     */
    private int getCrashCount() {
        if (crashPrefs == null) {
            return 3;
        }

        int count = crashPrefs.getInt("crash_count", -1);

        return count < 0 ? 3 : count;
    }

    /**
     * Layout: one key=value line per crashInfo entry, in HashMap iteration order, then the stack
     * trace of the exception and of each cause, with a caused by: line between them.
     */
    private String buildReport(Throwable ex) {
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> entry : crashInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            sb.append(String.valueOf(key));
            sb.append('=');
            sb.append(String.valueOf(value));
            sb.append('\n');
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        Throwable cause = ex;

        while (cause != null) {
            cause.printStackTrace(printWriter);

            cause = cause.getCause();

            if (cause != null) {
                printWriter.append("caused by").append(":\n");
            }
        }

        // Closing flushes the PrintWriter into the StringWriter before it is read.
        printWriter.close();

        String result = writer.toString();
        sb.append(result);

        return sb.toString();
    }

    private String saveReport(Throwable ex) {
        String report = buildReport(ex);

        return saveCrashLog(report);
    }

    // --- save/storage ---

    private void incrementCrashCount() {
        ensurePrefs();

        if (crashPrefs == null) {
            return;
        }

        int count = crashPrefs.getInt("crash_count", -1) + 1;
        // An absent count reads as -1, so the first increment stores 0. The modulo keeps the value
        // in 0..3: a stored 3 becomes 4 % 4 = 0 and wraps instead of growing.
        count %= 4;

        // apply saves asynchronously, whereas isRapidCrash uses commit to write synchronously.
        crashPrefs.edit().putInt("crash_count", count).apply();
    }

    /**
     * Opens the prefs once from the installed context and caches them in a static field. It throws
     * if no context is set, although shouldIgnore returns before this when context is null.
     */
    private void ensurePrefs() {
        if (crashPrefs == null) {
            if (context == null) {
                throw new IllegalArgumentException("crash handler: context cannot be null");
            }

            crashPrefs = context.getSharedPreferences("crash-storage-file", Context.MODE_PRIVATE);
        }
    }

    /**
     * Compares now with the stored last crash time, then always stores now, synchronously through
     * commit. Example: a last crash at t and now at t+90,000 ms gives 90,000 < 120,000, so the
     * result is true. With no stored time (-1), it returns false.
     */
    private boolean isRapidCrash() {
        ensurePrefs();

        if (crashPrefs == null) {
            return true;
        }

        long now = System.currentTimeMillis();
        long last = crashPrefs.getLong("crash_last_time", -1);

        crashPrefs.edit().putLong("crash_last_time", now).commit();

        return last >= 0 && now-last < 2 * 60 * 1000;
    }

    /**
     * Rebuilds crashInfo from scratch: version name and code, crash time, app info, every field of
     * Build and Build.VERSION, then the DisplayMetrics fields. A package lookup failure is logged
     * and the rest still runs.
     */
    private void collectDeviceInfo() {
        Context ctx = context;

        crashInfo.clear();

        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);

            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";

                crashInfo.put("versionName", versionName);
                crashInfo.put("versionCode", versionCode);

                String time = dateFormat.format(new Date());
                // Same time-plus-millis form as the log file name, but read from the clock
                // separately, so the two values can differ slightly.
                String title = time + "-" + System.currentTimeMillis();

                crashInfo.put("crashTime", title);
            }
        } catch (PackageManager.NameNotFoundException e) {
            logError("crash handler", "an error occured when collect package info", e);
        }

        collectAppInfo();
        collectFields(Build.class);
        collectFields(Build.VERSION.class);
        collectDisplayInfo();
    }

    private void collectDisplayInfo() {
        try {
            // DisplayMetrics values are instance fields, so the object itself is passed as the
            // instance; any failure drops only the display entries.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Class<?> cls = dm.getClass();

            collectFieldValues(cls, dm, crashInfo);
        } catch(Exception ignored){}
    }

    private void collectAppInfo() {
        // String.valueOf stores a null channel as the text null instead of failing.
        String channel = AppUtils.getChannel(context);
        crashInfo.put("channel", String.valueOf(channel));

        // Fixed build timestamp, formatted like the crash times and followed by its raw
        // millisecond value.
        Date time = new Date(1582808507966L);
        String builtDate = dateFormat.format(time) + "-" + 1582808507966L;
        crashInfo.put("builtDate", String.valueOf(builtDate));

        String ip = "null";

        // Labels the server environment by comparing the configured API address with the known
        // ones; if none matches, the label stays null.
        if ("https://api.example".equals("http://203.0.113.10:8000")) {
            ip = "dev";
        } else if ("https://api.example".equals("https://test.example")) {
            ip = "test";
        } else if ("https://api.example".equals("https://api.example")) {
            ip = "pro";
        }

        crashInfo.put("ip", String.valueOf(ip));
    }

    /**
     * Saves the current default handler before registering this one, so crashes can be forwarded
     * to it; the context given here is what reports and prefs are read from.
     */
    public void install(Context context) {
        try {
            this.context = context;

            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

            recordCrash();

            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Both branches end in handleFallback, so the report is saved either way; the check only
        // decides whether the cause chain is printed first. If printing throws, the catch still
        // runs the fallback.
        if (shouldIgnore(ex)) {
            handleFallback(thread, ex);
        } else {
            try {
                handleCrash(thread, ex);
            } catch (Exception e) {
                handleFallback(thread, ex);
            }
        }
    }

}
