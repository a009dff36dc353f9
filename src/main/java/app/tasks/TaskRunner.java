/*
 * Runs one of many unrelated background jobs as a single Runnable. A constructor stores up to
 * three untyped objects and a kind number, and run() switches on kind to cast those objects and do
 * one job. The jobs include applying a typeface, running a Callable and posting its result back
 * through a Handler as a kind 1 task, an ordered security setup (kind 3), and relaying a message
 * acknowledgement. Others replay lifecycle callbacks, store and filter measurement events, fetch
 * an app instance id, sleep for a backoff delay, and dispatch key-value storage methods. The roles
 * of host, value and extra change with kind, so each construction must match the casts its case
 * makes.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.aheaditec.talsec.security.KeyStoreFailure;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.measurement.internal.zzhn;

import app.holders.i0_2;
import app.holders.i3_2;
import app.holders.j0_2;
import app.holders.j3_2;
import app.holders.m3_2;
import app.holders.n3_2;
import app.holders.s0_2;
import app.holders.w_2;

import f6.o_2;
import f6.q_2;

import i6.t0_2;
import i6.u0_2;

import i7.a4_2;
import i7.b4_2;
import i7.c1_2;
import i7.d4_2;
import i7.f0_2;
import i7.k0_2;
import i7.k1_2;
import i7.m0_2;
import i7.r3_2;
import i7.r_2;
import i7.t_2;
import i7.u1_2;
import i7.v3_2;
import i7.w2_2;
import i7.x3_2;
import i7.z0_2;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.KeyStoreException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import k5.n_2;

import m7.p_2;

import app.checks.EventQueue;

import app.security.NetworkTransportCheck;
import app.security.AppCheckTask;
import app.security.KeyAttestationCheck;
import app.security.SecurityCheck;
import app.security.SecurityProbe;
import app.security.ActionRunner;
import app.security.BaseKeyManager;
import app.security.SecurityCheckRegistry;
import app.security.SecretKeyAliasChecker;
import app.security.ToggleSync;
import app.security.PreferenceSync;
import app.security.OneShotCheck;
import app.security.checks.SecurityCheckTask;
import app.strings.StringCodec;

import androidx.collection.SimpleArrayMap;

/** Runnable whose task is selected by {@link #kind}. */
public final class TaskRunner implements Runnable {
    // Selects the task that run() performs.
    public int kind;

    /**
     * These three fields carry a kind's inputs, and whether each is the target, the payload or the
     * callback depends on kind. run() casts them without checks, so a wrongly ordered construction
     * surfaces as a ClassCastException when the task runs.
     */
    public final Object extra;

    /**
     * For kind 3 this holds the key checker, or null when its creation failed; for kind 1 it holds
     * the consumer that receives extra.
     */
    public final Object value;

    /**
     * Usually the object the task acts on or signals: the Handler in kind 2, the Context in kind
     * 3, the CountDownLatch in kind 4 and the storage owner in kind 18.
     */
    public final Object host;

