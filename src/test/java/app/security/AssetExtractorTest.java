package app.security;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetExtractorTest {

    @Test
    public void shippedAssetIsOpenedButItsDigestIsNotVerified() {
        Context context = RuntimeEnvironment.getApplication();
        AssetExtractor extractor = new AssetExtractor(context);
        // The asset opens and its copy is created; the hidden digest name leaves the check unverified.
        assertTrue(new File(context.getFilesDir(), "CF17F8").exists());
        assertNull(extractor.path);
    }
}
