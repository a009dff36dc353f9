/*
 * Runs the started application end to end under Robolectric. The tests wait for the background
 * start, then drive periodic TaskRunner runs, event broadcasts, the installer check and a loaded
 * native library. Results are read from shared state: the factory's ConfigMap, Stores, sent
 * broadcasts and the payloads in Natives.a.sent. The helpers sent and failed read that shared
 * state under its lock. With NAME_ASCENDING ordering, the payload test runs first, then startRuns
 * and startSets, and the hook library test runs last.
 */
package app.start;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import app.checks.EventBroadcastReceiver;
import app.config.ConfigData;
import app.data.Stores;
import app.detection.FlaggedPackage;
import app.security.ConfigMap;
import app.security.DeviceStatePayload;
import app.security.InstallerCheck;
import app.security.ReportBuilder;
import app.security.SecurityStatus;
import app.security.StringConstants;
import app.storage.StateStore;
import app.tasks.TaskRunner;

import com.aheaditec.talsec_security.security.Natives;

import keystore.DeviceKeyStoreProvider;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Starts the app as the manifest names it; then developer options are switched on before the
 * periodic run. The hook library test runs last: a loaded library stays mapped in the process.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartApplicationTest {
    @BeforeClass
    public static void deviceKeyStore() {
        // Runs once, before any test in the class touches the application.
        DeviceKeyStoreProvider.install();
    }

    @Test
    public void startRunsTheChecksRecordsAndReportsTheirResults() throws Exception {
        StartApplication app = (StartApplication) RuntimeEnvironment.getApplication();
        ConfigMap results = (ConfigMap) app.factory.container;
        // The start runs in the background, so the loop polls up to 100 times at 100 ms, about ten
        // seconds. It stops once the tag has a log line and at least one result has failed.
        for (int i = 0; i < 100 && (ShadowLog.getLogsForTag(StartApplication.TAG).isEmpty() || failed(results) == 0); i++) {
            Thread.sleep(100);
        }
        assertEquals("checks initialized", ShadowLog.getLogsForTag(StartApplication.TAG).get(0).msg);
        // Right after start, exactly one result has failed.
        assertEquals("the key pair probe", 1, failed(results));

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        // Run directly on the test thread, the periodic task finishes before the next assertion,
        // so no polling is needed.
        new TaskRunner(app.sdk.manager, app).run();
        assertEquals("and developer options", 2, failed(results));
        boolean reported = false;
        synchronized (Natives.a) {
            for (String[] sent : Natives.a.sent) {
                // A match needs a payload whose first element contains the quoted 21 and whose
                // third element is this app's package name.
                reported |= sent[0].contains("\"21\"") && sent[2].equals(app.getPackageName());
            }
        }
        assertTrue(reported);
    }

    // Two payload broadcasts in a row are each reported with their own text, round after round.
    @Test
    public void payloadsSentBackToBackAreEachReported() throws Exception {
        StartApplication app = (StartApplication) RuntimeEnvironment.getApplication();
        // Repeating 150 rounds checks that two broadcasts sent back to back never collapse into
        // one payload.
        for (int round = 0; round < 150; round++) {
            for (String text : new String[]{"first" + round, "second" + round}) {
                app.sendBroadcast(new Intent(EventBroadcastReceiver.intentFilter.getAction(0)).putExtra("FA37CEDB94EDE6A1A67395", text));
            }
            // Broadcasts are delivered only when the main looper idles. After that, the payloads
            // may still arrive on another thread, so the next loop polls for up to about one
            // second.
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < 200 && !(sent("\"first" + round + "\"") && sent("\"second" + round + "\"")); i++) {
                Thread.sleep(5);
            }
            assertTrue("round " + round, sent("\"first" + round + "\"") && sent("\"second" + round + "\""));
        }
    }

    // Whether one payload handed to Natives holds every text.
    static boolean sent(String... texts) {
        // The lock is held while iterating, because the list is read as it is filled.
        synchronized (Natives.a) {
            for (String[] sent : Natives.a.sent) {
                boolean all = true;
                for (String text : texts) {
                    all &= sent[0].contains(text);
                }
                if (all) {
                    return true;
                }
            }
        }
        return false;
    }

    // The start sets the stores: a known report key keeps them, a new one resets them, and an
    // installer check on the started app reports a package from an installer off its allow-list.
    @Test
    public void startSetsTheStoresAndTheSignatureSettings() {
        StartApplication app = (StartApplication) RuntimeEnvironment.getApplication();
        // The signature check's settings are of kind 2 after start.
        assertEquals(2, app.sdk.manager.signatureCheck.settings.kind);
        ConfigData data = new ConfigData();
        data.extras = new String[]{"com.android.vending"};
        // Only the constructor's side effect on the stores is used here.
        new ReportBuilder(data);
        Stores.primaryCache.put(app.getPackageName(), "1");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.sideloaded";
        info.applicationInfo = new ApplicationInfo();
        shadowOf(app.getPackageManager()).installPackage(info);
        // The installer and initiator are not among data.extras, so the check flags this package.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(info.packageName, "com.unknown.store", "com.unknown.store");

        new InstallerCheck(app.sdk.coreConfig, app.sdk.manager.state, new ReportBuilder(data)).initialize(app);
        assertEquals("1", Stores.primaryCache.get(app.getPackageName()));
        ArrayList<Intent> intents = new ArrayList<>(shadowOf(app).getBroadcastIntents());
        // The flagged packages arrive on the most recent broadcast.
        ArrayList<FlaggedPackage> flagged = intents.get(intents.size() - 1).getParcelableArrayListExtra("F635D6C59AF1FCBBB778905C");
        assertEquals("com.example.sideloaded", flagged.get(0).packageInfo.packageName);

        data.extras = new String[0];
        new ReportBuilder(data);
        // A builder with empty extras sees a new report key, so the stored value is gone.
        assertNull(Stores.primaryCache.get(app.getPackageName()));
    }

    // A library named as a hook library, mapped into the process, fails the native integrity step.
    @Test
    public void withAHookLibraryLoadedThePeriodicRunReportsIt() throws Exception {
        StartApplication app = (StartApplication) RuntimeEnvironment.getApplication();
        // The copy is named lib plus the first hook library name plus .so, so the mapped path
        // carries that name. The loaded copy cannot be unloaded, which is why this test runs last.
        File library = new File(Files.createTempDirectory("hook").toFile(), "lib" + StringConstants.hookLibraries[0] + ".so");
        Files.copy(new File("target/native/libD818F3F0.so").toPath(), library.toPath());
        System.load(library.getAbsolutePath());

        new TaskRunner(app.sdk.manager, app).run();
        DeviceStatePayload result = (DeviceStatePayload) ((ConfigMap) app.factory.container).map.get("NativeIntegrityCheck");
        assertEquals(SecurityStatus.FAILED, result.details);
        // The hook library check sets bit 8 in the stored flags.
        assertEquals(8, ((StateStore) app.sdk.manager.hookLibraryCheck.state.storage).flags & 8);
        // The payload must hold both the quoted 19 and the library's file name.
        assertTrue(sent("\"19\"", library.getName()));
    }

    /**
     * Counts the entries whose status is FAILED. The map is locked because the background checks
     * write to it.
     */
    static int failed(ConfigMap results) {
        int failed = 0;
        synchronized (results) {
            for (Object result : results.map.values()) {
                failed += ((DeviceStatePayload) result).details == SecurityStatus.FAILED ? 1 : 0;
            }
        }
        return failed;
    }
}
