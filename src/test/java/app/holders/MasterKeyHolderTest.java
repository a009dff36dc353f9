/*
 * Robolectric tests for MasterKeyHolder, whose constructors select one of many unrelated
 * behaviours, usually through a trailing int kind or through the argument types. Each test builds
 * holders through one constructor and checks a single behaviour. The behaviours covered are binary
 * event encoding, string-resource and content-provider lookups with observer registration, and
 * caption track creation. The rest are trigger callbacks with retry backoff, binder transactions,
 * ordered rule evaluation, key-store alias reporting, handler delivery, source wrapping and
 * messenger binder detection.
 */
package app.holders;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

import app.checks.CheckBinder;
import binding.BindingApi;
import binding.BindingClient;
import binding.ResultBinder;
import binding.ServiceProxy;
import events.MetadataEvent;
import extract.TrackSink;
import factories.SourceFactory;
import factories.SourceKey;
import factories.SourceOptions;
import listeners.LoadCallback;
import loading.LoadResult;
import measurement.Flags;
import measurement.MeasurementHost;
import measurement.MeasurementService;
import measurement.TriggerUri;
import media.ChunkInfo;
import media.MediaFormatBuilder;
import media.MediaFormatHolder;
import messaging.CompatMessengerBinder;
import requests.ServiceRequest;
import scopes.ScopeHolder;
import services.ContextService;
import services.ServiceConfig;
import sources.Source;
import tasks.TaskSource;
import tracks.TrackIdGenerator;

import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;

