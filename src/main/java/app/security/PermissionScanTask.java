/*
 * Finds installed packages that a report policy marks, and also serves as a database callback. run
 * walks every installed package and skips those found in the primary cache or whose last update
 * time matches the one stored in the secondary cache. Each remaining package is tested by package
 * name, then by the digest of its APK file, then by granted permission sets and the installer
 * check. A match adds a FlaggedPackage with a reason to the flagged set, and its collected details
 * to the report set. A miss stores the update time so later runs skip the package. apply reuses
 * the same four fields to run a raw query.
 */
package app.security;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import app.checks.Task;
import app.strings.StringCodec;
import app.collection.CollectionUtils;
import app.db.DatabaseFunction;
import app.db.EventDao;
import app.detection.FlaggedPackage;
import app.init.Initializer;
import app.model.ResultBuilder;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import app.data.Stores;
import app.util.ArrayUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class PermissionScanTask implements Task, DatabaseFunction {
    /**
     * The four fields are typed Object because each constructor fills them with different types.
     * run expects the types of the first constructor and apply those of the second, and a mismatch
     * fails with ClassCastException at the cast.
     */
    public final Object config;
    public final Object flagged;
    public final Object packageManager;
    public final Object results;

    /**
     * Constructor used for run: both sets come from the caller and are filled in place, so the
     * caller reads the outcome from them after run returns.
     */
    public PermissionScanTask(PackageManager pm, Object installerCheck, LinkedHashSet reportSet, LinkedHashSet flaggedSet) {
        this.packageManager = pm;
        this.config = installerCheck;
        this.results = reportSet;
        this.flagged = flaggedSet;
    }

    /**
     * Constructor used for apply: the DAO, query, row map and builder are handed on to a
     * CursorCallback.
     */
    public PermissionScanTask(EventDao dao, String query, Map rows, ResultBuilder builder) {
        this.packageManager = dao;
        this.config = query;
        this.results = rows;
        this.flagged = builder;
    }

    @Override
    public final Object apply(Object connection) {
        EventDao eventDao = (EventDao) this.packageManager;
        String query = (String) this.config;
        Map map = (Map) this.results;
        ResultBuilder builder = (ResultBuilder) this.flagged;
        SQLiteDatabase database = (SQLiteDatabase) connection;
        // The query runs with no bound arguments; EventDao.withCursor drives the cursor through
        // the callback, and its return value is what apply returns.
        return EventDao.withCursor(database.rawQuery(query, new String[0]), new CursorCallback(eventDao, map, builder, 6));
    }

    @Override
    public final CheckResult run() {
        PackageManager packageManager = (PackageManager) this.packageManager;
        InstallerCheck installerCheck = (InstallerCheck) this.config;
        Set reportSet = (Set) this.results;
        Set flaggedSet = (Set) this.flagged;
        // The casted fields are null-checked before any package is read, so a missing policy
        // holder or set fails here.
        Intrinsics.checkNotNullParameter(installerCheck, StringCodec.decode(StringCodec.fromHex("CF1CF3E1FF93")));
        Intrinsics.checkNotNullParameter(reportSet, StringCodec.decode(StringCodec.fromHex("9F07FFE694C5F4859241B761A45EFBDD634CBB0B4ADA")));
        Intrinsics.checkNotNullParameter(flaggedSet, StringCodec.decode(StringCodec.fromHex("9F07EFE1ABCADA8D9143A552B167E6")));
        // GET_PERMISSIONS | GET_META_DATA
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(4224);
        Intrinsics.checkNotNullExpressionValue(installedPackages, StringCodec.decode(StringCodec.fromHex("CB15F9F9BAC4DCA99F58B774A465BBD96F5C970B4DDD93DF5D5C88008039C8C4D515FDF7A98DFEA1AA699B569556CAFA4B7C9F4C")));
        // Flagged packages never get an update time stored, so they are examined again on every
        // run, while unflagged ones are skipped until their update time changes.
        for (PackageInfo packageInfo : installedPackages) {
            String packageName = packageInfo.packageName;
            Intrinsics.checkNotNullExpressionValue(packageName, StringCodec.decode(StringCodec.fromHex("CB15F9F9BAC4DCAA9F5BB3")));
            StringCodec.decode(StringCodec.fromHex("CB15F9F9BAC4DCAA9F5BB3"));
            SharedPrefsStore allowList = Stores.primaryCache;
            // Both caches must be initialised before run; a null cache throws an
            // uninitialized-property exception and stops the whole scan.
            if (allowList == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringCodec.decode(StringCodec.fromHex("CC1CF3E6BECFD0978A")));
                throw null;
            }
            // Packages found in the primary cache are never tested or reported.
            if (!allowList.contains(packageName)) {
                long lastUpdateTime = packageInfo.lastUpdateTime;
                StringCodec.decode(StringCodec.fromHex("CB15F9F9BAC4DCAA9F5BB3"));
                SharedPrefsStore scanCache = Stores.secondaryCache;
                if (scanCache == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringCodec.decode(StringCodec.fromHex("D81CFFF1B0C6DDB69B46B961B564")));
                    throw null;
                }
                // skip packages unchanged since their last scan
                if (Intrinsics.areEqual(scanCache.get(packageName), String.valueOf(lastUpdateTime))) {
                    continue;
                }
                // A new collector for each package gathers only that package's evidence entries.
                ItemCollector collector = new ItemCollector();
                Initializer.warmUp("CB15F9F9BAC4DCA99F58B774A465", "CB74D4A0B538BF24F823E4");
                // policy may be null; then the name, digest and permission lists are all null, and
                // only the installer check can flag the package.
                ReportConfig policy = installerCheck.reportConfig;
                String[] packageNames;
                List packageList;
                // names, values and valueGroups are read from the policy data, and a null array
                // turns off the test that uses it.
                if (policy != null && (packageNames = (String[]) ((ReportBuilder) policy).data.names) != null) {
                    packageList = ArrayUtils.toList(packageNames);
                } else {
                    packageList = null;
                }
                String reason;
                // The labelled block lets any test that matches jump straight to the reporting
                // step with reason set; falling through leaves reason to the final installer
                // check.
                decision:
                {
                    int index;
                    // The package name is tested first; the body below runs only when names is
                    // absent, empty or does not contain this package.
                    if (packageList == null || packageList.isEmpty() || (index = packageList.indexOf(packageInfo.packageName)) < 0) {
                        Collection digests;
                        if (policy != null) {
                            String[] digestArray = (String[]) ((ReportBuilder) policy).data.values;
                            digests = digestArray != null ? ArrayUtils.toList(digestArray) : null;
                        } else {
                            digests = null;
                        }
                        // The digest test runs only when values has entries; it reads the whole
                        // base APK at sourceDir in 8192-byte chunks.
                        if (digests != null && !digests.isEmpty()) {
                            File file = new File(packageInfo.applicationInfo.sourceDir);
                            String digestHex;
                            try {
                                // Any failure while opening, reading or hashing ends in the outer
                                // catch and leaves digestHex null, and null is then looked up in
                                // values.
                                MessageDigest digest = MessageDigest.getInstance(StringCodec.decode(StringCodec.fromHex("E83CDBBFE9968F")));
                                FileInputStream stream = new FileInputStream(file);
                                try {
                                    byte[] buffer = new byte[8192];
                                    while (true) {
                                        int read = stream.read(buffer);
                                        if (read == -1) {
                                            break;
                                        }
                                        digest.update(buffer, 0, read);
                                    }
                                } catch (Throwable e) {
                                    // On a read error the stream is closed with the error attached
                                    // and the error is rethrown to the outer catch; on success it
                                    // is closed after the loop.
                                    CloseableKt.closeFinally(stream, e);
                                    throw e;
                                }
                                CloseableKt.closeFinally(stream, null);
                                byte[] bytes = digest.digest();
                                Intrinsics.checkNotNullExpressionValue(bytes, StringCodec.decode(StringCodec.fromHex("DF1DFDF7A8D797809751B360B53FBC")));
                                // Each digest byte is formatted by ByteFormatter and the pieces
                                // are joined with a fixed separator.
                                digestHex = ArrayUtils.joinToString(bytes, StringCodec.decode(StringCodec.fromHex("")), ByteFormatter.INSTANCE);
                            } catch (Exception e) {
                                digestHex = null;
                            }
                            // A digest match records the digest and gives the same reason string
                            // as a name match.
                            if (CollectionUtils.contains(digests, digestHex)) {
                                collector.addItem(new JsonStringField(StringCodec.decode(StringCodec.fromHex("D615F6E5BAD1DCAC9F45BE51AD76F6D56641AD11")), digestHex));
                                reason = StringCodec.decode(StringCodec.fromHex("D918FBF1B0CFD0978A"));
                                break decision;
                            }
                        }
                        // The permission test needs valueGroups and both permission arrays from
                        // PackageInfo; a missing array skips it and falls through to the installer
                        // check.
                        String[] requestedPermissions = packageInfo.requestedPermissions;
                        int[] requestedPermissionsFlags = packageInfo.requestedPermissionsFlags;
                        String[][] permissionSets;
                        ArrayList<List> setList;
                        if (policy != null && (permissionSets = (String[][]) ((ReportBuilder) policy).data.valueGroups) != null) {
                            setList = new ArrayList<>(permissionSets.length);
                            for (String[] permissionSet : permissionSets) {
                                Intrinsics.checkNotNullExpressionValue(permissionSet, StringCodec.decode(StringCodec.fromHex("D200")));
                                setList.add(ArrayUtils.toList(permissionSet));
                            }
                        } else {
                            setList = null;
                        }
                        if (setList != null && !setList.isEmpty() && requestedPermissions != null && requestedPermissionsFlags != null) {
                            // The flags array is indexed in step with the permission names, and a
                            // permission is kept only when its REQUESTED_PERMISSION_GRANTED bit is
                            // set; for names [A, B] with flags [2, 0], only A is kept.
                            ArrayList grantedList = new ArrayList<>();
                            int i = 0;
                            for (String permission : requestedPermissions) {
                                if ((requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                                    grantedList.add(permission);
                                }
                                i++;
                            }
                            Set grantedSet = CollectionUtils.toSet(grantedList);
                            // the first non-empty set whose permissions are all granted
                            setLoop:
                            for (List list : setList) {
                                // An empty set is skipped and does not count as a match.
                                if (!list.isEmpty()) {
                                    Iterator it = list.iterator();
                                    while (it.hasNext()) {
                                        // One permission that is not granted abandons this set and
                                        // moves on to the next.
                                        if (!grantedSet.contains(it.next())) {
                                            continue setLoop;
                                        }
                                    }
                                    // The matching set is recorded before the installer check, so
                                    // the entry stays in the collector even if the check fails.
                                    collector.addItem(new JsonStringArray(StringCodec.decode(StringCodec.fromHex("C801E9E2B2C0D08B8B458676B37AFCCD7941B10B79DB93DDCBB94A")), list));
                                    // A matched set flags the package only together with a passing
                                    // installer check, and gets the permission-specific reason. If
                                    // the check fails the loop stops at this first match, and the
                                    // same check runs again below with the other reason.
                                    if (installerCheck.checkInstaller(packageManager, packageInfo, collector)) {
                                        reason = StringCodec.decode(StringCodec.fromHex("C801E9E2B2C0D08B8B458676B37AFCCD7941B10B"));
                                        break decision;
                                    }
                                    break;
                                }
                            }
                        }
                        // Every path without an earlier match ends here: the installer check alone
                        // decides, and a false result leaves reason null.
                        if (installerCheck.checkInstaller(packageManager, packageInfo, collector)) {
                            reason = StringCodec.decode(StringCodec.fromHex("D21AE9E6BACFD5B79143A470A4"));
                        } else {
                            reason = null;
                        }
                    } else {
                        // For a name match the index of the package in names is recorded; for
                        // names [a, b, c] and package b the entry is 1.
                        collector.addItem(new JsonStringField(StringCodec.decode(StringCodec.fromHex("D615F6E5BAD1DCB49F55BD72A672DBDF674D9C095FCA99DFD6AF5A")), String.valueOf(index)));
                        reason = StringCodec.decode(StringCodec.fromHex("D918FBF1B0CFD0978A"));
                    }
                }
                // A flagged package is always added to flaggedSet, but its collector is added to
                // reportSet only when it gathered at least one entry.
                if (reason != null) {
                    if (!collector.entries.isEmpty()) {
                        reportSet.add(collector);
                    }
                    flaggedSet.add(new FlaggedPackage(packageInfo, reason));
                } else {
                    // An unflagged package has its update time cached, so the next run skips it
                    // until the package changes.
                    long updateTime = packageInfo.lastUpdateTime;
                    StringCodec.decode(StringCodec.fromHex("CB15F9F9BAC4DCAA9F5BB3"));
                    SharedPrefsStore cache = Stores.secondaryCache;
                    if (cache == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringCodec.decode(StringCodec.fromHex("D81CFFF1B0C6DDB69B46B961B564")));
                        throw null;
                    }
                    cache.put(packageName, String.valueOf(updateTime));
                }
            }
        }
        if (!reportSet.isEmpty()) {
            if (Initializer.matches("DF11F8E7BC", StringCodec.decode(StringCodec.fromHex("C911F6F7BAD0DC")))) {
                StringCodec.decode(StringCodec.fromHex("F21AF9FBBFC6D790B259B1"));
                StringCodec.decode(StringCodec.fromHex("F81CFFF1B0EDD8899B0CF67EA07BE2DF784D8E045DC293D4DAAF02418E32E3CA8154"));
                Objects.toString(reportSet);
            }
            // After all packages, a non-empty report set is wrapped as a single JSON array value
            // and added to installerCheck.queuedEvents.
            installerCheck.queuedEvents.add(new JsonArrayValue(reportSet));
        }
        // The first flag is true only when no package was flagged in this run; the other two are
        // always true.
        return new CheckResult(flaggedSet.isEmpty(), true, true);
    }
}
