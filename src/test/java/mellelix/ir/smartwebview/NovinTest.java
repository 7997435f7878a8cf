/*
 * Checks two static helpers of Novin under Robolectric. SendError must POST a formatted report to
 * a mock admin server listening on the configured port. GetFabMenuXml must read the app's
 * fabmenu.xml asset into entries in document order, or return null when the asset cannot be found.
 */
package mellelix.ir.smartwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovinTest {

    @Test
    public void sendErrorPostsReportToAdminServer() throws Exception {
        MockWebServer admin = new MockWebServer();
        admin.enqueue(new MockResponse());
        admin.start(8081);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Passing NovinApp's own values ties the expected path and port to the resources
            // checked in NovinAppTest.
            Novin.SendError(context, "page failed", "web", NovinApp.getGenerationid(), NovinApp.getAdminDomain());

            RecordedRequest request = admin.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            assertEquals("POST", request.getMethod());
            // The generation id 7 becomes the last path segment.
            assertEquals("/SaveError/7", request.getPath());
            JsonObject report = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            // ErrorType is expected to be "android" whatever the app type argument is; the "web"
            // argument shows up in the body instead.
            assertEquals("android", report.get("ErrorType").getAsString());
            // The body joins the message, OS release, app type, generation id and manufacturer
            // with <br/>, with a space before "brand" and none after its colon.
            assertEquals("page failed<br/>android_version : " + Build.VERSION.RELEASE
                    + "<br/>appType : web<br/>generationID : 7<br/> brand :" + Build.MANUFACTURER,
                    report.get("ErrorBody").getAsString());
        } finally {
            admin.shutdown();
        }
    }

    @Test
    public void fabMenuIsReadFromAssetsInDocumentOrder() {
        ArrayList<fabmenuitem> menu = Novin.GetFabMenuXml(RuntimeEnvironment.getApplication());

        assertNotNull(menu);
        // The test assets hold exactly three entries, in the order Home, Share, Exit.
        assertEquals(3, menu.size());
        fabmenuitem home = menu.get(0);
        assertEquals("1", home.getID());
        assertEquals("Home", home.getTitle());
        assertEquals("url", home.getAction());
        assertEquals("ic_home_black_24dp", home.getIcon());
        assertEquals("http://localhost:8080/", home.getValue());
        assertEquals("Share", menu.get(1).getTitle());
        assertEquals("Exit", menu.get(2).getTitle());
        // Exit's Value is expected as an empty string rather than null.
        assertEquals("", menu.get(2).getValue());
    }

    @Test
    public void fabMenuIsNullWhenAssetIsMissing() {
        // Returning the system asset manager hides the app's fabmenu.xml while every other call
        // still reaches the real application context.
        Context withoutMenu = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };

        // A missing asset must give null rather than an empty list, so callers have to check for
        // null.
        assertNull(Novin.GetFabMenuXml(withoutMenu));
    }
}
