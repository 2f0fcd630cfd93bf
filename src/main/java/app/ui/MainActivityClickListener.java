/*
 * One click listener shared by many main-screen controls, where the action number chosen at
 * construction decides what a click does. Most actions forward to a single MainActivity method,
 * such as toggling play, switching the live format, opening a section or reloading a list. A few
 * carry their own logic: clearing or hiding a search bar, entering fullscreen or toggling its
 * overlay, signing out, running a speed test dialog and toggling the current section's search bar.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import app.util.AppHelper;
import tv.legend.player.LoginActivity;
import tv.legend.player.MainActivity;
import tv.legend.player.SearchActivity;
import tv.legend.tv.R;
import app.util.AppCore;

public final class MainActivityClickListener implements View.OnClickListener {
    /**
     * Actions 0 to 18 each have their own branch; any other value falls to the search-bar toggle
     * in the default branch.
     */
    public final int action;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                android.text.Editable text;
                MainActivity mainActivity = this.activity;
                EditText moviesSearchInput = mainActivity.moviesSearchInput;
                if (moviesSearchInput != null) {
                    text = moviesSearchInput.getText();
                } else {
                    text = null;
                }
                // A field with text is cleared first, and only a click on an empty or absent field
                // hides the movies search bar. Example: the first click on "abc" empties the
                // field, and the second click hides the bar.
                if (text == null || text.length() == 0) {
                    mainActivity.showSearchBar(1, false);
                    return;
                } else {
                    EditText moviesSearchInput2 = mainActivity.moviesSearchInput;
                    if (moviesSearchInput2 != null) {
                        moviesSearchInput2.setText("");
                    }
                    return;
                }
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                // Outside fullscreen, entering it requires a selected channel; without one, a
                // toast appears and focus goes to the channel list. In fullscreen, the click only
                // toggles the overlay.
                if (!mainActivity.liveFullscreen) {
                    if (mainActivity.selectedChannel == null) {
                        Toast.makeText(mainActivity, "Seleziona prima un canale dall'elenco", 0).show();
                        View channelsList = mainActivity.channelsList;
                        if (channelsList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("lvChannels");
                            throw null;
                        }
                        channelsList.requestFocus();
                        return;
                    } else {
                        mainActivity.setFullscreenMode(true);
                        return;
                    }
                }
                if (mainActivity.overlayVisible) {
                    mainActivity.hideFullscreenOverlay();
                } else {
                    mainActivity.showFullscreenOverlay();
                }
                return;
            }
            case 2: {
                int section = MainActivity.INITIAL_SECTION;
                // Leaves fullscreen; this is the counterpart of action 1 entering it.
                this.activity.setFullscreenMode(false);
                return;
            }
            case 3: {
                int section = MainActivity.INITIAL_SECTION;
                this.activity.togglePlayPause();
                return;
            }
            case 4: {
                EditText seriesSearchInput = this.activity.seriesSearchInput;
                android.text.Editable text2;
                if (seriesSearchInput != null) {
                    text2 = seriesSearchInput.getText();
                } else {
                    text2 = null;
                }
                // The same clear-then-hide rule as action 0, applied to the series search bar with
                // section 2.
                if (text2 == null || text2.length() == 0) {
                    this.activity.showSearchBar(2, false);
                    return;
                } else {
                    EditText seriesSearchInput2 = this.activity.seriesSearchInput;
                    if (seriesSearchInput2 != null) {
                        seriesSearchInput2.setText("");
                    }
                    return;
                }
            }
            case 5: {
                int section = MainActivity.INITIAL_SECTION;
                // Actions 5 and 6 choose the live stream format by its string, "ts" or "m3u8".
                this.activity.setLiveFormat("ts");
                return;
            }
            case 6: {
                int section = MainActivity.INITIAL_SECTION;
                this.activity.setLiveFormat("m3u8");
                return;
            }
            case 7: {
                int section = MainActivity.INITIAL_SECTION;
                AppHelper.checkUpdates(this.activity, true);
                return;
            }
            case 8: {
                MainActivity mainActivity = this.activity;
                int section = MainActivity.INITIAL_SECTION;
                // Sign-out order: stop the preview and presence first, then drop the in-memory
                // session and lists, then remove the stored account keys, and finally start the
                // login screen with flags and finish this activity.
                mainActivity.stopPreview();
                Handler handler = PresenceClient.handler;
                PresenceClient.unregister();
                AppCore.session = null;
                StreamCatalog.resetLists();
                SharedPreferences sharedPreferences = AppCore.prefs;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // apply writes to disk asynchronously, but the keys are already gone from the
                // in-memory preferences when LoginActivity starts.
                sharedPreferences.edit().remove("username").remove("password").remove("portal").remove("expiry").remove("account_status").apply();
                mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class).addFlags(268468224));
                mainActivity.finish();
                return;
            }
            case 9: {
                MainActivity mainActivity = this.activity;
                int section = MainActivity.INITIAL_SECTION;
                // Request code 41 tags the search result when it returns to this activity.
                mainActivity.startActivityForResult(new Intent(mainActivity, SearchActivity.class), 41);
                return;
            }
            case 10: {
                MainActivity mainActivity = this.activity;
                int section = MainActivity.INITIAL_SECTION;
                // The extra marks the login screen as adding an account; unlike sign-out, this
                // activity stays open.
                mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class).putExtra("extra_add_account", true));
                return;
            }
            case 11: {
                int section = MainActivity.INITIAL_SECTION;
                // Actions 11 to 14 open sections 0, 1, 2 and 4; no action here opens section 3.
                this.activity.openSection(0);
                return;
            }
            case 12: {
                int section = MainActivity.INITIAL_SECTION;
                this.activity.openSection(1);
                return;
            }
            case 13: {
                int section = MainActivity.INITIAL_SECTION;
                this.activity.openSection(2);
                return;
            }
            case 14: {
                int section = MainActivity.INITIAL_SECTION;
                this.activity.openSection(4);
                return;
            }
            case 15: {
                MainActivity activity = this.activity;
                int section = MainActivity.INITIAL_SECTION;
                // The dialog gets a window feature request and a transparent background, then its
                // close and rerun buttons and a dismiss listener are attached. Only after show()
                // does the close button take focus and the speed test start with the dialog.
                Dialog dialog2 = new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
                dialog2.requestWindowFeature(1);
                dialog2.setContentView(R.layout.dialog_speedtest);
                Window window = dialog2.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                View closeButton = dialog2.findViewById(R.id.btn_speedtest_close);
                closeButton.setOnClickListener(new DialogDismissListener(dialog2, 2));
                View rerunButton = dialog2.findViewById(R.id.btn_speedtest_rerun);
                rerunButton.setOnClickListener(new DialogDismissListener(activity, dialog2));
                dialog2.setOnDismissListener(new DismissCounter());
                dialog2.show();
                closeButton.requestFocus();
                AppCore.startSpeedTest(dialog2);
                return;
            }
            case 16: {
                int section = MainActivity.INITIAL_SECTION;
                // Actions 16 to 18 reload live, movies and series, each with true as the argument.
                this.activity.loadLive(true);
                return;
            }
            case 17: {
                int section = MainActivity.INITIAL_SECTION;
                this.activity.loadMovies(true);
                return;
            }
            case 18: {
                int section = MainActivity.INITIAL_SECTION;
                this.activity.loadSeries(true);
                return;
            }
            default: {
                // Only sections 1 and 2 have a search bar here, and in any other section the click
                // does nothing. Example: in section 1 with the movies bar visible, this calls
                // showSearchBar(1, false) and hides it.
                int i = this.activity.currentSection;
                if (i == 1) {
                    boolean z = false;
                    View moviesSearchBar = this.activity.moviesSearchBar;
                    if (moviesSearchBar != null && moviesSearchBar.getVisibility() == 0) {
                        z = true;
                    }
                    this.activity.showSearchBar(1, !z);
                    return;
                }
                if (i == 2) {
                    boolean z7 = false;
                    View seriesSearchBar = this.activity.seriesSearchBar;
                    if (seriesSearchBar != null && seriesSearchBar.getVisibility() == 0) {
                        z7 = true;
                    }
                    this.activity.showSearchBar(2, !z7);
                }
                return;
            }
        }
    }
}
