/*
 * Drives TaskRunner through each numeric kind it dispatches on. Each test builds the collaborators
 * that kind needs and calls run() on the test thread. Results are checked through side effects: a
 * view's typeface, a consumer fed through the main looper, latches, recorded lifecycle calls,
 * Binder transactions, database rows, preferences, log lines matched by logged(), and the replies
 * list filled by the result callback. Several tests run one kind repeatedly against the same
 * service or client, so the order of runs inside a test decides what each assertion sees.
 */
package app.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.measurement.internal.zzhn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import i7.a4_2;
import i7.e_2;
import i7.f0_2;
import i7.r3_2;
import i7.r_2;
import i7.t_2;
import i7.v3_2;
import i7.w2_2;
import i7.x3_2;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    private Context context;
    private final List<Object> replies = new ArrayList<>();
    /**
     * Turns every callback into one entry in replies: a adds "error code message", b adds "not
     * implemented", and c adds the value itself. This lets a test compare a whole sequence of
     * answers at once.
     */
    private final xa.a_2 result = new xa.a_2() {
        public void a(String code, String message, Object details) {
            replies.add("error " + code + " " + message);
        }

        public void b() {
            replies.add("not implemented");
        }

        public void c(Object value) {
            replies.add(value);
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Matches by substring against every line logged under the tag.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void kind0AppliesTypeface() {
        TextView view = new TextView(context);
        // Kind 0 sets the typeface during run itself; no looper is idled before the check.
        new TaskRunner(new n.k_2(new g.k_2(view)), Typeface.MONOSPACE, null, 0, 0).run();
        assertSame(Typeface.MONOSPACE, view.getTypeface());
    }

    @Test
    public void kind2PostsCallableResultOrNullToConsumer() {
        List<Object> accepted = new ArrayList<>();
        j0.a_2<Object> consumer = accepted::add;
        Handler handler = new Handler(Looper.getMainLooper());
        new TaskRunner(handler, (java.util.concurrent.Callable<Object>) () -> "done", consumer, 2).run();
        new TaskRunner(handler, (java.util.concurrent.Callable<Object>) () -> {
            throw new IllegalStateException("boom");
        }, consumer, 2).run();
        // Kind 2 posts the outcome to the handler, so nothing arrives until the main looper runs.
        assertTrue(accepted.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The throwing callable delivers null instead of propagating, and the outcomes arrive in
        // posting order.
        assertEquals(Arrays.asList("done", null), accepted);
    }

    @Test
    public void kind4SendsMessageHandledWithIdsAndSkipsEmptyId() {
        f6.q_2 client = f6.q_2.i(context);
        Intent intent = new Intent().putExtra("message_id", "m-1").putExtra("google.product_id", 7);
        CountDownLatch first = new CountDownLatch(1);
        CountDownLatch second = new CountDownLatch(1);
        // The first intent carries its id under message_id along with a product id. The second
        // uses google.message_id and has no product id.
        new TaskRunner(context, new f6.a_2(intent), first, 4, 0).run();
        new TaskRunner(context, new f6.a_2(new Intent().putExtra("google.message_id", "m-2")), second, 4, 0).run();
        // Both latches are already released, so kind 4 finishes within run.
        assertEquals(0, first.getCount());
        assertEquals(0, second.getCount());
        // The last two entries of client.b are the messages just sent. Their a fields are
        // consecutive, so each send takes the next number.
        int sent = client.b.size();
        f6.o_2 a = client.b.get(sent - 2);
        f6.o_2 b = client.b.get(sent - 1);
        assertEquals(a.a + 1, b.a);
        assertEquals(2, a.b);
        assertEquals("m-1", a.c.getString("google.message_id"));
        assertEquals(7, a.c.getInt("google.product_id"));
        assertTrue(a.c.getBoolean("supports_message_handled"));
        assertFalse(b.c.containsKey("google.product_id"));

        CountDownLatch empty = new CountDownLatch(1);
        // An empty id still releases the latch but adds no message, so the size stays at sent.
        new TaskRunner(context, new f6.a_2(new Intent().putExtra("message_id", "")), empty, 4, 0).run();
        assertEquals(0, empty.getCount());
        assertEquals(sent, client.b.size());
    }

    /**
     * Appends one token per overridden callback. The create token shows the saved string, or a
     * dash when there is no bundle, so call order can be compared as one string.
     */
    static final class Recorder extends LifecycleCallback {
        final StringBuilder calls = new StringBuilder();

        public void c(Bundle state) {
            calls.append("create:").append(state == null ? "-" : state.getString("v")).append(' ');
        }

        public void f() {
            calls.append("start ");
        }

        public void d() {
            calls.append("resume ");
        }

        public void g() {
            calls.append("stop ");
        }
    }

    @Test
    public void kinds5And6ReplayLifecycleUpToStage() {
        Bundle saved = new Bundle();
        Bundle own = new Bundle();
        own.putString("v", "s");
        // The callback's own state is nested under "cb", the same key handed to the runner, which
        // is how create receives "s".
        saved.putBundle("cb", own);
        i6.t0_2 fragment = new i6.t0_2();
        fragment.w = 3;
        fragment.x = saved;
        Recorder recorder = new Recorder();
        new TaskRunner(fragment, recorder, "cb", 5).run();
        // With w at 3, the replay stops after resume. Below, a support host at 5 also gets stop,
        // and one at 0 gets no call at all.
        assertEquals("create:s start resume ", recorder.calls.toString());

        i6.u0_2 support = new i6.u0_2();
        support.r0 = 5;
        Recorder all = new Recorder();
        new TaskRunner(support, all, "cb", 6).run();
        assertEquals("create:- start resume stop ", all.calls.toString());

        support.r0 = 0;
        Recorder none = new Recorder();
        new TaskRunner(support, none, "cb", 6).run();
        assertEquals("", none.calls.toString());
    }

    @Test
    public void kind7LogsEachReferrerPathThenThrows() {
        i7.z0_2 handler = new i7.z0_2(new i7.k1_2(context));
        s4.a_2 request = new s4.a_2("app.pkg", handler);
        try {
            // Without a service, a line is logged that the referrer service isn't initialized, and
            // then the call throws. Every case in this test ends in this same
            // IllegalStateException.
            new TaskRunner(request, null, null, 7).run();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Unexpected call on client side", expected.getMessage());
        }
        assertTrue(logged("FA", "Attempting to use Install Referrer Service while it is not initialized"));

        List<String> packages = new ArrayList<>();
        // Fake remote service: it checks the interface token and reads the optional Bundle, where
        // a leading 0 means null. It records the code and package name, then replies with a null
        // Bundle, which leads to the null-response log line.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(e7.k0_2.DESCRIPTOR);
                Bundle args = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
                packages.add(code + ":" + args.getString("package_name"));
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            }
        };
        try {
            new TaskRunner(request, new e7.k0_2(service), null, 7).run();
            fail();
        } catch (IllegalStateException expected) {
        }
        // Exactly one transaction is made, with code 1, for the package given to the request.
        assertEquals(Arrays.asList("1:app.pkg"), packages);
        assertTrue(logged("FA", "Install Referrer Service returned a null response"));

        Binder failing = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // This exception is caught, logged with its message, and followed by the same
                // throw.
                throw new SecurityException("denied");
            }
        };
        try {
            new TaskRunner(request, new e7.k0_2(failing), null, 7).run();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertTrue(logged("FA", "Exception occurred while retrieving the Install Referrer: denied"));
    }

    /**
     * Reads an app's stored default-parameter blob directly from the service's database, or
     * returns null when there is no row.
     */
    private static byte[] storedParams(v3_2 service, String appId) {
        try (Cursor cursor = service.x.x().query("default_event_params", new String[]{"parameters"}, "app_id = ?", new String[]{appId}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        }
    }

    @Test
    public void kind8StoresDefaultParamsDroppingNullNamesAndValues() {
        v3_2 service = new v3_2(context);
        zzhn binder = new zzhn(service);
        Bundle params = new Bundle();
        params.putString(null, "x");
        params.putString("empty", null);
        params.putString("level", "gold");
        params.putInt("count", 3);
        new TaskRunner(params, binder, "app-1", 8).run();
        // The caller's bundle keeps all four entries, so the null name and the null value are
        // dropped from a copy, each with its own log line.
        assertEquals(4, params.size());
        assertTrue(logged("FA", "Param name can't be null"));
        assertTrue(logged("FA", "Param value can't be null: empty"));

        Bundle clean = new Bundle();
        clean.putString("level", "gold");
        clean.putLong("count", 3L);
        // The clean bundle holds a long where the first held an int. Equal blobs show that both
        // store the same once the null entries are removed.
        new TaskRunner(clean, binder, "app-2", 8).run();
        assertNotNull(storedParams(service, "app-1"));
        assertArrayEquals(storedParams(service, "app-2"), storedParams(service, "app-1"));

        // Null params replace app-1's row with bytes equal to c() of a new app.holders.j3_2.
        new TaskRunner(null, binder, "app-1", 8).run();
        assertArrayEquals(new app.holders.j3_2().c(), storedParams(service, "app-1"));
    }

    @Test
    public void kinds9To12DispatchToService() {
        v3_2 service = new v3_2(context);
        zzhn binder = new zzhn(service);
        r3_2 app = new r3_2("app", "gmp");
        // User properties are keyed as app id, a slash, then the name, as in "app/tier"; a null
        // value removes the entry instead of storing null.
        new TaskRunner(binder, new a4_2("tier", "gold"), app, 12).run();
        assertEquals("gold", service.userProperties.get("app/tier"));
        new TaskRunner(binder, new a4_2("tier", null), app, 12).run();
        assertFalse(service.userProperties.containsKey("app/tier"));

        e_2 conditional = new e_2(new a4_2("plan", 2L));
        // Kind 9 keeps the very object under "app/plan", and a null value clears it.
        new TaskRunner(binder, conditional, app, 9).run();
        assertSame(conditional, service.conditionalProperties.get("app/plan"));
        new TaskRunner(binder, new e_2(new a4_2("plan", null)), app, 9).run();
        assertTrue(service.conditionalProperties.isEmpty());

        t_2 event = new t_2("purchase", new r_2(new Bundle()), "app", 5L);
        // Kind 11 appends the event unchanged.
        new TaskRunner(binder, event, "app", 11).run();
        assertEquals(Arrays.asList(event), service.events);
    }

    private static t_2 cmp(String cis) {
        Bundle bundle = new Bundle();
        bundle.putString("_cis", cis);
        return new t_2("_cmp", new r_2(bundle), "app", 9L);
    }

    @Test
    public void kind10RenamesReferrerCampaignEvents() {
        v3_2 service = new v3_2(context);
        zzhn binder = new zzhn(service);
        r3_2 app = new r3_2("", "gmp");
        t_2 broadcast = cmp("referrer broadcast");
        new TaskRunner(binder, broadcast, app, 10).run();
        new TaskRunner(binder, cmp("referrer API"), app, 10).run();
        t_2 other = cmp("other");
        new TaskRunner(binder, other, app, 10).run();
        // Both referrer sources come out renamed _cmpx, keeping the original params object and
        // timestamp 9. Any other _cis value passes the very same instance through.
        assertEquals("_cmpx", service.events.get(0).v);
        assertSame(broadcast.w, service.events.get(0).w);
        assertEquals(9L, service.events.get(0).y);
        assertEquals("_cmpx", service.events.get(1).v);
        assertSame(other, service.events.get(2));
    }

    @Test
    public void kind10RunsEventScriptRuntime() {
        v3_2 service = new v3_2(context);
        zzhn binder = new zzhn(service);
        r3_2 app = new r3_2("app", "gmp");
        Bundle bundle = new Bundle();
        bundle.putString("item", "a");
        t_2 event = new t_2("_e", new r_2(bundle), "app", 3L);

        // A script is registered but no runtime is loaded for "app", so the event is logged as-is
        // with a "not loaded" line.
        service.v.C.put("app", new e7.t2_2(Arrays.asList("script")));
        new TaskRunner(binder, event, app, 10).run();
        assertTrue(logged("FA", "EES not loaded for: app"));

        app.holders.w_2 runtime = new app.holders.w_2();
        service.v.E.put("app", runtime);
        new TaskRunner(binder, event, app, 10).run();
        assertTrue(logged("FA", "EES was not applied to event: _e"));

        // Run three throws inside the script and run four does nothing. Like runs one and two,
        // both pass the original event through, which gives four copies.
        runtime.scripts.put("user_engagement", state -> {
            throw new IllegalArgumentException("bad");
        });
        new TaskRunner(binder, event, app, 10).run();
        assertTrue(logged("FA", "EES error. appId, eventName: gmp, _e"));

        runtime.scripts.put("user_engagement", state -> {
        });
        new TaskRunner(binder, event, app, 10).run();
        assertEquals(Arrays.asList(event, event, event, event), service.events);

        // The script edits the event's item and appends a created event. The run then logs the
        // edited event under the script's name and the created one after it, six events in total.
        runtime.scripts.put("user_engagement", state -> {
            ((e7.c_2) state.x).c.put("item", "b");
            ((List) state.y).add(new e7.c_2("bonus", 4L, new HashMap<>()));
        });
        new TaskRunner(binder, event, app, 10).run();
        assertEquals(6, service.events.size());
        assertEquals("user_engagement", service.events.get(4).v);
        assertEquals("b", service.events.get(4).w.v.getString("item"));
        assertEquals("bonus", service.events.get(5).v);
        assertTrue(logged("FA", "EES logging created event: bonus"));
    }

    /**
     * Y0 answers "id-" plus the app's v field, h records the bundle, and both throw
     * RemoteException while fail is set.
     */
    static final class Service implements f0_2 {
        final List<Bundle> sent = new ArrayList<>();
        boolean fail;

        public String Y0(r3_2 app) throws RemoteException {
            if (fail) {
                throw new RemoteException("gone");
            }
            return "id-" + app.v;
        }

        public void h(Bundle params, r3_2 app) throws RemoteException {
            if (fail) {
                throw new RemoteException("gone");
            }
            sent.add(params);
        }
    }

    private SharedPreferences measurementPrefs() {
        return context.getSharedPreferences(i7.MeasurementPrefs.NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void kind13FetchesAppInstanceIdUnderConsent() {
        i7.k1_2 measurement = new i7.k1_2(context);
        w2_2 client = new w2_2(measurement);
        r3_2 app = new r3_2("app", "gmp");
        AtomicReference<String> id = new AtomicReference<>("old");
        // With client.y unset there is no service, so the reference keeps "old" and a failure is
        // logged.
        new TaskRunner(client, id, app, 13).run();
        assertEquals("old", id.get());
        assertTrue(logged("FA", "Failed to get app instance id"));

        client.y = new Service();
        // The answered id goes into the reference, into the identity holder and into the
        // app_instance_id preference, and lastUse becomes positive.
        new TaskRunner(client, id, app, 13).run();
        assertEquals("id-app", id.get());
        assertEquals("id-app", measurement.identity.a);
        assertEquals("id-app", measurementPrefs().getString("app_instance_id", null));
        assertTrue(client.lastUse > 0);

        // With ANALYTICS_STORAGE false, consent is denied: the id is cleared everywhere and the
        // preference is removed.
        measurementPrefs().edit().putBoolean("ANALYTICS_STORAGE", false).commit();
        new TaskRunner(client, id, app, 13).run();
        assertNull(id.get());
        assertNull(measurement.identity.a);
        assertFalse(measurementPrefs().contains("app_instance_id"));
    }

    @Test
    public void kind14AnswersReceiverWithIdOrNull() {
        w2_2 client = new w2_2(new i7.k1_2(context));
        Service service = new Service();
        client.y = service;
        List<String> answers = new ArrayList<>();
        app.holders.s0_2 receiver = bundle -> answers.add(bundle.getString("r"));
        r3_2 app = new r3_2("app", "gmp");
        new TaskRunner(client, app, receiver, 14).run();
        service.fail = true;
        new TaskRunner(client, app, receiver, 14).run();
        service.fail = false;
        measurementPrefs().edit().putBoolean("ANALYTICS_STORAGE", false).commit();
        new TaskRunner(client, app, receiver, 14).run();
        // The receiver gets the id on success, null when the service throws, and null when consent
        // is denied, with a log line for that last case.
        assertEquals(Arrays.asList("id-app", null, null), answers);
        assertTrue(logged("FA", "Analytics storage consent denied; will not get app instance id"));
    }

    @Test
    public void kind15SendsDefaultParamsToService() {
        w2_2 client = new w2_2(new i7.k1_2(context));
        r3_2 app = new r3_2("app", "gmp");
        Bundle params = new Bundle();
        // Without a service, the send fails and is logged. With one, the very same bundle is
        // delivered.
        new TaskRunner(client, app, params, 15).run();
        assertTrue(logged("FA", "Failed to send default event parameters to service"));
        Service service = new Service();
        client.y = service;
        new TaskRunner(client, app, params, 15).run();
        assertEquals(Arrays.asList(params), service.sent);
    }

    @Test
    public void kind16LogsAndFinishesJob() {
        c5.a_2 jobService = Robolectric.setupService(c5.a_2.class);
        // The job is marked finished after the final upload line is logged.
        new TaskRunner(null, jobService, new i7.k0_2(), 16).run();
        assertTrue(logged("FA", "AppMeasurementJobService processed last upload request."));
        assertTrue(shadowOf(jobService).getIsJobFinished());
    }

    @Test
    public void kind17SendsReportAndBacksOffUntilInterrupted() {
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.DEBUG);
        // With step 3 and the counter at 4, the logged delay is 480.00 s. Interrupting the thread
        // beforehand cuts the wait short, and the runner clears the interrupt flag, completes with
        // the report and resets the counter to 0.
        c9.c_2 queue = new c9.c_2(1, 2, 60000);
        queue.step = 3;
        ((java.util.concurrent.atomic.AtomicInteger) queue.i.w).set(4);
        w8.b_2 report = new w8.b_2("session-1");
        m7.h_2 completion = new m7.h_2();
        Thread.currentThread().interrupt();
        long start = System.nanoTime();
        new TaskRunner(queue, report, completion).run();
        assertTrue(System.nanoTime() - start < 5_000_000_000L);
        assertFalse(Thread.interrupted());
        assertSame(report, completion.a.result);
        assertEquals(0, ((java.util.concurrent.atomic.AtomicInteger) queue.i.w).get());
        assertTrue(logged("FirebaseCrashlytics", "Delay for: 480.00 s for report: session-1"));

        // With step 100, the logged delay is 3600.00 s.
        queue.step = 100;
        Thread.currentThread().interrupt();
        new TaskRunner(queue, report, completion = new m7.h_2()).run();
        assertTrue(logged("FirebaseCrashlytics", "Delay for: 3600.00 s for report: session-1"));
    }

    /**
     * Builds the argument map from alternating name and value pairs and runs kind 18 with the
     * shared result callback.
     */
    private void call(xa.b_2 plugin, String method, Object... args) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < args.length; i += 2) {
            arguments.put((String) args[i], args[i + 1]);
        }
        new TaskRunner(plugin, new x3_2(method, arguments), result, 18).run();
    }

    @Test
    public void kind18StoresInSharedPreferences() {
        xa.b_2 plugin = new xa.b_2(context);
        call(plugin, "write", "key", "a", "value", "one");
        call(plugin, "write", "key", "b", "value", "two");
        // A null value fails the write, with reply "error null null", and stores no
        // secure_storage_c entry.
        call(plugin, "write", "key", "c", "value", null);
        SharedPreferences prefs = context.getSharedPreferences("FlutterSecureStorage", Context.MODE_PRIVATE);
        assertTrue(prefs.contains("secure_storage_a"));
        assertFalse(prefs.contains("secure_storage_c"));
        call(plugin, "read", "key", "a");
        call(plugin, "read", "key", "z");
        call(plugin, "containsKey", "key", "b");
        call(plugin, "delete", "key", "b");
        call(plugin, "containsKey", "key", "b");
        call(plugin, "readAll");
        call(plugin, "deleteAll");
        call(plugin, "readAll");
        call(plugin, "clear");
        Map<String, String> one = new HashMap<>();
        one.put("a", "one");
        // Tracing the calls: the two writes reply null and the null write gives an error. Reading
        // a gives "one" and reading z gives null. containsKey b gives true, delete gives null, and
        // containsKey gives false. readAll returns {a=one}, deleteAll null and then an empty map,
        // and clear is not implemented.
        assertEquals(Arrays.asList(null, null, "error null null", "one", null, true, null, false, one, null, new HashMap<>(), "not implemented"), replies);
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void kind18ResetsOnErrorOnlyWhenAsked() {
        xa.b_2 plugin = new xa.b_2(context);
        SharedPreferences prefs = context.getSharedPreferences("FlutterSecureStorage", Context.MODE_PRIVATE);
        prefs.edit().putString("secure_storage_bad", "A").commit();
        // The raw stored "A" cannot be read back, so read replies with an error and the entry
        // stays.
        call(plugin, "read", "key", "bad");
        assertTrue(((String) replies.get(0)).startsWith("error Exception encountered read"));
        assertTrue(prefs.contains("secure_storage_bad"));

        Map<String, String> options = new HashMap<>();
        options.put("resetOnError", "true");
        // With resetOnError set to "true", the same failure clears every entry and replies "Data
        // has been reset".
        call(plugin, "read", "key", "bad", "options", options);
        assertEquals("Data has been reset", replies.get(1));
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void otherKindsHandCallToPluginAndAnswer() {
        bb.m_2 plugin = new bb.m_2();
        bb.f_2 first = new bb.f_2("register", 1);
        bb.f_2 second = new bb.f_2("register", 2);
        // Kinds 19 and -1 both hand the call to the plugin, which answers null each time.
        new TaskRunner(plugin, first, result, 19).run();
        new TaskRunner(plugin, second, result, -1).run();
        assertEquals(Arrays.asList(first, second), plugin.calls);
        assertEquals(Arrays.asList(null, null), replies);
    }
}
