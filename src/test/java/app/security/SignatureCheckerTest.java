/*
 * Tests SignatureChecker against a settings factory whose providerSets holds two allowed digests.
 * The first test installs a fake signer through the shadow PackageManager, runs initialize, and
 * then reads three outcomes: the recorded status in the cache map, the single payload captured in
 * Natives.a.sent, and the last broadcast's extra. The other two tests call allAllowed and
 * reportMismatch directly and then inspect queuedEvents. setUp clears Natives.a.sent under its
 * lock, so each count covers only the current test.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import app.checks.BroadcastSender;
import app.checks.CheckBinder;
import app.checks.CheckConfig;
import app.storage.StateStore;

import com.aheaditec.talsec_security.security.Natives;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {
    static final String FAILURE_KEY = "DA468739E1B054DE4DE7A302827FF0DD616DAC1751DB";

    Application app;
    SignatureChecker checker;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CheckConfig config = new CheckConfig(true, null);
        ComponentFactory factory = new ComponentFactory("a", "b", "c", null, "header", null);
        ComponentFactory settings = new ComponentFactory(0);
        // These two strings are the allow-list that allAllowed checks found digests against.
        settings.providerSets = new String[]{"allowed-1", "allowed-2"};
        checker = new SignatureChecker(new SecurityContext(factory, null, "app-id", config, null), new CheckBinder(app, 0),
                new BroadcastSender(app, config.provider, new StateStore(app)), settings, config);
        // The captured payload list is locked the same way the other readers lock it, and cleared
        // so the test can assert exactly one send.
        synchronized (Natives.a) {
            Natives.a.sent.clear();
        }
    }

    // The app's one signer is checked against the configured list; the digest's hidden algorithm
    // name makes hashing fail (code -8884), which the check records and reports as a mismatch.
    @Test
    public void appSignatureCheckReportsTheMismatch() {
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        ShadowSigningInfo shadow = Shadow.extract(signingInfo);
        shadow.setSignatures(new Signature[]{new Signature("0a0b0c")});
        shadow.setPastSigningCertificates(new Signature[]{new Signature("0a0b0c")});
        // The same single signature is set both as the current signers and as the past signing
        // certificates, and is then attached to the app's own package info, so initialize reads it
        // from the PackageManager.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signingInfo;

        checker.initialize(app);

        DeviceStatePayload recorded = (DeviceStatePayload) checker.cache.map.get("DA468739E1B054DE4DE7A302");
        assertEquals(SecurityStatus.FAILED, recorded.details);
        // Only one payload reaches Natives.a.sent, and its first element includes FAILURE_KEY.
        assertEquals(1, Natives.a.sent.size());
        assertTrue(Natives.a.sent.get(0)[0].contains(FAILURE_KEY));
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        assertEquals("CF15F7E2BED1", intents.get(intents.size() - 1).getStringExtra("F29E87D0C759ECE88B"));
    }

    // Every found digest must be on the list; an empty list of found digests passes.
    @Test
    public void foundDigestsAreComparedWithTheConfiguredList() {
        // Order does not matter: both allowed digests in reverse order pass, while a single
        // unknown digest fails the whole list.
        assertTrue(checker.allAllowed(new ArrayList(Arrays.asList("allowed-2", "allowed-1"))));
        assertFalse(checker.allAllowed(new ArrayList(Arrays.asList("allowed-1", "other"))));
        assertTrue(checker.allAllowed(new ArrayList()));
    }

    // The mismatch keeps the found digests; the certificates' hidden type name leaves them unparsed,
    // and that error is recorded in their place.
    @Test
    public void mismatchRecordsDigestsAndTheParseError() {
        ArrayList found = new ArrayList(Arrays.asList("digest"));
        // The first queued event is the digest array, whose key ends with the index passed in. The
        // second event sits under FAILURE_KEY.
        checker.reportMismatch("1", new Signature[]{new Signature("0a0b0c")}, found);

        JsonStringArray digests = (JsonStringArray) checker.queuedEvents.get(0);
        assertTrue(digests.key.endsWith("1"));
        assertEquals(found, digests.values);
        assertEquals(FAILURE_KEY, ((JsonStringField) checker.queuedEvents.get(1)).key);
    }
}
