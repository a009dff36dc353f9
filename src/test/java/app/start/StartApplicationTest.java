package app.start;

import static org.junit.Assert.*;

import android.provider.Settings;

import app.security.ConfigMap;
import app.security.DeviceStatePayload;
import app.security.SecurityStatus;
import app.tasks.TaskRunner;

import com.aheaditec.talsec_security.security.Natives;

import keystore.DeviceKeyStoreProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as the manifest names it; then developer options are switched on before the periodic run. */
@RunWith(RobolectricTestRunner.class)
public class StartApplicationTest {
    @BeforeClass
    public static void deviceKeyStore() {
        DeviceKeyStoreProvider.install();
    }

    @Test
    public void startRunsTheChecksRecordsAndReportsTheirResults() throws Exception {
        StartApplication app = (StartApplication) RuntimeEnvironment.getApplication();
        ConfigMap results = (ConfigMap) app.factory.container;
        for (int i = 0; i < 100 && (ShadowLog.getLogsForTag(StartApplication.TAG).isEmpty() || failed(results) == 0); i++) {
            Thread.sleep(100);
        }
        assertEquals("checks initialized", ShadowLog.getLogsForTag(StartApplication.TAG).get(0).msg);
        assertEquals("the key pair probe", 1, failed(results));

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        new TaskRunner(app.sdk.manager, app).run();
        assertEquals("and developer options", 2, failed(results));
        boolean reported = false;
        synchronized (Natives.a) {
            for (String[] sent : Natives.a.sent) {
                reported |= sent[0].contains("\"21\"") && sent[2].equals(app.getPackageName());
            }
        }
        assertTrue(reported);
    }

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
