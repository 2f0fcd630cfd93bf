/*
 * Maps an action number fixed at construction onto work in a GuideActivity, so one class can back
 * many menu rows and result handlers. invoke(Object) reacts to a passed value: a stream type to
 * reload, a load outcome, a switch's new Boolean, or a login outcome. invoke() either runs a
 * command on the activity or returns a settings page as a list built anew on each call from
 * current prefs and lock state. The commands cover player controls, the cache flush, search,
 * updates and background jobs. Both methods read and write AppCore.prefs and other shared statics.
 * Wherever a needed activity field or AppCore.prefs is null, m2.a_2.b is called with that field's
 * name, and a NullPointerException is thrown if that call returns.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.AppHelper;
import tv.legend.player.BootReceiver;
import tv.legend.player.GuideActivity;
import tv.legend.player.MainActivity;
import app.util.AppUtil;
import app.util.AppCore;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * Callback whose behaviour is fixed by action when it is built. invoke(Object) serves the actions that take a
 * value, invoke() serves those that take none, and the menu pages built there create more instances with
 * other action numbers.
 */
public final class GuideMenuAction implements Function0, Function1 {
    /**
     * Branch key for both invoke methods, and one number can mean different things in each. For
     * example, 19, built on the Interface page, saves the logo switch through invoke(Object) but
     * would reach the menu reset default in invoke().
     */
    public final int action;
    /**
     * Target of every branch; it is also passed on to the rows and callbacks built here.
     */
    public final GuideActivity activity;

    public GuideMenuAction(GuideActivity guideActivity, int i) {
        this.action = i;
        this.activity = guideActivity;
    }

