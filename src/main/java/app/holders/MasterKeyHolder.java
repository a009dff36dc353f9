/*
 * Bundles unrelated roles into one class: the final type field picks the role, and two untyped
 * slots, primary and secondary, hold the collaborators that role needs. The roles include WebVTT
 * caption parsing, metadata event encoding, closed-caption track setup, trigger-registration
 * callbacks with exponential retry, a one-way binder call, Gservices lookups, resource string
 * lookup, handler posting and rule evaluation. Each constructor fills the slots for one role, and
 * each method casts the slots to the types it expects. A method called on an instance built for
 * another role therefore fails with ClassCastException, or with NullPointerException where the
 * slot was left empty.
 */
package app.holders;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.animation.Animation;

import androidx.media3.common.ParserException;

import com.bankbazaar.app.R;

import base.CharsetHolder;
import binding.BindingApi;
import binding.BindingClient;
import binding.ResultBinder;
import binding.ServiceProxy;
import callbacks.Dispatch;
import callbacks.ResultCallback;
import captions.CaptionParser;
import captions.ParseOptions;
import app.checks.CheckBinder;
import clients.ApiClient;
import app.strings.StringCodec;
import dispatch.FailureTask;
import eval.Interpreter;
import events.MetadataEvent;
import extract.TrackOutput;
import extract.TrackSink;
import factories.SourceFactory;
import factories.SourceKey;
import factories.SourceOptions;
import factory.InstanceFactory;
import inject.DependencySource;
import listeners.LoadCallback;
import loading.LoadResult;
import loading.SuccessTask;
import measurement.DelayedTask;
import measurement.EventLog;
import measurement.Flags;
import measurement.MeasurementHost;
import measurement.MeasurementService;
import measurement.SafeValue;
import measurement.TriggerUri;
import media.ChunkInfo;
import media.MediaFormatBuilder;
import media.MediaFormatHolder;
import media.MimeUtil;
import messaging.CompatMessengerBinder;
import playback.PlaybackListener;
import preconditions.Checks;
import remote.BoundCall;
import remote.CallDetails;
import remote.ClientCall;
import requests.ServiceRequest;
import runnables.TaggedRunnable;
import scopes.ScopeHolder;
import app.security.BinaryPathCheck;
import security.Guards;
import app.security.InstallIdProvider;
import services.ContextService;
import services.ServiceConfig;
import sources.Source;
import state.StateOwner;
import strings.CaseUtil;
import tasks.TaskSource;
import tracks.TrackIdGenerator;
import util.ByteReader;
import util.ColorParser;
import util.Logger;
import util.Receiver;
import vtt.CssParser;
import vtt.CueEntry;
import vtt.CueParser;
import vtt.CueStyle;
import vtt.VttHeader;
import vtt.VttSubtitle;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MasterKeyHolder implements GservicesReader, SourceFactory, CaptionParser, InstanceFactory, ClientCall, ResultCallback {
    /**
     * Last holder built by the Context constructor's Gservices branch; unregister uses it to
     * detach that holder's observer, then clears it.
     */
    public static MasterKeyHolder instance;
    // selects which of the roles this instance plays
    public final int type;
    /**
     * First collaborator slot, for example a ByteReader in the caption parser, a Context for
     * Gservices lookups, or the key alias String that toString reports for type 12.
     */
    public Object primary;
    /**
     * Second collaborator slot, for example the CssParser, the content observer, or the
     * MeasurementService that the trigger callbacks update.
     */
    public Object secondary;

    public MasterKeyHolder() {
        // Both slots stay null here.
        this.type = 5;
    }

    /**
     * The parameters are stored in reverse order: the call goes into secondary and the details
     * into primary.
     */
    public MasterKeyHolder(BoundCall call, CallDetails details) {
        this.type = 23;
        this.secondary = call;
        this.primary = details;
    }

    public MasterKeyHolder(Object first, Object second, int type) {
        this.type = type;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * The owner goes into secondary, so the order is reversed relative to the parameters.
     */
    public MasterKeyHolder(StateOwner owner, Object first, int type) {
        this.type = type;
        this.primary = first;
        this.secondary = owner;
    }

    /**
     * Exactly one slot ends up non-null: primary gets a plain Messenger, or secondary gets the
     * compat wrapper, depending on the binder's interface descriptor. Objects.equals tolerates a
     * null descriptor, so null takes the last branch, which logs and throws RemoteException.
     */
    public MasterKeyHolder(IBinder binder) throws RemoteException {
        this.type = 21;
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.primary = new Messenger(binder);
            this.secondary = null;
        } else if (Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            this.secondary = new CompatMessengerBinder(binder);
            this.primary = null;
        } else {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(interfaceDescriptor)));
            throw new RemoteException();
        }
    }

    /**
     * Type 9 gets the encode buffers, type 10 the caption parser tools, type 14 a lock and an
     * insertion-ordered map, type 20 only a HashMap in secondary, and type 26 two sorted rule maps
     * for evaluate. Types 17 and 18 return early, and every other type leaves both slots null.
     */
    public MasterKeyHolder(int type) {
        this.type = type;
        if (type != 9) {
            if (type != 10) {
                if (type == 14) {
                    this.primary = new ReentrantLock();
                    this.secondary = new LinkedHashMap();
                    return;
                }
                if (type != 20) {
                    if (type == 26) {
                        this.primary = new TreeMap();
                        this.secondary = new TreeMap();
                        return;
                    } else if (type != 17) {
                        if (type != 18) {
                            this.primary = null;
                            this.secondary = null;
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
                this.secondary = new HashMap();
                return;
            }
            this.primary = new ByteReader();
            this.secondary = new CssParser();
            return;
        }
        // The DataOutputStream writes into this same buffer, so encode can reset the buffer
        // through primary and read the result from it after writing through secondary. The 512
        // bytes are only an initial capacity.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(512);
        this.primary = buffer;
        this.secondary = new DataOutputStream(buffer);
    }

    /**
     * Type 15 builds an install-id provider and a path check, and type 24 keeps Resources plus a
     * package name for getString. Every other type registers a Gservices content observer and
     * becomes the static instance.
     */
    public MasterKeyHolder(Context context, int type) {
        this.type = type;
        if (type != 15) {
            if (type != 24) {
                ContentResolver contentResolver = context.getContentResolver();
                this.primary = context;
                GservicesObserver observer = new GservicesObserver(null);
                this.secondary = observer;
                // Passing true also reports changes to URIs below the contract URI. Because the
                // field is overwritten, only the newest such holder can be detached by unregister.
                contentResolver.registerContentObserver(GservicesContract.CONTENT_URI, true, observer);
                instance = this;
                return;
            }
            Checks.ensureNotNull(context);
            Resources resources = context.getResources();
            this.primary = resources;
            // Taking the package name from a known resource lets getString resolve strings by name
            // within that package.
            this.secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
            return;
        }
        this.primary = new InstallIdProvider(context);
        this.secondary = new BinaryPathCheck(context, StringCodec.decode(StringCodec.fromHex("EF15F6E1BEC0E6A18642B361AF76F9")), BinaryPathCheck.CANDIDATES);
    }

    /**
     * Allocates one empty TrackOutput slot per caption format; two formats give an array of two
     * nulls until createTracks fills them.
     */
    public MasterKeyHolder(List list) {
        this.type = 11;
        this.primary = list;
        this.secondary = new TrackOutput[list.size()];
    }

    /**
     * postUpdate reads primary as this Handler.
     */
    public MasterKeyHolder(Handler handler, PlaybackListener listener) {
        this.type = 8;
        this.primary = handler;
        this.secondary = listener;
    }

    /**
     * Both animation constructors use type 3, and exactly one slot is set: primary holds a view
     * Animation, or secondary holds an AnimatorSet that plays the animator.
     */
    public MasterKeyHolder(Animation animation) {
        this.type = 3;
        this.primary = animation;
        this.secondary = null;
    }

    public MasterKeyHolder(Animator animator) {
        this.type = 3;
        this.primary = null;
        AnimatorSet animatorSet = new AnimatorSet();
        this.secondary = animatorSet;
        animatorSet.play(animator);
    }

    /**
     * Synchronized on the class so it cannot interleave with another unregister. The observer is
     * detached only when both slots are set, but the static instance is cleared every time, so a
     * second call does nothing.
     */
    public static synchronized void unregister() {
        MasterKeyHolder current = instance;
        if (current != null && current.primary != null && current.secondary != null) {
            ((Context) current.primary).getContentResolver().unregisterContentObserver((ContentObserver) current.secondary);
        }
        instance = null;
    }

    public final void reset() {
        this.primary = null;
        this.secondary = null;
    }

    @Override
    public final Source create(SourceKey key, SourceOptions options) {
        // Wraps the delegate factory's source in a CheckBinder that carries the list held in
        // secondary.
        return new CheckBinder(((SourceFactory) this.primary).create(key, options), (List) this.secondary, 8, 0);
    }

    @Override
    public final void onSuccess(Object result) {
        ((MeasurementService) this.secondary).prepare();
        if (!((MeasurementService) this.secondary).config().isEnabled(null, Flags.TRIGGER_RETRY)) {
            MeasurementService service = (MeasurementService) this.secondary;
            service.registering = false;
            service.registerNext();
            EventLog log = ((MeasurementService) this.secondary).log();
            String uri = ((TriggerUri) this.primary).uri;
            log.verbose.report("registerTriggerAsync ran. uri", uri);
            return;
        }
        SparseArray triggers = ((MeasurementService) this.secondary).storage().loadTriggers();
        // Stores the trigger's timestamp under its source key; SparseArray.put replaces an earlier
        // entry for the same source.
        triggers.put(((TriggerUri) this.primary).source, ((TriggerUri) this.primary).timestamp);
        ((MeasurementService) this.secondary).storage().saveTriggers(triggers);
        ((MeasurementService) this.secondary).registering = false;
        ((MeasurementService) this.secondary).retryDelay = 1;
        // Resetting retryDelay to 1 means the next failure starts the backoff at one second again.
        // The registering flag is cleared before registerNext runs.
        EventLog log = ((MeasurementService) this.secondary).log();
        String uri = ((TriggerUri) this.primary).uri;
        log.verbose.report("Successfully registered trigger URI", uri);
        ((MeasurementService) this.secondary).registerNext();
    }

    @Override
    public final void invoke(ApiClient client, Object result) {
        // Builds a one-way binder transaction with this layout: interface token, a result binder,
        // a presence flag, the request if the flag is 1, then the caller name. It is sent with
        // transaction code 4.
        BindingApi api = (BindingApi) this.primary;
        ServiceRequest request = (ServiceRequest) this.secondary;
        BindingClient bindingClient = (BindingClient) client;
        TaskSource taskSource = (TaskSource) result;
        // getClass() serves only as a null check and throws NullPointerException when the api slot
        // is empty.
        api.getClass();
        // The ResultBinder wraps the TaskSource, which gives the remote reply a route back to the
        // caller's task.
        ResultBinder resultBinder = new ResultBinder(taskSource);
        ServiceProxy proxy = (ServiceProxy) bindingClient.getService();
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(proxy.descriptor);
        parcel.writeStrongBinder(resultBinder);
        if (request == null) {
            // A 0 flag tells the receiver that no request parcel follows. A 1 flag is followed by
            // the parcelled request.
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            request.writeToParcel(parcel, 0);
        }
        parcel.writeString(api.callerName);
        proxy.transactOneway(parcel, 4);
    }

    @Override
    public final void parse(byte[] data, int offset, int length, ParseOptions options, Receiver output) {
        ((ByteReader) this.primary).reset(length + offset, data);
        ((ByteReader) this.primary).setPosition(offset);
        ArrayList styles = new ArrayList();
        try {
            // Header problems surface as IllegalArgumentException with the ParserException as the
            // cause.
            VttHeader.validate((ByteReader) this.primary);
        } catch (ParserException e) {
            throw new IllegalArgumentException(e);
        }
        // skip the rest of the header block
        while (true) {
            ByteReader headerReader = (ByteReader) this.primary;
            headerReader.getClass();
            // TextUtils.isEmpty also treats null as empty, so the end of input stops this loop as
            // well as a blank line.
            if (TextUtils.isEmpty(headerReader.readLine(CharsetHolder.TEXT))) {
                break;
            }
        }
        ArrayList cues = new ArrayList();
        while (true) {
            ByteReader reader = (ByteReader) this.primary;
            // The inner loop below runs exactly once: it records where the block starts and
            // classifies the block by its first line. A line equal to "STYLE" marks a style block,
            // a line starting with "NOTE" a note, and anything else, including a blank line, a
            // cue.
            int blockStart = 0;
            // 0: end of input, 1: note, 2: style, 3: cue
            int blockType = -1;
            while (true) {
                if (blockType != -1) {
                    break;
                }
                blockStart = reader.position;
                String line = reader.readLine(CharsetHolder.TEXT);
                if (line == null) {
                    blockType = 0;
                } else if ("STYLE".equals(line)) {
                    blockType = 2;
                } else {
                    blockType = line.startsWith("NOTE") ? 1 : 3;
                }
            }
            // Rewinds to the block's first line, so each branch below reads the whole block
            // itself.
            reader.setPosition(blockStart);
            if (blockType == 0) {
                // Cues are delivered only once the input is exhausted, in the order they were
                // parsed.
                Dispatch.deliverCues(new VttSubtitle(cues), options, output);
                return;
            }
            if (blockType == 1) {
                ByteReader noteReader = (ByteReader) this.primary;
                do {
                    noteReader.getClass();
                } while (!TextUtils.isEmpty(noteReader.readLine(CharsetHolder.TEXT)));
            } else if (blockType == 2) {
                // Style blocks are accepted only before any cue has been collected.
                if (!cues.isEmpty()) {
                    throw new IllegalArgumentException("A style block was found after the first cue.");
                }
                ByteReader styleReader = (ByteReader) this.primary;
                styleReader.getClass();
                styleReader.readLine(CharsetHolder.TEXT);
                CssParser cssParser = (CssParser) this.secondary;
                StringBuilder builder = cssParser.builder;
                builder.setLength(0);
                // The loop below only advances the reader past the style lines, up to the blank
                // line or the end of input. The CSS reader is then reset to cover exactly the
                // bytes from styleStart to that point.
                int styleStart = styleReader.position;
                while (!TextUtils.isEmpty(styleReader.readLine(CharsetHolder.TEXT))) {
                }
                ByteReader cssReader = cssParser.buffer;
                cssReader.reset(styleReader.position, styleReader.data);
                cssReader.setPosition(styleStart);
                ArrayList rules = new ArrayList();
                while (true) {
                    CssParser.skipWhitespace(cssReader);
                    String selector = null;
                    // A rule must start with "::cue". A following "{" gives the empty selector,
                    // which matches every cue, and the reader is rewound so the "{" is read again
                    // below. A following "(" takes the text up to the next ')' as the selector;
                    // for example, "::cue(.a) {" gives ".a".
                    if (cssReader.bytesLeft() >= 5 && "::cue".equals(cssReader.readString(5, CharsetHolder.TEXT))) {
                        int mark = cssReader.position;
                        String selectorToken = CssParser.nextToken(cssReader, builder);
                        if (selectorToken != null) {
                            if ("{".equals(selectorToken)) {
                                cssReader.setPosition(mark);
                                selector = "";
                            } else {
                                if ("(".equals(selectorToken)) {
                                    int end = cssReader.position;
                                    int limit = cssReader.limit;
                                    boolean found = false;
                                    while (end < limit && !found) {
                                        found = ((char) cssReader.data[end]) == ')';
                                        end++;
                                    }
                                    // The scan stops one byte past ')', so stepping back one byte
                                    // keeps ')' out of the selector and leaves it as the next
                                    // token to check.
                                    end--;
                                    selector = cssReader.readString(end - cssReader.position, CharsetHolder.TEXT).trim();
                                }
                                if (!")".equals(CssParser.nextToken(cssReader, builder))) {
                                    selector = null;
                                }
                            }
                        }
                    }
                    // Any malformed rule ends parsing of the whole style block; the rules
                    // collected so far are still kept.
                    if (selector == null || !"{".equals(CssParser.nextToken(cssReader, builder))) {
                        break;
                    }
                    // For the int attributes, -1 means unset; the declarations below overwrite
                    // only the fields they name.
                    CueStyle style = new CueStyle();
                    style.targetId = "";
                    style.targetTag = "";
                    style.targetClasses = Collections.emptySet();
                    style.targetVoice = "";
                    style.fontFamily = null;
                    style.hasFontColor = false;
                    style.hasBackgroundColor = false;
                    style.lineStyle = -1;
                    style.underline = -1;
                    style.bold = -1;
                    style.italic = -1;
                    style.fontSizeUnit = -1;
                    style.rubyPosition = -1;
                    style.combineUpright = false;
                    // The "[...]" part is matched for a voice and then
                    // cut off. The rest is split on '.', so "v#intro.big.red" gives tag "v", id
                    // "intro" and classes {big, red}.
                    if (!"".equals(selector)) {
                        int bracket = selector.indexOf('[');
                        if (bracket != -1) {
                            Matcher voiceMatcher = CssParser.VOICE_PATTERN.matcher(selector.substring(bracket));
                            if (voiceMatcher.matches()) {
                                String voice = voiceMatcher.group(1);
                                voice.getClass();
                                style.targetVoice = voice;
                            }
                            selector = selector.substring(0, bracket);
                        }
                        String[] parts = selector.split("\\.", -1);
                        String tagAndId = parts[0];
                        int hash = tagAndId.indexOf('#');
                        if (hash != -1) {
                            style.targetTag = tagAndId.substring(0, hash);
                            hash++;
                            style.targetId = tagAndId.substring(hash);
                        } else {
                            style.targetTag = tagAndId;
                        }
                        if (parts.length > 1) {
                            int count = parts.length;
                            Guards.check(count <= parts.length);
                            String[] classNames = Arrays.copyOfRange(parts, 1, count);
                            style.targetClasses = new HashSet<>(Arrays.asList(classNames));
                        }
                    }
                    // Each pass reads a token. End of input or "}" closes the rule. Otherwise the
                    // reader rewinds and parses one "name: value" declaration, and a declaration
                    // without a name or a ':' is skipped.
                    boolean blockEnded = false;
                    String lastToken = null;
                    while (!blockEnded) {
                        int declarationStart = cssReader.position;
                        lastToken = CssParser.nextToken(cssReader, builder);
                        blockEnded = lastToken == null || "}".equals(lastToken);
                        if (blockEnded) {
                            continue;
                        }
                        cssReader.setPosition(declarationStart);
                        CssParser.skipWhitespace(cssReader);
                        String property = CssParser.readPropertyName(cssReader, builder);
                        if ("".equals(property) || !":".equals(CssParser.nextToken(cssReader, builder))) {
                            continue;
                        }
                        CssParser.skipWhitespace(cssReader);
                        StringBuilder valueBuilder = new StringBuilder();
                        String value = null;
                        // Concatenates value tokens without separators until ';' or '}', rewinding
                        // so the terminator is read again below. If the input ends first, value
                        // stays null and the declaration is dropped.
                        while (true) {
                            int valueMark = cssReader.position;
                            String part = CssParser.nextToken(cssReader, builder);
                            if (part == null) {
                                break;
                            }
                            if ("}".equals(part) || ";".equals(part)) {
                                cssReader.setPosition(valueMark);
                                value = valueBuilder.toString();
                                break;
                            }
                            valueBuilder.append(part);
                        }
                        if (value == null || "".equals(value)) {
                            continue;
                        }
                        // A ';' is consumed, and a '}' is rewound so the outer loop sees it and
                        // closes the rule. Any other token drops the declaration.
                        int endMark = cssReader.position;
                        String terminator = CssParser.nextToken(cssReader, builder);
                        if (!";".equals(terminator)) {
                            if (!"}".equals(terminator)) {
                                continue;
                            }
                            cssReader.setPosition(endMark);
                        }
                        if ("color".equals(property)) {
                            style.fontColor = ColorParser.parseCssColor(value, true);
                            style.hasFontColor = true;
                        } else if ("background-color".equals(property)) {
                            style.backgroundColor = ColorParser.parseCssColor(value, true);
                            style.hasBackgroundColor = true;
                        } else if ("ruby-position".equals(property)) {
                            // Values other than "over" and "under" leave rubyPosition at -1.
                            if ("over".equals(value)) {
                                style.rubyPosition = 1;
                            } else if ("under".equals(value)) {
                                style.rubyPosition = 2;
                            }
                        } else if ("text-combine-upright".equals(property)) {
                            // For example, "digits 2" and "all" both enable combineUpright, and
                            // "none" disables it.
                            style.combineUpright = "all".equals(value) || value.startsWith("digits");
                        } else if ("text-decoration".equals(property)) {
                            if ("underline".equals(value)) {
                                style.underline = 1;
                            }
                        } else if ("font-family".equals(property)) {
                            style.fontFamily = CaseUtil.lowerCase(value);
                        } else if ("font-weight".equals(property)) {
                            if ("bold".equals(value)) {
                                style.bold = 1;
                            }
                        } else if ("font-style".equals(property)) {
                            if ("italic".equals(value)) {
                                style.italic = 1;
                            }
                        } else if ("font-size".equals(property)) {
                            // The value is lower-cased before matching. A match whose groups are
                            // "1.5" and "em" gives fontSize 1.5 with unit 2. A value that does not
                            // match is logged and leaves the unit at -1.
                            String size = CaseUtil.lowerCase(value);
                            Matcher sizeMatcher = CssParser.FONT_SIZE_PATTERN.matcher(size);
                            if (!sizeMatcher.matches()) {
                                Logger.warn("WebvttCssParser", "Invalid font-size: '" + value + "'.");
                            } else {
                                String unit = sizeMatcher.group(2);
                                unit.getClass();
                                switch (unit) {
                                    case "%":
                                        style.fontSizeUnit = 3;
                                        break;
                                    case "em":
                                        style.fontSizeUnit = 2;
                                        break;
                                    case "px":
                                        style.fontSizeUnit = 1;
                                        break;
                                    default:
                                        throw new IllegalStateException();
                                }
                                String amount = sizeMatcher.group(1);
                                amount.getClass();
                                style.fontSize = Float.parseFloat(amount);
                            }
                        }
                    }
                    // A rule is kept only if it was closed by "}"; a rule cut off by the end of
                    // input is discarded.
                    if ("}".equals(lastToken)) {
                        rules.add(style);
                    }
                }
                // Styles from every earlier style block are passed to each cue parsed later.
                styles.addAll(rules);
            } else if (blockType == 3) {
                ByteReader cueReader = (ByteReader) this.primary;
                cueReader.getClass();
                Charset charset = CharsetHolder.TEXT;
                // If the first line matches the cue timing pattern, the cue has no id. Otherwise
                // the first line, trimmed, is taken as the id, and the second line must match the
                // pattern. If neither case applies, the block yields no cue.
                String firstLine = cueReader.readLine(charset);
                CueEntry cue;
                if (firstLine == null) {
                    cue = null;
                } else {
                    Pattern pattern = CueParser.CUE_PATTERN;
                    Matcher matcher = pattern.matcher(firstLine);
                    if (matcher.matches()) {
                        cue = CueParser.parseCue(null, matcher, cueReader, styles);
                    } else {
                        String secondLine = cueReader.readLine(charset);
                        if (secondLine != null) {
                            Matcher idMatcher = pattern.matcher(secondLine);
                            if (idMatcher.matches()) {
                                cue = CueParser.parseCue(firstLine.trim(), idMatcher, cueReader, styles);
                            } else {
                                cue = null;
                            }
                        } else {
                            cue = null;
                        }
                    }
                }
                if (cue != null) {
                    cues.add(cue);
                }
            }
        }
    }

    @Override
    public final Object get() {
        // Both dependency sources are read on every call, and each call builds a new
        // ContextService.
        Context context = (Context) ((DependencySource) this.primary).get();
        Object config = ((DependencySource) this.secondary).get();
        return new ContextService(context, (ServiceConfig) config);
    }

    @Override
    public final void onFailure(Throwable error) {
        ((MeasurementService) this.secondary).prepare();
        ((MeasurementService) this.secondary).registering = false;
        // Without the retry flag, the failure is logged and the next pending trigger is started;
        // the failed trigger is not queued again.
        if (!((MeasurementService) this.secondary).config().isEnabled(null, Flags.TRIGGER_RETRY)) {
            ((MeasurementService) this.secondary).registerNext();
            ((MeasurementService) this.secondary).log().error.report("registerTriggerAsync failed with throwable", error);
            return;
        }
        ((MeasurementService) this.secondary).pendingTriggers().add((TriggerUri) this.primary);
        MeasurementService service = (MeasurementService) this.secondary;
        // The delay doubles after each scheduled retry: 1, 2, 4 and so on up to 64 seconds. After
        // the 64-second retry fails, retryDelay is 128, so it is reset to 1, and this failure is
        // only logged, with no retry scheduled.
        if (service.retryDelay > 64) {
            service.retryDelay = 1;
            EventLog logger = service.log();
            SafeValue appId = EventLog.safe(((MeasurementService) this.secondary).identity().appId());
            SafeValue throwableText = EventLog.safe(error.toString());
            logger.warning.reportPair(appId, throwableText, "registerTriggerAsync failed. May try later. App ID, throwable");
            return;
        }
        EventLog logger = service.log();
        SafeValue appId = EventLog.safe(((MeasurementService) this.secondary).identity().appId());
        SafeValue delaySeconds = EventLog.safe(String.valueOf(((MeasurementService) this.secondary).retryDelay));
        SafeValue throwableText = EventLog.safe(error.toString());
        logger.warning.reportTriple("registerTriggerAsync failed. App ID, delay in seconds, throwable", appId, delaySeconds, throwableText);
        MeasurementService owner = (MeasurementService) this.secondary;
        int delay = owner.retryDelay;
        // The retry task is created on first use and reused for every later retry.
        if (owner.retryTask == null) {
            owner.retryTask = new DelayedTask(owner, (MeasurementHost) owner.host, 0);
        }
        // retryDelay counts seconds, so it is multiplied by 1000 for scheduling. The doubling
        // happens after scheduling, so this retry uses the old value.
        owner.retryTask.schedule(delay * 1000);
        ((MeasurementService) this.secondary).retryDelay <<= 1;
    }

    @Override
    public final Object getGservice(String key) {
        Context context = (Context) this.primary;
        String value = null;
        if (context != null && GservicesAccess.isAvailable(context)) {
            try {
                GservicesQuery query = new GservicesQuery(this, key, 1);
                Object result;
                try {
                    result = query.run();
                } catch (SecurityException e) {
                    // After a SecurityException, the query is retried once with the calling
                    // identity cleared, so it runs as this process. The finally block restores the
                    // caller's identity even if the retry throws.
                    long callingIdentity = Binder.clearCallingIdentity();
                    try {
                        result = query.run();
                    } finally {
                        Binder.restoreCallingIdentity(callingIdentity);
                    }
                }
                value = (String) result;
            } catch (IllegalStateException | SecurityException | NullPointerException e) {
                Log.e("GservicesLoader", "Unable to read GServices for: " + key, e);
            }
        }
        return value;
    }

    @Override
    public final Source createDefault() {
        // Same wrapping as create, applied to the delegate's default source.
        return new CheckBinder(((SourceFactory) this.primary).createDefault(), (List) this.secondary, 8, 0);
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    public final void createTracks(TrackSink sink, TrackIdGenerator idGenerator) {
        // For each caption format: advance the generator, request a track of type 3, and check
        // that the MIME type is CEA-608 or CEA-708. A missing format id falls back to the
        // generator's id. The track gets a new format copied from selected fields of the old one
        // and is stored in the matching array slot.
        for (int i = 0; i < ((TrackOutput[]) this.secondary).length; i++) {
            idGenerator.advance();
            idGenerator.ensureReady();
            TrackOutput output = sink.track(idGenerator.trackId, 3);
            MediaFormatHolder format = (MediaFormatHolder) ((List) this.primary).get(i);
            String mimeType = format.sampleMimeType;
            Guards.checkWithMessage("Invalid closed caption MIME type provided: " + mimeType, "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType));
            String id = format.id;
            if (id == null) {
                idGenerator.ensureReady();
                id = idGenerator.formatId;
            }
            MediaFormatBuilder builder = new MediaFormatBuilder();
            builder.id = id;
            builder.sampleMimeType = MimeUtil.normalize(mimeType);
            builder.flags = format.flags;
            builder.label = format.label;
            builder.channel = format.channel;
            builder.initData = format.initData;
            output.setFormat(new MediaFormatHolder(builder));
            ((TrackOutput[]) this.secondary)[i] = output;
        }
    }

    /**
     * Output layout: scheme bytes, a 0 byte, value bytes (a null value is written as empty), a 0
     * byte, the duration as 8 bytes, the id as 8 bytes, then the raw payload. For example, scheme
     * "a" with a null value begins with the bytes 'a', 0, 0. Each character is written as one byte
     * via writeBytes.
     */
    public final byte[] encode(MetadataEvent event) {
        ((ByteArrayOutputStream) this.primary).reset();
        try {
            ((DataOutputStream) this.secondary).writeBytes(event.scheme);
            ((DataOutputStream) this.secondary).writeByte(0);
            String value = event.value;
            if (value == null) {
                value = "";
            }
            ((DataOutputStream) this.secondary).writeBytes(value);
            ((DataOutputStream) this.secondary).writeByte(0);
            ((DataOutputStream) this.secondary).writeLong(event.duration);
            ((DataOutputStream) this.secondary).writeLong(event.id);
            ((DataOutputStream) this.secondary).write(event.payload);
            ((DataOutputStream) this.secondary).flush();
            return ((ByteArrayOutputStream) this.primary).toByteArray();
        } catch (IOException e) {
            // An IOException is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public final String getString(String name) {
        // getIdentifier returns 0 for an unknown name, which is reported here as null rather than
        // as an exception.
        int identifier = ((Resources) this.primary).getIdentifier(name, "string", (String) this.secondary);
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.primary).getString(identifier);
    }

    public final void deliver(LoadResult result) {
        // Status 0 posts the value to the callback as a success, and any other status posts a
        // failure carrying that status. Either way the callback runs on the handler's thread.
        int status = result.status;
        if (status == 0) {
            LoadCallback callback = (LoadCallback) this.primary;
            ((Handler) this.secondary).post(new SuccessTask(this, callback, result.value, 0));
        } else {
            LoadCallback callback = (LoadCallback) this.primary;
            ((Handler) this.secondary).post(new FailureTask(this, callback, status));
        }
    }

    public final void postUpdate(ChunkInfo chunkInfo) {
        Handler handler = (Handler) this.primary;
        // Without a handler, the update is dropped.
        if (handler != null) {
            handler.post(new TaggedRunnable(this, chunkInfo, 16));
        }
    }

    /**
     * Runs the rules in primary in ascending key order and snapshots the scope before each one.
     * Then it runs the rules in secondary, whose results are converted and ignored, so their scope
     * changes always stay. All rules share one argument that wraps the holder.
     */
    public final void evaluate(Interpreter interpreter, ScopeHolder holder) {
        ScopeArgument argument = new ScopeArgument(holder);
        for (Integer key : (Set<Integer>) ((TreeMap) this.primary).keySet()) {
            Scope saved = (Scope) ((Scope) holder.current).clone();
            Expression outcome = ((Rule) ((TreeMap) this.primary).get(key)).apply(interpreter, Collections.singletonList(argument));
            // A non-numeric result counts as -1, so it restores the snapshot just as code 2 does.
            int code;
            if (outcome instanceof NumericExpression) {
                code = Conversions.toInt(outcome.numberValue());
            } else {
                code = -1;
            }
            // restore the scope unless the rule reported another outcome
            if (code == 2 || code == -1) {
                holder.current = saved;
            }
        }
        for (Integer key : (Set<Integer>) ((TreeMap) this.secondary).keySet()) {
            Expression outcome = ((Rule) ((TreeMap) this.secondary).get(key)).apply(interpreter, Collections.singletonList(argument));
            if (outcome instanceof NumericExpression) {
                Conversions.toInt(outcome.numberValue());
            }
        }
    }

    public final String toString() {
        // Only type 12 gets a custom string: the key alias plus whether the Android keystore holds
        // an entry for it. Any keystore failure reports false.
        switch (this.type) {
            case 12:
                StringBuilder sb = new StringBuilder();
                sb.append("MasterKey{");
                sb.append("keyAlias=");
                sb.append((String) this.primary);
                sb.append(", isKeyStoreBacked=");
                boolean keyStoreBacked = false;
                try {
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    keyStoreBacked = keyStore.containsAlias((String) this.primary);
                } catch (KeyStoreException ignored) {
                } catch (CertificateException ignored) {
                } catch (NoSuchAlgorithmException ignored) {
                } catch (IOException ignored) {
                }
                sb.append(keyStoreBacked);
                sb.append("}");
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