    /**
     * Stores host, value and extra in that argument order. Kind 2 builds its kind 1 follow-up
     * through this form, and the three-argument constructor below delegates here.
     */
    public TaskRunner(Object host, Object value, Object extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Takes value first and host third, the reverse of the constructor above, so callers choose
     * the layout by argument order; the trailing int is not stored.
     */
    public TaskRunner(Object value, Object extra, Object host, int kind, int i) {
        this.kind = kind;
        this.value = value;
        this.extra = extra;
        this.host = host;
    }

    /**
     * Kind 3. value stays null if KeyAttestationCheck.create() throws KeyStoreFailure, and setupAppComponents checks for that.
     */
    public TaskRunner(SecurityCheckRegistry securityCheckRegistry, Context context) {
        this.kind = 3;
        this.extra = securityCheckRegistry;
        this.host = context;
        SecretKeyAliasChecker secretKeyAliasChecker = null;
        try {
            secretKeyAliasChecker = KeyAttestationCheck.create();
        } catch (KeyStoreFailure unused) {
        }
        this.value = secretKeyAliasChecker;
    }

    /**
     * Builds a kind 17 task with host = crashReporter, value = crashReport and extra = completion,
     * which is the layout case 17 casts back.
     */
    public TaskRunner(c9.c_2 crashReporter, w8.b_2 crashReport, m7.h_2 completion) {
        this(crashReporter, crashReport, completion, 17);
    }

    /**
     * Kind 0: applies the Typeface in extra to the w target of the owner in value. When that
     * target is null, the typeface is dropped and not kept for later.
     */
    private void applyTypeface() {
        n.k_2 owner = (n.k_2) this.value;
        Typeface typeface = (Typeface) this.extra;
        g.k_2 typefaceTarget = owner.w;
        if (typefaceTarget != null) {
            typefaceTarget.h(typeface);
        }
    }

    /**
     * Kind 2: calls the Callable in value on the current thread, then hands its result to the
     * consumer in extra on the thread of the Handler in host.
     */
    private void runCallableAndPost() {
        // result stays null when the callable throws, so the consumer then receives null.
        Object result = null;
        try {
            result = ((Callable) this.value).call();
        } catch (Exception unused) {
        }
        // The result is posted to the handler as a kind 1 task whose value is the consumer and
        // whose extra is result. acceptResult then runs on the handler's thread.
        j0.a_2 consumer = (j0.a_2) this.extra;
        ((Handler) this.host).post(new TaskRunner(this, consumer, result, 1));
    }

    /**
     * Kind 1: the second half of kind 2, run on the handler thread; passes extra, which may be
     * null, to the consumer in value.
     */
    private void acceptResult() {
        ((j0.a_2) this.value).accept(this.extra);
    }

    /**
     * Kind 3: runs the security checks in a fixed order against the registry in extra and the
     * Context in host. Each task-based check goes through EventQueue.runTimed, and its result is
     * handed back to the same check object. The keyguard and key steps sit between the developer
     * options check and the adb check.
     */
    private void setupAppComponents() {
        SecurityCheckRegistry securityCheckRegistry = (SecurityCheckRegistry) this.extra;
        securityCheckRegistry.getClass();
        Context context = (Context) this.host;
        SecurityCheck securityCheck = securityCheckRegistry.appCheck;
        securityCheck.getClass();
        // The app check also receives the package manager; each later SecurityCheckTask receives
        // only the context and its own integer argument.
        securityCheck.applyResult(EventQueue.runTimed(new AppCheckTask(securityCheck, context, context.getPackageManager())));
        ActionRunner actionRunner = securityCheckRegistry.developerOptionsCheck;
        actionRunner.getClass();
        actionRunner.applyResult(EventQueue.runTimed(new SecurityCheckTask(actionRunner, context, 21)));
        // hookLibraryCheck is initialised directly with the context rather than through
        // EventQueue.runTimed, so it runs inline on this thread.
        securityCheckRegistry.hookLibraryCheck.initialize(context);
        // keyguardCheck may be null. Every use of it below is guarded by this same test.
        if (securityCheckRegistry.keyguardCheck != null) {
            securityCheckRegistry.keyguardCheck.syncState();
        }
        // value is null when KeyAttestationCheck.create() threw in the constructor. In that case
        // rootCheck.evaluate() and all key steps are skipped.
        if (this.value != null) {
            // rootCheck.evaluate() runs whenever value is non-null, even when keyguardCheck is
            // null and every key step is skipped.
            securityCheckRegistry.rootCheck.evaluate();
            if (securityCheckRegistry.keyguardCheck != null) {
                SecurityProbe securityProbe = (SecurityProbe) this.value;
                securityCheckRegistry.keyguardCheck.getClass();
                try {
                    // storeKey() runs only when isRooted() is false. Any KeyStoreFailure is swallowed so the
                    // rest of setup still runs.
                    if (!securityProbe.isRooted()) {
                        ((BaseKeyManager) securityProbe).storeKey();
                    }
                } catch (KeyStoreFailure unused) {
                }
                PreferenceSync preferenceSync = securityCheckRegistry.keyguardCheck;
                // When checker.isEnabled() is false the key check is skipped and updateSetting
                // always gets false.
                if (!preferenceSync.checker.isEnabled()) {
                    preferenceSync.updateSetting(false);
                } else {
                    // Error -7779 from the key check means the key is deleted and created again.
                    boolean keyReset = false;
                    try {
                        ((BaseKeyManager) securityProbe).getKeyInfo();
                    } catch (KeyStoreFailure e) {
                        if (e.code == -7779) {
                            keyReset = true;
                        }
                    }
                    // This runs only after getKeyInfo() failed with -7779. The entry is deleted only
                    // if isRooted() reports it present, then storeKey() runs if isRooted() is now
                    // false. A KeyStoreException from the delete becomes KeyStoreFailure -7772, which the
                    // catch below swallows, so updateSetting still runs.
                    try {
                        if (keyReset) {
                            if (securityProbe.isRooted()) {
                                BaseKeyManager baseKeyManager = (BaseKeyManager) securityProbe;
                                try {
                                    baseKeyManager.keyStore.deleteEntry(baseKeyManager.keyRef.name);
                                } catch (KeyStoreException e) {
                                    throw new KeyStoreFailure(-7772, StringCodec.decode(StringCodec.parseHex("FE06E8FDA983D6879D43A461A473B5C96241B2001EDB97DED0AA470F807CE1C4CF15BAF4A9CCD4C49553AF60B578E7DB")), e);
                                }
                            }
                            if (!securityProbe.isRooted()) {
                                ((BaseKeyManager) securityProbe).storeKey();
                            }
                        }
                    } catch (KeyStoreFailure unused) {
                    }
                    // updateSetting gets keyReset even if deleting or recreating the key failed.
                    preferenceSync.updateSetting(keyReset);
                }
            }
        }
        // The adb, tracer and vpn checks run whatever happened in the key steps above, because
        // every KeyStoreFailure there is caught.
        ToggleSync toggleSync = securityCheckRegistry.adbCheck;
        toggleSync.getClass();
        toggleSync.apply(EventQueue.runTimed(new SecurityCheckTask(toggleSync, context, 23)));
        OneShotCheck oneShotCheck = securityCheckRegistry.tracerCheck;
        oneShotCheck.getClass();
        oneShotCheck.reportResult(EventQueue.runTimed(new SecurityCheckTask(oneShotCheck, context, 15)));
        NetworkTransportCheck transportCheck = securityCheckRegistry.vpnCheck;
        transportCheck.getClass();
        transportCheck.applyResult(EventQueue.runTimed(new SecurityCheckTask(transportCheck, context, 20)));
    }

    /**
     * Kind 4: reads a message id from the Intent in extra, preferring "google.message_id" over
     * "message_id". Without an id, the task comes from n_2.E(null) and nothing is sent. Otherwise
     * a bundle with the id, the optional product id and supports_message_handled=true is sent
     * through the client for the Context in value. In both branches, the CountDownLatch in host is
     * handed to the listener registered on the task.
     */
    private final void handleNotificationMessage() {
        p_2 task;
        f6.a_2 message = (f6.a_2) this.extra;
        Integer productId = null;
        Intent intent = message.v;
        String messageId = intent.getStringExtra("google.message_id");
        if (messageId == null) {
            messageId = intent.getStringExtra("message_id");
        }
        // TextUtils.isEmpty treats both null and "" as missing, so an Intent with neither extra,
        // or with an empty id, skips the send.
        if (TextUtils.isEmpty(messageId)) {
            task = n_2.E(null);
        } else {
            Bundle bundle = new Bundle();
            // The id is read from the Intent again with the same fallback, so it equals messageId.
            String sentMessageId = message.v.getStringExtra("google.message_id");
            if (sentMessageId == null) {
                sentMessageId = message.v.getStringExtra("message_id");
            }
            bundle.putString("google.message_id", sentMessageId);
            // The product id goes into the bundle only when the Intent has that extra, so an
            // absent id is left out instead of being sent as 0.
            if (intent.hasExtra("google.product_id")) {
                productId = Integer.valueOf(intent.getIntExtra("google.product_id", 0));
            }
            if (productId != null) {
                bundle.putInt("google.product_id", productId.intValue());
            }
            Context context = (Context) this.value;
            bundle.putBoolean("supports_message_handled", true);
            q_2 client = q_2.i(context);
            int requestId;
            // The counter is read and incremented under the client's lock, so concurrent runs of
            // this code get distinct request ids; two tasks that both find a = 5 get 5 and 6.
            synchronized (client) {
                requestId = client.a++;
            }
            task = client.j(new o_2(requestId, 2, bundle, 0));
        }
        task.k(f6.j_2.v, new d7.f_2(0, (CountDownLatch) this.host));
    }

    /**
     * Kind 5: replays lifecycle callbacks on the callback in value, up to the stage w held by
     * host. c() receives the saved Bundle under the key in extra, or null when none was saved;
     * then f(), d() and g() follow at stages 2, 3 and 4. For example, w = 3 calls c, f and d but
     * not g, and w = 0 calls nothing.
     */
    private final void dispatchLifecycle() {
        if (((t0_2) this.host).w > 0) {
            ((LifecycleCallback) this.value).c(((t0_2) this.host).x != null ? ((t0_2) this.host).x.getBundle((String) this.extra) : null);
        }
        if (((t0_2) this.host).w >= 2) {
            ((LifecycleCallback) this.value).f();
        }
        if (((t0_2) this.host).w >= 3) {
            ((LifecycleCallback) this.value).d();
        }
        if (((t0_2) this.host).w >= 4) {
            ((LifecycleCallback) this.value).g();
        }
        // Stage 5 or above adds no further lifecycle call; getClass() only performs the cast.
        if (((t0_2) this.host).w >= 5) {
            ((LifecycleCallback) this.value).getClass();
        }
    }

    /**
     * Kind 7: sends a Bundle holding package_name through the binder in value as transaction 1 and
     * reads a Bundle reply. A null reply, a failing transaction and a missing binder are each
     * logged. scheduler.o() is called both before and after the transaction.
     */
    private final void fetchInstallReferrer() {
        s4.a_2 request = (s4.a_2) this.host;
        z0_2 referrerHandler = (z0_2) request.x;
        String packageName = (String) request.w;
        j0_2 installReferrerService = (j0_2) this.value;
        k1_2 measurement = referrerHandler.a;
        i7.h1_2 scheduler = measurement.E;
        k1_2.g(scheduler);
        scheduler.o();
        k0_2 logger = measurement.D;
        if (installReferrerService != null) {
            Bundle bundle = new Bundle();
            bundle.putString("package_name", packageName);
            try {
                x6.a_2 binder = (e7.k0_2) installReferrerService;
                Parcel data = binder.k();
                i0_2.c(data, bundle);
                Parcel reply = binder.f1(data, 1);
                Bundle response = (Bundle) i0_2.a(reply, Bundle.CREATOR);
                // The reply parcel is recycled after it is read; if the transaction or the
                // unmarshalling throws, the catch below logs only the exception's message.
                reply.recycle();
                if (response == null) {
                    k1_2.g(logger);
                    logger.A.b("Install Referrer Service returned a null response");
                }
            } catch (Exception e) {
                k1_2.g(logger);
                logger.A.c("Exception occurred while retrieving the Install Referrer", e.getMessage());
            }
        } else {
            k1_2.g(logger);
            logger.D.b("Attempting to use Install Referrer Service while it is not initialized");
        }
        k1_2.g(scheduler);
        scheduler.o();
        throw new IllegalStateException("Unexpected call on client side");
    }

    /**
     * Kind 8: validates the Bundle in host, serializes its entries and writes one row for the
     * appId in extra into default_event_params. A null or empty Bundle still writes a row, one
     * whose parameter list is empty.
     */
    private final void storeDefaultEventParams() {
        zzhn service = (zzhn) this.value;
        String appId = (String) this.extra;
        Bundle parameters = (Bundle) this.host;
        i7.j_2 store = service.f.x;
        v3_2.t(store);
        store.o();
        store.u();
        k1_2 measurement = (k1_2) store.v;
        n_2.m(appId);
        n_2.m("dep");
        r_2 eventParams;
        if (parameters != null && !parameters.isEmpty()) {
            // Entries are removed from a copy while iterating, so the caller's Bundle is not
            // edited by the validation below.
            Bundle bundle = new Bundle(parameters);
            Iterator<String> iterator = bundle.keySet().iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                if (name == null) {
                    k0_2 logger = measurement.D;
                    k1_2.g(logger);
                    logger.A.b("Param name can't be null");
                    iterator.remove();
                    continue;
                }
                d4_2 validator = measurement.G;
                k1_2.f(validator);
                // j0 returns the value to keep, or null to drop the entry; a kept value is written
                // back under the same name with J before the next key.
                Object paramValue = validator.j0(name, bundle.get(name));
                if (paramValue == null) {
                    k0_2 logger = measurement.D;
                    k1_2.g(logger);
                    logger.D.c("Param value can't be null", measurement.H.f(name));
                    iterator.remove();
                    continue;
                }
                k1_2.f(validator);
                validator.J(bundle, name, paramValue);
            }
            eventParams = new r_2(bundle);
        } else {
            eventParams = new r_2(new Bundle());
        }
        b4_2 serializer = store.p();
        i3_2 builder = j3_2.E();
        builder.f();
        j3_2.B(0L, builder.w);
        // Each key of the validated bundle becomes one param entry whose value is set by
        // serializer.P. Null values were already removed above, so every key reaching this loop
        // had a value when validated.
        v0.h1_2 keys = new v0.h1_2(eventParams);
        while (keys.hasNext()) {
            String key = keys.next();
            m3_2 param = n3_2.F();
            param.k(key);
            Object paramValue = eventParams.v.get(key);
            n_2.q(paramValue);
            serializer.P(param, paramValue);
            builder.j(param);
        }
        byte[] data = ((j3_2) builder.d()).c();
        k0_2 logger = store.q();
        String loggedAppId = store.l().c(appId);
        logger.I.a(loggedAppId, Integer.valueOf(data.length), "Saving default event parameters, appId, data size");
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_id", appId);
        contentValues.put("parameters", data);
        try {
            // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row clashing on a
            // unique constraint is replaced. A -1 result and an SQLiteException are both logged,
            // not rethrown.
            if (store.x().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                store.q().A.c("Failed to insert default event parameters (got -1). appId", k0_2.u(appId));
            }
        } catch (SQLiteException e) {
            k0_2 errorLogger = store.q();
            errorLogger.A.a(k0_2.u(appId), e, "Error storing default event parameters. appId");
        }
    }

