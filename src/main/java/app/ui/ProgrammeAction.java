/*
 * Runs one guide action for a channel and programme when invoked, chosen by kind. Kinds 0 and 3
 * toggle a reminder through the GuideActivity. Kind 1 adds the pair to the user's list and shows a
 * short toast. Kind 2 and any other value open an alert dialog with the title, channel, time range
 * and description. All three constructors fill the same fields, and the three-argument one always
 * sets kind 1.
 */
package app.ui;

import android.app.AlertDialog;
import android.widget.Toast;

import tv.legend.player.GuideActivity;
import app.util.AppUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProgrammeAction implements Function0 {

    /**
     * Picks the branch in invoke(). Values outside 0 to 3 behave exactly like 2.
     */
    public final int kind;
    public final Channel channel;
    public final Programme program;
    public final GuideActivity activity;

    public ProgrammeAction(Channel channel, Programme programme, GuideActivity guideActivity) {
        // This constructor cannot build any kind other than the add-to-list action.
        this.kind = 1;
        this.channel = channel;
        this.program = programme;
        this.activity = guideActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // This text is shown when the programme's description is empty. The description must be
        // non-null, because length() is called on it.
        String str = "Nessuna descrizione";
        Channel channel = this.channel;
        Programme programme = this.program;
        GuideActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i10 = GuideActivity.ZERO;
                activity.toggleReminder(channel, programme);
                break;
            case 1:
                int i11 = GuideActivity.ZERO;
                AppUtil.addToMyList(channel, programme);
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, "Aggiunto alla Mia lista", 0).show();
                break;
            case 2:
                int i12 = GuideActivity.ZERO;
                AlertDialog.Builder title = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert).setTitle(programme.title);
                // The message starts with the channel name, a middle dot and the time range, then
                // a blank line and the description or the fallback text. Example: "News · 20:00 -
                // 20:30", a blank line, then the text.
                String str2 = channel.name + " · " + activity.formatTimeRange(programme) + "\n\n";
                String str3 = programme.description;
                if (str3.length() != 0) {
                    str = str3;
                }
                title.setMessage(str2 + str).setPositiveButton("OK", null).show();
                break;
            case 3:
                int i13 = GuideActivity.ZERO;
                activity.toggleReminder(channel, programme);
                break;
            default:
                int i14 = GuideActivity.ZERO;
                AlertDialog.Builder title2 = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert).setTitle(programme.title);
                String str4 = channel.name + " · " + activity.formatTimeRange(programme) + "\n\n";
                String str5 = programme.description;
                if (str5.length() != 0) {
                    str = str5;
                }
                title2.setMessage(str4 + str).setPositiveButton("OK", null).show();
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Fills the same fields as the other four-argument constructor. Only the order of channel and
     * programme among the parameters differs.
     */
    public ProgrammeAction(GuideActivity guideActivity, Programme programme, Channel channel, int i10) {
        this.kind = i10;
        this.activity = guideActivity;
        this.program = programme;
        this.channel = channel;
    }

    public ProgrammeAction(GuideActivity guideActivity, Channel channel, Programme programme, int i10) {
        this.kind = i10;
        this.activity = guideActivity;
        this.channel = channel;
        this.program = programme;
    }
}
