/*
 * Builds the app's security checks once, wiring each to the shared SecurityContext, CheckBinder
 * and BroadcastSender it is given, and hands them out in a fixed order through getChecks. The
 * keyguard check depends on the platform KeyguardManager and stays null when that service is
 * unavailable.
 */
package app.security;

import android.app.KeyguardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

public final class SecurityCheckRegistry {
    public final SecurityCheck appCheck;
    public final SignatureChecker signatureCheck;
    public final ActionRunner developerOptionsCheck;
    public final BackupStep debugCheck;
    public final ShellAndFileCheck fileCheck;
    public final NativeIntegrityCheck hookLibraryCheck;
    /**
     * Stays null when no KeyguardManager is returned; getChecks then holds a null in its slot, so
     * consumers must skip null entries.
     */
    public PreferenceSync keyguardCheck = null;
    public final NoOpTask deviceCheck;
    public final KeyVerifier keyPairCheck;
    public DeviceStateSync rootCheck = null;
    public final ContextTask debuggableCheck;
    public InstallerCheck installerCheck = null;
    public final ToggleSync adbCheck;
    public final OneShotCheck tracerCheck;
    public final NetworkTransportCheck vpnCheck;
    public final HookCheck hookDetector;
    public final FallbackStep timeCheck;
    public final app.checks.CheckState state;
    public final SecurityContext environment;

    public SecurityCheckRegistry(Context context, app.checks.CheckBinder binder, SecurityContext environment, ComponentFactory settings, app.checks.CheckConfig reporter, app.checks.BroadcastSender state) {
        app.common.HandlerWrapper keyguardHandler = null;
        this.environment = environment;
        this.state = state;
        // getSystemService can return null, so the handler, and later the keyguard check, are
        // created only when the manager exists.
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        if (keyguardManager != null) {
            keyguardHandler = new app.common.HandlerWrapper(22, keyguardManager);
        }
        this.appCheck = new SecurityCheck(environment, binder, state, new PrefsOwner(context));
        this.developerOptionsCheck = new ActionRunner(environment, binder, state);
        this.fileCheck = new ShellAndFileCheck(environment, binder, state);
        this.hookLibraryCheck = new NativeIntegrityCheck(environment, binder, state);
        // settings.providerSets becomes this check's settings; SignatureChecker later reads that
        // object's providerSets as the String[] of allowed digests.
        this.signatureCheck = new SignatureChecker(environment, binder, state, (ComponentFactory) settings.providerSets, reporter);
        this.debugCheck = new BackupStep(environment, binder, state, (ComponentFactory) settings.providerSets);
        NoOpTask noOpTask = new NoOpTask(environment);
        environment.channel.scanContext.prepare();
        this.deviceCheck = noOpTask;
        // settings.extra must be a FingerprintSource, such as a DeviceFingerprint, or this cast
        // throws ClassCastException.
        this.keyPairCheck = new KeyVerifier(environment, state, context, (FingerprintSource) settings.extra);
        this.rootCheck = new DeviceStateSync(context, binder, state);
        this.debuggableCheck = new ContextTask(environment, state);
        if (keyguardHandler != null) {
            this.keyguardCheck = new PreferenceSync(keyguardHandler, binder, state);
        }
        this.adbCheck = new ToggleSync(environment, state);
        this.tracerCheck = new OneShotCheck(environment, state);
        this.vpnCheck = new NetworkTransportCheck(environment, state);
        this.hookDetector = new HookCheck(environment, state, Registry.getInstance(new SharedPrefsStore(context)));
        this.timeCheck = new FallbackStep(environment, state, Registry.getInstance(new SharedPrefsStore(context)));
    }

    public final ArrayList getChecks() {
        // Returns a new mutable list on each call, so callers may reorder or remove entries
        // without touching the fields; its 16 slots run from signatureCheck to timeCheck, and
        // keyguardCheck may be null.
        return new ArrayList(Arrays.asList(new Initializable[]{this.signatureCheck, this.developerOptionsCheck, this.debugCheck, this.fileCheck, this.appCheck, this.hookLibraryCheck, this.debuggableCheck, this.rootCheck, this.keyguardCheck, this.keyPairCheck, this.deviceCheck, this.adbCheck, this.tracerCheck, this.vpnCheck, this.hookDetector, this.timeCheck}));
    }
}
