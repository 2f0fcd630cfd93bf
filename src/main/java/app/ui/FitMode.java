package app.ui;

import tv.legend.tv.R;

/**
 * Three video fit modes, each with a key, a label shown after a switch and an icon for the fit
 * button. AppHelper.nextFitMode moves from one to the next.
 */
public enum FitMode {
    CONTAIN("contain", "Adatta", R.drawable.ic_fit_screen),
    COVER("cover", "Riempi", R.drawable.ic_fit_crop),
    FILL("fill", "Estendi", R.drawable.ic_fit_aspect);
    
    public final int iconRes;
    public final String key;
    public final String label;

    FitMode(String str, String str2, int i) {
        this.key = str;
        this.label = str2;
        this.iconRes = i;
    }
}
