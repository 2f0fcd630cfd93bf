/*
 * Reacts to edits only after each change, with kind choosing the reaction. Kind 0 calls a
 * Function0 target at once. Kind 1 and every other kind debounce by re-posting the activity's
 * pending runnable on BackgroundRunner.mainHandler 300 ms later. As a result, quick typing runs
 * the posted task a single time, once edits pause. The before-change and on-change hooks do
 * nothing for any kind.
 */
package app.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import tv.legend.player.SearchActivity;
import tv.legend.player.TvSearchActivity;
import kotlin.jvm.functions.Function0;

public final class SearchTextWatcher implements TextWatcher {

    public final int kind;
    /**
     * Holds a Function0 for kind 0, a SearchActivity for kind 1, or a TvSearchActivity for any
     * other kind. afterTextChanged casts it to match, so a mismatched pair throws
     * ClassCastException.
     */
    public final Object target;

    public SearchTextWatcher(int i10, Object obj) {
        this.kind = i10;
        this.target = obj;
    }

    private final void beforeChangeCallback(CharSequence charSequence, int i10, int i11, int i12) {
    }

    private final void onChangeCallback(CharSequence charSequence, int i10, int i11, int i12) {
    }

    private final void beforeChangeSearch(CharSequence charSequence, int i10, int i11, int i12) {
    }

    private final void onChangeSearch(CharSequence charSequence, int i10, int i11, int i12) {
    }

    private final void beforeChangeTvSearch(CharSequence charSequence, int i10, int i11, int i12) {
    }

    private final void onChangeTvSearch(CharSequence charSequence, int i10, int i11, int i12) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                ((Function0) this.target).invoke();
                break;
            case 1:
                Handler handler = BackgroundRunner.mainHandler;
                DeferredViewTask taskRunnable3 = ((SearchActivity) this.target).searchRunnable;
                // The earlier post is removed first, so each edit restarts the 300 ms wait.
                // Example: edits at 0, 100 and 250 ms run the task once, at about 550 ms.
                handler.removeCallbacks(taskRunnable3);
                handler.postDelayed(taskRunnable3, 300L);
                break;
            default:
                Handler handler2 = BackgroundRunner.mainHandler;
                FocusTask focusTask = ((TvSearchActivity) this.target).pendingRunnable;
                handler2.removeCallbacks(focusTask);
                // The TV variant follows the same remove-then-post pattern with its own focus task
                // and the same 300 ms delay.
                handler2.postDelayed(focusTask, 300L);
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }
}
