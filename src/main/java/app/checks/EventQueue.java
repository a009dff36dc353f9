/*
 * Collects JSON fields for a report in two lists, pendingEvents and queuedEvents, and sends them
 * through the SecurityContext's reporter. The add methods append entries. flush builds the current
 * batch and, when it equals the last batch sent, only clears the lists instead of sending.
 * flushWithPriority either reports at once through dispatch or puts a payload built from copies on
 * the reporter's pending list, and both paths clear the lists afterwards. recordResult separately
 * stores each check's pass or fail status and duration in the shared ConfigMap under the component
 * key.
 */
package app.checks;

import android.util.Log;

import app.init.Initializer;
import app.limits.Limiter;
import app.security.CertificateJsonField;
import app.security.CheckResult;
import app.security.ConfigMap;
import app.security.DeviceStatePayload;
import app.security.Initializable;
import app.security.JsonPayload;
import app.security.JsonStringArray;
import app.security.JsonStringField;
import app.security.SecurityContext;
import app.security.SecurityStatus;
import app.storage.StateStore;
import app.strings.StringCodec;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Objects;

public abstract class EventQueue implements Initializable {

    static {
        StringCodec.decode(StringCodec.fromHex("F21AF9FBBFC6D790B259B1"));
    }

    public final SecurityContext config;
    /**
     * Filled by addCertificate and addPendingEntry; always passed ahead of queuedEvents, both into
     * the combined batch in flush and into JsonPayload.
     */
    public final ArrayList pendingEvents = new ArrayList();
    /**
     * Filled by addEntry, addListEntry and addBatchEntry.
     */
    public final ArrayList queuedEvents = new ArrayList();
    public final ConfigMap cache;
    public final Limiter limiter;
    /**
     * Holds the combined list from the last flush that sent; it is null until the first flush, so
     * the first flush always sends.
     */
    public ArrayList lastBatch = null;

    public EventQueue(SecurityContext securityContext) {
        config = securityContext;
        cache = (ConfigMap) securityContext.config.container;
        limiter = new Limiter();
    }

    /**
     * Both readings are truncated to whole milliseconds before subtracting, so a task running from
     * nanoTime 9,999,999 to 10,000,001 records 10 - 9 = 1 ms although it took 2 ns.
     */
    public static CheckResult runTimed(Task task) {
        long startTime = System.nanoTime() / 1000000;
        CheckResult result = task.run();
        long endTime = System.nanoTime() / 1000000;
        result.timestamp = endTime - startTime;
        return result;
    }

    // Sets the flag bits if they are not all set yet and records the new value
    public static void setFlag(FlagHolder flagCarrier, int flag) {
        if (flagCarrier != null) {
            StateStore store = (StateStore) flagCarrier;
            // Every bit of flag is tested, so passing 0b0110 when only 0b0010 is set still adds
            // 0b0100; when all bits are already set, nothing is logged or recorded.
            if ((store.flags & flag) != flag) {
                store.flags |= flag;
                String stateStr = String.format(StringCodec.decode(StringCodec.fromHex("FD15F3FEBEC799909116B77FAD78F6DF7E4DFE074BCF94D6CDFC0341D724A0958A42E2")),
                        store.flags);
                Log.v(StringCodec.decode(StringCodec.fromHex("F818FBFCBC")), stateStr);
                // The value is recorded but not committed here; EventBroadcastReceiver commits the
                // store on resume.
                store.record(StringCodec.decode(StringCodec.fromHex("FE2CDFD1FB8E99")) + store.flags);
            }
        }
    }

    /**
     * A null code counts as not above the threshold; 3 and higher return true.
     */
    public static boolean isAboveThreshold(Integer statusCode) {
        return statusCode != null && statusCode > 2;
    }

    // Sends the collected events unless they equal the previously sent batch
    public final void flush(String key, Integer statusCode) {
        int batchSize = pendingEvents.size() + queuedEvents.size();
        ArrayList currentEvents = new ArrayList(batchSize);
        currentEvents.addAll(pendingEvents);
        currentEvents.addAll(queuedEvents);

        ArrayList previousBatch = lastBatch;
        if (previousBatch == null) {
            lastBatch = currentEvents;
            flushWithPriority(key, statusCode);
        } else {
            // A batch of the same size whose entries are all contained in the last one counts as a
            // repeat; [a, a] after [a, b] is also a repeat, because containsAll ignores counts.
            if (previousBatch.size() != currentEvents.size() || !lastBatch.containsAll(currentEvents)) {
                lastBatch = currentEvents;
                flushWithPriority(key, statusCode);
            } else {
                // A repeated batch is dropped without sending, and lastBatch stays as it was.
                pendingEvents.clear();
                queuedEvents.clear();
            }
        }
    }

    public final void addCertificate(String headerKey, X509Certificate certificate) {
        // The certificate is added whatever this match returns.
        if (Initializer.matches("DF11F8E7BC", StringCodec.decode(StringCodec.fromHex("C911F6F7BAD0DC")))) {
            StringCodec.decode(StringCodec.fromHex("F21AF9FBBFC6D790B259B1"));
            StringCodec.decode(StringCodec.fromHex("F81CFFF1B0EDD8899B0CF6"));
            StringCodec.decode(StringCodec.fromHex("9754F3FCBDCC83C4"));
            String certStr = certificate.toString();
        }

        // Type 0 wraps a certificate, while addListEntry uses type 1 with a list.
        pendingEvents.add(new CertificateJsonField(0, certificate, headerKey));
    }

