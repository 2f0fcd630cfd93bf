/*
 * One listener class serves every clickable list. The kind fixed at construction picks the branch
 * and also decides how owner is cast: MainActivity for kinds 0 to 5, GuideGridPanel for any other
 * kind. Each branch casts the clicked element to the model type its list holds, so pairing a kind
 * with the wrong adapter throws ClassCastException. Detail screens are opened with an id plus a
 * boolean flag that tells a movie from a series.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tv.legend.player.DetailActivity;
import tv.legend.player.LivePlayerActivity;
import tv.legend.player.MainActivity;
import tv.legend.player.VodDetailActivity;

/**
 * Item clicks, chosen by kind. Kinds 0-5: MainActivity's lists; kind 6: a cell of the guide's grid
 * opens the movie or series.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;

    public ItemClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The element is read for every kind, but the guide branch ignores it and reads
        // panel.items at the same position instead.
        Object item = parent.getItemAtPosition(position);
        switch (this.kind) {
            // Kinds 0 to 5 are MainActivity's lists: categories pick, cards open the detail page,
            // a channel plays in the preview on TV and in the live player elsewhere.
            case 0:
                ((MainActivity) this.owner).selectMovieCategory(((Category) item).id);
                return;
            case 1:
            case 5: {
                MainActivity activity = (MainActivity) this.owner;
                // Kind 1 lists movies and kind 5 lists series. Both open the same detail screen,
                // and the extra_movie flag tells them apart.
                boolean isMovie = this.kind == 1;
                activity.startActivity(new Intent(activity, DetailActivity.class)
                        .putExtra("extra_id", isMovie ? ((Movie) item).id : ((Series) item).id)
                        .putExtra("extra_movie", isMovie));
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) this.owner;
                // The selection is stored before notifying, so the redrawn category list sees the
                // new choice.
                activity.channelCategory = ((Category) item).id;
                activity.categoryAdapter.notifyDataSetChanged();
                activity.showCategoryChannels((Category) item);
                return;
            }
            case 3: {
                MainActivity activity = (MainActivity) this.owner;
                Channel channel = (Channel) item;
                if (activity.isTv) {
                    activity.selectedChannel = channel;
                    activity.channelAdapter.notifyDataSetChanged();
                    activity.playChannel(channel);
                } else {
                    // The current channel list is handed over before the player starts, because
                    // the intent carries only the stream id.
                    StreamCatalog.playerChannels = activity.channels;
                    activity.startActivity(new Intent(activity, LivePlayerActivity.class).putExtra("extra_stream_id", channel.id));
                }
                return;
            }
            case 4:
                ((MainActivity) this.owner).selectSeriesCategory(((Category) item).id);
                return;
        }
        // Reached by every kind that no case matched.
        GuideGridPanel panel = (GuideGridPanel) this.owner;
        Object value = panel.items.get(position).value;
        // Any value that is not a Movie is cast to Series.
        boolean movie = value instanceof Movie;
        panel.activity.startActivity(new Intent(panel.activity, VodDetailActivity.class)
                .putExtra("extra_vod_id", movie ? ((Movie) value).id : ((Series) value).id)
                .putExtra("extra_vod_movie", movie));
    }
}
