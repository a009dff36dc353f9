/*
 * Checks how ReportBuilder uses indexStore to decide whether the shared caches survive. It derives
 * a key from the config's names, values and value groups. When that key is not in indexStore, it
 * clears primaryCache and secondaryCache and records the new key in place of the old one. setUp
 * points the three static Stores at new SharedPrefsStore instances before each test.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.config.ConfigData;
import app.data.Stores;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportBuilderTest {
    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        Stores.indexStore = new SharedPrefsStore(context, "index", new String[0]);
        Stores.primaryCache = new SharedPrefsStore(context, "primary", new String[0]);
        Stores.secondaryCache = new SharedPrefsStore(context, "secondary", new String[0]);
    }

    /**
     * values and valueGroups are the same in every call, so only names changes the key.
     */
    private static ConfigData config(String... names) {
        ConfigData data = new ConfigData();
        data.names = names;
        data.values = new String[]{"digest"};
        data.valueGroups = new String[][]{{"p1", "p2"}, {"p3"}};
        return data;
    }

    @Test
    public void newKeyResetsTheStoresAndAKnownKeyKeepsThem() {
        // The first build records the key for names a and b. Entries put after it belong to that
        // key.
        new ReportBuilder(config("a", "b"));
        Stores.primaryCache.put("pkg", "1");
        Stores.secondaryCache.put("pkg", "2");

        // same arrays: the recorded key is known, the caches stay
        new ReportBuilder(config("a", "b"));
        assertEquals("1", Stores.primaryCache.get("pkg"));
        assertEquals("2", Stores.secondaryCache.get("pkg"));

        // another list: the caches are cleared and only the new key is recorded
        new ReportBuilder(config("a", "c"));
        assertNull(Stores.primaryCache.get("pkg"));
        assertNull(Stores.secondaryCache.get("pkg"));
        // The key joins the names with ", " to give "a, c", appends "digest", then appends each
        // group joined with ", " ("p1, p2" then "p3"), and ends with a fixed suffix. The key is
        // stored with the value "8A".
        assertEquals("8A", Stores.indexStore.get("a, cdigestp1, p2p3D501F6FE"));
        // The old key is gone, so building again with a and b would count as a new key and clear
        // the caches again.
        assertNull(Stores.indexStore.get("a, bdigestp1, p2p3D501F6FE"));
    }
}
