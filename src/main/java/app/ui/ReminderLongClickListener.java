/*
 * Handles a long press on a saved programme row in TvSectionActivity, with behaviour chosen by
 * kind. Kind 0 removes the matching reminder through AppHelper and shows a toast. Any other kind
 * rewrites the list from AppUtil.getMyList without this programme's entries. Each branch refreshes
 * the screen with populateList, passing 1 or 0, and returns true so the press is consumed.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.AppUtil;
import tv.legend.player.TvSectionActivity;

public final class ReminderLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final SavedProgramme item;
    public final TvSectionActivity activity;

    public ReminderLongClickListener(SavedProgramme savedProgramme, TvSectionActivity tvSectionActivity, int i) {
        this.kind = i;
        this.item = savedProgramme;
        this.activity = tvSectionActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        int which = this.kind;
        TvSectionActivity context = this.activity;
        SavedProgramme programme = this.item;
        switch (which) {
            case 0:
                int unset = TvSectionActivity.UNSET;
                AppHelper.removeReminder(programme.start, programme.channelId);
                Toast.makeText(context, "Promemoria rimosso", 0).show();
                context.populateList(1);
                return true;
            default:
                int unset2 = TvSectionActivity.UNSET;
                Iterable iterable = AppUtil.getMyList();
                ArrayList arrayList = new ArrayList();
                // An entry is dropped only when m2.a_2.a accepts its channelId against this
                // programme's and its start is equal. Every such entry goes, duplicates included,
                // and the filtered copy replaces the saved list.
                for (Object element : iterable) {
                    Object element2 = element;
                    SavedProgramme programme2 = (SavedProgramme) element2;
                    if (!m2.a_2.a(programme2.channelId, programme.channelId) ||
                            programme2.start != programme.start) {
                        arrayList.add(element);
                    }
                }
                AppUtil.saveMyList(arrayList);
                context.populateList(0);
                return true;
        }
    }
}
