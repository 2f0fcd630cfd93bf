/*
 * Handles the keyboard action of a text field in either TvSearchActivity or LoginActivity, chosen
 * by kind. Kind 0 starts a login attempt. Any other kind records the query in the search history,
 * removes a pending runnable, refreshes the results at once and then moves focus toward them.
 * Returning true tells the field the action was handled; false leaves it to the default handling.
 */
package app.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import tv.legend.player.LoginActivity;
import tv.legend.player.TvSearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    
    public final int kind;
    
    public final Activity host;
    
    public SearchEditorActionListener(final Activity host, final int kind) {
        this.kind = kind;
        this.host = host;
    }
    
    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        boolean b2;
        // b stays false and seeds b2 in each branch.
        final boolean b = b2 = false;
        switch (this.kind) {
            default: {
                final TvSearchActivity tvSearchActivity = (TvSearchActivity)this.host;
                b2 = b;
                // Search on the IME search action or on an Enter key-down, so one press does not
                // search twice.
                if (n != 3) {
                    // Any other action, or a key event that is not an Enter key-down (66, action
                    // 0), breaks out and returns false.
                    if (keyEvent == null || keyEvent.getKeyCode() != 66 || keyEvent.getAction() != 0) {
                        break;
                    }
                }
                final EditText searchInput = tvSearchActivity.searchInput;
                if (searchInput == null) {
                    // A null search field ends in a throw, so nothing is recorded.
                    m2.a_2.b("field");
                    throw null;
                }
                final String string = searchInput.getText().toString();
                TvSearchActivity.addToSearchHistory(string);
                // The pending runnable is removed from BackgroundRunner's main handler before the
                // results are refreshed directly.
                BackgroundRunner.mainHandler.removeCallbacks(tvSearchActivity.pendingRunnable);
                tvSearchActivity.refreshResults();
                final View resultsContainer = tvSearchActivity.resultsContainer;
                if (resultsContainer == null) {
                    m2.a_2.b("results");
                    throw null;
                }
                // The focus task is posted to the results view, so it runs after this call
                // returns.
                resultsContainer.post(new FocusTask(tvSearchActivity, 1));
                b2 = true;
                break;
            }
            case 0: {
                final LoginActivity loginActivity = (LoginActivity)this.host;
                b2 = b;
                // Action 6 (IME done) or an Enter key-down triggers login; other events return
                // false.
                if (n == 6) {
                    b2 = true;
                }
                else if (keyEvent != null) {
                    b2 = b;
                    if (keyEvent.getKeyCode() == 66) {
                        b2 = b;
                        if (keyEvent.getAction() == 0) {
                            b2 = true;
                        }
                    }
                }
                if (b2) {
                    loginActivity.attemptLogin();
                    b2 = true;
                    break;
                }
                b2 = false;
                break;
            }
        }
        return b2;
    }
}
