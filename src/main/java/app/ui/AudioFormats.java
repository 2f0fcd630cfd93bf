/*
 * Holds a shared set of four audio MIME type strings, built once by AppHelper.setOf.
 */
package app.ui;

import java.util.Set;

import app.util.AppHelper;

public abstract class AudioFormats {
    public static final Set supported = AppHelper.setOf(new String[]{"audio/mpeg-L2", "audio/ac3", "audio/eac3", "audio/eac3-joc"});
}