    /**
     * Kind 10: passes the event in value, possibly rewritten, to service.i1 with the app in extra.
     * A "_cmp" event whose _cis is "referrer broadcast" or "referrer API" is first renamed
     * "_cmpx". Next, if the config store holds a config with nonzero r() for the app id and a
     * runtime loads, that runtime evaluates the event. i1 then receives the edited event or the
     * original, followed by each event the runtime created.
     */
    private final void processEventFilter() {
        zzhn service = (zzhn) this.host;
        t_2 event = (t_2) this.value;
        service.getClass();
        if ("_cmp".equals(event.v)) {
            r_2 params = event.w;
            if (params != null) {
                BaseBundle bundle = params.v;
                if (bundle.size() != 0) {
                    String source = bundle.getString("_cis");
                    if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                        k0_2 logger = service.f.q();
                        logger.G.c("Event has been filtered ", event.toString());
                        // Only the name changes; the other three constructor values are taken from
                        // the original event, so the params are kept.
                        event = new t_2("_cmpx", event.w, event.x, event.y);
                    }
                }
            }
        }
        String eventName = event.v;
        r3_2 app = (r3_2) this.extra;
        v3_2 measurementService = service.f;
        c1_2 configStore = measurementService.v;
        b4_2 serializer = measurementService.B;
        v3_2.t(configStore);
        String appId = app.v;
        // An empty app id skips all config handling, and the event goes straight to the i1 call at
        // the end.
        if (!TextUtils.isEmpty(appId)) {
            SimpleArrayMap configs = configStore.C;
            w_2 eesRuntime = null;
            e7.t2_2 config = (e7.t2_2) configs.getOrDefault(appId, null);
            // A missing config, or one whose r() is 0, also falls through to that plain i1 call.
            if (config != null && config.r() != 0) {
                m0_2 configLogger = measurementService.q().I;
                String configAppId = app.v;
                configLogger.c("EES config found for", configAppId);
                v3_2.t(configStore);
                if (!TextUtils.isEmpty(configAppId)) {
                    eesRuntime = configStore.E.b(configAppId);
                }
                if (eesRuntime == null) {
                    measurementService.q().I.c("EES not loaded for", configAppId);
                    service.i1(event, app);
                    return;
                }
                boolean applied = false;
                try {
                    v3_2.t(serializer);
                    // The params are turned into a map, and the name is replaced through n_2.b0
                    // when it has a mapping. A zzc thrown in this block leaves applied false, so
                    // the event is forwarded unchanged.
                    HashMap map = b4_2.J(event.w.j(), true);
                    String mappedName = n_2.b0(eventName, i7.y1_2.c, i7.y1_2.a);
                    String name = mappedName == null ? eventName : mappedName;
                    applied = eesRuntime.b(new e7.c_2(name, event.y, map));
                } catch (zzc e) {
                    k0_2 errorLogger = measurementService.q();
                    errorLogger.A.a(app.w, eventName, "EES error. appId, eventName");
                }
                if (!applied) {
                    measurementService.q().I.c("EES was not applied to event", eventName);
                    service.i1(event, app);
                    return;
                }
                g.g_2 state = eesRuntime.c;
                // Comparing state.x with state.w decides whether the runtime changed the event.
                // When they are equal, the original t_2 object is forwarded rather than one
                // rebuilt from state.
                boolean edited = !((e7.c_2) state.x).equals((e7.c_2) state.w);
                if (edited) {
                    measurementService.q().I.c("EES edited event", eventName);
                    v3_2.t(serializer);
                    service.i1(b4_2.E((e7.c_2) state.x), app);
                } else {
                    service.i1(event, app);
                }
                // Created events are forwarded after the main event, in list order, each converted
                // with b4_2.E.
                if (!((List) state.y).isEmpty()) {
                    for (e7.c_2 createdEvent : (List<e7.c_2>) state.y) {
                        k0_2 eventLogger = measurementService.q();
                        eventLogger.I.c("EES logging created event", createdEvent.a);
                        v3_2.t(serializer);
                        service.i1(b4_2.E(createdEvent), app);
                    }
                }
                return;
            }
        }
        service.i1(event, app);
    }

    /**
     * Kind 13: fills the AtomicReference in value with the app instance id from the service, or
     * with null when analytics storage consent is missing. The whole body holds that reference's
     * monitor. notify() in finally wakes one waiting thread even after a RemoteException or with
     * no service, so the waiter has to read the reference to learn the outcome.
     */
    private final void fetchAppInstanceId() {
        synchronized ((AtomicReference) this.value) {
            try {
                if (((w2_2) this.host).m().C().i(u1_2.ANALYTICS_STORAGE)) {
                    f0_2 service = ((w2_2) this.host).y;
                    if (service == null) {
                        ((w2_2) this.host).q().A.b("Failed to get app instance id");
                    } else {
                        n_2.q((r3_2) this.extra);
                        ((AtomicReference) this.value).set(service.Y0((r3_2) this.extra));
                        String appInstanceId = (String) ((AtomicReference) this.value).get();
                        // A non-null id is stored in two places before L() runs; L() runs even
                        // when the id is null.
                        if (appInstanceId != null) {
                            ((w2_2) this.host).t().X(appInstanceId);
                            ((w2_2) this.host).m().C.l(appInstanceId);
                        }
                        ((w2_2) this.host).L();
                    }
                } else {
                    ((w2_2) this.host).q().F.b("Analytics storage consent denied; will not get app instance id");
                    ((w2_2) this.host).t().X(null);
                    ((w2_2) this.host).m().C.l(null);
                    ((AtomicReference) this.value).set(null);
                }
            } catch (RemoteException e) {
                ((w2_2) this.host).q().A.c("Failed to get app instance id", e);
            } finally {
                ((AtomicReference) this.value).notify();
            }
        }
    }

    /**
     * Reports exc through the callback in extra under "Exception encountered", passing value.v
     * (the method name in kind 18) and the full stack trace text as the other two arguments.
     */
    public final void logException(Exception exc) {
        StringWriter stringWriter = new StringWriter();
        exc.printStackTrace(new PrintWriter(stringWriter));
        ((xa.a_2) this.extra).a("Exception encountered", (String) ((x3_2) this.value).v, stringWriter.toString());
    }

    @Override
    public final void run() {
        // Each case casts host, value and extra to the types its construction had to supply; any
        // kind other than 0 to 18 falls to default.
        switch (this.kind) {
            case 0:
                applyTypeface();
                return;
            case 1:
                acceptResult();
                return;
            case 2:
                runCallableAndPost();
                return;
            case 3:
                setupAppComponents();
                return;
            case 4:
                handleNotificationMessage();
                return;
            case 5:
                dispatchLifecycle();
                return;
            case 6: {
                // Kind 6: the same staged replay as kind 5, but the stage comes from r0 and the
                // saved state from s0 of a u0_2 host.
                u0_2 fragment = (u0_2) this.host;
                if (fragment.r0 > 0) {
                    ((LifecycleCallback) this.value).c(fragment.s0 != null ? fragment.s0.getBundle((String) this.extra) : null);
                }
                if (((u0_2) this.host).r0 >= 2) {
                    ((LifecycleCallback) this.value).f();
                }
                if (((u0_2) this.host).r0 >= 3) {
                    ((LifecycleCallback) this.value).d();
                }
                if (((u0_2) this.host).r0 >= 4) {
                    ((LifecycleCallback) this.value).g();
                }
                if (((u0_2) this.host).r0 >= 5) {
                    ((LifecycleCallback) this.value).getClass();
                }
                return;
            }
            case 7:
                fetchInstallReferrer();
                throw null;
            case 8:
                storeDefaultEventParams();
                return;
            // Kind 9: after f.b0(), value is routed by whether its x.a() is null; null goes to
            // f.o, otherwise to f.J, both with the app in extra.
            case 9:
                ((zzhn) this.host).f.b0();
                if (((i7.e_2) this.value).x.a() == null) {
                    ((zzhn) this.host).f.o((i7.e_2) this.value, (r3_2) this.extra);
                    return;
                } else {
                    ((zzhn) this.host).f.J((i7.e_2) this.value, (r3_2) this.extra);
                    return;
                }
            case 10:
                processEventFilter();
                return;
            // Kind 11: after f.b0(), forwards the event in value and the string in extra to f.s.
            case 11:
                ((zzhn) this.host).f.b0();
                ((zzhn) this.host).f.s((t_2) this.value, (String) this.extra);
                return;
            // Kind 12: after f.b0(), a value whose a() is null goes to f.z with only its w field;
            // otherwise the whole value goes to f.u.
            case 12:
                ((zzhn) this.host).f.b0();
                if (((a4_2) this.value).a() == null) {
                    ((zzhn) this.host).f.z(((a4_2) this.value).w, (r3_2) this.extra);
                    return;
                } else {
                    ((zzhn) this.host).f.u((a4_2) this.value, (r3_2) this.extra);
                    return;
                }
            case 13:
                fetchAppInstanceId();
                return;
            // Kind 14: the same lookup as kind 13, but the id is returned through n().T with the
            // callback in extra instead of an AtomicReference, and no lock is taken.
            case 14: {
                // appInstanceId stays null on denied consent, missing service or RemoteException,
                // and T always receives it in finally.
                String appInstanceId = null;
                try {
                    if (((w2_2) this.host).m().C().i(u1_2.ANALYTICS_STORAGE)) {
                        f0_2 service = ((w2_2) this.host).y;
                        if (service == null) {
                            ((w2_2) this.host).q().A.b("Failed to get app instance id");
                        } else {
                            n_2.q((r3_2) this.value);
                            appInstanceId = service.Y0((r3_2) this.value);
                            if (appInstanceId != null) {
                                ((w2_2) this.host).t().X(appInstanceId);
                                ((w2_2) this.host).m().C.l(appInstanceId);
                            }
                            ((w2_2) this.host).L();
                        }
                    } else {
                        ((w2_2) this.host).q().F.b("Analytics storage consent denied; will not get app instance id");
                        ((w2_2) this.host).t().X(null);
                        ((w2_2) this.host).m().C.l(null);
                    }
                } catch (RemoteException e) {
                    ((w2_2) this.host).q().A.c("Failed to get app instance id", e);
                } finally {
                    ((w2_2) this.host).n().T(appInstanceId, (s0_2) this.extra);
                }
                return;
            }
            // Kind 15: forwards the Bundle in extra and the app in value to service.h. With no
            // service, the parameters are dropped after logging; a RemoteException is logged and
            // not retried.
            case 15: {
                w2_2 serviceClient = (w2_2) this.host;
                f0_2 service = serviceClient.y;
                if (service == null) {
                    serviceClient.q().A.b("Failed to send default event parameters to service");
                } else {
                    try {
                        n_2.q((r3_2) this.value);
                        service.h((Bundle) this.extra, (r3_2) this.value);
                    } catch (RemoteException e) {
                        ((w2_2) this.host).q().A.c("Failed to send default event parameters to service", e);
                    }
                }
                return;
            }
            // Kind 16: logs completion and passes the JobParameters in host to c() on the object
            // held in jobService.a.
            case 16: {
                c5.a_2 jobService = (c5.a_2) this.value;
                k0_2 logger = (k0_2) this.extra;
                JobParameters jobParameters = (JobParameters) this.host;
                jobService.getClass();
                logger.I.b("AppMeasurementJobService processed last upload request.");
                ((i7.i3_2) jobService.a).c(jobParameters);
                return;
            }
            // Kind 17: runs b() on the report, resets the counter in i.w to 0, then sleeps for
            // (60000 / a) milliseconds times b raised to a(), capped at 3,600,000 ms. For example,
            // a = 1, b = 2 and a() = 3 give 60000 × 8 = 480000 ms, logged as "Delay for: 480.00
            // s". An a() of 6 would give 3,840,000 ms, which the cap cuts to 3,600,000.
            case 17: {
                ((c9.c_2) this.host).b((w8.b_2) this.value, (m7.h_2) this.extra);
                ((AtomicInteger) ((c9.c_2) this.host).i.w).set(0);
                c9.c_2 crashReporter = (c9.c_2) this.host;
                double baseDelay = 60000.0d / crashReporter.a;
                double exponent = crashReporter.a();
                double delayMs = Math.min(3.6E6d, Math.pow(crashReporter.b, exponent) * baseDelay);
                StringBuilder builder = new StringBuilder("Delay for: ");
                builder.append(String.format(Locale.US, "%.2f", Double.valueOf(delayMs / 1000.0d)));
                builder.append(" s for report: ");
                builder.append(((w8.b_2) this.value).b);
                String message = builder.toString();
                // The debug line is written only when the tag is loggable at level 3 (DEBUG); the
                // sleep happens either way.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }
                // The sleep blocks the running thread. An interrupt ends it early and is
                // swallowed, which leaves the thread's interrupt flag cleared.
                try {
                    Thread.sleep((long) delayMs);
                } catch (InterruptedException unused) {
                }
                return;
            }
            // Kind 18: dispatches the method named in value.v against the storage held by host. It
            // replies through the callback in extra: c() for results, a() for errors and b() for
            // unknown methods. The call's options are installed and e() runs before any method.
            case 18: {
                // Failures after the storage is set up reset the data when the storage asks for it.
                boolean resetOnError = false;
                try {
                    pa.m_2 storage = ((xa.b_2) this.host).w;
                    x3_2 call = (x3_2) this.value;
                    // Options are set before e(), so e() and later storage calls see this call's
                    // options; a call with no "options" entry stores null.
                    storage.d = (Map) ((Map) call.w).get("options");
                    ((xa.b_2) this.host).w.e();
                    resetOnError = ((xa.b_2) this.host).w.f();
                    String method = (String) ((x3_2) this.value).v;
                    switch (method) {
                        case "write": {
                            // The key is derived by xa.b_2.b from the host and the call. A null
                            // "value" argument is answered with an error coded "null", and nothing
                            // is written.
                            String key = xa.b_2.b((xa.b_2) this.host, (x3_2) this.value);
                            String newValue = (String) ((Map) call.w).get("value");
                            if (newValue != null) {
                                ((xa.b_2) this.host).w.k(key, newValue);
                                ((xa.a_2) this.extra).c(null);
                            } else {
                                ((xa.a_2) this.extra).a("null", null, null);
                            }
                            break;
                        }
                        case "read": {
                            String key = xa.b_2.b((xa.b_2) this.host, (x3_2) this.value);
                            pa.m_2 preferences = ((xa.b_2) this.host).w;
                            preferences.d();
                            // A missing key is answered with null, the same reply as a successful
                            // delete, not with an error.
                            if (((SharedPreferences) preferences.f).contains(key)) {
                                preferences.d();
                                String raw = ((SharedPreferences) preferences.f).getString(key, null);
                                // The stored string is passed through preferences.b() unless g()
                                // is true, so the reply is either the raw stored text or b()'s
                                // result.
                                String stored = !preferences.g() ? preferences.b(raw) : raw;
                                ((xa.a_2) this.extra).c(stored);
                            } else {
                                ((xa.a_2) this.extra).c(null);
                            }
                            break;
                        }
                        // readAll replies with whatever w.j() returns, in a single reply.
                        case "readAll":
                            ((xa.a_2) this.extra).c(((xa.b_2) this.host).w.j());
                            break;
                        case "containsKey": {
                            String key = xa.b_2.b((xa.b_2) this.host, (x3_2) this.value);
                            pa.m_2 preferences = ((xa.b_2) this.host).w;
                            preferences.d();
                            boolean contains = ((SharedPreferences) preferences.f).contains(key);
                            ((xa.a_2) this.extra).c(Boolean.valueOf(contains));
                            break;
                        }
                        case "delete": {
                            // The removal uses apply(), which writes to disk asynchronously, so
                            // the null reply can arrive before the removal is persisted.
                            String key = xa.b_2.b((xa.b_2) this.host, (x3_2) this.value);
                            pa.m_2 preferences = ((xa.b_2) this.host).w;
                            preferences.d();
                            ((SharedPreferences) preferences.f).edit().remove(key).apply();
                            ((xa.a_2) this.extra).c(null);
                            break;
                        }
                        case "deleteAll":
                            ((xa.b_2) this.host).w.c();
                            ((xa.a_2) this.extra).c(null);
                            break;
                        default:
                            ((xa.a_2) this.extra).b();
                            break;
                    }
                } catch (FileNotFoundException e) {
                    // A FileNotFoundException is logged and reported through logException and
                    // never triggers the reset.
                    Log.i("Creating sharedPrefs", e.getLocalizedMessage());
                    logException(e);
                } catch (Exception e) {
                    // For example, if f() returned true and a later read throws, all data is
                    // cleared by w.c() and the caller gets "Data has been reset" as a c() reply.
                    // If the clearing also throws, that error is reported in place of the
                    // original.
                    if (resetOnError) {
                        try {
                            ((xa.b_2) this.host).w.c();
                            ((xa.a_2) this.extra).c("Data has been reset");
                        } catch (Exception resetError) {
                            logException(resetError);
                        }
                    } else {
                        logException(e);
                    }
                }
                return;
            }
            // Default: runs bb.m_2.b on host and value while holding the lock bb.m_2.A, then
            // replies null through extra after releasing it.
            default:
                synchronized (bb.m_2.A) {
                    bb.m_2.b((bb.m_2) this.host, (bb.f_2) this.value);
                }
                ((xa.a_2) this.extra).c(null);
                return;
        }
    }
}
