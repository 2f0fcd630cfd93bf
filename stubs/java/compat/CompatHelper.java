package compat;

import java.util.List;

/** Stand-in for the media engine's listener dispatch helper. */
public final class CompatHelper {
    public static void dispatch(List listeners, Object value) {
    }
}
