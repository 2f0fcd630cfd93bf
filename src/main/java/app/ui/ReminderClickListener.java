/*
 * Handles a tap on a saved programme row for TvSectionActivity. If the programme's start lies in
 * the future, only a short toast appears. Otherwise the activity finishes with result -1
 * (RESULT_OK) and the programme's channelId under result_channel, for the activity that started it
 * to read.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

import tv.legend.player.TvSectionActivity;

/**
 * Click on a saved programme row. Kind 0 and any other value behave alike and differ only in the
 * toast shown for a programme that has not started yet.
 */
public final class ReminderClickListener implements View.OnClickListener {
    public final int kind;
    public final SavedProgramme item;
    public final TvSectionActivity activity;

    public ReminderClickListener(SavedProgramme savedProgramme, TvSectionActivity tvSectionActivity, int i) {
        this.kind = i;
        this.item = savedProgramme;
        this.activity = tvSectionActivity;
    }

    @Override
    public final void onClick(View view) {
        int which = this.kind;
        TvSectionActivity context = this.activity;
        SavedProgramme programme = this.item;
        switch (which) {
            case 0:
                int unset = TvSectionActivity.UNSET;
                long start = programme.start;
                // Compared against wall-clock epoch milliseconds, so start must use that unit; a
                // start equal to now counts as already started.
                if (start > System.currentTimeMillis()) {
                    // Duration 0 is Toast.LENGTH_SHORT; the message includes the start time
                    // formatted with the activity's timeFmt.
                    Toast.makeText(context, "Ti avviso alle " + context.timeFmt.format(new Date(start)), 0).show();
                } else {
                    context.setResult(-1, new Intent().putExtra("result_channel", programme.channelId));
                    context.finish();
                }
                return;
            default:
                int unset2 = TvSectionActivity.UNSET;
                if (programme.start > System.currentTimeMillis()) {
                    Toast.makeText(context, "Non \u00e8 ancora iniziato", 0).show();
                } else {
                    context.setResult(-1, new Intent().putExtra("result_channel", programme.channelId));
                    context.finish();
                }
                return;
        }
    }
}
