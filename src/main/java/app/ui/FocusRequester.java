/*
 * Runnable that moves focus within the main activity. The constructor used fixes the mode: (int,
 * activity) gives mode 0, where the number is a section index and that section's list or button is
 * focused. (activity, int) gives mode 1, where the number is a row to select in the channel list.
 * Views found by id are skipped when absent, while a missing channel list throws.
 */
package app.ui;

import android.view.View;
import android.widget.ListView;

import kotlin.jvm.internal.Intrinsics;
import tv.legend.player.MainActivity;
import tv.legend.tv.R;

public final class FocusRequester implements Runnable {
    public final int mode;
    public final int position;
    public final MainActivity activity;

    /**
     * Argument order matters: this constructor always makes mode 0, the other one mode 1.
     */
    public FocusRequester(int n, MainActivity activity) {
        this.mode = 0;
        this.position = n;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int n = this.mode;
        int n2 = this.position;
        MainActivity mainActivity = this.activity;
        switch (n) {
            case 0:
                // Section 0 focuses live content, 1 the movie categories, 2 the series categories
                // and 4 the update-check button; any other value, such as 3, focuses nothing.
                if (n2 != 0) {
                    final int n3 = MainActivity.INITIAL_SECTION;
                    if (n2 != 1) {
                        if (n2 != 2) {
                            if (n2 == 4) {
                                final View viewById3 = mainActivity.findViewById(R.id.btn_settings_check_update);
                                if (viewById3 != null) {
                                    viewById3.requestFocus();
                                }
                            }
                        } else {
                            final View viewById4 = mainActivity.findViewById(R.id.lv_series_categories);
                            if (viewById4 != null) {
                                viewById4.requestFocus();
                            }
                        }
                    } else {
                        final View viewById5 = mainActivity.findViewById(R.id.lv_movies_categories);
                        if (viewById5 != null) {
                            viewById5.requestFocus();
                        }
                    }
                } else {
                    View lvChannels;
                    // With a channel selected, focus goes to the channel list; otherwise the live
                    // category list is preferred, and the channel list is the fallback only when
                    // that list is null.
                    if (mainActivity.selectedChannel != null) {
                        lvChannels = mainActivity.channelsList;
                        if (lvChannels == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("lvChannels");
                            throw null;
                        }
                    } else if (mainActivity.liveCategoriesList != null) {
                        lvChannels = mainActivity.liveCategoriesList;
                    } else {
                        lvChannels = mainActivity.channelsList;
                        if (lvChannels == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("lvChannels");
                            throw null;
                        }
                    }
                    lvChannels.requestFocus();
                }
                return;
            default:
                // Focus is requested first and then the row at position is selected; both steps
                // need the channel list, so a null list throws before anything changes.
                final View channelsList2 = mainActivity.channelsList;
                if (channelsList2 != null) {
                    channelsList2.requestFocus();
                    final ListView lvChannels2 = mainActivity.channelsList;
                    if (lvChannels2 != null) {
                        lvChannels2.setSelection(n2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("lvChannels");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("lvChannels");
                    throw null;
                }
        }
    }

    public FocusRequester(MainActivity mainActivity, int n) {
        this.mode = 1;
        this.activity = mainActivity;
        this.position = n;
    }
}
