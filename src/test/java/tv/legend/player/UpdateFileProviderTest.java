/*
 * Registers UpdateFileProvider under the tv.legend.tv.updates authority and creates
 * cache/updates/LegendUpdate.apk. A URI naming that file must resolve to its canonical path. An
 * encoded "../" that climbs out of the folder must throw SecurityException, and so must opening
 * the file in "rw" mode.
 */
package tv.legend.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateFileProviderTest {

    @Test
    public void servesOnlyFilesDirectlyInsideUpdatesAndOnlyForReading() throws Exception {
        UpdateFileProvider provider = Robolectric.setupContentProvider(UpdateFileProvider.class, "tv.legend.tv.updates");
        File updates = new File(provider.getContext().getCacheDir(), "updates");
        updates.mkdirs();
        File apk = new File(updates, "LegendUpdate.apk");
        apk.createNewFile();

        Uri ok = Uri.parse("content://tv.legend.tv.updates/LegendUpdate.apk");
        assertEquals(apk.getCanonicalFile(), provider.resolve(ok));
        assertThrows(SecurityException.class, () -> provider.resolve(Uri.parse("content://tv.legend.tv.updates/..%2Fsecret.txt")));
        assertThrows(SecurityException.class, () -> provider.openFile(ok, "rw"));
    }
}
