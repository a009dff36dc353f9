package app.security;

import android.app.KeyguardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Builds every check from the same environment and state and hands them out in a fixed order.
 */
public final class SecurityCheckRegistry {
    public final SecurityCheck appCheck;
    public final SignatureChecker signatureCheck;
    public final ActionRunner storageCheck;
    public final BackupStep debugCheck;
    public final ShellAndFileCheck fileCheck;
    public final NativeIntegrityCheck networkCheck;
    public PreferenceSync keyguardCheck = null;
    public final NoOpTask deviceCheck;
    public final KeyVerifier hookCheck;
    public DeviceStateSync rootCheck = null;
    public final ContextTask integrityCheck;
    public InstallerCheck emulatorCheck = null;
    public final ToggleSync memoryCheck;
    public final OneShotCheck processCheck;
    public final NetworkTransportCheck threadCheck;
    public final HookCheck hookDetector;
    public final FallbackStep timeCheck;
    public final app.checks.CheckState config;
    public final SecurityContext environment;

    public SecurityCheckRegistry(Context context, app.checks.CheckBinder binder, SecurityContext environment, ComponentFactory settings, app.checks.CheckConfig reporter, app.checks.BroadcastSender state) {
        app.common.HandlerWrapper keyguardHandler = null;
        this.environment = environment;
        this.config = state;
        // getSystemService may return null. In that case keyguardHandler stays null and
        // keyguardCheck is never created.
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        if (keyguardManager != null) {
            keyguardHandler = new app.common.HandlerWrapper(22, keyguardManager);
        }
        this.appCheck = new SecurityCheck(environment, binder, state, new PrefsOwner(context));
        this.storageCheck = new ActionRunner(environment, binder, state);
        this.fileCheck = new ShellAndFileCheck(environment, binder, state);
        this.networkCheck = new NativeIntegrityCheck(environment, binder, state);
        // The checker receives settings.providerSets, not settings itself, as its
        // ComponentFactory.
        this.signatureCheck = new SignatureChecker(environment, binder, state, (ComponentFactory) settings.providerSets, reporter);
        this.debugCheck = new BackupStep(environment, binder, state, (ComponentFactory) settings.providerSets);
        NoOpTask noOpTask = new NoOpTask(environment);
        new HashSet();
        new ArrayList();
        environment.channel.scanContext.prepare();
        this.deviceCheck = noOpTask;
        this.hookCheck = new KeyVerifier(environment, state, context, (FingerprintSource) settings.extra);
        this.rootCheck = new DeviceStateSync(context, binder, state);
        this.integrityCheck = new ContextTask(environment, state);
        if (keyguardHandler != null) {
            this.keyguardCheck = new PreferenceSync(keyguardHandler, binder, state);
        }
        this.memoryCheck = new ToggleSync(environment, state);
        this.processCheck = new OneShotCheck(environment, state);
        this.threadCheck = new NetworkTransportCheck(environment, state);
        this.hookDetector = new HookCheck(environment, state, app.security.Registry.getInstance(new SharedPrefsStore(context)));
        this.timeCheck = new FallbackStep(environment, state, app.security.Registry.getInstance(new SharedPrefsStore(context)));
    }

    /**
     * Returns a new mutable list on each call. keyguardCheck may be null in it, so callers must
     * tolerate null entries.
     */
    public final ArrayList getChecks() {
        return new ArrayList(Arrays.asList(new Initializable[]{this.signatureCheck, this.storageCheck, this.debugCheck, this.fileCheck, this.appCheck, this.networkCheck, this.integrityCheck, this.rootCheck, this.keyguardCheck, this.hookCheck, this.deviceCheck, this.memoryCheck, this.processCheck, this.threadCheck, this.hookDetector, this.timeCheck}));
    }
}
