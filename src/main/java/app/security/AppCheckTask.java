package app.security;

import android.content.Context;
import android.content.pm.PackageManager;

import app.checks.Task;
import app.strings.StringCodec;

/**
 * The app check that TaskRunner's setup runs for SecurityCheck: the app's first install time, as
 * the package manager reports it, is kept in the check's preferences on the first run; a later
 * run that finds another time (the app's data brought to another install) is a finding.
 */
public final class AppCheckTask implements Task {
    public final SecurityCheck owner;
    public final Context context;
    public final PackageManager packageManager;

    public AppCheckTask(SecurityCheck owner, Context context, PackageManager packageManager) {
        this.owner = owner;
        this.context = context;
        this.packageManager = packageManager;
    }

    @Override
    public final CheckResult run() {
        String installed;
        try {
            installed = Long.toString(packageManager.getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return new CheckResult(false, true, true);
        }
        String key = StringCodec.decode(StringCodec.fromHex("C91BF5E684D3D8879557B176"));
        String kept = owner.prefs.prefs.get(key);
        if (kept == null) {
            owner.prefs.prefs.put(key, installed);
        } else if (!kept.equals(installed)) {
            owner.addEntry(key, installed);
            return new CheckResult(false, true, true);
        }
        return new CheckResult(true, true, true);
    }
}