import keystore.DeviceKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MasterKeyHolderTest {
    /**
     * Robolectric's application, used for resources, the content resolver and the dependency
     * suppliers.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fake provider registered under GservicesContract.AUTHORITY. It returns one key/value row
     * only when the first selection argument is "known", and an empty cursor otherwise. It relies
     * on args being non-null.
     */
    public static class SettingsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
            if ("known".equals(args[0])) {
                cursor.addRow(new Object[]{"known", "42"});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void encodeWritesTheCommentedLayout() {
        // The 22 expected bytes split as follows: "ab" with a zero terminator; the null second
        // string written as an empty zero-terminated string; 0x0102 as an 8-byte big-endian value;
        // 7 as another 8-byte big-endian value; then the payload bytes 9 and 8.
        byte[] bytes = new MasterKeyHolder(9).encode(new MetadataEvent("ab", null, 0x0102, 7, new byte[]{9, 8}));
        assertArrayEquals(new byte[]{'a', 'b', 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 0, 0, 0, 7, 9, 8}, bytes);
    }

    @Test
    public void getStringFindsOnlyPresentNames() {
        // Kind 24 looks up string resources by name. A present name yields the same text as
        // context.getString, and an absent one yields null.
        MasterKeyHolder strings = new MasterKeyHolder(context, 24);
        assertEquals(context.getString(com.bankbazaar.app.R.string.common_google_play_services_unknown_issue),
                strings.getString("common_google_play_services_unknown_issue"));
        assertNull(strings.getString("no_such_string"));
    }

    @Test
    public void getGserviceReadsTheProviderAndUnregisterDropsTheObserver() {
        MasterKeyHolder reader = new MasterKeyHolder(context, 0);
        // Before the fake provider is registered the lookup yields null. Afterwards "known"
        // returns "42" and any other key hits the empty cursor and returns null. A holder built
        // with a null context also returns null.
        assertNull(reader.getGservice("known"));
        Robolectric.setupContentProvider(SettingsProvider.class, GservicesContract.AUTHORITY);
        assertEquals("42", reader.getGservice("known"));
        assertNull(reader.getGservice("other"));
        assertNull(new MasterKeyHolder(null, null, 0).getGservice("known"));

        // After all these lookups exactly one observer is registered on CONTENT_URI, and the
        // context reader is the published instance. unregister removes the observer and clears
        // instance.
        assertEquals(1, shadowOf(context.getContentResolver()).getContentObservers(GservicesContract.CONTENT_URI).size());
        assertSame(reader, MasterKeyHolder.instance);
        MasterKeyHolder.unregister();
        assertTrue(shadowOf(context.getContentResolver()).getContentObservers(GservicesContract.CONTENT_URI).isEmpty());
        assertNull(MasterKeyHolder.instance);
    }

    /**
     * Channel is fixed at 2 so the test can check that it is carried into the generated tracks.
     */
    private static MediaFormatHolder format(String id, String mime) {
        MediaFormatBuilder builder = new MediaFormatBuilder();
        builder.id = id;
        builder.sampleMimeType = mime;
        builder.channel = 2;
        return new MediaFormatHolder(builder);
    }

    @Test
    public void createTracksFillsOneOutputPerCaptionFormat() {
        // createTracks takes ids from the generator, which starts at 10. A format with its own id
        // keeps it ("cc1"). One without an id gets the prefix plus its track number ("0/11"). MIME
        // type and channel carry over, and output 1 is also kept in secondary's array.
        MasterKeyHolder tracks = new MasterKeyHolder(Arrays.asList(format("cc1", "application/cea-608"), format(null, "application/cea-708")));
        TrackSink sink = new TrackSink();
        tracks.createTracks(sink, new TrackIdGenerator("0/", 10, 1));
        assertEquals(2, sink.tracks.size());
        assertEquals("cc1", sink.tracks.get(10).format.id);
        assertEquals("0/11", sink.tracks.get(11).format.id);
        assertEquals("application/cea-708", sink.tracks.get(11).format.sampleMimeType);
        assertEquals(2, sink.tracks.get(11).format.channel);
        assertSame(sink.tracks.get(11), ((Object[]) tracks.secondary)[1]);
        try {
            // Any MIME type other than the two caption types makes createTracks throw.
            new MasterKeyHolder(Collections.singletonList(format("x", "text/vtt"))).createTracks(sink, new TrackIdGenerator("", 1, 1));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid closed caption MIME type provided: text/vtt", e.getMessage());
        }
    }

    /**
     * TRIGGER_RETRY decides whether triggers are stored and failures retried, as the two halves of
     * the next tests show.
     */
    private static MeasurementService service(MeasurementHost host, boolean retry) {
        Flags flags = new Flags();
        if (retry) {
            flags.enabled.add(Flags.TRIGGER_RETRY);
        }
        return new MeasurementService(host, flags);
    }

    @Test
    public void onSuccessStoresTheTriggerAndRegistersTheNext() {
        MeasurementHost host = new MeasurementHost("app");
        MeasurementService service = service(host, true);
        TriggerUri next = new TriggerUri("u2", 2, 20);
        service.pendingTriggers().add(next);
        service.registering = true;
        service.retryDelay = 8;
        // With retry enabled, onSuccess stores trigger id 1 → 10 in the host, resets retryDelay
        // from 8 to 1, and submits the next pending trigger.
        new MasterKeyHolder(new TriggerUri("u1", 1, 10), service, 0).onSuccess(null);
        assertEquals(10L, host.loadTriggers().get(1));
        assertEquals(1, service.retryDelay);
        assertEquals(Collections.singletonList(next), host.submitted);

        MeasurementService plain = service(host, false);
        // With retry disabled, nothing is stored and only a verbose log line is written.
        new MasterKeyHolder(new TriggerUri("u3", 3, 30), plain, 0).onSuccess(null);
        assertNull(host.loadTriggers().get(3));
        assertEquals("registerTriggerAsync ran. uri: u3", plain.log().verbose.lines.get(0));
    }

    @Test
    public void onFailureRetriesWithDoublingDelayAndResetsPast64() {
        MeasurementHost host = new MeasurementHost("app");
        MeasurementService service = service(host, true);
        MasterKeyHolder callback = new MasterKeyHolder(new TriggerUri("u", 1, 10), service, 0);
        RuntimeException error = new RuntimeException("down");
        // The delays run 1, 2, 4, ..., 64, which is seven rounds. Each failure doubles retryDelay
        // and schedules a resubmission after delay seconds. Idling 1 ms short of that submits
        // nothing, and the last millisecond submits one.
        for (int delay = 1; delay <= 64; delay <<= 1) {
            callback.onFailure(error);
            assertEquals(delay * 2, service.retryDelay);
            int before = host.submitted.size();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(delay * 1000L - 1));
            assertEquals(before, host.submitted.size());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(before + 1, host.submitted.size());
        }
        // The failure after 64 resets the delay to 1, logs a warning and schedules nothing: 200 s
        // of idling leaves the seven submissions from the loop.
        callback.onFailure(error);
        assertEquals(1, service.retryDelay);
        List<String> warnings = service.log().warning.lines;
        assertEquals("registerTriggerAsync failed. May try later. App ID, throwable: app, " + error, warnings.get(warnings.size() - 1));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(200));
        assertEquals(7, host.submitted.size());

        MeasurementService plain = service(host, false);
        plain.registering = true;
        // With retry disabled, a failure clears the pending list, ends registration and logs one
        // error.
        new MasterKeyHolder(new TriggerUri("v", 2, 0), plain, 0).onFailure(error);
        assertTrue(plain.pendingTriggers().isEmpty());
        assertEquals(false, plain.registering);
        assertEquals(1, plain.log().error.lines.size());
    }

    @Test
    public void invokeWritesTheParcelInOrderAsTransaction4() {
        List<Object> seen = new ArrayList<>();
        // The fake binder checks the interface token, then records the transaction code, the
        // strong binder, the string after a flag of 1 (if present), and a final string.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("svc");
                seen.add(code);
                seen.add(data.readStrongBinder());
                if (data.readInt() == 1) {
                    seen.add(data.readString());
                }
                seen.add(data.readString());
                return true;
            }
        };
        BindingClient client = new BindingClient(new ServiceProxy(remote, "svc"));
        // With a request present, transaction 4 carries a ResultBinder, flag 1, "req", then the
        // caller.
        new MasterKeyHolder(new BindingApi("caller"), new ServiceRequest("req"), 0).invoke(client, new TaskSource());
        assertEquals(4, seen.get(0));
        assertTrue(seen.get(1) instanceof ResultBinder);
        assertEquals(Arrays.asList("req", "caller"), seen.subList(2, 4));
        seen.clear();
        // With a null request no flagged string is read, so the caller lands at index 2.
        new MasterKeyHolder(new BindingApi("caller"), null, 0).invoke(client, new TaskSource());
        assertEquals("caller", seen.get(2));
    }

    /**
     * Builds a rule that logs its key into order, writes name → key into the current scope, and
     * returns the given outcome.
     */
    private static Rule rule(List<Integer> order, int key, String name, Expression outcome) {
        return (interpreter, args) -> {
            order.add(key);
            ((Scope) ((ScopeArgument) args.get(0)).holder.current).values.put(name, key);
            return outcome;
        };
    }

    @SuppressWarnings("unchecked")
    @Test
    public void evaluateRunsRulesInKeyOrderAndRestoresTheScopeOn2OrMinus1() {
        // Kind 26 holds two int-keyed rule maps. evaluate runs the primary's rules in ascending
        // key order (1, 2, 3, although they were inserted as 3, 1, 2), then the secondary's. Names
        // written by primary rules returning 2 or a bare Expression are dropped, while 1.9 keeps
        // its name. The secondary rule also returns 2, yet its name survives.
        MasterKeyHolder rules = new MasterKeyHolder(26);
        List<Integer> order = new ArrayList<>();
        java.util.Map<Integer, Rule> first = (java.util.Map<Integer, Rule>) rules.primary;
        first.put(3, rule(order, 3, "kept", new NumericExpression(1.9)));
        first.put(1, rule(order, 1, "dropped2", new NumericExpression(2)));
        first.put(2, rule(order, 2, "droppedNaN", new Expression()));
        ((java.util.Map<Integer, Rule>) rules.secondary).put(0, rule(order, 0, "second", new NumericExpression(2)));
        ScopeHolder holder = new ScopeHolder(new Scope());
        rules.evaluate(null, holder);
        assertEquals(Arrays.asList(1, 2, 3, 0), order);
        assertEquals(java.util.Set.of("kept", "second"), ((Scope) holder.current).values.keySet());
    }

    @Test
    public void toStringTellsWhetherTheDeviceKeyStoreHoldsTheAlias() throws Exception {
        // Installs a test AndroidKeyStore provider so the key-store lookup works under
        // Robolectric. toString reports isKeyStoreBacked true only for an alias that has an entry.
        DeviceKeyStoreProvider.install();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        keyStore.setEntry("master", new KeyStore.SecretKeyEntry(new SecretKeySpec(new byte[16], "AES")), null);
        assertEquals("MasterKey{keyAlias=master, isKeyStoreBacked=true}", new MasterKeyHolder("master", null, 12).toString());
        assertEquals("MasterKey{keyAlias=missing, isKeyStoreBacked=false}", new MasterKeyHolder("missing", null, 12).toString());
    }

    @Test
    public void deliverAndPostUpdateRunOnTheHandler() {
        Handler handler = new Handler(getMainLooper());
        List<Object> got = new ArrayList<>();
        LoadCallback callback = new LoadCallback() {
            @Override public void onLoaded(Object value) { got.add(value); }
            @Override public void onFailed(int status) { got.add(-status); }
        };
        // deliver and postUpdate post to the handler, so got stays empty until the looper idles.
        // Status 0 delivers the value. Status 5 reaches onFailed and is recorded as -5. The
        // null-handler postUpdate adds nothing, even after idling.
        MasterKeyHolder loader = new MasterKeyHolder(callback, handler, 0);
        loader.deliver(new LoadResult(0, "v"));
        loader.deliver(new LoadResult(5, "ignored"));
        ChunkInfo chunk = new ChunkInfo();
        new MasterKeyHolder(handler, got::add).postUpdate(chunk);
        new MasterKeyHolder(null, got::add).postUpdate(chunk);
        assertTrue(got.isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("v", -5, chunk), got);
    }

    @Test
    public void createWrapsTheFactorySourceAndGetBuildsTheService() {
        Source made = new Source() { };
        SourceFactory factory = new SourceFactory() {
            @Override public Source create(SourceKey key, SourceOptions options) { return made; }
            @Override public Source createDefault() { return made; }
            @Override public int getPriority() { return 0; }
        };
        List<Object> list = new ArrayList<>();
        // Both create and createDefault return a CheckBinder of type 8 that holds the factory's
        // source and the given list.
        MasterKeyHolder wrapper = new MasterKeyHolder(factory, list, 0);
        for (Source source : new Source[]{wrapper.create(new SourceKey(), new SourceOptions()), wrapper.createDefault()}) {
            CheckBinder binder = (CheckBinder) source;
            assertSame(made, binder.primary);
            assertSame(list, binder.secondary);
            assertEquals(8, binder.type);
        }

        ServiceConfig config = new ServiceConfig();
        // The two-supplier constructor's get builds a ContextService from whatever the suppliers
        // return.
        ContextService service = (ContextService) new MasterKeyHolder((inject.DependencySource) () -> context, (inject.DependencySource) () -> config, 0).get();
        assertSame(context, service.context);
        assertSame(config, service.config);
    }

    @Test
    public void binderConstructorTakesTwoDescriptorsAndRefusesOthers() throws RemoteException {
        // The IBinder constructor inspects the binder's descriptor. The messenger descriptor gives
        // a Messenger in primary. The compat messenger descriptor gives a CompatMessengerBinder in
        // secondary that wraps the same binder. Any other descriptor throws RemoteException.
        MasterKeyHolder messenger = new MasterKeyHolder((IBinder) new Binder("android.os.IMessenger"));
        assertTrue(messenger.primary instanceof Messenger);
        assertNull(messenger.secondary);
        Binder compat = new Binder("com.google.android.gms.iid.IMessengerCompat");
        MasterKeyHolder compatHolder = new MasterKeyHolder((IBinder) compat);
        assertNull(compatHolder.primary);
        assertSame(compat, ((CompatMessengerBinder) compatHolder.secondary).binder);
        try {
            new MasterKeyHolder((IBinder) new Binder("other"));
            fail();
        } catch (RemoteException expected) {
        }
    }
}
