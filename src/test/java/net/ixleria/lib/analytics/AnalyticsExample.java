package net.ixleria.lib.analytics;

import android.app.Application;
import android.content.Context;

import java.io.File;

import net.ixleria.lib.analytics.net.NetworkUitlity;
import net.ixleria.stub.analytics.AnalyticsUploadServer;
import net.ixleria.stub.analytics.AnalyticsUploadServer.Upload;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Example (not part of the test suite): uses the analytics library as an app would, under Robolectric.
 * Starts the upload stand-in on this machine, points the library at it, records a few events, a page
 * open/close and a crash, uploads the event log and prints what the server received.
 * Run: mvn -B test -Dtest=AnalyticsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsExample {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AnalyticsExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsUploadServer server = AnalyticsUploadServer.start(0, new File("target/analytics-uploads"));
        System.setProperty(NetworkUitlity.PROP_SERVER, server.getAddress());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // events go to files/.event_log, one JSON line each
            IxleriaAnalyticsTracker.onEvent(context, "demo-sid", "open_book", "bookId=1024");
            IxleriaAnalyticsTracker.onEvent(context, "demo-sid", "play_audio", "page=3", "speed=1.0");
            IxleriaAnalyticsTracker.onEvent(context, "demo-sid", "finish_book", "score=92");
            IxleriaAnalyticsTracker.onCreate(context, "demo-sid");
            IxleriaAnalyticsTracker.onDestroy(context, "demo-sid");

            // a crash: written to files/.crash_log and uploaded at once
            IxleriaAnalyticsTracker.initCrashCaught(context, "", () -> System.out.println("(crash listener called)"));
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("example crash while reading");
            }, "reader");
            worker.start();
            worker.join();

            Thread.sleep(300); // let the recording threads finish writing
            new GetEventInfoFromFile(context).run(); // uploads the event log files

            java.util.List<Upload> arrived = server.awaitUploads(2, 5000);
            System.out.println("==== the upload server received " + arrived.size() + " file(s) ====");
            for (Upload upload : arrived) {
                System.out.println("---- " + upload);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            System.clearProperty(NetworkUitlity.PROP_SERVER);
            server.stop();
        }
    }
}
