package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import tv.legend.player.DetailActivity;

public final class SeasonClickListener implements View.OnClickListener {
   public final DetailActivity activity;
   public final int season;
   public final LinearLayout container;
   public final List seasons;

   public SeasonClickListener(DetailActivity activity, int index, LinearLayout container, List items) {
      this.activity = activity;
      this.season = index;
      this.container = container;
      this.seasons = items;
   }

   @Override
   public final void onClick(View view) {
      DetailActivity activity = this.activity;
      int i = this.season;
      activity.selectedSeason = i;
      activity.refreshEpisodes();

      // indexOf boxes the index to Integer, so seasons must hold Integers; when it is absent, -1
      // makes getChildAt return null and nothing gets focus.
      int position = this.seasons.indexOf(i);
      View childAt = this.container.getChildAt(position);
      if (childAt != null) {
         childAt.requestFocus();
      }
   }
}