    public final void recordResult(String componentKey, CheckResult result) {
        SecurityStatus finalResult;
        if (!result.hasFailure()) {
            finalResult = SecurityStatus.PASSED;
        } else {
            finalResult = SecurityStatus.FAILED;
        }

        Long timestamp = result.timestamp;
        // Writers that also lock cache do not interleave; an existing entry keeps its old
        // timestamp when the result carries none.
        synchronized (cache) {
            DeviceStatePayload eventInfo = (DeviceStatePayload) cache.map.get(componentKey);
            if (eventInfo != null) {
                if (timestamp != null) {
                    eventInfo.details = finalResult;
                    eventInfo.timestamp = timestamp;
                } else {
                    eventInfo.details = finalResult;
                }
            } else {
                eventInfo = new DeviceStatePayload();
                eventInfo.details = finalResult;
                eventInfo.timestamp = timestamp;
                cache.map.put(componentKey, eventInfo);
            }
        }
    }

    public final void dispatch(String eventName) {
        // Nothing happens when both lists are empty, so no empty payload reaches the reporter.
        if (!pendingEvents.isEmpty() || !queuedEvents.isEmpty()) {
            JsonPayload payload = new JsonPayload(config.config,
                    config.keyHolder,
                    eventName,
                    pendingEvents,
                    queuedEvents,
                    (ConfigMap) config.config.container,
                    config.hasAppId);
            // The lists themselves, not copies, were handed to the payload, and they are cleared
            // only after reportEvent returns.
            config.reporter.reportEvent(payload);
            pendingEvents.clear();
            queuedEvents.clear();
        }
    }

    // Priority 3 (the default) sends at once; other levels queue copies of the events
    public final void flushWithPriority(String eventName, Integer priorityLevel) {
        // When this match succeeds, the priority is ignored and the events are sent at once.
        if (Initializer.matches("D915E9FBB8", StringCodec.decode(StringCodec.fromHex("D915E9FBB8")))) {
            dispatch(eventName);
        } else {
            if (priorityLevel == null) {
                priorityLevel = 3;
            }

            if (priorityLevel == 3) {
                dispatch(eventName);
            } else {
                if (pendingEvents.isEmpty() && queuedEvents.isEmpty()) {
                    return;
                }
                // Copies are taken because the payload waits on the reporter's pending list while
                // the originals are cleared below for the next batch.
                ArrayList pendingCopy = new ArrayList(pendingEvents.size());
                pendingCopy.addAll(pendingEvents);
                ArrayList queuedCopy = new ArrayList(queuedEvents.size());
                queuedCopy.addAll(queuedEvents);

                JsonPayload payload = new JsonPayload(config.config,
                        config.keyHolder,
                        eventName,
                        pendingCopy,
                        queuedCopy,
                        (ConfigMap) config.config.container,
                        config.hasAppId);

                config.reporter.pending.add(payload);
                pendingEvents.clear();
                queuedEvents.clear();
            }
        }
    }

    public final void addEntry(String headerKey, String value) {
        if (Initializer.matches("DF11F8E7BC", StringCodec.decode(StringCodec.fromHex("C911F6F7BAD0DC")))) {
            StringCodec.decode(StringCodec.fromHex("F21AF9FBBFC6D790B259B1"));
            StringCodec.decode(StringCodec.fromHex("FD11FBE6AED1DCC48A53A567A879F29E6940BB0655E793DEDAE60E"));
            StringCodec.decode(StringCodec.fromHex("9754F3FCBDCC83C4"));
        }

        // Single strings go to queuedEvents here, but to pendingEvents in addPendingEntry.
        queuedEvents.add(new JsonStringField(headerKey, value));
    }

    public final void addListEntry(String headerKey, ArrayList values) {
        if (Initializer.matches("DF11F8E7BC", StringCodec.decode(StringCodec.fromHex("C911F6F7BAD0DC")))) {
            StringCodec.decode(StringCodec.fromHex("F21AF9FBBFC6D790B259B1"));
            StringCodec.decode(StringCodec.fromHex("FD11FBE6AED1DCC48A53A567A879F29E6940BB0655E793DEDAE60E"));
            StringCodec.decode(StringCodec.fromHex("9754F3FCBDCC83C4"));
            String valuesStr = Objects.toString(values);
        }

        queuedEvents.add(new CertificateJsonField(1, values, headerKey));
    }

    public final void addPendingEntry(String headerKey, String value) {
        if (Initializer.matches("DF11F8E7BC", StringCodec.decode(StringCodec.fromHex("C911F6F7BAD0DC")))) {
            StringCodec.decode(StringCodec.fromHex("F21AF9FBBFC6D790B259B1"));
            StringCodec.decode(StringCodec.fromHex("F81CFFF1B0EDD8899B0CF6"));
            StringCodec.decode(StringCodec.fromHex("9754F3FCBDCC83C4"));
        }

        pendingEvents.add(new JsonStringField(headerKey, value));
    }

    public final void addBatchEntry(String headerKey, ArrayList values) {
        if (Initializer.matches("DF11F8E7BC", StringCodec.decode(StringCodec.fromHex("C911F6F7BAD0DC")))) {
            StringCodec.decode(StringCodec.fromHex("F21AF9FBBFC6D790B259B1"));
            StringCodec.decode(StringCodec.fromHex("FD11FBE6AED1DCC48A53A567A879F29E6940BB0655E793DEDAE60E"));
            StringCodec.decode(StringCodec.fromHex("9754F3FCBDCC83C4"));
            String valuesStr = Objects.toString(values);
        }

        queuedEvents.add(new JsonStringArray(headerKey, values));
    }
}
