/*
 * Downloads a file from the local test server through PsimDownloadUtil2 and checks what its
 * callback reports. The anonymous callback stores the finished file, the error and each progress
 * value in fields. Each test reads these fields after waiting until either done or error is set.
 * JUnit creates a new instance for each test, so the fields start empty every time.
 */
package com.gallalio.simple.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallalio.common.tools.PsimDownloadUtil2;
import com.gallalio.simple.TestApi;
import com.gallalio.standin.ApiStandIn;
import com.gallalio.standin.FileEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J33: a file downloaded from the stand-in server through PsimDownloadUtil2 (OkGo). */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private ApiStandIn server;
    private File dir;
    /**
     * Every progress value, in the order reported; the success test checks that it ends at 100 and
     * never goes down.
     */
    private final List<Integer> progress = new ArrayList<>();
    private File done;
    private Throwable error;
    private final PsimDownloadUtil2.Callback callback = new PsimDownloadUtil2.Callback() {
        @Override
        public void onSuccess(File file) {
            done = file;
        }

        @Override
        public void onError(Throwable message) {
            error = message;
        }

        @Override
        public void onProgress(int p) {
            progress.add(p);
        }
    };

    @Before
    public void setUp() {
        server = TestApi.start();
        // The target folder under the app's cache directory; the file name is passed separately to
        // download.
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadReportsProgressAndLandsWithTheServedBytes() throws Exception {
        // Fetches files/psim_update.apk from the server into dir as update.apk.
        PsimDownloadUtil2.download("update", dir, "update.apk", server.baseUrl() + "files/psim_update.apk", callback);
        TestApi.waitFor(() -> done != null || error != null);
        assertNull(error);
        assertEquals(new File(dir, "update.apk"), done);
        // The saved bytes must equal the content the server generates for that name at 204800
        // bytes.
        assertArrayEquals(FileEndpoints.content("psim_update.apk", 204800), Files.readAllBytes(done.toPath()));
        assertFalse(progress.isEmpty());
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // Each reported value is at least the one before it.
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) >= progress.get(i - 1));
        }
    }

    @Test
    public void missingFileReportsTheErrorAndWritesNothing() {
        // The server has no file at this path.
        PsimDownloadUtil2.download("update", dir, "gone.apk", server.baseUrl() + "files/gone.apk", callback);
        TestApi.waitFor(() -> done != null || error != null);
        assertNull(done);
        // The error carries the 404 status, no file is left behind and no progress was reported
        // before the failure.
        assertTrue(error.getMessage().contains("404"));
        assertFalse(new File(dir, "gone.apk").exists());
        assertTrue(progress.isEmpty());
    }
}
