package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import tv.legend.player.DetailActivity;

public final class CategoryClickListener implements View.OnClickListener {
   public final DetailActivity activity;
   public final int index;
   public final LinearLayout container;
   public final List items;

   public CategoryClickListener(DetailActivity activity, int index, LinearLayout container, List items) {
      this.activity = activity;
      this.index = index;
      this.container = container;
      this.items = items;
   }

   @Override
   public final void onClick(View view) {
      DetailActivity activity = this.activity;
      int i = this.index;
      activity.selectedSeason = i;
      activity.refreshEpisodes();

      // indexOf boxes the index to Integer, so items must hold Integers; when it is absent, -1
      // makes getChildAt return null and nothing gets focus.
      int position = this.items.indexOf(i);
      View childAt = this.container.getChildAt(position);
      if (childAt != null) {
         childAt.requestFocus();
      }
   }
}
