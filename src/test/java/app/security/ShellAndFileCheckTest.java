package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.checks.BroadcastSender;
import app.checks.CheckBinder;
import app.checks.CheckConfig;
import app.storage.StateStore;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShellAndFileCheckTest {
    Application app;
    ShellAndFileCheck check;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CheckConfig config = new CheckConfig(true, null);
        ComponentFactory factory = new ComponentFactory("a", "b", "c", null, "header", null);
        check = new ShellAndFileCheck(new SecurityContext(factory, null, "app-id", config, null), new CheckBinder(app, 0),
                new BroadcastSender(app, config.provider, new StateStore(app)));
    }

    File write(String name, String text) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.writeString(file.toPath(), text);
        return file;
    }

    // The keyword is found in any case on a line of the file made for it, once; a clean file and
    // a missing one report nothing.
    @Test
    public void fileScanFindsTheKeywordOnlyWhereItIs() throws Exception {
        File found = write("found", "first line\nmounted by SuperTool here\nsupertool again\n");
        File clean = write("clean", "first line\nnothing to see\n");

        assertTrue(check.scanFileForKeyword(found.getPath(), "key", "supertool"));
        assertFalse(check.scanFileForKeyword(clean.getPath(), "key", "supertool"));
        assertFalse(check.scanFileForKeyword(new File(app.getCacheDir(), "none").getPath(), "key", "supertool"));

        assertEquals(1, check.queuedEvents.size());
        JsonStringField entry = (JsonStringField) check.queuedEvents.get(0);
        assertEquals("key", entry.key);
        assertEquals("supertool", entry.value);
    }

    // On the host the hidden file paths are absent and the hidden features missing: the two feature
    // probes report, so the result is recorded as failed, its flag stored and broadcast.
    @Test
    public void checkRunsEveryProbeAndReportsWhatItFound() {
        check.initialize(app);

        assertEquals(SecurityStatus.FAILED, ((DeviceStatePayload) check.cache.map.get("C82D53B933A780A462")).details);
        assertTrue(app.getSharedPreferences(CheckBinder.class.getName(), Context.MODE_PRIVATE)
                .getBoolean(CheckFlags.SHELL_AND_FILE.name(), false));
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        assertEquals("DE19EFFEBAD7D696", intents.get(intents.size() - 1).getStringExtra("F29E87D0C759ECE88B"));
    }
}
