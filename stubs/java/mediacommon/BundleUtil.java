package mediacommon;

import android.os.Bundle;
import android.os.IBinder;

import java.util.Collections;
import java.util.List;

/** Stand-in for the media engine's bundle list helper (BundleCollectionUtil). */
public final class BundleUtil {
    /** The bundles a controller sent through the binder; the stand-in session receives none. */
    public static List<Bundle> parseBundleList(IBinder binder) {
        return Collections.emptyList();
    }
}
