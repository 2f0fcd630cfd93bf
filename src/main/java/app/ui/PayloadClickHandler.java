/*
 * Routes one click to one of ten screen actions chosen by kind, with host as the owning screen or
 * object and payload as the clicked item's data. The branches cover guide section tabs, side-menu
 * selection, password visibility and saved-account logins, favourite toggling in the player
 * overlay, cycling the video fit mode, opening a channel from search, and returning a channel id
 * as an activity result. Each branch casts host and payload to fixed types, so a handler built
 * with the wrong pair for its kind throws ClassCastException on click.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import tv.legend.player.GuideActivity;
import tv.legend.player.LivePlayerActivity;
import tv.legend.player.LoginActivity;
import tv.legend.player.PlayerActivity;
import tv.legend.player.SearchActivity;
import tv.legend.player.TvLoginActivity;
import tv.legend.player.TvSectionActivity;
import tv.legend.tv.R;
import app.util.AppCore;
import app.util.AppUtil;
import app.util.AppHelper;

// Handles clicks for several screens, chosen by kind.
public final class PayloadClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object payload;

    public PayloadClickHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.host = obj;
        this.payload = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        boolean masked = true;
        int tint = -1;
        switch (i) {
            case 0:
                GuideActivity guideActivity = (GuideActivity) this.host;
                String str = (String) this.payload;
                int guideState = GuideActivity.STATE;
                // A key that matches no case does nothing here; the tabs are still refreshed
                // below.
                switch (str) {
                    case "tv":
                        guideActivity.switchSection(NavSection.TV);
                        break;
                    case "movies":
                        guideActivity.switchSection(NavSection.MOVIES);
                        break;
                    case "series":
                        guideActivity.switchSection(NavSection.SERIES);
                        break;
                    case "search":
                        guideActivity.openSearch();
                        break;
                    case "more":
                        // The more option opens a list dialog of four entries, handled by a
                        // DialogClickListener of kind 0.
                        new AlertDialog.Builder(guideActivity, android.R.style.Theme_DeviceDefault_Dialog_Alert).setItems((CharSequence[]) new String[]{"La mia lista", "Cronologia", "Registrazioni", "Impostazioni"}, new DialogClickListener(guideActivity, 0)).show();
                        break;
                }
                // Runs for every key, including search and more.
                guideActivity.updateSectionTabs();
                return;
            case 1:
                MenuHolder sideMenu = (MenuHolder) this.host;
                NavSection navSection = (NavSection) this.payload;
                sideMenu.listener.onMenuItemSelected(navSection);
                return;
            case 2:
                ((MenuHolder) this.host).selectCategory((Category) this.payload);
                return;
            case 3:
                LoginActivity loginActivity = (LoginActivity) this.host;
                TextView textView = (TextView) this.payload;
                TextView textView2 = loginActivity.etPassword;
                // A null etPassword ends the click with a thrown exception rather than a silent
                // skip; the same check repeats at each access below.
                if (textView2 == null) {
                    m2.a_2.b("etPassword");
                    throw null;
                }
                // masked records whether the password was hidden before the click; the branch then
                // switches to the opposite transformation.
                if (!(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                    masked = false;
                }
                TextView textView3 = loginActivity.etPassword;
                if (textView3 == null) {
                    m2.a_2.b("etPassword");
                    throw null;
                }
                // The caret position is saved before the swap and restored afterwards, clamped to
                // the text length; for example, end 12 in a 10-character field becomes 10.
                int selectionEnd = textView3.getSelectionEnd();
                TextView textView4 = loginActivity.etPassword;
                if (textView4 == null) {
                    m2.a_2.b("etPassword");
                    throw null;
                }
                textView4.setTransformationMethod(masked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                EditText editText = loginActivity.etPassword;
                if (editText == null) {
                    m2.a_2.b("etPassword");
                    throw null;
                }
                editText.setSelection(AppUtil.clampInt(selectionEnd, 0, editText.getText().length()));
                // Glyph and content description now name the next action: once the text is
                // revealed, the button offers to hide it again.
                textView.setText(masked ? "🙈" : "👁");
                textView.setContentDescription(masked ? "Nascondi password" : "Mostra password");
                return;
            case 4:
                LoginActivity loginActivity2 = (LoginActivity) this.host;
                SavedAccount savedAccount = (SavedAccount) this.payload;
                int loginValue = LoginActivity.DEFAULT_VALUE;
                loginActivity2.startLogin(savedAccount.username, savedAccount.password);
                return;
            case 5:
                OverlayActions providerSet = (OverlayActions) this.host;
                PlayerOverlay playerOverlay = (PlayerOverlay) this.payload;
                // toggleFavourite's result picks the icon: true shows the filled star tinted with
                // the overlay's accent color, false shows the outlined star with tint -1.
                boolean booleanValue = ((Boolean) providerSet.toggleFavourite.invoke()).booleanValue();
                ImageView imageView = playerOverlay.favoriteButton;
                imageView.setImageResource(booleanValue ? R.drawable.ic_star : R.drawable.ic_star_border);
                if (booleanValue) {
                    tint = playerOverlay.accentColor;
                }
                imageView.setColorFilter(tint);
                String str2 = booleanValue ? "Aggiunto ai preferiti" : "Rimosso dai preferiti";
                TextView textView7 = playerOverlay.hintText;
                textView7.setText(str2);
                textView7.setVisibility(0);
                DeferredViewTask taskRunnable3 = playerOverlay.updater;
                // Removing the pending hide task first restarts the 1.4-second timer, so repeated
                // clicks keep the hint visible until 1.4 seconds after the last one.
                textView7.removeCallbacks(taskRunnable3);
                textView7.postDelayed(taskRunnable3, 1400L);
                return;
            case 6:
                ImageButton imageButton = (ImageButton) this.host;
                PlayerActivity playerActivity = (PlayerActivity) this.payload;
                Set set = PlayerActivity.DPAD_KEY_CODES;
                FitMode fitMode = AppHelper.nextFitMode();
                // The button icon and the label show the mode returned by nextFitMode.
                imageButton.setImageResource(fitMode.iconRes);
                playerActivity.postApplyFitMode();
                PlayerTask playerTask = playerActivity.hideFitLabelTask;
                Handler handler = playerActivity.handler;
                TextView textView8 = (TextView) playerActivity.findViewById(R.id.tv_player_fit_label);
                // The label view is optional; without it only the icon changes, and the hide task
                // is still rescheduled as above.
                if (textView8 != null) {
                    textView8.setText(fitMode.label);
                    textView8.setVisibility(0);
                }
                handler.removeCallbacks(playerTask);
                handler.postDelayed(playerTask, 1400L);
                return;
            case 7:
                SearchActivity searchActivity = (SearchActivity) this.host;
                Channel channel = (Channel) this.payload;
                String channelId = channel.id;
                int searchValue = SearchActivity.DEFAULT_VALUE;
                searchActivity.getClass();
                SharedPreferences prefs = AppCore.prefs;
                if (prefs == null) {
                    m2.a_2.b("prefs");
                    throw null;
                }
                // Outside tv device mode, the channel's category list becomes the player's channel
                // list and the live player opens on this channel; in tv mode the id is returned to
                // the caller and search closes.
                if (!m2.a_2.a(prefs.getString("device_mode", null), "tv")) {
                    Object catalog = StreamCatalog.INSTANCE;
                    List list = StreamCatalog.channelsOf(channel.categoryId);
                    StreamCatalog.playerChannels = list;
                    searchActivity.startActivity(new Intent(searchActivity, (Class<?>) LivePlayerActivity.class).putExtra("extra_stream_id", channelId));
                    return;
                } else {
                    searchActivity.setResult(-1, new Intent().putExtra("search_channel_id", channelId));
                    searchActivity.finish();
                    return;
                }
            case 8:
                TvLoginActivity tvLoginActivity = (TvLoginActivity) this.host;
                SavedAccount savedAccount2 = (SavedAccount) this.payload;
                int tvLoginMode = TvLoginActivity.MODE_UNSET;
                // Copies the saved credentials into the form, refreshes its views, then attempts
                // login with them.
                tvLoginActivity.username = savedAccount2.username;
                tvLoginActivity.password = savedAccount2.password;
                tvLoginActivity.updateViews();
                tvLoginActivity.attemptLogin();
                return;
            default:
                TvSectionActivity tvSectionActivity = (TvSectionActivity) this.host;
                Channel channel2 = (Channel) this.payload;
                int sectionUnset = TvSectionActivity.UNSET;
                // Any kind other than 0 to 8 lands here: the channel id is returned under
                // result_channel with RESULT_OK (-1) and the screen closes.
                tvSectionActivity.setResult(-1, new Intent().putExtra("result_channel", channel2.id));
                tvSectionActivity.finish();
                return;
        }
    }
}
