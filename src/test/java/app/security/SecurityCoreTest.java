/*
 * Tests the reporting path around ToggleSync, BroadcastSender, PeriodicCheck,
 * EventBroadcastReceiver and the JSON field builders. A check records its status in its cache,
 * queues items, sends them through Natives.a, whose sent list captures each call's strings, and
 * broadcasts an intent. The receiver turns intent extras into scheduler actions and follows the
 * process lifecycle. setUp builds one StateStore and one ComponentFactory per test and empties
 * Natives.a.sent.
 */
package app.security;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.checks.BroadcastSender;
import app.checks.CheckConfig;
import app.checks.EventBroadcastReceiver;
import app.holders.MasterKeyHolder;
import app.storage.StateStore;

import com.aheaditec.talsec_security.security.Natives;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityCoreTest {
    /**
     * jsonBuildersWriteTheirFields asserts that this base64 certificate has the subject CN=Test.
     */
    static final String CERT = "MIIBcjCCARmgAwIBAgIUGONHBJo245G7bzLUte6pxJ+GSNQwCgYIKoZIzj0EAwIwDzENMAsGA1UEAwwEVGVzdDAeFw0yNjEyMTcwNDA1MjVaFw0zNjEyMTQwNDA1MjVaMA8xDTALBgNVBAMMBFRlc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQHvUnaBsTFQgbjuDjWKaHb7WS1KGdrnjeXb/dBpX+xEeapzhpHs6X0nKgkSs368qQKKtc32hfEabgKcTZhKq1To1MwUTAdBgNVHQ4EFgQUrtZS/IsUIHPyMM5hANgODAxnvMswHwYDVR0jBBgwFoAUrtZS/IsUIHPyMM5hANgODAxnvMswDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNHADBEAiBqKRM2Mzspm/KrFoEQUvwQDhRyg7UacKzAPWQgXi6npwIgXlR+1CulSlO3rqToiP8MZoGCata1slh7UTUJXwVFlbs=";

    Application app;
    StateStore store;
    ComponentFactory factory;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = new StateStore(app);
        factory = new ComponentFactory("a", "b", "c", null, "header", null);
        // sent persists across tests, so each test starts with it empty. The clear holds the
        // monitor of Natives.a.
        synchronized (Natives.a) {
            Natives.a.sent.clear();
        }
    }

    SecurityContext context(CheckConfig config) {
        // All checks in a test share this factory and store. The "app-id" given here comes back as
        // the third string of each send.
        return new SecurityContext(factory, new MasterKeyHolder((Object) null, store, 16), "app-id", config, null);
    }

    BroadcastSender sender(CheckConfig config) {
        return new BroadcastSender(app, config.provider, store);
    }

    List<Intent> broadcasts() {
        return shadowOf(app).getBroadcastIntents();
    }

    // A detected setting: recorded, sent with both item groups (flushWithPriority's hidden-name
    // test holds under the pass-through codec, so every level goes out at once) and broadcast.
    @Test
    public void failingCheckIsRecordedQueuedSentAndBroadcast() throws Exception {
        // Turning ADB on is the setting this check detects.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        CheckConfig config = new CheckConfig(true, null);
        SecurityContext ctx = context(config);
        ToggleSync check = new ToggleSync(ctx, sender(config));
        // An entry added before initialize must go out with the failure and leave the reporter's
        // pending queue empty.
        check.addPendingEntry("pending", "p");

        check.initialize(app);

        DeviceStatePayload recorded = (DeviceStatePayload) check.cache.map.get("DF11ECDFB4C7DC");
        assertEquals(SecurityStatus.FAILED, recorded.details);
        assertTrue(ctx.reporter.pending.isEmpty());
        // There is exactly one send, so the pending entry and the failed status went out together.
        assertEquals(1, Natives.a.sent.size());
        String[] call = Natives.a.sent.get(0);
        JSONObject events = new JSONObject(call[0]).getJSONObject("D21AF9FBBFC6D790AC53A67CB363");
        assertEquals("p", events.getJSONObject("D21AFCFD").getString("pending"));
        assertEquals("true", events.getJSONObject("DD11FBE6AED1DCB09B45A27AAF70DCD96447AC005A").getString("23"));
        assertEquals("DF11ECDFB4C7DC", events.getString("CF0DEAF7"));
        assertEquals("FAILED", new JSONObject(call[0]).getJSONObject("checks").getJSONObject("DF11ECDFB4C7DC").getString("C800FBE6AED0"));
        // The third string of the send is the app id given to SecurityContext.
        assertEquals("app-id", call[2]);
        // The last broadcast names the failed check in its extra.
        Intent intent = broadcasts().get(broadcasts().size() - 1);
        assertEquals("EF35D6C19EE0E6ADB07099", intent.getAction());
        assertEquals("DF11ECDFB4C7DC", intent.getStringExtra("F29E87D0C759ECE88B"));
    }

    @Test
    public void anUnchangedBatchIsDropped() {
        CheckConfig config = new CheckConfig(true, null);
        ToggleSync check = new ToggleSync(context(config), sender(config));
        check.addEntry("k", "v");
        check.flush("label", 3);
        // The second flush repeats the first batch and is dropped, so sent stays at one and
        // nothing remains queued. Changing the value lets the third flush go out.
        check.addEntry("k", "v");
        check.flush("label", null);
        assertEquals(1, Natives.a.sent.size());
        assertTrue(check.queuedEvents.isEmpty());
        check.addEntry("k", "other");
        check.flush("label", null);
        assertEquals(2, Natives.a.sent.size());
    }

    @Test
    public void passingCheckSendsNothingAndStatusZeroSuppressesTheBroadcast() {
        // Counting broadcasts first lets the test ignore intents sent earlier.
        int before = broadcasts().size();
        CheckConfig enabled = new CheckConfig(true, null);
        // No setting is detected, so the check passes and adds no broadcast.
        new ToggleSync(context(enabled), sender(enabled)).initialize(app);
        CheckConfig disabled = new CheckConfig(false, null);
        // The disabled config's primary status is the zero status named in the test, and it stops
        // send from broadcasting. A null status still broadcasts, with the payload in the extra.
        sender(disabled).send(disabled.provider.getPrimaryStatus(), "x");
        assertEquals(before, broadcasts().size());
        sender(disabled).send(null, "y");
        assertEquals("y", broadcasts().get(before).getStringExtra("F29E87D0C759ECE88B"));
    }

    @Test
    public void receiverHandlesStatusPayloadStopAndLifecycle() throws Exception {
        CheckConfig config = new CheckConfig(true, null);
        PeriodicCheck scheduler = new PeriodicCheck(context(config), sender(config));
        EventBroadcastReceiver receiver = new EventBroadcastReceiver(app, scheduler, store);
        // A real one-thread executor holding a far-off task makes the stop action observable: stop
        // must clear the future and shut the executor down.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        scheduler.executor = executor;
        scheduler.future = executor.schedule(() -> { }, 1, TimeUnit.HOURS);
        // lastEventTime starts at 0, so a matching status extra visibly moves it.
        scheduler.lastEventTime = 0;

        // ON_RESUME registers the receiver and writes to the log preference in the store.
        receiver.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_RESUME);
        assertTrue(receiver.registered);
        assertFalse(store.prefs.getString("log", "").isEmpty());

        // Only one exact value of this extra updates lastEventTime. Any other value leaves it
        // unchanged.
        receiver.onReceive(app, new Intent().putExtra("FA37CEDB94EDE6ACBC", "other"));
        assertEquals(0, scheduler.lastEventTime);
        receiver.onReceive(app, new Intent().putExtra("FA37CEDB94EDE6ACBC", "F336"));
        assertTrue(scheduler.lastEventTime > 0);

        // The cache entry may appear after onReceive returns, so the loop polls for up to 100 × 20
        // ms = 2 s before asserting.
        receiver.onReceive(app, new Intent().putExtra("FA37CEDB94EDE6A1A67395", "found"));
        for (int i = 0; i < 100 && scheduler.cache.map.get("D61BF4FBAFCCCB8D9051") == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(SecurityStatus.FAILED, ((DeviceStatePayload) scheduler.cache.map.get("D61BF4FBAFCCCB8D9051")).details);

        // A stop extra with any other value leaves the receiver registered. Only the matching
        // value unregisters it and tears down the scheduler.
        receiver.onReceive(app, new Intent().putExtra("FA37CEDB94EDE6B7AA778256", "no"));
        assertTrue(receiver.registered);
        receiver.onReceive(app, new Intent().putExtra("FA37CEDB94EDE6B7AA778256", "F933"));
        assertFalse(receiver.registered);
        assertNull(scheduler.future);
        assertTrue(executor.isShutdown());

        // After a stop, resume registers the receiver again and pause unregisters it.
        receiver.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_RESUME);
        receiver.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_PAUSE);
        assertFalse(receiver.registered);
    }

    @Test
    public void jsonBuildersWriteTheirFields() throws Exception {
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode(CERT, Base64.DEFAULT)));
        JSONObject json = new JSONObject();
        // With 0 and one certificate, the key holds an object. With 1 and a list of the
        // certificate and null, the key holds an array of length 1, so the null entry is not
        // written.
        new CertificateJsonField(0, cert, "one").fillJson(json);
        new CertificateJsonField(1, Arrays.asList(cert, null), "list").fillJson(json);
        assertEquals("CN=Test", json.getJSONObject("one").getString("D207E9E7BED1"));
        assertEquals(1, json.getJSONArray("list").length());

        ItemCollector filled = new ItemCollector();
        filled.addItem(new JsonStringField("k", null));
        // An equal second field is not added again, so entries keeps one.
        filled.addItem(new JsonStringField("k", null));
        LinkedHashSet<ItemCollector> set = new LinkedHashSet<>(Arrays.asList(filled, new ItemCollector()));
        new JsonArrayValue(set).fillJson(json);
        // An int array is written element by element under its own key, so index 1 holds 5.
        new JsonArrayValue(new int[]{4, 5}).fillJson(json);
        assertEquals(1, filled.entries.size());
        // A field built with a null value is written as a fixed string, not as JSON null.
        assertEquals("D501F6FE", json.getJSONArray("D615F6E5BAD1DCB49F55BD72A672E6").getJSONObject(0).getString("k"));
        assertEquals(5, json.getJSONArray("D315E9D4BEC2CD918C538276B263FCD06D6CBF115F").getInt(1));

        ConfigMap map = new ConfigMap(0);
        DeviceStatePayload state = new DeviceStatePayload();
        state.details = SecurityStatus.PASSED;
        map.map.put("c", state);
        // The store's flags value is copied to the snapshot's flags field.
        store.flags = 6;
        // With the last argument true, the snapshot lists the set's names under their own key.
        // With false and null parts, that key is absent. A PASSED check's entry lacks the field
        // checked below.
        JSONObject snapshot = new ExtendedSnapshot(factory, new MasterKeyHolder((Object) null, store, 16), map,
                new HashSet<>(Collections.singleton("t")), true).toJson();
        assertEquals("t", snapshot.getJSONArray("DA17F9F7A8D0D086975ABF67B856E5CE79").getString(0));
        assertEquals(6, snapshot.getInt("flags"));
        assertFalse(snapshot.getJSONObject("checks").getJSONObject("c").has("CF1DF7F796D0"));
        assertFalse(new ExtendedSnapshot(factory, null, null, null, false).toJson().has("DA17F9F7A8D0D086975ABF67B856E5CE79"));
    }
}
