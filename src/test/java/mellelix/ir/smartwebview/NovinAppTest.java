/*
 * Runs under Robolectric, which starts NovinApp from the manifest, and checks its string-resource
 * configuration and its crash reporting. The crash test starts a mock admin server on the
 * configured port and installs a recording default handler before calling onCreate again. It then
 * expects a crash on a fresh thread to be posted to the server first and passed to that earlier
 * handler afterwards. The finally block restores the original handler and stops the server, so
 * later tests are unaffected.
 */
package mellelix.ir.smartwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovinAppTest {

    @Test
    public void startsFromManifestWithStringResources() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NovinApp);
        // Both values come from string resources; the 8081 port here is the one the crash test's
        // mock server must bind.
        assertEquals(7, NovinApp.getGenerationid());
        assertEquals("http://localhost:8081/", NovinApp.getAdminDomain());
    }

    @Test
    public void crashIsReportedThenHandedToPreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        MockWebServer admin = new MockWebServer();
        // One queued empty response answers the single POST the crash is expected to trigger.
        admin.enqueue(new MockResponse());
        admin.start(8081);
        try {
            AtomicReference<Throwable> received = new AtomicReference<>();
            AtomicInteger reportsWhenHanded = new AtomicInteger();
            CountDownLatch handed = new CountDownLatch(1);
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                received.set(e);
                // The request count taken at hand-off is 1 only if the report had already reached
                // the server before the crash was passed on.
                reportsWhenHanded.set(admin.getRequestCount());
                handed.countDown();
            });
            NovinApp app = (NovinApp) RuntimeEnvironment.getApplication();
            // Robolectric already ran onCreate while the old handler was default, so it is called
            // again to pick up the recording handler.
            app.onCreate();

            RuntimeException crash = new RuntimeException("boom", new IllegalStateException("root cause"));
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            thread.join();

            assertTrue(handed.await(5, TimeUnit.SECONDS));
            assertSame(crash, received.get());
            assertEquals("report sent before the process may end", 1, reportsWhenHanded.get());
            RecordedRequest request = admin.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            String body = request.getBody().readUtf8();
            // The report must carry the exception's text, a stack-trace separator, a frame from
            // this test class, and the cause's text.
            assertTrue(body, body.contains("java.lang.RuntimeException: boom"));
            assertTrue(body, body.contains("--------- Stack trace ---------"));
            assertTrue(body, body.contains("NovinAppTest"));
            assertTrue(body, body.contains("java.lang.IllegalStateException: root cause"));
        } finally {
            // Restoring the handler matters even on failure, because a leftover test handler would
            // swallow crashes in other tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
            admin.shutdown();
        }
    }
}
