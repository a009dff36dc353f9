/*
 * Drives InstallerCheck and PermissionScanTask under Robolectric, with packages installed through
 * the shadow package manager. setUp points the three static Stores at new SharedPrefsStore
 * instances, gives the test app an entry in primaryCache, and lists com.android.vending as the
 * only accepted installer. Each test then adds packages and reads the flags, broadcasts and cache
 * entries that follow. PermissionScanTask is also tested in a second role, where it runs a SQL
 * query on a database and returns the rows as a QueryResult.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import app.checks.BroadcastSender;
import app.checks.CheckConfig;
import app.config.ConfigData;
import app.data.Stores;
import app.db.EventDao;
import app.detection.FlaggedPackage;
import app.model.ResultBuilder;
import app.result.QueryResult;
import app.storage.StateStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class InstallerCheckTest {
    static final String STORE = "com.android.vending";
    static final String UNKNOWN_STORE = "com.unknown.store";

    Application app;
    PackageManager pm;
    ShadowPackageManager shadowPm;
    ConfigData data;
    InstallerCheck check;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pm = app.getPackageManager();
        shadowPm = shadowOf(pm);
        // InstallerCheck and ReportBuilder read these static Stores, so they are assigned before
        // the check is built.
        Stores.indexStore = new SharedPrefsStore(app, "index", new String[0]);
        Stores.primaryCache = new SharedPrefsStore(app, "allowed", new String[0]);
        Stores.secondaryCache = new SharedPrefsStore(app, "scanned", new String[0]);
        Stores.primaryCache.put(app.getPackageName(), "1");
        data = new ConfigData();
        // extras holds the accepted installer names. Only STORE is listed, so UNKNOWN_STORE counts
        // as unknown.
        data.extras = new String[]{STORE};
        CheckConfig config = new CheckConfig(true, null);
        ComponentFactory factory = new ComponentFactory("a", "b", "c", null, "header", null);
        check = new InstallerCheck(new SecurityContext(factory, null, "app-id", config, null),
                new BroadcastSender(app, config.provider, new StateStore(app)), new ReportBuilder(data));
    }

    /**
     * Installs a package with lastUpdateTime 42 and the given installer in both install-source
     * roles. Every requested permission is marked as granted. The scan stores that 42 as the
     * package's scanned marker, as the "42" assertions show.
     */
    PackageInfo install(String name, String installer, int flags, String... grantedPermissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.lastUpdateTime = 42;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = app.getCacheDir() + "/" + name + ".apk";
        info.requestedPermissions = grantedPermissions;
        // The flags array must match the permissions in length. Each flag is
        // REQUESTED_PERMISSION_GRANTED, so a package that requests a group holds all of it.
        info.requestedPermissionsFlags = new int[grantedPermissions.length];
        Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
        shadowPm.installPackage(info);
        shadowPm.setInstallSourceInfo(name, installer, installer);
        return info;
    }

    /**
     * Renders each FlaggedPackage as its package name and reason, so that a whole list is checked
     * in one assertEquals.
     */
    static List<String> flaggedAs(Iterable flagged) {
        List<String> names = new ArrayList<>();
        for (Object item : flagged) {
            names.add(((FlaggedPackage) item).packageInfo.packageName + " " + ((FlaggedPackage) item).reason);
        }
        return names;
    }

    // A package from an installer off the list is flagged and broadcast; a system app and one from
    // an allowed installer are not, and the allowed one is remembered as scanned.
    @Test
    public void packageFromUnknownInstallerIsReported() {
        install("com.example.sideloaded", UNKNOWN_STORE, 0);
        install("com.example.fromstore", STORE, 0);
        // FLAG_SYSTEM exempts this package even though its installer is unknown.
        install("com.example.system", UNKNOWN_STORE, ApplicationInfo.FLAG_SYSTEM);

        check.initialize(app);

        // Only the last broadcast is read, and it carries the flagged list.
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        ArrayList<FlaggedPackage> flagged = intents.get(intents.size() - 1).getParcelableArrayListExtra("F635D6C59AF1FCBBB778905C");
        assertEquals(List.of("com.example.sideloaded D21AE9E6BACFD5B79143A470A4"), flaggedAs(flagged));
        // The accepted package is recorded with its lastUpdateTime as text. The flagged one gets
        // no marker, so a later scan will not skip it.
        assertEquals("42", Stores.secondaryCache.get("com.example.fromstore"));
        assertNull(Stores.secondaryCache.get("com.example.sideloaded"));
        // With one package flagged, the check's cached result is FAILED.
        assertEquals(SecurityStatus.FAILED, ((DeviceStatePayload) check.cache.map.get("D615F6E5BAD1DC")).details);
    }

    // A package whose installer can't be looked up is never reported.
    @Test
    public void installerRuleSkipsPackagesItCannotLookUp() {
        // This PackageInfo was never installed, so the package manager knows no installer for it.
        ItemCollector collector = new ItemCollector();
        PackageInfo missing = new PackageInfo();
        missing.packageName = "com.example.missing";
        // The rule returns false and adds nothing to the collector, instead of throwing.
        assertFalse(check.checkInstaller(pm, missing, collector));
        assertTrue(collector.entries.isEmpty());
    }

    // Listed names, fully granted permission sets (with an unknown installer) and digests are the
    // scan's rules in that order; the digest's hidden algorithm name leaves it unmatched, and a
    // package unchanged since its last scan is skipped.
    @Test
    public void scanCollectsFlaggedPackagesByItsRules() {
        data.names = new String[]{"com.example.other", "com.example.listed"};
        data.values = new String[]{"digest"};
        data.valueGroups = new String[][]{{}, {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}};
        install("com.example.listed", STORE, 0);
        install("com.example.recorder", UNKNOWN_STORE, 0, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // This package requests the same two permissions as recorder but comes from STORE. It is
        // therefore not flagged and gets its scanned marker instead.
        install("com.example.camera", STORE, 0, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        install("com.example.unchanged", UNKNOWN_STORE, 0);
        // A stored marker equal to the package's lastUpdateTime (42) makes the scan skip the
        // package, so it is not flagged despite its unknown installer.
        Stores.secondaryCache.put("com.example.unchanged", "42");
        // LinkedHashSet keeps insertion order, and the ordered List.of comparison below depends on
        // it.
        LinkedHashSet reports = new LinkedHashSet();
        LinkedHashSet flagged = new LinkedHashSet();

        CheckResult result = new PermissionScanTask(pm, check, reports, flagged).run();

        // With two packages flagged, nativeOk is false.
        assertFalse(result.nativeOk);
        assertEquals(List.of("com.example.listed D918FBF1B0CFD0978A", "com.example.recorder C801E9E2B2C0D08B8B458676B37AFCCD7941B10B"),
                flaggedAs(flagged));
        ItemCollector listed = (ItemCollector) reports.iterator().next();
        assertEquals("1", ((JsonStringField) listed.entries.iterator().next()).value);
        assertEquals(2, reports.size());
        assertEquals("42", Stores.secondaryCache.get("com.example.camera"));
        // The scan also queues a JsonArrayValue as the check's first pending event.
        assertTrue(check.queuedEvents.get(0) instanceof JsonArrayValue);
    }

    // The query role: the rows of the held query, keyed by their first column, make the result.
    @Test
    public void queryRoleTurnsTheRowsIntoTheResult() {
        // create(null) opens an in-memory database, so nothing is written to disk.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE events (name TEXT, value TEXT, extra TEXT)");
        db.execSQL("INSERT INTO events VALUES ('a', '1', 'x'), ('b', '2', 'y')");

        // The first column becomes each key and the second its value. Rows (a, 1) and (b, 2) give
        // {a=1, b=2}.
        QueryResult result = (QueryResult) new PermissionScanTask(new EventDao(), "SELECT name, value FROM events",
                new HashMap(), new ResultBuilder()).apply(db);

        assertEquals(Map.of("a", "1", "b", "2"), result.rows);
    }
}
