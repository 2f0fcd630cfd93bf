/*
 * Handles guide-screen events for a GuideActivity and also acts as its PlayerCallbacks. Selecting
 * a category refreshes either the VOD list or the channel grid, subject to a parental PIN check.
 * Clicking a programme that has not started opens a three-entry popup menu in the activity's
 * dropdown overlay, placed next to the focused grid cell; any other click tunes the channel or
 * makes it fullscreen. Menu selections map NavSection ordinals to activity actions. All state
 * lives in the activity: this class keeps only the reference, reads the activity's view fields on
 * each call, and throws when a required one is null.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import tv.legend.player.GuideActivity;
import tv.legend.player.TvSectionActivity;
import tv.legend.tv.R;
import kotlin.NoWhenBranchMatchedException;
import app.util.AppUtil;
import app.util.AppHelper;
import kotlin.Pair;

public final class GuideCallbacks implements GuideListener, PlayerCallbacks {
    public final GuideActivity activity;

    public GuideCallbacks(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setFullscreen(boolean enabled) {
        // True makes the spinner VISIBLE and false sets it GONE, which also removes it from the
        // layout.
        View spinner = activity.spinner;
        if (spinner != null) {
            spinner.setVisibility(enabled ? View.VISIBLE : View.GONE);
        } else {
            m2.a_2.b("spinner");
            throw null;
        }
    }

    @Override
    public void play() {
        // Only shows a short toast; no playback state is touched here.
        Toast.makeText(activity, "Flusso non disponibile", Toast.LENGTH_SHORT).show();
    }

    /**
     * pause, reset and stop are empty, so those player events have no effect on the guide.
     */
    @Override
    public void pause() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void stop() {
    }

    public void onChannelSelected(Category group) {
        group.getClass();
        // On mobile layouts the group bar is updated first, whichever section is active.
        if (activity.isMobile) {
            activity.updateGroupBar();
        }
        // Outside the TV section the category only drives the VOD list, so the lock check and
        // channel grid below are skipped.
        if (activity.section != NavSection.TV) {
            activity.loadVodList();
            GuideGridPanel source = activity.vod;
            if (source != null) {
                source.grid.requestFocus();
                return;
            } else {
                m2.a_2.b("vod");
                throw null;
            }
        }
        // A locked category only asks for a PIN here, and this call returns without refreshing the
        // channel list.
        if (ParentalLock.isBlocked(group.id)) {
            GuideActivity guideActivity = activity;
            guideActivity.askPin("Gruppo bloccato", new MultiCallback(this, group, 8), new GuideMenuAction(guideActivity, 28));
            return;
        }
        // Runs before activity.channels is read, so whatever it changes is what the grid receives.
        activity.refreshChannelList();

        GuideGridView guideGridView = activity.guide;
        if (guideGridView == null) {
            m2.a_2.b("guide");
            throw null;
        }
        List listChannels = activity.channels;
        Channel channel = activity.currentChannel;
        // Keep the current channel focused only while it is still in the list
        String focusId = null;
        if (channel != null && channel.id != null) {
            for (Object item : listChannels) {
                if (m2.a_2.a(((Channel) item).id, channel.id)) {
                    focusId = channel.id;
                    break;
                }
            }
        }
        guideGridView.setChannels(focusId, listChannels);
        // Focus moves to the grid only after its channels are set.
        View view = activity.guide;
        if (view != null) {
            view.requestFocus();
        } else {
            m2.a_2.b("guide");
            throw null;
        }
    }

    public void onProgrammeClicked(Channel channel, Programme program) {
        channel.getClass();
        String channelId = channel.id;
        long now = System.currentTimeMillis();
        // Only a programme whose start is later than now opens the action menu. A null programme,
        // or one that has already started, falls through to tuning.
        if (program != null) {
            long start = program.start;
            if (start > now) {
                GuideGridView guideGridView = activity.guide;
                if (guideGridView == null) {
                    m2.a_2.b("guide");
                    throw null;
                }
                // The anchor comes from the grid's focused programme and row, not from the program
                // argument. The menu actions below still use program and channel.
                Programme focusedProgram = guideGridView.getFocusedProgramme();
                RectF anchor;
                int rowOffset;
                // With no focused programme, or a focused row scrolled above topRow, the anchor is
                // null and the click does nothing. For example, rowOffset 2, rowHeight 100 and
                // gridTop 50 give topY = 250.
                if (focusedProgram != null && (rowOffset = guideGridView.focusedIndex - guideGridView.topRow) >= 0) {
                    float gridTop = guideGridView.gridTop;
                    float topY = rowOffset * guideGridView.rowHeight + gridTop;
                    float left = Math.max(guideGridView.timeToX(focusedProgram.start), guideGridView.gridLeft);
                    // The right edge is clipped to the view and the left edge to the channel
                    // column. The width is still forced to at least 2 × density.
                    float right = Math.min(guideGridView.timeToX(focusedProgram.stop) - guideGridView.edgePadding, guideGridView.getWidth());
                    anchor = new RectF(left, topY, Math.max(right, 2 * guideGridView.density + left), guideGridView.rowHeight + topY);
                } else {
                    anchor = null;
                }
                if (anchor == null) {
                    return;
                }

                // The anchor is in guide-view coordinates. Shifting it by the difference between
                // the two window positions expresses it in the dropdown root's coordinates; for
                // example, a guide at (0,200) and a root at (0,0) move the anchor down by 200 px.
                int[] guideLocation = new int[2];
                View guideView = activity.guide;
                if (guideView == null) {
                    m2.a_2.b("guide");
                    throw null;
                }
                guideView.getLocationInWindow(guideLocation);
                int[] dropLocation = new int[2];
                GuideOverlay drop = activity.dropdown;
                if (drop == null) {
                    m2.a_2.b("drop");
                    throw null;
                }
                drop.root.getLocationInWindow(dropLocation);
                anchor.offset(guideLocation[0] - dropLocation[0], guideLocation[1] - dropLocation[1]);
                // Both lookups key on the programme's start time and the channel id, so the two
                // labels reflect the stored state at the moment the menu opens.
                boolean myList = AppUtil.isInMyList(start, channelId);
                GuideOverlay overlay = activity.dropdown;
                if (overlay == null) {
                    m2.a_2.b("drop");
                    throw null;
                }
                MenuAction reminder = new MenuAction(AppHelper.hasReminder(start, channelId)
                        ? "Rimuovi promemoria"
                        : "Imposta promemoria",
                        R.drawable.ic_mate_alarm,
                        new ProgrammeAction(activity, channel, program, 3));
                // This order is the row order on screen and also sets the index each row's
                // ClickAction receives.
                List listOf = g2.g_2.l0(new MenuAction[]{
                        reminder,
                        new MenuAction(myList ? "Gi\u00e0 nella Mia lista" : "Aggiungi alla Mia lista",
                                R.drawable.ic_rail_mylist,
                                new MyListAction(myList, channel, program, activity)),
                        new MenuAction("Descrizione programma",
                                R.drawable.ic_info,
                                new ProgrammeAction(activity, program, channel, 4))
                });

                View root = overlay.root;
                Context ctx = overlay.activity;
                float scale = overlay.scale;
                LinearLayout layoutList = overlay.listLayout;
                // Old rows are removed so that reopening the menu does not stack entries.
                layoutList.removeAllViews();
                ArrayList items = new ArrayList<>();
                for (MenuAction entry : (List<MenuAction>) listOf) {
                    LinearLayout row = new LinearLayout(ctx);
                    // Orientation 0 is horizontal and gravity 16 centres vertically. Sizes are
                    // multiplied by the overlay scale, so the 24 px padding becomes 36 px at scale
                    // 1.5.
                    row.setOrientation(0);
                    row.setGravity(16);
                    int pad = (int) (24f * scale);
                    row.setPadding(pad, 0, pad, 0);
                    GradientDrawable bg = new GradientDrawable();
                    bg.setCornerRadius(8f * scale);
                    row.setBackground(bg);

                    int iconRes = entry.icon;
                    // Resource id 0 means no icon; the text then gets no left padding and starts
                    // at the row padding.
                    if (iconRes != 0) {
                        ImageView icon = new ImageView(ctx);
                        icon.setImageResource(iconRes);
                        int iconSize = (int) (36f * scale);
                        LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(iconSize, iconSize);
                        row.addView(icon, ip);
                    }

                    TextView tv = new TextView(ctx);
                    tv.setText(entry.name);
                    // Unit 0 is pixels, so the already-scaled size is not scaled a second time.
                    tv.setTextSize(0, 32f * scale);
                    tv.setSingleLine(true);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    int padLeft = iconRes != 0 ? pad : 0;
                    tv.setPadding(padLeft, 0, 0, 0);
                    row.addView(tv);
                    // items.size() is read before this row is added, which gives the rows indices
                    // 0, 1 and 2 in order.
                    int nitems = items.size();
                    row.setOnClickListener(new ClickAction(nitems, 0, overlay));
                    // -1 is MATCH_PARENT. Each row is 80 px times the scale, the same figure
                    // popupH uses.
                    LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(-1, (int) (80f * scale));
                    layoutList.addView(row, rp);

                    items.add(new Pair(entry, row));
                }

                // The selection restarts at the first row each time the menu opens.
                overlay.items = items;
                overlay.selectedIndex = 0;

                ViewParent parent = root.getParent();
                View parentView = parent instanceof View ? (View) parent : null;
                // Size limits come from the root's parent when it is a View, and from the display
                // metrics otherwise.
                int screenW = parentView != null ? parentView.getWidth() : ctx.getResources().getDisplayMetrics().widthPixels;
                ViewParent parent2 = root.getParent();
                View parentView2 = parent2 instanceof View ? (View) parent2 : null;
                int screenH = parentView2 != null ? parentView2.getHeight() : ctx.getResources().getDisplayMetrics().heightPixels;

                // The width is at least 520 px scaled and at most the parent width less 32 px
                // scaled. At scale 1 in a 1920 px parent, a 300 px wide anchor gives a width of
                // 520.
                float popupW = Math.max(anchor.width(), 520f * scale);
                float width = screenW;
                float maxW = width - 32f * scale;
                if (popupW > maxW) {
                    popupW = maxW;
                }

                // 24 px of padding plus 80 px per row; three rows at scale 1 give 264.
                float popupH = 24f * scale + listOf.size() * 80 * scale;
                float gap = 8f * scale;
                float margin = 16f * scale;
                // The popup goes below when it, plus the 8 px gap, ends at least 16 px above the
                // bottom. For example, with anchor bottom 700 and height 1080: 700 + 8 + 264 = 972
                // ≤ 1064, so it goes below.
                boolean below = anchor.bottom + gap + popupH <= screenH - margin;
                ViewGroup.LayoutParams layoutParams = layoutList.getLayoutParams();
                // The cast requires the list's layout params to be FrameLayout.LayoutParams, or a
                // ClassCastException is thrown.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                params.width = (int) popupW;

                float leftX = anchor.left;
                // The left edge is clamped into [margin, width − popupW − margin]; with width 1920
                // and popupW 520 that range is [16, 1384]. An empty range throws instead of
                // clamping.
                float maxX = width - popupW - margin;
                if (margin > maxX) {
                    throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maxX
                            + " is less than minimum " + margin + ".");
                }
                float clampedX;
                if (leftX < margin) {
                    clampedX = margin;
                } else if (leftX > maxX) {
                    clampedX = maxX;
                } else {
                    clampedX = leftX;
                }
                params.leftMargin = (int) clampedX;

                // When placed above, the popup's bottom sits gap px over the anchor's top. Either
                // way, the top margin is raised to at least 16 px scaled.
                float yPos = below ? gap + anchor.bottom : anchor.top - gap - popupH;
                int yInt = (int) yPos;
                int minY = (int) (16f * scale);
                params.topMargin = yInt < minY ? minY : yInt;
                layoutList.setLayoutParams(params);

                root.setVisibility(View.VISIBLE);
                layoutList.setPivotX(0f);
                // The pivot sits on the edge nearest the anchor, so the vertical scale-in grows
                // away from the focused cell.
                layoutList.setPivotY(below ? 0f : popupH);
                layoutList.setScaleY(0.6f);
                layoutList.setAlpha(0f);
                // Cancelling first stops a running animation from finishing over the new start
                // values.
                layoutList.animate().cancel();
                layoutList.animate().scaleY(1f).alpha(1f).setDuration(200L).setInterpolator(ViewAnimations.interpolator).start();

                // Called after items and selectedIndex are set, so it sees the new rows.
                overlay.refreshHighlight();
                return;
            }
        }

        Channel current = activity.currentChannel;
        // If the guide has moved, a click tunes only when the channel differs, and then always
        // hides the guide and shows the mini info. Otherwise, clicking the playing channel goes
        // fullscreen and any other channel is played.
        if (activity.guideMoved) {
            String currentId = current != null ? current.id : null;

            if (!m2.a_2.a(currentId, channelId)) {
                activity.playChannel(channel);
            }

            activity.hideGuide(true);
            activity.showMiniInfo(channel);
        } else {
            String currentId = current != null ? current.id : null;

            if (m2.a_2.a(currentId, channelId)) {
                activity.setFullscreen(true);
            } else {
                activity.playChannel(channel);
            }
        }
    }

    public void onMenuItemSelected(NavSection item) {
        item.getClass();
        // The switch runs on ordinal(), so reordering the NavSection constants changes which action
        // runs. An unexpected ordinal throws. My list uses request code 7 so its result comes back
        // to onActivityResult.
        switch (item.ordinal()) {
            case 0:
                activity.openSearch();
                return;
            case 1:
                // TV also closes the side menus, while the two VOD sections open the group menu
                // instead.
                activity.switchSection(NavSection.TV);
                MenuHolder menuHolder2 = activity.menus;
                if (menuHolder2 != null) {
                    menuHolder2.setState(PanelState.CLOSED);
                    return;
                } else {
                    m2.a_2.b("menus");
                    throw null;
                }
            case 2:
            case 3:
                activity.switchSection(item);
                activity.showGroupMenu();
                return;
            case 4:
                // Recordings open without requesting a result, unlike My list.
                activity.startActivity(new Intent(activity, TvSectionActivity.class).putExtra("extra_kind", "recordings"));
                return;
            case 5:
                activity.startActivityForResult(new Intent(activity, TvSectionActivity.class).putExtra("extra_kind", "my_list"), 7);
                return;
            case 6:
                activity.openSettings();
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