    /**
     * Casts obj to the type its action expects, so a value of the wrong type throws
     * ClassCastException. Every path that finishes returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj) {
        // "1" is the stored value for hiding; the switch branches replace it with null when the
        // switch is turned on.
        String str = "1";
        Unit unit = Unit.INSTANCE;
        int i2 = this.action;
        GuideActivity guideActivity = this.activity;
        switch (i2) {
            case 4:
                StreamType streamType = (StreamType) obj;
                int i3 = GuideActivity.ZERO;
                // Calling getClass() makes a null stream type fail here with NullPointerException
                // before any comparison.
                streamType.getClass();
                if (streamType == StreamType.LIVE) {
                    guideActivity.refreshChannelList();
                }
                // Movies and series reload only while guideActivity.section matches, so a SERIES
                // value while MOVIES is shown does nothing.
                if (streamType == StreamType.MOVIES && guideActivity.section == NavSection.MOVIES) {
                    guideActivity.loadVodList();
                }
                if (streamType == StreamType.SERIES && guideActivity.section == NavSection.SERIES) {
                    guideActivity.loadVodList();
                }
                return unit;
            case 7:
                f2.d_2 outcome = (f2.d_2) obj;
                int i4 = GuideActivity.ZERO;
                // An f2.c_2 result turns the loading view into a clickable prompt; any other
                // outcome goes straight to refreshChannelList.
                if (outcome.g instanceof f2.c_2) {
                    TextView textView = guideActivity.loadingView;
                    if (textView == null) {
                        m2.a_2.b("loading");
                        throw null;
                    }
                    textView.setText("Impossibile caricare i canali. Premi OK per riprovare.");
                    View view = guideActivity.loadingView;
                    if (view == null) {
                        m2.a_2.b("loading");
                        throw null;
                    }
                    // GuideClickListener with action 5 handles the click. Focusability is set
                    // before requestFocus because requestFocus does nothing on a view that cannot
                    // take focus.
                    view.setOnClickListener(new GuideClickListener(guideActivity, 5));
                    View view2 = guideActivity.loadingView;
                    if (view2 == null) {
                        m2.a_2.b("loading");
                        throw null;
                    }
                    view2.setFocusable(true);
                    View view3 = guideActivity.loadingView;
                    if (view3 == null) {
                        m2.a_2.b("loading");
                        throw null;
                    }
                    view3.requestFocus();
                } else {
                    guideActivity.refreshChannelList();
                }
                return unit;
            case 17:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i5 = GuideActivity.ZERO;
                // A stored "1" hides the channel numbers
                if (booleanValue) {
                    // true passes null to saveString and false passes "1".
                    str = null;
                }
                SharedPreferences sharedPreferences = AppCore.prefs;
                if (sharedPreferences == null) {
                    m2.a_2.b("prefs");
                    throw null;
                }
                MediaUtils.saveString(sharedPreferences, "tv.hide_numbers", str);
                GuideGridView guideGridView = guideActivity.guide;
                if (guideGridView != null) {
                    // The grid is laid out again after the write.
                    guideGridView.refreshLayout();
                    // break leads to the shared return of Unit.INSTANCE at the end of the method.
                    break;
                } else {
                    m2.a_2.b("guide");
                    throw null;
                }
            case 18:
                f2.d_2 outcome2 = (f2.d_2) obj;
                int i6 = GuideActivity.ZERO;
                Object value = outcome2.g;
                // An f2.c_2 value is mapped to null, so it takes the logout("") path along with a
                // null value. Any other value must be a LoginState or the cast throws.
                LoginState loginState = (LoginState) (!(value instanceof f2.c_2) ? value : null);
                if (loginState instanceof SessionReady) {
                    guideActivity.initData();
                } else if (loginState instanceof SessionBusy) {
                    guideActivity.logout("Sei già connesso da un'altra parte. Disconnetti e riprova.");
                } else if (loginState instanceof SessionFailed) {
                    guideActivity.logout(((SessionFailed) loginState).message);
                } else if (loginState != null) {
                    // A LoginState outside the three handled subtypes throws
                    // NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
                } else {
                    guideActivity.logout("");
                }
                return unit;
            default:
                // Serves action 19 from the Interface page and any other action without a case
                // above; obj must then be a Boolean.
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                int i7 = GuideActivity.ZERO;
                // A stored "1" hides the channel logos
                if (booleanValue2) {
                    str = null;
                }
                SharedPreferences sharedPreferences2 = AppCore.prefs;
                if (sharedPreferences2 == null) {
                    m2.a_2.b("prefs");
                    throw null;
                }
                MediaUtils.saveString(sharedPreferences2, "tv.hide_logos", str);
                GuideGridView guideGridView2 = guideActivity.guide;
                if (guideGridView2 != null) {
                    guideGridView2.refreshLayout();
                    break;
                } else {
                    m2.a_2.b("guide");
                    throw null;
                }
        }
        return unit;
    }

    /**
     * Returns one of three kinds of result. Commands return Unit.INSTANCE and action 5 returns a
     * new PlayerOverlay. Pages come back as the result of g2.g_2.l0, an ArrayList, or
     * CollectionsKt.listOf.
     */
    @Override
    public final Object invoke() {
        int action = this.action;
        String str2 = null;
        // i starts at 0 and is reused: as the row loop index in action 9 and as the option counter
        // in action 20.
        int i = 0;
        GuideActivity guideActivity = this.activity;
        switch (action) {
            case 0:
                int i2 = GuideActivity.ZERO;
                guideActivity.setFullscreen(false);
                return Unit.INSTANCE;
            case 1:
                int i3 = GuideActivity.ZERO;
                // Actions 1 and 2 differ only in the argument passed to showTrackPicker, 1 or 3.
                guideActivity.showTrackPicker(1);
                return Unit.INSTANCE;
            case 2:
                int i4 = GuideActivity.ZERO;
                guideActivity.showTrackPicker(3);
                return Unit.INSTANCE;
            case 3:
                int i5 = GuideActivity.ZERO;
                // The returned mode supplies the toast label. Toast duration 0 is
                // Toast.LENGTH_SHORT.
                FitMode fitMode = AppHelper.nextFitMode();
                guideActivity.updateVideoSize();
                Toast.makeText(guideActivity, "Formato immagine: ".concat(fitMode.label), 0).show();
                return Unit.INSTANCE;
            case 5:
                int i6 = GuideActivity.ZERO;
                // A new PlayerOverlay is built on each call and returned in place of Unit.
                return new PlayerOverlay(guideActivity);
            case 6:
                int i7 = GuideActivity.ZERO;
                // Eight entries, in array order, open the pages of actions 8 to 15. Account and
                // Controllo genitori also carry SettingsAction 0 and 2 as an extra argument.
                SubmenuItem[] secondaryTrackEntryArr = new SubmenuItem[8];
                GuideMenuAction guideAction = new GuideMenuAction(guideActivity, 8);
                SubmenuItem secondaryTrackEntry = new SubmenuItem("Generale", guideAction);
                SettingsAction settingsAction = new SettingsAction(0);
                GuideMenuAction guideAction2 = new GuideMenuAction(guideActivity, 9);
                SubmenuItem secondaryTrackEntry2 = new SubmenuItem("Account", settingsAction, guideAction2);
                GuideMenuAction guideAction3 = new GuideMenuAction(guideActivity, 10);
                SubmenuItem secondaryTrackEntry3 = new SubmenuItem("Interfaccia", guideAction3);
                SettingsAction settingsAction2 = new SettingsAction(2);
                GuideMenuAction guideAction4 = new GuideMenuAction(guideActivity, 11);
                SubmenuItem secondaryTrackEntry4 = new SubmenuItem("Controllo genitori", settingsAction2, guideAction4);
                GuideMenuAction guideAction5 = new GuideMenuAction(guideActivity, 12);
                SubmenuItem secondaryTrackEntry5 = new SubmenuItem("Guida TV", guideAction5);
                GuideMenuAction guideAction6 = new GuideMenuAction(guideActivity, 13);
                SubmenuItem secondaryTrackEntry6 = new SubmenuItem("Riproduzione", guideAction6);
                GuideMenuAction guideAction7 = new GuideMenuAction(guideActivity, 14);
                SubmenuItem secondaryTrackEntry7 = new SubmenuItem("Altro", guideAction7);
                GuideMenuAction guideAction8 = new GuideMenuAction(guideActivity, 15);
                SubmenuItem secondaryTrackEntry8 = new SubmenuItem("Informazioni", guideAction8);
                secondaryTrackEntryArr[0] = secondaryTrackEntry;
                secondaryTrackEntryArr[1] = secondaryTrackEntry2;
                secondaryTrackEntryArr[2] = secondaryTrackEntry3;
                secondaryTrackEntryArr[3] = secondaryTrackEntry4;
                secondaryTrackEntryArr[4] = secondaryTrackEntry5;
                secondaryTrackEntryArr[5] = secondaryTrackEntry6;
                secondaryTrackEntryArr[6] = secondaryTrackEntry7;
                secondaryTrackEntryArr[7] = secondaryTrackEntry8;
                return g2.g_2.l0(secondaryTrackEntryArr);
            case 8:
                int i8 = GuideActivity.ZERO;
                SettingsAction settingsAction3 = new SettingsAction(guideActivity);
                SettingsAction settingsAction4 = new SettingsAction(14);
                // SwitchRow takes a title, a subtitle that may be null, and two callbacks.
                SwitchRow labeledRequest = new SwitchRow("Mostra l'ultimo canale visualizzato quando avvii l'app", null, settingsAction3, settingsAction4);
                GuideSettingsAction dispatchAction = new GuideSettingsAction(5);
                GuideSettingsAction dispatchAction2 = new GuideSettingsAction(6);
                SwitchRow labeledRequest2 = new SwitchRow("Chiedi conferma prima di uscire", "Spento: Indietro sulla guida chiude subito", dispatchAction, dispatchAction2);
                int i9 = BootReceiver.MARKER;
                // The subtitle is set only on API 29 or higher while the draw-over-other-apps
                // permission is missing. On API 28, or once the permission is granted, str2 stays
                // null.
                if (Build.VERSION.SDK_INT >= 29 && !Settings.canDrawOverlays(guideActivity)) {
                    str2 = "Serve il permesso \"Mostra sopra altre app\"";
                }
                return g2.g_2.l0(new SwitchRow[]{labeledRequest, labeledRequest2, new SwitchRow("Avvia all'accensione del dispositivo", str2, new GuideSettingsAction(guideActivity, 7), new GuideAction(guideActivity, 0))});
            case 9:
                int i10 = GuideActivity.ZERO;
                // The info row comes first. The list is typed LabeledItem so that ActionRows can
                // follow it.
                ArrayList newArrayList = g2.g_2.n0(new LabeledItem[]{new InfoItem("Account in uso", new GuideSettingsAction(17))});
                ArrayList loadSavedAccounts = AppUtil.loadSavedAccounts();
                ArrayList arrayList = new ArrayList();
                int size = loadSavedAccounts.size();
                int index = 0;
                // Keep every saved account except the one currently logged in
                while (index < size) {
                    Object next = loadSavedAccounts.get(index);
                    index++;
                    String username = ((SavedAccount) next).username;
                    SharedPreferences accountPrefs = AppCore.prefs;
                    if (accountPrefs == null) {
                        m2.a_2.b("prefs");
                        throw null;
                    }
                    // Usernames match ignoring case, so saved "ABC" is dropped when "abc" is
                    // stored. With no stored username, getString returns null and every account
                    // with a non-null username is kept. Prefs are read on each pass, so a null
                    // AppCore.prefs throws only when at least one account is saved.
                    if (!StringsKt.equals(username, accountPrefs.getString("username", null), true)) {
                        arrayList.add(next);
                    }
                }
                // A second pass turns each remaining account into a row. Its MultiCallback, with
                // action 5, carries that SavedAccount.
                int size2 = arrayList.size();
                while (i < size2) {
                    Object next2 = arrayList.get(i);
                    i++;
                    SavedAccount savedAccount = (SavedAccount) next2;
                    newArrayList.add(new ActionRow(MediaUtils.join("Passa a ", savedAccount.username), new MultiCallback(guideActivity, savedAccount, 5)));
                }
                // The add-account and logout rows always come after the account rows, even when no
                // other account is saved.
                newArrayList.add(new ActionRow("Aggiungi account", new GuideAction(guideActivity, 4)));
                newArrayList.add(new ActionRow("Disconnessione", new GuideSettingsAction(18), new GuideAction(guideActivity, 5)));
                return newArrayList;
            case 10:
                int i11 = GuideActivity.ZERO;
                SettingsAction settingsAction5 = new SettingsAction(4);
                GuideMenuAction guideAction9 = new GuideMenuAction(guideActivity, 17);
                // These switches are wired to actions 17 and 19, which land in invoke(Object) with
                // the new Boolean.
                SwitchRow labeledRequest3 = new SwitchRow("Mostra i numeri dei canali", null, settingsAction5, guideAction9);
                SettingsAction settingsAction6 = new SettingsAction(5);
                GuideMenuAction guideAction10 = new GuideMenuAction(guideActivity, 19);
                SwitchRow labeledRequest4 = new SwitchRow("Mostra i loghi dei canali", null, settingsAction6, guideAction10);
                SettingsAction settingsAction7 = new SettingsAction(6);
                SettingsAction settingsAction8 = new SettingsAction(7);
                ActionRow loadException2 = new ActionRow("Trasparenza dei pannelli", settingsAction7, settingsAction8);
                SettingsAction settingsAction9 = new SettingsAction(8);
                GuideMenuAction guideAction11 = new GuideMenuAction(guideActivity, 20);
                // The text size row runs action 20, which cycles to the next size.
                return g2.g_2.l0(new LabeledItem[]{labeledRequest3, labeledRequest4, loadException2, new ActionRow("Dimensione testo della guida", settingsAction9, guideAction11)});
            case 11:
                int i12 = GuideActivity.ZERO;
                List pinItems;
                // Three states are possible. A PIN that is set but not unlocked shows only the
                // enter-PIN row (action 26), and no PIN shows only Imposta PIN. Otherwise the
                // change, remove, blocked-groups and re-lock rows are listed.
                if (ParentalLock.pin() != null && !ParentalLock.unlocked) {
                    GuideMenuAction guideAction12 = new GuideMenuAction(guideActivity, 26);
                    pinItems = CollectionsKt.listOf(new ActionRow("Inserisci il PIN per modificare", guideAction12));
                } else if (ParentalLock.pin() == null) {
                    GuideSettingsAction dispatchAction3 = new GuideSettingsAction(21);
                    GuideAction guideAction13 = new GuideAction(guideActivity, 9);
                    pinItems = CollectionsKt.listOf(new ActionRow("Imposta PIN", dispatchAction3, guideAction13));
                } else {
                    ArrayList arrayList2 = new ArrayList();
                    pinItems = arrayList2;
                    GuideAction guideAction14 = new GuideAction(guideActivity, 10);
                    arrayList2.add(new ActionRow("Cambia PIN", guideAction14));
                    GuideSettingsAction dispatchAction4 = new GuideSettingsAction(22);
                    GuideAction guideAction15 = new GuideAction(guideActivity, 11);
                    arrayList2.add(new ActionRow("Rimuovi PIN", dispatchAction4, guideAction15));
                    GuideSettingsAction dispatchAction5 = new GuideSettingsAction(23);
                    GuideAction guideAction16 = new GuideAction(guideActivity, 12);
                    arrayList2.add(new SubmenuItem("Gruppi bloccati", dispatchAction5, guideAction16));
                    if (ParentalLock.unlocked) {
                        GuideSettingsAction dispatchAction6 = new GuideSettingsAction(24);
                        GuideAction guideAction17 = new GuideAction(guideActivity, 13);
                        arrayList2.add(new ActionRow("Blocca di nuovo", dispatchAction6, guideAction17));
                    }
                }
                return pinItems;
            case 12:
                int i13 = GuideActivity.ZERO;
                SettingsAction settingsAction10 = new SettingsAction(3);
                GuideMenuAction guideAction18 = new GuideMenuAction(guideActivity, 16);
                // A single row whose action 16 bumps the EPG generation and empties its caches.
                return CollectionsKt.listOf(new ActionRow("Aggiorna Guida TV", settingsAction10, guideAction18));
            case 13:
                int i14 = GuideActivity.ZERO;
                GuideSettingsAction dispatchAction7 = new GuideSettingsAction(8);
                GuideAction guideAction19 = new GuideAction(guideActivity, 2);
                ActionRow loadException22 = new ActionRow("Formato del flusso", dispatchAction7, guideAction19);
                GuideSettingsAction dispatchAction8 = new GuideSettingsAction(guideActivity, 10);
                GuideSettingsAction dispatchAction9 = new GuideSettingsAction(11);
                // The subtitle describes what happens when the switch is off.
                SwitchRow labeledRequest5 = new SwitchRow("Cambia canale con SU/GIÙ a schermo intero", "Spento: SU/GIÙ aprono il pannello", dispatchAction8, dispatchAction9);
                GuideSettingsAction dispatchAction10 = new GuideSettingsAction(guideActivity, 12);
                GuideSettingsAction dispatchAction11 = new GuideSettingsAction(13);
                SwitchRow labeledRequest6 = new SwitchRow("Inverti il cambio canale", "SU e CH+ vanno al canale sotto nella lista", dispatchAction10, dispatchAction11);
                GuideSettingsAction dispatchAction12 = new GuideSettingsAction(14);
                GuideSettingsAction dispatchAction13 = new GuideSettingsAction(15);
                SwitchRow labeledRequest7 = new SwitchRow("Riproduci automaticamente il prossimo episodio", "Alla fine di una puntata parte la successiva dopo 10 s", dispatchAction12, dispatchAction13);
                GuideSettingsAction dispatchAction14 = new GuideSettingsAction(16);
                GuideAction guideAction20 = new GuideAction(guideActivity, 3);
                ActionRow loadException23 = new ActionRow("Buffer", dispatchAction14, guideAction20);
                GuideSettingsAction dispatchAction15 = new GuideSettingsAction(9);
                GuideMenuAction guideAction21 = new GuideMenuAction(guideActivity, 3);
                // The last row reuses action 3, the same fit-mode cycle that invoke() runs for
                // that number.
                return g2.g_2.l0(new LabeledItem[]{loadException22, labeledRequest5, labeledRequest6, labeledRequest7, loadException23, new ActionRow("Formato immagine", dispatchAction15, guideAction21)});
            case 14:
                int i15 = GuideActivity.ZERO;
                // The three rows run actions 22, 24 and 25, in this order.
                ActionRow[] loadException2Arr = new ActionRow[3];
                SettingsAction settingsAction11 = new SettingsAction(10);
                GuideMenuAction guideAction22 = new GuideMenuAction(guideActivity, 22);
                loadException2Arr[0] = new ActionRow("Aggiorna liste", settingsAction11, guideAction22);
                SettingsAction settingsAction12 = new SettingsAction(11);
                GuideMenuAction guideAction23 = new GuideMenuAction(guideActivity, 24);
                loadException2Arr[1] = new ActionRow("Svuota la cache delle immagini", settingsAction12, guideAction23);
                SettingsAction settingsAction13 = new SettingsAction(12);
                GuideMenuAction guideAction24 = new GuideMenuAction(guideActivity, 25);
                loadException2Arr[2] = new ActionRow("Pagine di Legend Player", settingsAction13, guideAction24);
                return g2.g_2.l0(loadException2Arr);
            case 15:
                int i16 = GuideActivity.ZERO;
                SettingsAction settingsAction14 = new SettingsAction(9);
                InfoItem trackEntry = new InfoItem("Versione", settingsAction14);
                GuideMenuAction guideAction25 = new GuideMenuAction(guideActivity, 21);
                // A version info row plus an update check through action 21.
                return g2.g_2.l0(new LabeledItem[]{trackEntry, new ActionRow("Verifica aggiornamenti", guideAction25)});
            case 16:
                int i17 = GuideActivity.ZERO;
                // EpgCache.generation is incremented and all three collections are emptied before
                // invalidate, which only schedules a redraw of the guide.
                EpgCache.generation++;
                EpgCache.cache.clear();
                EpgCache.pending.clear();
                EpgCache.queue.clear();
                View view = guideActivity.guide;
                if (view == null) {
                    m2.a_2.b("guide");
                    throw null;
                }
                view.invalidate();
                Toast.makeText(guideActivity, "Guida in aggiornamento", 0).show();
                return Unit.INSTANCE;
            // Though placed among the cases, default matches only actions with no case of their
            // own, such as those served by invoke(Object).
            default:
                // A null menus calls m2.a_2.b with its name and then throws.
                MenuHolder sideMenu = guideActivity.menus;
                if (sideMenu != null) {
                    sideMenu.resetCategory();
                    return Unit.INSTANCE;
                }
                m2.a_2.b("menus");
                throw null;
            // Text-size cycle. i ends as the index of the stored size, or -1 if none matches, and
            // the next size is (i + 1) % size. With 3 options and stored index 2 it wraps to 0,
            // and a missing or unknown value picks index 0. TEXT_SIZE_OPTIONS must not be empty or the
            // modulo throws.
            case 20:
                int i18 = GuideActivity.ZERO;
                // Cycle to the next guide text size
                List list2 = GuideGridView.TEXT_SIZE_OPTIONS;
                // i is still 0 from the top of invoke(), so it counts the options scanned until
                // one matches.
                Iterator it = list2.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    }
                    Object next3 = it.next();
                    Object obj2 = ((Pair) next3).getFirst();
                    SharedPreferences sharedPreferences = AppCore.prefs;
                    if (sharedPreferences != null) {
                        // Each option's first element is compared with the stored tv.text_size
                        // through m2.a_2.a, and prefs are read again on every step.
                        if (m2.a_2.a(obj2, sharedPreferences.getString("tv.text_size", null))) {
                            break;
                        }
                        i++;
                    } else {
                        m2.a_2.b("prefs");
                        throw null;
                    }
                }
                String str3 = (String) ((Pair) list2.get((i + 1) % list2.size())).getFirst();
                SharedPreferences sharedPreferences2 = AppCore.prefs;
                if (sharedPreferences2 == null) {
                    m2.a_2.b("prefs");
                    throw null;
                }
                // The new size is saved, then the grid is laid out again.
                MediaUtils.saveString(sharedPreferences2, "tv.text_size", str3);
                GuideGridView guideGridView3 = guideActivity.guide;
                if (guideGridView3 != null) {
                    guideGridView3.refreshLayout();
                    return Unit.INSTANCE;
                }
                m2.a_2.b("guide");
                throw null;
            case 21:
                int i19 = GuideActivity.ZERO;
                AppHelper.checkUpdates(guideActivity, true);
                return Unit.INSTANCE;
            case 22:
                int i20 = GuideActivity.ZERO;
                // The toast is shown before the job goes to BackgroundRunner, which gets the
                // activity and two callbacks.
                Toast.makeText(guideActivity, "Aggiornamento liste in corso...", 0).show();
                BackgroundRunner.submit(guideActivity, new GuideSettingsAction(19), new GuideAction(guideActivity, 6));
                return Unit.INSTANCE;
            case 23:
                int i21 = GuideActivity.ZERO;
                guideActivity.openSearch();
                return Unit.INSTANCE;
            case 24:
                int i22 = GuideActivity.ZERO;
                // Same BackgroundRunner pattern as action 22, with callbacks 20 and 7 and no
                // toast.
                BackgroundRunner.submit(guideActivity, new GuideSettingsAction(20), new GuideAction(guideActivity, 7));
                return Unit.INSTANCE;
            case 25:
                // The settings panel is hidden first; a null panel throws before MainActivity is
                // started.
                GuideSidePanel guideSidePanel = guideActivity.settings;
                if (guideSidePanel == null) {
                    m2.a_2.b("settings");
                    throw null;
                }
                guideSidePanel.hide();
                // MainActivity starts with extra_session_ready and extra_classic set to true and
                // extra_section set to 4.
                guideActivity.startActivity(new Intent(guideActivity, MainActivity.class).putExtra("extra_session_ready", true).putExtra("extra_classic", true).putExtra("extra_section", 4));
                return Unit.INSTANCE;
            case 26:
                GuideAction guideAction26 = new GuideAction(guideActivity, 8);
                int i23 = GuideActivity.ZERO;
                // askPin gets a title and two callbacks, GuideAction 8 and GuideSettingsAction 25.
                guideActivity.askPin("Controllo genitori", guideAction26, new GuideSettingsAction(25));
                return Unit.INSTANCE;
            case 27:
                int i24 = GuideActivity.ZERO;
                guideActivity.openSettings();
                return Unit.INSTANCE;
        }
    }
}
