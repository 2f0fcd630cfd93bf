/*
 * Runs a programme's list entry as a Function0 callback. When the programme is already listed, it
 * only shows a short toast. Otherwise it hands off to a ProgrammeAction built from the same
 * channel, programme and activity.
 */
package app.ui;

import android.widget.Toast;

import tv.legend.player.GuideActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The "Mia lista" entry of a programme: adds it, or says it is already there. */
public final class MyListAction implements Function0 {
    public final boolean listed;
    public final Channel channel;
    public final Programme programme;
    public final GuideActivity activity;

    public MyListAction(boolean listed, Channel channel, Programme programme, GuideActivity activity) {
        this.listed = listed;
        this.channel = channel;
        this.programme = programme;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        if (this.listed) {
            Toast.makeText(this.activity, "Già nella Mia lista", Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        // The ProgrammeAction's own return value is passed back unchanged, so the result here is
        // Unit only on the toast path.
        return new ProgrammeAction(this.channel, this.programme, this.activity).invoke();
    }
}
