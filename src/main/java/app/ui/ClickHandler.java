/*
 * Dispatches a click on kind. Depending on the kind it dismisses a dialog, hides a guide overlay,
 * side panel or actions panel, finishes the search screen, or passes the clicked view to a
 * function. Other kinds clear the current user's recent list, open the unknown sources settings or
 * run a seek task. The single target is cast to whatever type the kind needs, so the constructor's
 * kind and object must agree or the click throws a ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Locale;

import tv.legend.player.SearchActivity;
import tv.legend.player.TvSectionActivity;
import app.util.AppUtil;
import app.util.AppCore;
import kotlin.jvm.functions.Function1;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ClickHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        String str;
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((AlertDialog) obj).dismiss();
                return;
            case 1:
                ((GuideOverlay) obj).hide();
                return;
            case 2:
                SearchActivity searchActivity = (SearchActivity) obj;
                searchActivity.finish();
                return;
            case 3:
                ((GuideSidePanel) obj).hide();
                return;
            case 4:
                ((ChannelActionsPanel) obj).hide();
                return;
            case 5:
                ((Function1) obj).invoke(view);
                return;
            case 6:
                // clears the recent list stored for the current user
                TvSectionActivity tvSectionActivity = (TvSectionActivity) obj;
                SharedPreferences sharedPreferences = AppCore.prefs;
                if (sharedPreferences != null) {
                    // A missing username falls back to "", which gives the key "tv_recent_". The
                    // name is lower-cased with Locale.ROOT, so "User1" gives "tv_recent_user1".
                    String str2 = sharedPreferences.getString("username", (String) null);
                    if (str2 == null) {
                        str2 = "";
                    }
                    String str3 = "tv_recent_" + str2.toLowerCase(Locale.ROOT);
                    SharedPreferences sharedPreferences2 = AppCore.prefs;
                    if (sharedPreferences2 != null) {
                        SharedPreferences.Editor edit = sharedPreferences2.edit();
                        // Writing null through putString removes the key. populateHistory then
                        // redraws the history from the now-cleared entry.
                        edit.putString(str3, (String) null).apply();
                        tvSectionActivity.populateHistory();
                        return;
                    }
                    // Reached when the second read of AppCore.prefs is null. The else branch
                    // covers a null on the first read. Either way the name is passed to m2.a_2.b
                    // and the branch throws instead of returning.
                    str = "prefs";
                } else {
                    str = "prefs";
                }
                m2.a_2.b(str);
                throw null;
            case 7:
                AppUtil.openUnknownSourcesSettings((Activity) obj);
                return;
            default:
                // Any kind above 7 treats the target as a VodSeekTask and runs it directly.
                VodSeekTask task = (VodSeekTask) obj;
                task.invoke();
                return;
        }
    }
}
