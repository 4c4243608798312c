/*
 * Replaces the process-wide uncaught exception handler so that a crash shows a toast, gathers the
 * app version and Build fields into a map, writes them with the stack traces to a timestamped file
 * on external storage, then kills the process. init creates and installs the single instance.
 * uncaughtException calls handleException, which starts the toast thread, then collectDeviceInfo,
 * then saveLog; that order matters because saveLog reads the map collectDeviceInfo fills.
 */
package app.crashlog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    /**
     * Handler that was the default before install; used only when handleException returns false.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private Map<String, String> deviceInfo = new HashMap<>();
    /**
     * Second-level resolution only, so saveLog adds the millisecond count to tell apart names from
     * the same second.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Writes key=value lines from deviceInfo in HashMap order, then each trace in the cause chain,
     * to .syscra/temp-<time>-<millis>.log under the storage root, and echoes the text to the error
     * log. Returns null when storage is not mounted or any step throws.
     */
    private String saveLog(Throwable ex) {
        StringBuilder deviceInfoBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : this.deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            deviceInfoBuilder.append(key);
            deviceInfoBuilder.append("=");
            deviceInfoBuilder.append(value);
            deviceInfoBuilder.append("\n");
        }
        Writer tempWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(tempWriter);
        // Print the whole cause chain
        while (true) {
            // Each pass prints one throwable's trace and steps to its cause, stopping after the
            // innermost.
            ex.printStackTrace(printWriter);
            ex = ex.getCause();
            if (ex == null) {
                break;
            }
        }
        printWriter.close();
        deviceInfoBuilder.append(tempWriter.toString());
        FileOutputStream fos = null;
        String fileName = null;
        try {
            long timeTemp = System.currentTimeMillis();
            fileName = "temp-" + this.dateFormat.format(new Date()) + "-" + timeTemp + ".log";
            if (!StorageUtils.isStorageMounted()) {
                return null;
            }
            File externalDir = StorageUtils.getExternalDir();
            if (externalDir.exists()) {
                String errorDir = externalDir.getAbsolutePath() + File.separator + ".syscra";
                File file = new File(errorDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // If the directory could not be made this throws, and the catch below sets the
                // name to null.
                fos = new FileOutputStream(errorDir + File.separator + fileName);
                fos.write(deviceInfoBuilder.toString().getBytes());
                Logger.logError(deviceInfoBuilder.toString());
            }
        } catch (Exception e) {
            fileName = null;
        }finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException iOException) {
                    // Ignore exception.
                }
            }
        }
        return fileName;
    }

    public static void init(Context context) {
        // do it only when external storage is present.
        if (instance == null && StorageUtils.isStorageMounted() && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            instance = new CrashHandler();
            instance.install(context);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Toast needs a thread with a Looper, so a new thread prepares one, queues the toast and
        // loops so it can be shown.
        Thread crashThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                if (Logger.isEnabled()) {
                    Toast.makeText(CrashHandler.this.context, "Sorry,The App is abnormal, is about to quit.", Toast.LENGTH_SHORT).show();
                }
                Looper.loop();
            }
        };
        crashThread.start();
        this.collectDeviceInfo(this.context);
        if (Logger.isEnabled()) {
            this.saveLog(ex);
        }
        // Any non-null throwable counts as handled.
        return true;
    }

    private void install(Context context) {
        this.context = context;
        // Saved before replacing, or the earlier handler could no longer be reached.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = Integer.toString(pi.versionCode);
                this.deviceInfo.put("versionName", versionName);
                this.deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reads Build's fields by reflection; get(null) works only for static ones, and any field
        // that throws, including one holding null, is skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                this.deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only a null throwable goes to the saved handler, and only if one exists; every other
        // case ends in the kill path.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The 1000 ms pause gives the toast thread time to show before the process is
                // killed.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
