/*
 * Runs a deferred action for a TvSearchActivity, picked by mode: mode 0 refreshes the search
 * results, and every other mode gives focus to the view that findFocusableView returns for the
 * results container.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import tv.legend.player.TvSearchActivity;

public final class FocusTask implements Runnable {
   public final int mode;
   public final TvSearchActivity activity;

   public FocusTask(TvSearchActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      TvSearchActivity activity = this.activity;
      switch (mode) {
         case 0:
            int ignored = TvSearchActivity.SEARCH_MODE;
            activity.refreshResults();
            return;
         default:
            LinearLayout results = activity.resultsContainer;
            // A null container ends the run with a NullPointerException right after the call that
            // is passed the text "results".
            if (results == null) {
               m2.a_2.b("results");
               throw null;
            }
            View focusableView = TvSearchActivity.findFocusableView(results);
            // When no focusable view is found, focus stays where it already is.
            if (focusableView != null) {
               focusableView.requestFocus();
               return;
            }
            return;
      }
   }
}
