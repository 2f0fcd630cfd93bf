/*
 * Builds one of three secondary TV screens in code, chosen by the "extra_kind" intent extra:
 * "history" shows a grid of recently opened channels, "my_list" shows two category buttons beside
 * a list of saved programmes or reminders, and any other value, null included, shows the empty
 * recordings screen with the mini-rail. onCreate computes the scale factor s first, then creates
 * the shared empty label and the listBox container that populateList and populateHistory clear and
 * refill. Every size is a pixel value on a 1920-wide design multiplied by s, and createLabel and
 * createCard are the factories for text and focusable cards on all screens.
 */
package tv.legend.player;

import app.ui.ClickHandler;
import app.ui.PayloadClickHandler;
import app.ui.DateComparator;
import app.ui.FocusScaleListener;
import app.ui.ParentalLock;
import app.ui.ImageLoader;
import app.ui.MediaUtils;
import app.ui.EpgCache;
import app.ui.ReminderClickListener;
import app.ui.ReminderLongClickListener;
import app.ui.SavedProgramme;
import app.ui.Channel;
import app.ui.Programme;
import app.ui.StreamCatalog;
import app.ui.DeferredViewTask;
import app.ui.TvFocusListener;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import app.util.AppCore;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.AppUtil;

import collections.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import app.util.AppHelper;

import tv.legend.tv.R;

// Sezioni TV secondarie della rail: "Registrazioni" è una schermata vuota
// coerente con l'interfaccia Android TV, "Mia lista" mostra i programmi e i
// promemoria salvati, "Cronologia" mostra i canali aperti di recente
// (vedi AppUtil.getRecentChannels).
public final class TvSectionActivity extends Activity {
    public static final int UNSET = 0;
    /**
     * Scale from the 1920-pixel design to the real screen; it stays 1 until onCreate sets it, so
     * createLabel and createCard must not be called before that.
     */
    public float s = 1f;
    public TextView empty;
    public LinearLayout listBox;
    public final int accent = 0xFFFF8C00;
    public final int textSecondary = 0xFFA39894;

