package net.ixleria.lib.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import net.ixleria.lib.analytics.net.NetworkUitlity;
import net.ixleria.lib.analytics.utils.SettingSharedPreferences;
import net.ixleria.stub.analytics.AnalyticsUploadServer;
import net.ixleria.stub.analytics.AnalyticsUploadServer.Upload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The library's public jobs, run against the upload stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IxleriaAnalyticsTrackerTest {

    private Context context;
    private AnalyticsUploadServer server;
    private Thread.UncaughtExceptionHandler originalHandler;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 takes any free port, so getAddress is the only way to learn where the server
        // listens.
        server = AnalyticsUploadServer.start(0, null);
        System.setProperty(NetworkUitlity.PROP_SERVER, server.getAddress());
        // Saved because the crash tests install their own default handlers and initCrashCaught
        // replaces the default with its own; tearDown puts this one back.
        originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 100 KB: a few records stay in the current file until it is uploaded
        SettingSharedPreferences.getInstance(context).setLogMaxSize(100);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(originalHandler);
        System.clearProperty(NetworkUitlity.PROP_SERVER);
        server.stop();
    }

    @Test
    public void eventRecordedThenUploadedArrivesWithIdAndParams() throws Exception {
        IxleriaAnalyticsTracker.onEvent(context, "sid-1", "open_book", "book,42", "page 3");
        File dir = new File(context.getFilesDir(), ".event_log");
        // onEvent writes on another thread, so the upload must wait until the line is in the file;
        // started earlier, the upload would have nothing to send.
        awaitFile(dir, "open_book");

        new GetEventInfoFromFile(context).run();

        List<Upload> got = server.awaitUploads(1, 5000);
        assertEquals(1, got.size());
        assertTrue(got.get(0).fileName.startsWith("event_"));
        String line = got.get(0).content;
        assertTrue(line, line.contains("\"eventId\":\"open_book\""));
        // "," inside a parameter is written as %4 so that "," separates the parameters
        assertTrue(line, line.contains("\"eventParam\":\"book%442,page 3\""));
        assertTrue(line, line.contains("\"sid\":\"sid-1\""));
        // listFiles cannot be null here because awaitFile already found a file in this folder;
        // zero files left shows that the upload deleted it.
        assertEquals("uploaded files are deleted", 0, dir.listFiles().length);
    }

    @Test
    public void crashCaughtByInitCrashCaughtIsWrittenAndUploaded() throws Exception {
        final List<Throwable> passedOn = new ArrayList<>();
        // Installed before initCrashCaught so that the library has a previous handler to pass the
        // crash on to; passedOn proves that the crash is handed on after it is recorded.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        final boolean[] caught = {false};
        IxleriaAnalyticsTracker.initCrashCaught(context, "", () -> caught[0] = true);

        IllegalStateException crash = new IllegalStateException("boom in reader");
        // The crash is delivered by calling the installed handler directly on this thread, rather
        // than by letting a thread die, so the test controls when it happens.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        List<Upload> got = server.awaitUploads(1, 5000);
        assertEquals(1, got.size());
        assertTrue(got.get(0).fileName.startsWith("crash_"));
        assertTrue(got.get(0).content.startsWith("network = "));
        assertTrue(got.get(0).content.contains("IllegalStateException: boom in reader"));
        assertTrue("listener told", caught[0]);
        assertEquals("the previous handler still gets the crash", 1, passedOn.size());
        assertEquals(0, new File(context.getFilesDir(), ".crash_log").listFiles().length);
    }

    @Test
    public void pageOpenIsUploadedWhenTheFileReachesTheSizeLimit() throws Exception {
        // A limit of 0 means the first record already reaches the size limit, so onCreate on its
        // own triggers the upload, with no GetEventInfoFromFile call.
        SettingSharedPreferences.getInstance(context).setLogMaxSize(0);

        IxleriaAnalyticsTracker.onCreate(context, "sid-2");

        List<Upload> got = server.awaitUploads(1, 5000);
        assertEquals(1, got.size());
        assertTrue(got.get(0).fileName.startsWith("retention_"));
        assertTrue(got.get(0).content.contains("\"activityId\":\"Application\""));
        assertTrue(got.get(0).content.contains("\"state\":\"onCreate\""));
    }

    @Test
    public void crashSavedWhileTheServerIsUnreachableIsUploadedLater() throws Exception {
        int closedPort;
        // Binds a free port and closes it at once, so connections to that address are refused and
        // the crash upload fails quickly and for certain.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        System.setProperty(NetworkUitlity.PROP_SERVER, "http://127.0.0.1:" + closedPort);
        // The previous handler here drops the crash, so the error passed on after recording goes
        // nowhere.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        IxleriaAnalyticsTracker.initCrashCaught(context, "", null);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new OutOfMemoryError("offline"));
        File dir = new File(context.getFilesDir(), ".crash_log");
        assertEquals("kept when the upload fails", 1, dir.listFiles().length);

        System.setProperty(NetworkUitlity.PROP_SERVER, server.getAddress());
        // The property is switched back before this runs, so the crash file saved while offline
        // goes to the live server; the upload is started by hand with GetErrorInfoFromFile.
        new GetErrorInfoFromFile(context).run();

        List<Upload> got = server.awaitUploads(1, 5000);
        assertEquals(1, got.size());
        assertTrue(got.get(0).content.contains("OutOfMemoryError: offline"));
        assertFalse(dir.listFiles().length > 0);
    }

    /** Waits (at most 5 s) until the recording thread has written a file holding text. */
    private static void awaitFile(File dir, String text) throws Exception {
        // listFiles gives null while the folder does not yet exist, hence the null check; only the
        // first file is read, which is enough because the test records a single event.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0
                    && new String(java.nio.file.Files.readAllBytes(files[0].toPath()), "UTF-8").contains(text)) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing recorded in " + dir);
    }
}
