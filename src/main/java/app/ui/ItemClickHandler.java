package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tv.legend.player.VodDetailActivity;

/** Item clicks, chosen by kind. Kind 6: a cell of the guide's grid opens the movie or series. */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;

    public ItemClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GuideGridPanel panel = (GuideGridPanel) this.owner;
        Object value = panel.items.get(position).value;
        boolean movie = value instanceof Movie;
        panel.activity.startActivity(new Intent(panel.activity, VodDetailActivity.class)
                .putExtra("extra_vod_id", movie ? ((Movie) value).id : ((Series) value).id)
                .putExtra("extra_vod_movie", movie));
    }
}
