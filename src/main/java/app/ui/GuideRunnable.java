/*
 * Runs one of four GuideActivity actions, chosen by action. Action 0 slides the overlay out, 1
 * fades out the player overlay's root, 2 builds and fades in the first-run tip card, and any other
 * value calls showReminderDialog. The tip path reads and writes AppCore.prefs, builds its views
 * inside the TipOverlay's container, and scales every size by that overlay's density. A null
 * overlay, tip or prefs ends in a_2.b followed by throw null.
 */
package app.ui;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

import kotlin.Pair;
import g2.g_2;
import m2.a_2;
import tv.legend.player.GuideActivity;
import app.util.AppCore;

public final class GuideRunnable implements Runnable {
    public final int action;
    public final GuideActivity activity;

    public GuideRunnable(GuideActivity guideActivity, int action) {
        this.action = action;
        this.activity = guideActivity;
    }

    @Override
    public final void run() {
        int action = this.action;
        GuideActivity guideActivity = this.activity;
        switch (action) {
            case 0: {
                int zero = GuideActivity.ZERO;
                ViewAnimations viewAnimations = ViewAnimations.INSTANCE;
                FrameLayout frameLayout = guideActivity.overlay;
                if (frameLayout == null) {
                    a_2.b("overlay");
                    throw null;
                }
                // Flags 10 set bits 2 and 8, and fadeSlideOut honours only 2 and 4. So offsetX
                // stays 0 and the overlay drops by 60 times scale while fading over 200 ms, 120 px
                // at scale 2.
                ViewAnimations.fadeSlideOut(viewAnimations, frameLayout, 0.0f, (int) (60.0f * guideActivity.scale), 10);
                break;
            }
            case 1: {
                int zero = GuideActivity.ZERO;
                ViewAnimations.INSTANCE.fadeOut(guideActivity.playerOverlay().root);
                break;
            }
            case 2:
                TipOverlay overlayHelper = guideActivity.tip;
                if (overlayHelper == null) {
                    a_2.b("tip");
                    throw null;
                }
                GuideActivity helperActivity = overlayHelper.activity;
                ViewGroup viewGroup = overlayHelper.container;
                // touch chooses between the gesture tips and the remote key tips, and it also sets
                // the key column and card widths below.
                boolean flag = overlayHelper.touch;
                float density = overlayHelper.density;
                SharedPreferences sharedPreferences = AppCore.prefs;
                if (sharedPreferences == null) {
                    a_2.b("prefs");
                    throw null;
                }
                // The tip is shown only once.
                if (!a_2.a(sharedPreferences.getString("tv.first_tip_seen", null), "1")) {
                    // prefs is read again here, and if it is null by now, control falls to the
                    // a_2.b call after this block.
                    SharedPreferences sharedPreferences2 = AppCore.prefs;
                    if (sharedPreferences2 != null) {
                        // The value is stored before any view is built, so an exception while
                        // building still leaves the tip marked as seen.
                        sharedPreferences2.edit().putString("tv.first_tip_seen", "1").apply();
                        LinearLayout linearLayout = new LinearLayout(helperActivity);
                        linearLayout.setOrientation(1);
                        // Paddings are in dp scaled by density: at density 2 the card gets 112 px
                        // at the sides, 96 px on top and 88 px at the bottom.
                        int sidePadding = (int) (56.0f * density);
                        int topPadding = (int) (48.0f * density);
                        linearLayout.setPadding(sidePadding, topPadding, sidePadding, (int) (44.0f * density));
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(-13949404);
                        gradientDrawable.setCornerRadius(16 * density);
                        linearLayout.setBackground(gradientDrawable);
                        TextView titleText = overlayHelper.createText(44.0f, -1, true);
                        titleText.setText("Benvenuto in Legend TV Mate");
                        linearLayout.addView(titleText);
                        TextView subtitleText = overlayHelper.createText(30.0f, -4936793, false);
                        subtitleText.setText("Come muoversi");
                        subtitleText.setPadding(0, (int) (12.0f * density), 0, (int) (20.0f * density));
                        linearLayout.addView(subtitleText);
                        // Each list holds four pairs of a key or gesture and its description, and
                        // each pair becomes one row below.
                        Iterator it = (flag ? g_2.l0(new Pair[]{new Pair("Tocca", "un canale per guardarlo; toccalo di nuovo per lo schermo intero"), new Pair("Tieni premuto", "su un canale o un programma: preferiti, promemoria, Mia lista"), new Pair("Scorri", "su e giù tra i canali, a destra e a sinistra nel tempo"), new Pair("In basso", "TV, Film, Serie, Cerca e Altro (con le impostazioni)")}) : g_2.l0(new Pair[]{new Pair("OK", "guarda il canale; OK di nuovo: schermo intero"), new Pair("OK tenuto o MENU", "preferiti, promemoria, Mia lista, nascondi canale"), new Pair("SINISTRA", "i gruppi; ancora SINISTRA: il menu con Cerca, Film, Serie, Impostazioni"), new Pair("A schermo intero", "OK: il pannello \u00b7 CH+/CH\u2212: cambia canale \u00b7 Indietro: la guida")})).iterator();
                        while (it.hasNext()) {
                            Pair entry = (Pair) it.next();
                            String key = (String) entry.getFirst();
                            String description = (String) entry.getSecond();
                            LinearLayout rowLayout = new LinearLayout(helperActivity);
                            rowLayout.setOrientation(0);
                            int rowPadding = (int) (14.0f * density);
                            rowLayout.setPadding(0, rowPadding, 0, rowPadding);
                            TextView keyText = overlayHelper.createText(32.0f, -29696, true);
                            keyText.setText(key);
                            // The row is horizontal. The key has a fixed width, 300 dp for touch
                            // or 380 dp for remote, and the description, with width 0 and weight
                            // 1, takes the rest.
                            rowLayout.addView(keyText, new LinearLayout.LayoutParams((int) ((flag ? 300.0f : 380.0f) * density), -2));
                            TextView descriptionText = overlayHelper.createText(32.0f, -1, false);
                            descriptionText.setText(description);
                            rowLayout.addView(descriptionText, new LinearLayout.LayoutParams(0, -2, 1.0f));
                            linearLayout.addView(rowLayout);
                        }
                        TextView confirmButton = overlayHelper.createText(30.0f, -16777216, true);
                        confirmButton.setText("Ho capito");
                        confirmButton.setGravity(17);
                        GradientDrawable buttonBackground = new GradientDrawable();
                        buttonBackground.setColor(-855825);
                        buttonBackground.setCornerRadius(8 * density);
                        confirmButton.setBackground(buttonBackground);
                        // The button reuses topPadding, 48 dp, as its side padding, with 22 dp
                        // above and below.
                        int buttonPadding = (int) (22.0f * density);
                        confirmButton.setPadding(topPadding, buttonPadding, topPadding, buttonPadding);
                        confirmButton.setClickable(true);
                        confirmButton.setOnClickListener(new ActionClickListener(overlayHelper, 1));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams.topMargin = (int) (32.0f * density);
                        // 8388613 is Gravity.END, so the button sits at the card's end edge, 32 dp
                        // under the last row.
                        layoutParams.gravity = 8388613;
                        linearLayout.addView(confirmButton, layoutParams);
                        // Clearing the container first leaves this card as its only child.
                        viewGroup.removeAllViews();
                        // The card is centred (gravity 17), its height wraps its rows, and it is
                        // 1000 dp wide for touch or 1360 dp for remote.
                        viewGroup.addView(linearLayout, new FrameLayout.LayoutParams((int) ((flag ? 1000.0f : 1360.0f) * density), -2, 17));
                        ViewAnimations viewAnimations2 = ViewAnimations.INSTANCE;
                        // Flags 6 force both offsets to 0 and keep the 200 ms duration, so the
                        // card fades in without sliding.
                        ViewAnimations.fadeSlideInWithDefaults(viewGroup, 0.0f, 0.0f, 200, 6);
                        return;
                    }
                    a_2.b("prefs");
                    throw null;
                }
                // When the check above is false, the container is left untouched.
                return;
            default: {
                int zero = GuideActivity.ZERO;
                guideActivity.showReminderDialog();
                break;
            }
        }
    }
}
