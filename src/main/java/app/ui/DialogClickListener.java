/*
 * Handles a dialog click by kind. Kind 0 turns the chosen item index into a navigation step on a
 * GuideActivity host, kind 1 closes a GuideActivity host, and any other kind closes a MainActivity
 * host. The host must have the type its kind expects, or the cast throws ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.util.AppUtil;
import tv.legend.player.GuideActivity;
import tv.legend.player.LegendApp;
import tv.legend.player.MainActivity;
import tv.legend.player.TvSectionActivity;

// Location: app/ui/DialogClickListener.java

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Activity host;
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                GuideActivity guide = (GuideActivity) this.host;
                GuideCallbacks ml = guide.callbacks;
                switch (which) {
                    case 0: {
                        ml.onMenuItemSelected(NavSection.MY_LIST);
                        break;
                    }

                    case 1: {
                        Activity a = guide.callbacks.activity;
                        // The history section opens for a result with request code 8, which is
                        // delivered back to the callbacks' activity.
                        a.startActivityForResult(new Intent(a, TvSectionActivity.class).putExtra("extra_kind", "history"), 8);
                        break;
                    }

                    case 2: {
                        ml.onMenuItemSelected(NavSection.RECORDINGS);
                        break;
                    }

                    // Any index other than 0, 1 or 2, including the negative button constants,
                    // opens settings.
                    default: {
                        int i = GuideActivity.ZERO;
                        guide.openSettings();
                        break;
                    }
                }
                break;

            case 1: {
                GuideActivity a = (GuideActivity) this.host;
                int i = GuideActivity.ZERO;
                int i2 = LegendApp.initialValue;
                // Closes the host through AppUtil whichever button was pressed.
                AppUtil.closeActivityNow(a);
                break;
            }

            default: {
                MainActivity a = (MainActivity) this.host;
                int i = MainActivity.INITIAL_SECTION;
                int i2 = LegendApp.initialValue;
                AppUtil.closeActivityNow(a);
                break;
            }
        }
    }

    public DialogClickListener(Activity activity, int i) {
        this.kind = i;
        this.host = activity;
    }
}
