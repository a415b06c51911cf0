/*
 * Robolectric tests of log upload. One logs in, writes a log line, taps the upload row, checks the
 * job it schedules and runs the service's work directly. After the success toast, it reads back
 * from the backend what was bound: bus, user id, device id and zip name. The other runs the
 * service with no log file and expects a toast and no zip. The JobIntentService enqueuer map is
 * cleared before each test because it outlives the application.
 */
package com.fenmera.cpc.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenmera.cpc.main.service.UploadLogService;
import com.garlavik.cd.common.account.AccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvodor.tiaotiaoandroid.R;

import androidx.core.app.JobIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import stubs.backend.Backend;
import unnamed.DeviceIdentifier;
import unnamed.ErrorReporter;
import unnamed.LoginHelper;
import unnamed.LoginRepository;
import unnamed.PreferenceHelper;

/** Settings → upload log: the backend receives the zipped log with the user's id and device, and the user is told. */
@RunWith(RobolectricTestRunner.class)
public class UploadLogTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Its return value is the backend's base address, which the first test uses again to read
        // what the upload sent.
        Backend.startOnce();
    }

    @After
    public void logOut() {
        // Clears the login that the upload test saves, so the no-log test and later classes start
        // logged out.
        LoginHelper.clearLogin();
    }

    @Before
    public void forgetEarlierSchedulers() throws Exception {
        // JobIntentService keeps one enqueuer per service for the process, bound to the JobScheduler
        // of the application that first enqueued; each test here has a new application.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The field is private and static, so it is made accessible and read with a null instance.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    @Test
    public void uploadRowSendsTheZippedLog() throws Exception {
        // A logged-in user is needed because the backend records the user's id as the upload's
        // keyword.
        LoginHelper.saveLogin(new LoginRepository().bindTaoBao().blockingFirst().getData());
        // Writes to the log file, so the service finds a file to zip and upload.
        ErrorReporter.report("test", "a line of the log");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tvUpload).performClick();

        // The row enqueues the JobIntentService work; Robolectric's JobScheduler keeps the job but not
        // its work, so the service runs that work here as startUploadWithToast builds it.
        JobInfo job = ((JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(10001);
        // Job id 10001 must name the upload service, which proves that the row scheduled this
        // work.
        assertEquals(UploadLogService.class.getName(), job.getService().getClassName());
        // The extra asks for the result toast that is asserted below.
        Robolectric.buildService(UploadLogService.class).create().get()
                .onHandleWork(new Intent().putExtra("extra_show_toast", true));
        // The log file is deleted once the upload finishes, so its absence ends the wait early;
        // the loop gives up after 5000 ms of looper time.
        for (int t = 0; t < 5000 && new File(ErrorReporter.logFilePath).exists(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // zipping and the backend run on other threads
        }
        assertEquals(activity.getString(R.string.log_upload_success), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(ErrorReporter.logFilePath).exists());

        HttpURLConnection info = (HttpURLConnection) new URL(Backend.startOnce() + "/tt/user/info").openConnection();
        // The saved cookie makes the info request count as the same logged-in user.
        info.setRequestProperty("Cookie", PreferenceHelper.getInstance().getString("cookie_string_v2"));
        JsonObject bound = JsonParser.parseReader(new InputStreamReader(info.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("bound");
        assertEquals("kujia", bound.get("log_bus").getAsString());
        assertEquals(AccountManager.instance().getBaseUser().getId(), bound.get("log_keyword").getAsString());
        assertEquals(DeviceIdentifier.getDeviceId(), bound.get("log_deviceId").getAsString());
        String file = bound.get("log_file").getAsString();   // the zip's name, then its entries
        // For a value like logs.zip:error.log, the part after the last colon is error.log, which
        // must match the log file's name.
        assertEquals(new File(ErrorReporter.logFilePath).getName(), file.substring(file.lastIndexOf(':') + 1));
    }

    @Test
    public void withoutALogNothingIsSentAndTheUserIsTold() {
        // The delete result is ignored; the test only needs the file to be absent, whether or not
        // it existed.
        new File(ErrorReporter.logFilePath).delete();
        UploadLogService service = Robolectric.buildService(UploadLogService.class).create().get();
        service.onHandleWork(new Intent().putExtra("extra_show_toast", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(service.getString(R.string.log_file_not_exist), ShadowToast.getTextOfLatestToast());
        // No .zip in the files directory shows that the service stopped before zipping.
        assertEquals(0, service.getFilesDir().listFiles((dir, name) -> name.endsWith(".zip")).length);
    }
}
