/*
 * Reports installed apps whose installing package is not listed in the report config's extras.
 * initialize passes the package manager, this check and two insertion-ordered sets to a
 * PermissionScanTask and runs it through EventQueue.runTimed. It records the result under one
 * check name, flushes on failure, and on a pass broadcasts the flagged packages in an intent.
 * checkInstaller is the per-package test, and it adds a JsonStringField to the collector for each
 * reported app. Nothing runs when reportConfig is null.
 */
package app.security;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.checks.BroadcastSender;
import app.checks.CheckState;
import app.checks.EventQueue;
import app.strings.StringCodec;
import app.collection.CollectionUtils;
import app.util.ArrayUtils;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class InstallerCheck extends EventQueue {
    public final CheckState host;
    /**
     * May be null. initialize then does nothing, and checkInstaller skips the exclusion list. It
     * is cast to ReportBuilder when read, which holds because the constructor only accepts a
     * ReportBuilder.
     */
    public final ReportConfig reportConfig;
    private static final String TAG;

    public InstallerCheck(final SecurityContext securityContext, final CheckState eventPublisher, final ReportBuilder reportConfig) {
        super(securityContext);
        // Both required arguments are null-checked before any field is set, so a null throws with
        // nothing stored; reportConfig is not checked.
        Intrinsics.checkNotNull(securityContext, StringCodec.decode(StringCodec.fromHex("D71BFDF5BED1")));
        Intrinsics.checkNotNull(eventPublisher, StringCodec.decode(StringCodec.fromHex("C911FBF1AFCAD68A")));
        StringCodec.decode(StringCodec.fromHex("D71BFDF5BED1"));
        StringCodec.decode(StringCodec.fromHex("C911FBF1AFCAD68A"));
        this.host = eventPublisher;
        this.reportConfig = reportConfig;
    }

    @Override
    public void initialize(final Context context) {
        Intrinsics.checkNotNull(context, StringCodec.decode(StringCodec.fromHex("D81BF4E6BEDBCD")));
        if (this.reportConfig != null) {
            final LinkedHashSet reports = new LinkedHashSet();
            final LinkedHashSet flaggedPackages = new LinkedHashSet();
            // The task receives two insertion-ordered sets. flaggedPackages is later copied into
            // the broadcast list, so that list keeps the order in which items were added.
            final CheckResult result = EventQueue.runTimed(new PermissionScanTask(context.getPackageManager(), this, reports, flaggedPackages));
            StringCodec.decode(StringCodec.fromHex("CB11E8F4B4D1D4A69259B578E16C9F9E2A08FE451E89D2935D5C8849CE70A5D1C901FFBEFBD7CB919B1FDC33E137B59E2A08FE18"));
            // The copy is taken after the task has run, so it holds every package the task added,
            // in the order it added them.
            final ArrayList list = new ArrayList(flaggedPackages);
            StringCodec.decode(StringCodec.fromHex("C911E9E7B7D7"));
            StringCodec.decode(StringCodec.fromHex("DF15EEF3"));
            this.recordResult(StringCodec.decode(StringCodec.fromHex("D615F6E5BAD1DC")), result);
            // The failure and pass tests are separate ifs rather than if/else, so each is
            // evaluated on the same result.
            if (result.hasFailure()) {
                this.flush(StringCodec.decode(StringCodec.fromHex("D615F6E5BAD1DC")), 1);
            }
            if (result.isPassed()) {
                final String checkName = StringCodec.decode(StringCodec.fromHex("D615F6E5BAD1DC"));
                final BroadcastSender broadcastSender = (BroadcastSender)this.host;
                broadcastSender.getClass();
                final Intent intent = new Intent(StringCodec.decode(StringCodec.fromHex("EF35D6C19EE0E6ADB07099")));
                intent.putExtra(StringCodec.decode(StringCodec.fromHex("F23ADCDD84E7F8B0BF")), checkName);
                intent.putParcelableArrayListExtra(StringCodec.decode(StringCodec.fromHex("F635D6C59AF1FCBBB778905C")), list);
                // The intent carries the check name and the flagged list, and it goes out through
                // the sender's localBroadcastManager.
                broadcastSender.localBroadcastManager.b(intent);
            }
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * packageInfo must be non-null. The method returns true only when it has added an item to the
     * collector, and false for every skipped or excluded package.
     */
    public boolean checkInstaller(final PackageManager packageManager, final PackageInfo packageInfo, final ItemCollector itemCollector) {
        final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        // Skip system apps and updated system apps.
        if (applicationInfo != null && (applicationInfo.flags & 0x81) != 0x0) {
            return false;
        }
        // A null applicationInfo passes the flag test above and leaves sourceDir null, so both
        // prefix tests below are skipped as well.
        String sourceDir = null;
        if (applicationInfo != null) {
            sourceDir = applicationInfo.sourceDir;
        }
        // Both prefix tests are case-sensitive because ignoreCase is passed as false; a match on
        // either prefix ends the check with false.
        if (sourceDir != null && StringsKt.startsWith(sourceDir, StringCodec.decode(StringCodec.fromHex("9407E3E1AFC6D4CB9F46A63C")), false)) {
            return false;
        }
        if (sourceDir != null && StringsKt.startsWith(sourceDir, StringCodec.decode(StringCodec.fromHex("9407E3E1AFC6D4CB8E44BF65EC76E5CE25")), false)) {
            return false;
        }
        final String packageName = packageInfo.packageName;
        String initiatingPackageName;
        try {
            // Below API 30 the installer comes from getInstallerPackageName; from API 30 on it is
            // the initiating package from getInstallSourceInfo. A null from either is replaced by
            // the same fallback name.
            if (Build.VERSION.SDK_INT < 30) {
                initiatingPackageName = packageManager.getInstallerPackageName(packageName);
                if (initiatingPackageName == null) {
                    initiatingPackageName = StringCodec.decode(StringCodec.fromHex("CE1AF1FCB4D4D7"));
                }
            }
            else {
                initiatingPackageName = packageManager.getInstallSourceInfo(packageName).getInitiatingPackageName();
                if (initiatingPackageName == null) {
                    initiatingPackageName = StringCodec.decode(StringCodec.fromHex("CE1AF1FCB4D4D7"));
                }
            }
        }
        catch (Exception ex) {
            // Any exception from the lookup, such as a package that can't be found, sets a marker
            // value that the next test rejects, so failed lookups are never reported.
            initiatingPackageName = StringCodec.decode(StringCodec.fromHex("DE06E8FDA9"));
        }
        if (Intrinsics.areEqual(initiatingPackageName, StringCodec.decode(StringCodec.fromHex("DE06E8FDA9")))) {
            return false;
        }
        if (this.reportConfig != null) {
            // A null extras array leaves the list null, which means no installer is excluded.
            final String[] installers = (String[])((ReportBuilder)this.reportConfig).data.extras;
            List<String> list = null;
            if (installers != null) {
                list = ArrayUtils.toList(installers);
            }
            // Needs an exact match against the extras list; a listed installer is not reported.
            if (list != null && CollectionUtils.contains(list, initiatingPackageName)) {
                return false;
            }
        }
        // Records the resolved installer name under one fixed key. An app with no installer
        // carries the fallback name, not null.
        itemCollector.addItem(new JsonStringField(StringCodec.decode(StringCodec.fromHex("C801E9E2B2C0D08B8B459F7DB263F4D26649AA0C51C7A1DCCAAE4D04")), initiatingPackageName));
        return true;
    }

    static {
        TAG = StringCodec.decode(StringCodec.fromHex("D615F6E5BAD1DC"));
    }
}