    /**
     * Italian locale gives lowercase day and month abbreviations, which populateList capitalises
     * on the first letter only.
     */
    public final SimpleDateFormat dtFmt = new SimpleDateFormat("EEE d MMM, HH:mm", Locale.ITALY);
    public final SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm", Locale.ITALY);

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        // Tablet: orizzontale con sensore, su entrambi i lati.
        SharedPreferences prefs = AppCore.prefs;
        // "tv" locks landscape, "tablet" allows both landscape sides, and any other value,
        // including a missing preference, forces portrait.
        setRequestedOrientation("tv".equals(prefs.getString("device_mode", null)) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ("tablet".equals(prefs.getString("device_mode", null)) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        AppUtil.enableImmersiveMode(this);
        int dw = getResources().getDisplayMetrics().widthPixels;
        int dh = getResources().getDisplayMetrics().heightPixels;
        // Uses the longer side so the result does not depend on orientation: a 1280x720 screen
        // gives s = 1280 / 1920 ≈ 0.667, so a 40-pixel icon becomes 26 pixels.
        this.s = (float) (dw >= dh ? dw : dh) / 1920f;

        String kind = getIntent().getStringExtra("extra_kind");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF141110);
        boolean history = "history".equals(kind);
        // Only "my_list" lights up the My list icon; every other non-history kind lights up the
        // recordings icon.
        int activeIcon = "my_list".equals(kind) ? R.drawable.ic_rail_mylist : R.drawable.ic_rail_recordings;
        // Mini-rail a sinistra, non per la cronologia.
        if (!history) {
        FrameLayout rail = new FrameLayout(this);
        rail.setBackgroundColor(0xFF201B19);
        TextView logo = createLabel(64, accent);
        logo.setText("L");
        logo.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(-2, -2);
        logoLp.topMargin = (int) (s * 36f); logoLp.leftMargin = (int) (s * 36f);
        rail.addView(logo, logoLp);
        int[] icons = {R.drawable.ic_rail_search, R.drawable.ic_rail_tv, R.drawable.ic_rail_movies, R.drawable.ic_rail_series, R.drawable.ic_rail_recordings, R.drawable.ic_rail_mylist};
        int ri = 0;
        for (int icon : icons) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(icon);
            iv.setColorFilter(icon == activeIcon ? 0xFFFFFFFF : 0xFF8F8581);
            FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams((int) (40 * s), (int) (40 * s));
            ilp.leftMargin = (int) (36 * s);
            // Icons are 96 design pixels apart starting at 328, so the sixth (ri = 5) sits at 808
            // and the settings icon further down at 988.
            ilp.topMargin = (int) ((328 + ri * 96) * s);
            rail.addView(iv, ilp);
            ri++;
        }
        ImageView settingsIv = new ImageView(this);
        settingsIv.setImageResource(R.drawable.ic_rail_settings);
        settingsIv.setColorFilter(0xFF8F8581);
        FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams((int) (40 * s), (int) (40 * s));
        slp.leftMargin = (int) (36 * s); slp.topMargin = (int) (988 * s);
        rail.addView(settingsIv, slp);
        // Rail is 112 design pixels wide and full height; the recordings screen offsets its empty
        // label by the same 112 to centre it in the remaining area.
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams((int) (112 * s), -1);
        root.addView(rail, rlp);
        } else {
            TextView htitle = createLabel(48, 0xFFFFFFFF);
            htitle.setText("Cronologia");
            FrameLayout.LayoutParams htlp = new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.TOP | android.view.Gravity.END);
            htlp.topMargin = (int) (48 * s); htlp.rightMargin = (int) (64 * s);
            root.addView(htitle, htlp);
        }

        // Created before the branches because each screen adds it to root and the populate methods
        // toggle its text and visibility.
        empty = createLabel(36, textSecondary);
        empty.setGravity(android.view.Gravity.CENTER);
        if (history) {
            // Cronologia: griglia di riquadri (logo + emittente).
            LinearLayout box = new LinearLayout(this);
            box.setOrientation(LinearLayout.VERTICAL);
            // Top padding of 170 leaves room for the "Cronologia" title placed at the top-right
            // corner.
            box.setPadding((int) (64 * s), (int) (170 * s), (int) (64 * s), (int) (80 * s));
            box.setClipChildren(false);
            listBox = box;
            ScrollView sc = new ScrollView(this);
            sc.setVerticalScrollBarEnabled(false);
            sc.addView(listBox);
            root.addView(sc, new FrameLayout.LayoutParams(-1, -1));
            root.addView(empty, new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.CENTER));
            // listBox and empty are already assigned here, which populateHistory needs since it
            // fills and toggles them directly.
            setContentView(root);
            populateHistory();
            return;
        }
        if ("my_list".equals(kind)) {
            // Dashboard Mia Lista: a sinistra due pulsanti di categoria
            // (Miei programmi TV + Promemoria), a destra la lista dei
            // programmi della categoria attiva.
            LinearLayout dash = new LinearLayout(this);
            dash.setOrientation(LinearLayout.VERTICAL);
            dash.setGravity(android.view.Gravity.CENTER_VERTICAL);
            dash.setPadding((int) (144 * s), 0, 0, (int) (100 * s));
            // A null subtitle gives a transparent card when unfocused, so these buttons only show
            // a filled background while focused.
            View btnTv = createCard("I miei programmi TV", null);
            View btnRem = createCard("I miei promemoria", null);
            btnTv.setOnFocusChangeListener(new TvFocusListener(this, 0));
            btnRem.setOnFocusChangeListener(new TvFocusListener(this, 1));
            LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams((int) (480 * s), (int) (80 * s));
            tvLp.bottomMargin = (int) (16 * s);
            dash.addView(btnTv, tvLp);
            dash.addView(btnRem, new LinearLayout.LayoutParams((int) (480 * s), (int) (80 * s)));
            // Left column is 640 design pixels wide; the list and the empty label start at 680,
            // leaving a 40-pixel gap.
            root.addView(dash, new FrameLayout.LayoutParams((int) (640 * s), -1));

            LinearLayout box = new LinearLayout(this);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(0, (int) (140 * s), (int) (64 * s), (int) (80 * s));
            listBox = box;
            ScrollView sc = new ScrollView(this);
            sc.setVerticalScrollBarEnabled(false);
            sc.addView(listBox);
            FrameLayout.LayoutParams sclp = new FrameLayout.LayoutParams(-1, -1);
            sclp.leftMargin = (int) (680 * s);
            root.addView(sc, sclp);
            // Empty label spans 1176 pixels, i.e. 1856 − 680, so its centred text lines up with
            // the list column.
            FrameLayout.LayoutParams emlp = new FrameLayout.LayoutParams((int) (1176 * s), -2, android.view.Gravity.CENTER_VERTICAL);
            emlp.leftMargin = (int) (680 * s);
            root.addView(empty, emlp);
            setContentView(root);
            // Starts on the programmes tab and gives the first button focus so the remote has a
            // starting point.
            populateList(0);
            btnTv.requestFocus();
            return;
        }
        empty.setText("Nessuna registrazione");
        FrameLayout.LayoutParams emLp = new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.CENTER);
        emLp.leftMargin = (int) (112 * s);
        root.addView(empty, emLp);
        setContentView(root);
    }

    /**
     * Takes the size in design pixels and applies it as raw pixels times s: size 36 at s = 0.667
     * gives 24-pixel text.
     */
    public final TextView createLabel(float sizePx, int colorArgb) {
        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx * this.s);
        tv.setTextColor(colorArgb);
        tv.setIncludeFontPadding(false);
        // Extra line spacing of 8 design pixels is truncated to whole pixels before use.
        tv.setLineSpacing((float) ((int) (8 * this.s)), 1.0f);
        return tv;
    }

    /**
     * With a subtitle the card shows a dark fill when unfocused; without one it is transparent
     * until focused, when it turns light with black text.
     */
    public final LinearLayout createCard(String titolo, String sottotitolo) {
        StateListDrawable sd = new StateListDrawable();
        GradientDrawable foc = MediaUtils.createRoundBox(0xFFF2F0EF);
        foc.setCornerRadius(8 * this.s);
        // The focused state is added before the empty state set because a StateListDrawable uses
        // the first match and the empty set matches every state.
        sd.addState(new int[]{android.R.attr.state_focused}, foc);
        GradientDrawable unf = new GradientDrawable();
        unf.setColor(sottotitolo == null ? 0x00000000 : 0xFF211C1A);
        unf.setCornerRadius(8 * this.s);
        sd.addState(new int[0], unf);
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(android.view.Gravity.CENTER_VERTICAL);
        card.setBackground(sd);
        card.setFocusable(true); card.setClickable(true);
        card.setPadding((int) (28 * this.s), (int) (18 * this.s), (int) (28 * this.s), (int) (18 * this.s));
        TextView title = createLabel(34, 0xFFFFFFFF);
        title.setText(titolo);
        title.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_focused}, new int[0]}, new int[]{0xFF000000, 0xFFFFFFFF}));
        // Lets the text pick up the card's focused state, so the ColorStateList switches it to
        // black on the light focused background.
        title.setDuplicateParentStateEnabled(true);
        title.setSingleLine(true);
        title.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        card.addView(title);
        if (sottotitolo != null) {
            TextView sub = createLabel(28, textSecondary);
            sub.setText(sottotitolo);
            sub.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_focused}, new int[0]}, new int[]{0xFF000000, textSecondary}));
            sub.setDuplicateParentStateEnabled(true);
            sub.setSingleLine(true);
            sub.setPadding(0, (int) (10 * this.s), 0, 0);
            card.addView(sub);
        }
        return card;
    }

    // Mostra la lista della categoria "Mia Lista" indicata (0 = miei programmi TV,
    // 1 = promemoria).
    public final void populateList(int tab) {
        // Clears previous rows so switching tabs rebuilds the list rather than appending to it.
        listBox.removeAllViews();
        if (tab == 1) {
            java.util.List<SavedProgramme> reminders = AppHelper.getReminders();
            empty.setText("Nessun promemoria.\nNella guida, OK su un programma futuro → \"Promemoria\".");
            // 0 is View.VISIBLE and 8 is View.GONE: the empty message shows only when there is
            // nothing to list.
            empty.setVisibility(reminders.isEmpty() ? 0 : 8);
            long now = System.currentTimeMillis();
            for (final SavedProgramme x : reminders) {
                // Reminders are not filtered by time, so any reminder whose start has passed is
                // tagged as on air.
                final boolean inOnda = x.start <= now;
                String inizio = dtFmt.format(new Date(x.start));
                if (inizio.length() > 0) {
                    // Iniziale maiuscola del giorno.
                    inizio = AppUtil.titlecase(inizio.charAt(0)) + inizio.substring(1);
                }
                // Subtitle reads channel, capitalised start, end time and an optional tag, e.g.
                // "<channel> · Lun 3 mar, 20:30 — 22:00 · in onda".
                View row = createCard(x.title, x.channelName + " · " + inizio + " — " + timeFmt.format(new Date(x.stop)) + (inOnda ? " · in onda" : ""));
                row.setOnClickListener(new ReminderClickListener(x, this, 0));
                row.setOnLongClickListener(new ReminderLongClickListener(x, this, 0));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                lp.bottomMargin = (int) (12 * this.s);
                listBox.addView(row, lp);
            }
        } else {
            long aOra = System.currentTimeMillis();
            List<SavedProgramme> visibili = new ArrayList<>();
            for (SavedProgramme x : AppUtil.getMyList()) {
                // Drops programmes that have already ended, so an item stays listed while airing
                // and leaves only after its stop time.
                if (x.stop > aOra) {
                    visibili.add(x);
                }
            }
            // Rows come out in the order given by DateComparator, not the stored order of the
            // saved list.
            visibili = CollectionUtils.sortedCopy(new DateComparator(2), visibili);
            empty.setText("Nessun programma.\nNella guida, OK su un programma futuro → \"Aggiungi alla Mia lista\".");
            empty.setVisibility(visibili.isEmpty() ? 0 : 8);
            long now = System.currentTimeMillis();
            for (final SavedProgramme x : visibili) {
                final boolean inOnda = x.start <= now;
                String inizio = dtFmt.format(new Date(x.start));
                if (inizio.length() > 0) {
                    // Iniziale maiuscola del giorno.
                    inizio = AppUtil.titlecase(inizio.charAt(0)) + inizio.substring(1);
                }
                View row = createCard(x.title, x.channelName + " · " + inizio + " — " + timeFmt.format(new Date(x.stop)) + (inOnda ? " · in onda" : ""));
                row.setOnClickListener(new ReminderClickListener(x, this, 1));
                row.setOnLongClickListener(new ReminderLongClickListener(x, this, 1));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                lp.bottomMargin = (int) (12 * this.s);
                listBox.addView(row, lp);
            }
        }
    }

    // Cronologia canali: griglia (5 per riga) di riquadri landscape con il logo
    // dell'emittente (o le iniziali se non c'è logo), il nome canale e, sotto,
    // il programma in onda o la categoria.
    public final void populateHistory() {
        listBox.removeAllViews();
        boolean privacy = ParentalLock.unlocked;
        java.util.List<Channel> visibili = ParentalLock.channelsWithIds(AppUtil.getRecentChannels());
        empty.setText("Nessuna cronologia");
        empty.setVisibility(visibili.isEmpty() ? 0 : 8);
        final long now = System.currentTimeMillis();
        // col counts channels placed; every multiple of 5 opens a new row, so 7 channels give a
        // row of 5 then a row of 2.
        int col = 0;
        LinearLayout row = null;
        int idx = 0;
        for (final Channel ch : visibili) {
            if (col % 5 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setClipChildren(false);
                LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(-2, -2);
                rp.bottomMargin = (int) (28 * this.s);
                listBox.addView(row, rp);
            }
            Programme corrente = null;
            // With no cached schedule for the channel corrente stays null and the tile falls back
            // to the category name.
            ArrayList<Programme> miei = EpgCache.getFresh(ch.id);
            if (miei != null) {
                for (Programme p : miei) {
                    // Takes the first programme in the list whose interval contains now; start is
                    // inclusive and stop exclusive.
                    if (p.start <= now && p.stop > now) {
                        corrente = p;
                        break;
                    }
                }
            }
            LinearLayout tile = new LinearLayout(this);
            tile.setOrientation(LinearLayout.VERTICAL);
            tile.setFocusable(true); tile.setClickable(true);
            tile.setPadding((int) (10 * this.s), (int) (10 * this.s), (int) (10 * this.s), (int) (16 * this.s));
            StateListDrawable tsd = new StateListDrawable();
            GradientDrawable tfoc = MediaUtils.createRoundBox(0xFF2E2724);
            tfoc.setStroke((int) (4 * this.s), 0xFFFFFFFF);
            tfoc.setCornerRadius(10 * this.s);
            tsd.addState(new int[]{android.R.attr.state_focused}, tfoc);
            GradientDrawable tunf = MediaUtils.createRoundBox(0xFF1C1716);
            tunf.setCornerRadius(10 * this.s);
            tsd.addState(new int[0], tunf);
            tile.setBackground(tsd);
            tile.setOnFocusChangeListener(new FocusScaleListener(1));
            FrameLayout banner = new FrameLayout(this);
            GradientDrawable bg = MediaUtils.createRoundBox(0xFF2B2523);
            bg.setCornerRadius(6 * this.s);
            banner.setBackground(bg);
            final String nome = ch.name;
            // Logo 16:9 centrato (FIT_CENTER), con margini maggiori ai lati.
            if (ch.logo != null && !StringsKt.isBlank(ch.logo)) {
                ImageView logo = new ImageView(this);
                logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.loadInto(ch.logo, logo, 0, 240, 135);
                FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(-1, -1);
                llp.setMargins((int) (24 * this.s), (int) (16 * this.s), (int) (24 * this.s), (int) (16 * this.s));
                banner.addView(logo, llp);
            } else {
                TextView ini = createLabel(56, accent);
                // Uses up to the first two characters of the name in upper case, e.g. "sport"
                // gives "SP"; a one-letter name gives one letter.
                ini.setText(StringsKt.take(nome, 2).toUpperCase(Locale.ROOT));
                ini.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                ini.setGravity(android.view.Gravity.CENTER);
                banner.addView(ini, new FrameLayout.LayoutParams(-1, -1));
            }
            tile.addView(banner, new LinearLayout.LayoutParams(-1, (int) (170 * this.s)));
            TextView tn = createLabel(30, 0xFFFFFFFF);
            tn.setText(nome);
            tn.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            tn.setSingleLine(true);
            tn.setEllipsize(android.text.TextUtils.TruncateAt.END);
            tn.setPadding((int) (8 * this.s), (int) (16 * this.s), (int) (8 * this.s), 0);
            tile.addView(tn);
            // Sotto il nome: titolo del programma in onda (fallback alla categoria).
            TextView topCat = createLabel(26, textSecondary);
            // Programme title first, then the live category name; if both are null the line is
            // left blank.
            String cat = corrente != null && corrente.title != null ? corrente.title : StreamCatalog.findCategoryName(ch.categoryId, StreamCatalog.liveCategories);
            topCat.setText(cat != null ? cat : "");
            topCat.setSingleLine(true);
            topCat.setEllipsize(android.text.TextUtils.TruncateAt.END);
            topCat.setPadding((int) (8 * this.s), (int) (10 * this.s), (int) (8 * this.s), 0);
            tile.addView(topCat);
            // Five tiles take 5 × (318 + 28) = 1730 design pixels, which with 64 on each side
            // (1858) fits within the 1920 width.
            LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams((int) (318 * this.s), -2);
            ap.rightMargin = (int) (28 * this.s);
            tile.setLayoutParams(ap);
            tile.setOnClickListener(new PayloadClickHandler(this, ch, 9));
            row.addView(tile);
            // Only the first tile gets this task, posted so it runs after this loop rather than
            // while the grid is being built.
            if (idx == 0) tile.post(new DeferredViewTask(10, tile));
            col++; idx++;
        }
        // The clear button is added only when there are channels, below the last row of the grid.
        if (!visibili.isEmpty()) {
            View clear = createCard("Pulisci cronologia", null);
            clear.setOnClickListener(new ClickHandler(6, this));
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams((int) (480 * s), (int) (80 * s));
            clp.topMargin = (int) (12 * s);
            listBox.addView(clear, clp);
        }
    }

}
