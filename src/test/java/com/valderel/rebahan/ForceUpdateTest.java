/*
 * Checks the forced-update gate in MainActivity against remote config values read from a temporary
 * JSON file, whose path goes in the remoteconfig.server system property. One launch fetches and
 * activates values and only the next launch acts on them, so secondLaunch pairs the two. A
 * required flag with a newer version sends MainActivity to UpdateNowActivity and finishes it; no
 * file, the installed version or an unreadable flag keeps Main open.
 */
package com.valderel.rebahan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valderel.rebahan.a.UpdateNowActivity;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class ForceUpdateTest extends AppTest {
    @After
    public void clearServer() {
        // Cleared after each test so a later test runs with no server file and gets the defaults.
        System.clearProperty("remoteconfig.server");
    }

    private static void serverValues(String json) throws Exception {
        File file = File.createTempFile("remote-config", ".json");
        // deleteOnExit removes the file only when the JVM exits, not after each test.
        file.deleteOnExit();
        Files.writeString(file.toPath(), json);
        System.setProperty("remoteconfig.server", file.getPath());
    }

    /** Launches MainActivity twice: the first fetches and activates, the second reads the active values. */
    private static MainActivity secondLaunch() {
        launch(MainActivity.class, null);
        return launch(MainActivity.class, null);
    }

    @Test
    public void withoutServerValuesTheDefaultsKeepMain() {
        MainActivity main = secondLaunch();
        assertNull(started(main));
        assertFalse(main.isFinishing());
        assertEquals("0.1.1.2", c.d.c.x.c_2.a().b("force_update_current_version"));
    }

    @Test
    public void aForcedNewerVersionOpensTheUpdateScreen() throws Exception {
        serverValues("{\"force_update_required\": \"true\", \"force_update_current_version\": \"0.2.0\"}");
        MainActivity first = launch(MainActivity.class, null);
        // The first launch only fetches, so no activity has been started yet.
        assertNull(started(first));

        MainActivity second = launch(MainActivity.class, null);
        Intent update = started(second);
        assertEquals(UpdateNowActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(second.isFinishing());
        // Launching with the captured intent checks that the update screen shows its message.
        UpdateNowActivity screen = launch(UpdateNowActivity.class, update);
        assertNotNull(findText(screen.getWindow().getDecorView(), "Versi baru tersedia. Perbarui aplikasi untuk tetap rebahan."));
    }

    @Test
    public void theInstalledVersionKeepsMain() throws Exception {
        serverValues("{\"force_update_required\": \"true\", \"force_update_current_version\": \"0.1.1.2\"}");
        assertNull(started(secondLaunch()));
    }

    @Test
    public void anUnreadableFlagFallsBackToTheDefault() throws Exception {
        // "maybe" does not parse as a boolean, so the flag keeps its default and Main stays open.
        serverValues("{\"force_update_required\": \"maybe\", \"force_update_current_version\": \"0.2.0\"}");
        assertNull(started(secondLaunch()));
    }
}
