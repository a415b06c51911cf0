package unnamed;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Diagnostic log: tagged lines appended to logFilePath in the app's files dir, which
 * UploadLogService zips and uploads on request. Caught exceptions go to the crash reporter.
 */
public class ErrorReporter {
    public static String logFilePath = new File(AppContext.get().getFilesDir(), "app_log.txt").getPath();

    /**
     * synchronized keeps lines written from two threads from interleaving in the file.
     */
    public static synchronized void report(String tag, String msg) {
        LogUtil.debug(tag, msg);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // true appends, so the file keeps growing until it is removed elsewhere. A failed write is
        // only printed, never thrown.
        try (FileWriter writer = new FileWriter(logFilePath, true)) {
            writer.write(time + " " + tag + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void report(Throwable e) {
        e.printStackTrace();
        CrashReport.postCatchedException(e);
    }
}
