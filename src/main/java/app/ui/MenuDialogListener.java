/*
 * Handles a click on a dialog button or list item, with kind choosing what context and payload are
 * cast to. Kind 0 picks a category from a list by the clicked position, and kind 1 tunes the guide
 * to a saved programme's channel. Any other kind passes the trimmed text of an EditText to a
 * consumer.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

import tv.legend.player.GuideActivity;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MenuDialogListener implements DialogInterface.OnClickListener {
    
    public final int kind;
    public final Object context;
    public final Object payload;
    
    public MenuDialogListener(final Object context, final Object payload, final int kind) {
        this.kind = kind;
        this.context = context;
        this.payload = payload;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final int kind = this.kind;
        final Object context = this.context;
        final Object payload = this.payload;
        switch (kind) {
            // Any kind other than 0 and 1 expects a Function1 in context and an EditText in
            // payload.
            default: {
                final Function1 consumer = (Function1)context;
                final EditText input = (EditText)payload;
                // The input text is trimmed before it reaches the consumer.
                consumer.invoke(StringsKt.trim(input.getText().toString()).toString());
                return;
            }
            case 1: {
                final GuideActivity guideActivity = (GuideActivity)context;
                final SavedProgramme savedProgramme = (SavedProgramme)payload;
                // Kind 1 tunes to the saved programme's channel.
                guideActivity.tuneChannel(savedProgramme.channelId);
                return;
            }
            case 0: {
                final GuideActivity guideActivity2 = (GuideActivity)context;
                final ArrayList list = (ArrayList)payload;
                // The dialog is dismissed first, before the category changes and the group bar is
                // refreshed.
                dialogInterface.dismiss();
                final MenuHolder menus = guideActivity2.menus;
                // A null menus field ends in a throw, so no category is applied and the group bar
                // is not refreshed.
                if (menus == null) {
                    m2.a_2.b("menus");
                    throw null;
                }
                // which is the clicked item's position and indexes list directly; for example,
                // which 2 selects the third category.
                menus.selectCategory((Category)list.get(which));
                guideActivity2.updateGroupBar();
                return;
            }
        }
    }
}
