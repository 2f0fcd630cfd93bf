/*
 * Draws a TV programme guide: one row per channel with number, logo and name, and a timeline of
 * programme boxes to the right, where x is derived from time through windowStart and pixelsPerMs.
 * The focus has two parts: focusedIndex picks the channel row and selectedTime picks that row's
 * programme through findProgramme. topRow and windowStart are scrolled so both stay in view. Key,
 * touch and setter calls change this state, then call updateInfo to fill the GuideActivity info
 * panel and invalidate to redraw. Programme lists are read from EpgCache and logos from
 * ImageLoader, and onDraw requests both.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import app.util.AppUtil;
import kotlin.Pair;
import collections.CollectionUtils;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import collect.ListUtils;
import kotlin.text.StringsKt;
import tv.legend.player.GuideActivity;
import tv.legend.tv.R;

/**
 * Griglia EPG con navigazione D-pad:
 * freccia su/giù per canali, sinistra/destra per programmi, OK per aprire il programma.
 */
public final class GuideGridView extends View {

    /** Opzioni per la dimensione del testo: chiave salvata e etichetta. */
    public static final List TEXT_SIZE_OPTIONS = ListUtils.listOf(new Pair[]{new Pair("small", "Piccolo"),
            new Pair(null, "Normale"), new Pair("big", "Grande")});

    /** Durata di uno slot della griglia (mezz'ora). */
    private static final long WINDOW_MS = 1800000L;

    /**
     * Reset to zero at the start of every touch gesture in onTouchEvent.
     */
    public float touchOffset;
    public GuideListener listener;
    /**
     * Index into channels of the focused row. Reads go through getOrNull, so an out-of-range value
     * gives no channel instead of throwing.
     */
    public int focusedIndex;
    /**
     * Index of the channel drawn in the first row at gridTop; scrollToFocus keeps the focused row
     * between topRow and topRow + visibleRows() - 1.
     */
    public int topRow;
    /**
     * Id of the channel that is playing; its row gets playingColor, a narrower name and a triangle
     * marker.
     */
    public String playingId;
    /**
     * Set only by computeLayout: x of the logo box, x where the channel name starts, and the width
     * the name may use.
     */
    public float logoX, titleX, titleWidth;

    public final float density;
    public final boolean interactive;
    public final boolean compact;

    /**
     * Starts as the empty list so size checks work before setChannels is first called.
     */
    public List<Channel> channels = (List) EmptyList.INSTANCE;
    /**
     * Instant whose programme is focused on the current row; findProgramme picks the programme
     * covering it or the next one after it.
     */
    public long selectedTime;
    /**
     * Instant drawn at x = gridLeft; moveProgramme shifts it in whole WINDOW_MS steps.
     */
    public long windowStart;

    public final float headerHeight;
    public final float gridTop;
    public final float rowHeight;
    public final float itemHeight;
    public final float edgePadding;
    public final float gridLeft;
    /**
     * One WINDOW_MS slot spans 320 dp, or 380 dp in compact mode. With density 2 in normal mode, a
     * time 15 minutes after windowStart lands 320 px right of gridLeft.
     */
    public final float pixelsPerMs;
    public float textSize;
    public boolean showNumbers;
    public boolean showLogos;
    public final float logoWidth;
    /**
     * x of the triangle drawn beside the playing channel's name.
     */
    public final float markerX;

    /**
     * Packed ARGB colour ints used by onDraw and drawProgramme.
     */
    public final int playingColor = -29696;
    public final int headerTextColor = -1658532;
    public final int cellColor = -14607334;
    public final int textColor = -1514785;
    public final int dimTextColor = -4936793;
    public final int numberColor = -6647668;
    public final int nowLineColor = -10597828;

    /**
     * These paints, rects and the path are reused for every item in onDraw, so each use sets the
     * colour first; boldPaint's text size is put back after drawing logo initials.
     */
    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint boldPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public final RectF rect = new RectF();
    public final Rect bitmapRect = new Rect();
    public final Path arrowPath = new Path();

    /**
     * Locale.ITALY fixes the day and month names in the header and the slot labels.
     */
    public final SimpleDateFormat fullDateFormat = new SimpleDateFormat("EEE d MMM, HH:mm", Locale.ITALY);
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);

    public final PeriodicTask refreshTask;

    public final GestureDetector gestureDetector;
    /**
     * Keys have the form channelId@programmeStart, the same string onDraw builds to decide whether
     * a box gets a reminder dot.
     */
    public Set<String> reminders;

    /**
     * Each size has a compact and a normal value. logoWidth must be assigned before computeLayout
     * runs, because computeLayout reads it and an unassigned final float reads as 0.
     */
    public GuideGridView(GuideActivity activity, float density, boolean interactive, boolean compact) {
        super(activity);
        this.density = density;
        this.interactive = interactive;
        this.compact = compact;
        selectedTime = System.currentTimeMillis();
        // The timeline starts at the aligned slot for now, while selectedTime is exactly now.
        windowStart = PanelConfigLoader.alignToHalfHour(System.currentTimeMillis());
        headerHeight = (compact ? 84 : 64) * density;
        gridTop = (compact ? 92 : 70) * density;
        rowHeight = (compact ? 132 : 78) * density;
        itemHeight = (compact ? 120 : 70) * density;
        edgePadding = 6 * density;
        gridLeft = (compact ? 330 : 540) * density;
        pixelsPerMs = (compact ? 380 : 320) * density / WINDOW_MS;
        float baseSize = (compact ? 36 : 30) * density;
        textSize = PanelConfigLoader.textScale() * baseSize;
        // Channel numbers are never shown in compact mode, whatever the flag says.
        showNumbers = !compact && !PanelConfigLoader.isFlagSet("tv.hide_numbers");
        showLogos = !PanelConfigLoader.isFlagSet("tv.hide_logos");
        logoWidth = (compact ? 92 : 58) * density;
        computeLayout();
        markerX = (compact ? 300 : 500) * density;
        titlePaint.setTextSize(textSize);
        boldPaint.setTextSize(textSize);
        boldPaint.setTypeface(Typeface.create("sans-serif-medium", 0));
        // The task is only posted in onAttachedToWindow, not here.
        refreshTask = new PeriodicTask(1, this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Taps and gestures reach this listener only when interactive is true; see onTouchEvent.
        gestureDetector = new GestureDetector(activity, new GuideGestureListener(this, 1));
        reminders = (Set) EmptySet.INSTANCE;
    }

    /**
     * Selects the channel row and time at a position on the grid.
     * Returns the row index paired with the focused programme, or null outside the rows.
     */
    public static Pair selectAtPosition(GuideGridView view, float x, float y) {
        float gridTop = view.gridTop;
        // Taps on the header area select nothing.
        if (y < gridTop) return null;
        // Example in normal mode with density 1: gridTop 70, rowHeight 78. y = 250 gives (180 /
        // 78) = 2.3, truncated to 2, so with topRow 5 the row is 7.
        int row = view.topRow + (int) ((y - gridTop) / view.rowHeight);
        if (row < 0 || row >= view.channels.size()) return null;
        long now = System.currentTimeMillis();
        float gridLeft = view.gridLeft;
        // Left of the grid means now. Inside it, x is mapped back by inverting timeToX, and the
        // result is clamped so a tap on past time selects now.
        long millis = x < gridLeft ? now : Math.max(now, view.windowStart + (long) ((x - gridLeft) / view.pixelsPerMs));
        view.focusedIndex = row;
        view.selectedTime = millis;
        // The programme may be null when the row has no data or nothing ends after millis; the
        // caller gets the row either way.
        Programme programme = view.findProgramme(view.programmes(row));
        view.updateInfo();
        view.invalidate();
        return new Pair(row, programme);
    }

    public Programme getFocusedProgramme() {
        return findProgramme(programmes(focusedIndex));
    }

    public Channel getFocusedChannel() {
        return (Channel) CollectionUtils.getOrNull(focusedIndex, channels);
    }

    public int getChannelCountForTest() {
        return channels.size();
    }

    public GuideListener getListener() {
        return listener;
    }

    public String getPlayingId() {
        return playingId;
    }

    public Set<String> getReminders() {
        return reminders;
    }

    /**
     * Focuses the channel whose id equals focusId. If that id is not found, the old index is
     * clamped into the new list; a null focusId focuses the first row.
     */
    public void setChannels(String focusId, List<Channel> channels) {
        this.channels = channels;
        int idx = -1;
        if (focusId != null) {
            for (int i = 0; i < channels.size(); i++) {
                if (Objects.equals(channels.get(i).id, focusId)) { idx = i; break; }
            }
        }
        // Example: 5 channels, old focusedIndex 8, unknown focusId gives clampInt(8, 0, 4) = 4. An
        // empty list gives clampInt(…, 0, 0) = 0.
        if (idx < 0) idx = focusId == null ? 0 : AppUtil.clampInt(focusedIndex, 0, Math.max(0, channels.size() - 1));
        focusedIndex = idx;
        // Resetting topRow before scrollToFocus makes the list scroll only as far as needed to
        // show the focus from the top.
        topRow = 0;
        scrollToFocus();
        updateInfo();
        invalidate();
    }

    public void selectChannel(String channelId) {
        int idx = -1;
        for (int i = 0; i < channels.size(); i++) {
            if (Objects.equals(channels.get(i).id, channelId)) { idx = i; break; }
        }
        // An unknown id changes nothing, not even the time.
        if (idx < 0) return;
        focusedIndex = idx;
        // Jumping to a channel also resets the time focus and the timeline to now.
        windowStart = PanelConfigLoader.alignToHalfHour(selectedTime = System.currentTimeMillis());
        scrollToFocus();
        updateInfo();
        invalidate();
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public void setReminders(Set<String> reminders) {
        this.reminders = reminders;
        invalidate();
    }

    public void setPlayingId(String playingId) {
        this.playingId = playingId;
        invalidate();
    }

    public void refreshLayout() {
        float baseSize = (compact ? 36 : 30) * density;
        textSize = PanelConfigLoader.textScale() * baseSize;
        titlePaint.setTextSize(textSize);
        boldPaint.setTextSize(textSize);
        showNumbers = !compact && !PanelConfigLoader.isFlagSet("tv.hide_numbers");
        showLogos = !PanelConfigLoader.isFlagSet("tv.hide_logos");
        computeLayout();
        invalidate();
    }

    /** Positions of the logo and channel name columns, depending on numbers and logos being shown. */
    public void computeLayout() {
        // Example in normal mode with density 1 and numbers and logos shown: logoX = 120, titleX =
        // 120 + 58 + 36 = 214, titleWidth = 524 - 214 = 310.
        float columnWidth = (compact ? 318 : 524) * density;
        float x = (compact ? 24 : showNumbers ? 120 : 32) * density;
        logoX = x;
        if (showLogos) {
            x = x + logoWidth + (compact ? 16 : 36) * density;
        }
        titleX = x;
        titleWidth = columnWidth - x;
    }

    // region Focus e navigazione

    public void moveFocus(int delta) {
        // Steps of ±1 wrap around: with 10 channels, 9 + 1 goes to 0 and 0 - 1 goes to 9. Larger
        // steps from the page keys clamp at either end. count must be non-zero for the modulo,
        // which onKeyDown ensures.
        int count = channels.size();
        int newIndex = Math.abs(delta) == 1
                ? (focusedIndex + delta + count) % count
                : AppUtil.clampInt(focusedIndex + delta, 0, count - 1);
        focusedIndex = newIndex;
        scrollToFocus();
        updateInfo();
        invalidate();
    }

    public int visibleRows() {
        // Before layout the height is 0 and the quotient is negative, so at least 1 is returned.
        int rows = (int) ((getHeight() - gridTop) / rowHeight);
        return rows < 1 ? 1 : rows;
    }

    public void scrollToFocus() {
        // Example: 20 channels, 6 visible rows, focus 15 and topRow 0. topRow becomes 15 - 6 + 1 =
        // 10, inside the clamp range 0..14. The clamp keeps the last page full.
        int visible = visibleRows();
        if (focusedIndex < topRow) topRow = focusedIndex;
        if (focusedIndex >= topRow + visible) topRow = focusedIndex - visible + 1;
        topRow = AppUtil.clampInt(topRow, 0, Math.max(0, channels.size() - visible));
    }

    public void moveProgramme(int direction) {
        List<Programme> day = programmes(focusedIndex);
        if (day == null) day = (List) EmptyList.INSTANCE;
        Programme current = findProgramme(day);
        // With no current programme currentIndex is -1, so right moves to the first entry and left
        // finds none.
        int currentIndex = current == null ? -1 : day.indexOf(current);
        long now = System.currentTimeMillis();
        if (direction > 0) {
            int nextIndex = currentIndex + 1;
            Programme next = (Programme) CollectionUtils.getOrNull(nextIndex, day);
            if (next == null) return;
            long start = next.start;
            // The window then advances one slot at a time until the new start is at least 320 dp
            // before the right edge. Each step moves that x left by one slot width, so the loop
            // ends.
            selectedTime = start;
            while (timeToX(start) > getWidth() - 320 * density) windowStart += WINDOW_MS;
        } else {
            int prevIndex = currentIndex - 1;
            Programme prev = (Programme) CollectionUtils.getOrNull(prevIndex, day);
            // Going left is only allowed to a programme that has not yet ended.
            if (prev != null && prev.stop > now) {
                long start = prev.start;
                // The selection never moves into the past: a programme already running is selected
                // at now.
                selectedTime = Math.max(start, now);
                // Scrolling back stops at the slot holding now, so the timeline never starts
                // before it.
                long currentSlot = PanelConfigLoader.alignToHalfHour(now);
                while (timeToX(start) < gridLeft && windowStart > currentSlot) windowStart -= WINDOW_MS;
            } else {
                // With no earlier programme that has not ended, left hands control to the
                // activity's group menu unless guideMoved is set.
                GuideListener l = listener;
                if (l != null) {
                    // The listener must be a GuideCallbacks instance; the cast throws otherwise.
                    GuideActivity activity = ((GuideCallbacks) l).activity;
                    if (!activity.guideMoved) activity.showGroupMenu();
                }
                return;
            }
        }
        updateInfo();
        invalidate();
    }

    // region Info panel e click

    public void updateInfo() {
        // Without a focused channel or a listener there is no panel to fill, so it returns
        // quietly.
        Channel channel = getFocusedChannel();
        if (channel == null) return;
        GuideListener l = listener;
        if (l == null) return;
        Programme programme = findProgramme(programmes(focusedIndex));
        GuideActivity activity = ((GuideCallbacks) l).activity;
        // An unknown category shows an empty group label, not "null".
        String group = StreamCatalog.findCategoryName(channel.categoryId, (List) StreamCatalog.liveCategories);
        activity.infoGroup.setText(group == null ? "" : group);
        boolean favorite = AppUtil.getFavorites().contains(channel.id);
        activity.infoStar.setImageResource(favorite ? R.drawable.ic_star : R.drawable.ic_star_border);
        activity.infoStar.setColorFilter(favorite ? activity.accentColor : Color.WHITE);
        // With no programme the panel shows the channel name and clears the programme fields.
        if (programme == null) {
            activity.infoTitle.setText(channel.name);
            activity.infoTimes.setText("");
            activity.infoProgress.setVisibility(View.GONE);
            activity.infoLeft.setText("");
            activity.infoDescription.setText("");
        } else {
            long end = programme.stop;
            long start = programme.start;
            activity.infoTitle.setText(programme.title);
            activity.infoTimes.setText(activity.formatTimeRange(programme));
            long now = System.currentTimeMillis();
            // For a started programme, the panel shows progress and the minutes left, truncated
            // and floored at 0. For example, 89.9 minutes left shows 89.
            if (start <= now) {
                activity.infoProgress.setVisibility(View.VISIBLE);
                activity.infoProgress.setProgress(GuideActivity.progressPercent(programme));
                long left = (end - System.currentTimeMillis()) / 60000;
                if (left < 0) left = 0;
                activity.infoLeft.setText(left + " min");
            } else {
                activity.infoProgress.setVisibility(View.GONE);
                // For a future programme, the panel shows its full length instead. For example,
                // 20:00 to 21:30 shows 90 min.
                activity.infoLeft.setText((end - start) / 60000 + " min");
            }
            activity.infoDescription.setText(programme.description);
        }
    }

    // region Programmi

    public ArrayList<Programme> programmes(int index) {
        // Returns null for an index outside channels and otherwise whatever EpgCache.getFresh
        // holds, which callers also treat as possibly null.
        Channel ch = (Channel) CollectionUtils.getOrNull(index, channels);
        return ch == null ? null : EpgCache.getFresh(ch.id);
    }

    /**
     * First pass: the first programme in list order with start <= selectedTime < stop.
     */
    public Programme findProgramme(List<Programme> programmes) {
        if (programmes == null) return null;
        Programme found = null;
        for (Programme p : programmes) {
            if (p.start <= selectedTime && p.stop > selectedTime) {
                found = p;
                break;
            }
        }
        // Fallback: the first programme ending after selectedTime. For example, with 20:00–21:00
        // and 21:30–22:00 and selectedTime 21:10, the first fails both tests and the second is
        // returned. If every programme ends at or before selectedTime, the result is null.
        if (found == null) {
            for (Programme p : programmes) {
                if (p.stop > selectedTime) {
                    found = p;
                    break;
                }
            }
        }
        return found;
    }

    // region Disegno

    @Override
    public void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        titlePaint.setColor(headerTextColor);
        // The header's text baseline sits at 72% of its height; slot labels share it.
        float timeY = 0.72f * headerHeight;
        String hdr;
        if (compact) {
            hdr = timeFormat.format(new Date());
        } else {
            hdr = fullDateFormat.format(new Date());
            if (hdr.length() > 0) {
                // Only the first character is title-cased, so the formatted weekday name starts
                // with a capital.
                hdr = AppUtil.titlecase(hdr.charAt(0)) + hdr.substring(1);
            }
        }
        canvas.drawText(hdr, (compact ? 24 : 32) * density, timeY, titlePaint);
        titlePaint.setColor(textColor);
        // One label per slot, centred on the slot's x, until a slot starts past the right edge.
        for (long slot = PanelConfigLoader.alignToHalfHour(windowStart); timeToX(slot) < getWidth(); slot += WINDOW_MS) {
            String label = timeFormat.format(new Date(slot));
            float labelWidth = titlePaint.measureText(label);
            float labelX = timeToX(slot) - labelWidth / 2;
            // Labels that would start over the header clock or date are skipped.
            if (labelX > 24 * density + (titlePaint.measureText(hdr) + 32 * density)) {
                canvas.drawText(label, labelX, timeY, titlePaint);
            }
        }
        bgPaint.setColor(-13752539);
        // A divider 2·density thick is centred on the bottom of the header.
        canvas.drawRect((compact ? 0 : 32) * density, headerHeight - density, getWidth(), headerHeight + density, bgPaint);

        // One extra row is drawn so a partly visible row at the bottom is filled; the loop stops
        // early at the end of channels.
        int rows = visibleRows() + 1;
        Channel focused = getFocusedChannel();
        String focusedId = focused != null ? focused.id : null;
        for (int row = 0; row < rows; row++) {
            int index = topRow + row;
            Channel channel = (Channel) CollectionUtils.getOrNull(index, channels);
            if (channel == null) break;
            float rowTop = row * rowHeight + gridTop;
            boolean isPlaying = Objects.equals(channel.id, playingId);
            float centerY = itemHeight / 2 + rowTop;
            // Offsetting the baseline by 0.36 × textSize puts the text near the vertical centre of
            // the box.
            float baseline = centerY + textSize * .36f;
            if (showNumbers) {
                titlePaint.setColor(isPlaying ? playingColor : numberColor);
                String number = String.valueOf(index + 1);
                // Numbers are 1-based and centred on x = 60 dp.
                canvas.drawText(number, 60 * density - titlePaint.measureText(number) / 2, baseline, titlePaint);
            }
            if (showLogos) {
                float lw = logoWidth;
                float half = lw / 2;
                float cx = logoX + half;
                rect.set(logoX, centerY - half, logoX + lw, centerY + half);
                bgPaint.setColor(-14015711);
                canvas.drawRoundRect(rect, 4 * density, 4 * density, bgPaint);
                String logoUrl = channel.logo;
                // The loader is handed this callback together with the key and URL.
                ImageLoadedCallback onLoaded = new ImageLoadedCallback(3, this);
                Bitmap bitmap;
                if (logoUrl != null && !StringsKt.isBlank(logoUrl)) {
                    // The cache key joins the URL and "@112", so one URL maps to one cached logo.
                    String key = logoUrl.concat("@112");
                    bitmap = (Bitmap) ImageLoader.memoryCache.get(key);
                    if (bitmap == null) {
                        // Queue each logo only once while it is loading
                        HashSet pending = ImageLoader.pendingKeys;
                        boolean added;
                        synchronized (pending) {
                            added = pending.add(key);
                        }
                        if (added) {
                            ImageLoader.executor.execute(new LoadStepTask(key, logoUrl, onLoaded, 3));
                        }
                        bitmap = null;
                    }
                } else {
                    bitmap = null;
                }
                if (bitmap != null) {
                    float max = logoWidth - 6 * density;
                    // The logo is fitted inside logoWidth - 6 dp with its aspect ratio kept. For
                    // example, with logoWidth 58 and density 1, max is 52; a 200×100 bitmap gets
                    // scale min(0.26, 0.52) = 0.26 and is drawn 52×26.
                    float scale = Math.min(max / bitmap.getWidth(), max / bitmap.getHeight());
                    float w = bitmap.getWidth() * scale;
                    float h = bitmap.getHeight() * scale;
                    bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    rect.set(cx - w / 2, centerY - h / 2, cx + w / 2, centerY + h / 2);
                    canvas.drawBitmap(bitmap, bitmapRect, rect, bitmapPaint);
                } else {
                    boldPaint.setColor(dimTextColor);
                    // With no bitmap, the first two characters of the trimmed channel name are
                    // drawn in capitals.
                    String abbr = StringsKt.take(StringsKt.trim(channel.name).toString(), 2);
                    String upper = abbr.toUpperCase(Locale.ITALY);
                    // The size is raised only for the initials and put back right after, since
                    // boldPaint also draws channel names.
                    boldPaint.setTextSize(logoWidth * .38f);
                    canvas.drawText(upper, cx - boldPaint.measureText(upper) / 2, boldPaint.getTextSize() * .36f + centerY, boldPaint);
                    boldPaint.setTextSize(textSize);
                }
            }
            boldPaint.setColor(isPlaying ? playingColor : textColor);
            // The playing row's name gives up 40 dp to the triangle marker.
            float availableWidth = titleWidth - (isPlaying ? 40 * density : 0);
            String truncated = TextUtils.ellipsize(channel.name, boldPaint, availableWidth, TextUtils.TruncateAt.END).toString();
            canvas.drawText(truncated, titleX, baseline, boldPaint);
            if (isPlaying) {
                bgPaint.setColor(playingColor);
                arrowPath.reset();
                arrowPath.moveTo(markerX, centerY - density * 12);
                arrowPath.lineTo(20 * density + markerX, centerY);
                arrowPath.lineTo(markerX, 12 * density + centerY);
                arrowPath.close();
                canvas.drawPath(arrowPath, bgPaint);
            }
            ArrayList<Programme> programmes = EpgCache.getFresh(channel.id);
            // A fetch is requested for every row drawn, with two GuideRowCallback instances for
            // the row.
            EpgCache.fetchAsync(channel, new GuideRowCallback(this, channel, 0), new GuideRowCallback(this, channel, 1));
            boolean focusedRow = Objects.equals(channel.id, focusedId);
            float clipLeft = gridLeft;
            float clipRight = getWidth();
            Programme selected = focusedRow ? findProgramme(programmes) : null;
            // A null list draws an empty box, since drawProgramme skips an empty title; an empty
            // list draws "Nessuna informazione". Both span the whole grid.
            if (programmes == null || programmes.isEmpty()) {
                drawProgramme(canvas, gridLeft, clipRight, rowTop, programmes == null ? "" : "Nessuna informazione", focusedRow, false);
                continue;
            }
            for (Programme programme : programmes) {
                // Each box is clipped to the grid. Its right end is extended by edgePadding and
                // then trimmed by it, so boxes leave a gap between neighbours yet reach the right
                // edge.
                float left = Math.max(timeToX(programme.start), clipLeft);
                float right = Math.min(timeToX(programme.stop), clipRight + edgePadding);
                if (right <= clipLeft) continue;
                // The break takes later programmes to start later, so once one starts past the
                // edge the rest are skipped.
                if (left >= clipRight) break;
                drawProgramme(canvas, left, right - edgePadding, rowTop, programme.title, programme == selected, reminders.contains(channel.id + "@" + programme.start));
            }
        }

        // A vertical line with a dot on the header marks now, drawn only while it falls inside the
        // grid.
        float nowX = timeToX(now);
        if (nowX >= gridLeft && nowX < getWidth()) {
            bgPaint.setColor(nowLineColor);
            canvas.drawRect(nowX - density, headerHeight, nowX + density, getHeight(), bgPaint);
            bgPaint.setColor(-4156038);
            canvas.drawCircle(nowX, headerHeight, 6 * density, bgPaint);
        }
    }

    public void drawProgramme(Canvas canvas, float left, float right, float rowTop,
                              String title, boolean selected, boolean hasReminder) {
        float width = right - left;
        // Boxes narrower than 2 dp are not drawn at all.
        if (width < 2 * density) return;
        float boxTop = rowTop;
        float boxH = itemHeight;
        rect.set(left, boxTop, right, boxTop + boxH);
        // The strong highlight needs the programme to be selected and the view either focused or
        // interactive. A selected box without that gets a middle colour.
        boolean focused = selected && (isFocused() || interactive);
        int bg = focused ? -855825 : (selected ? -11911108 : cellColor);
        bgPaint.setColor(bg);
        float pad = 8 * density;
        canvas.drawRoundRect(rect, pad, pad, bgPaint);
        // The reminder dot needs a box wider than 60 dp. For example, a 200 dp box reserves 26 dp,
        // so its text starts 48 dp in and gets 200 - 44 - 26 = 130 dp.
        float rem = hasReminder && width > 60 * density ? 26 * density : 0;
        if (rem > 0) {
            bgPaint.setColor(playingColor);
            canvas.drawCircle(30 * density + left, boxH / 2 + boxTop, pad, bgPaint);
        }
        float currentLeft = 22 * density + left + rem;
        float currentW = width - 44 * density - rem;
        // Text is skipped when the inner width is gone or the title is empty.
        if (currentW <= 0 || title.length() == 0) return;
        int textColor = focused ? 0xFF000000 : (selected ? this.textColor : dimTextColor);
        titlePaint.setColor(textColor);
        String ellipsized = TextUtils.ellipsize(title, titlePaint, currentW, TextUtils.TruncateAt.END).toString();
        canvas.drawText(ellipsized, currentLeft, textSize * .36f + (boxH / 2 + boxTop), titlePaint);
    }

    public float timeToX(long time) {
        // Linear in time; selectAtPosition uses its inverse to map a tap back to a time.
        return gridLeft + (time - windowStart) * pixelsPerMs;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first run is 30 s after attach; the callback is removed on detach.
        postDelayed(refreshTask, 30_000);
    }

    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(refreshTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // visibleRows depends on the height, so topRow is clamped again after a resize.
        scrollToFocus();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Box colours depend on isFocused, so a focus change needs a redraw.
        invalidate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys pass through on an empty list, so moveFocus never runs with a count of 0.
        if (channels.isEmpty()) return super.onKeyDown(keyCode, event);
        int rows = visibleRows();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                moveFocus(-1);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                moveFocus(1);
                return true;
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                // Page keys move by one screen and clamp; when only one row is visible, the ±1
                // step wraps like the arrow keys.
                moveFocus(-rows);
                return true;
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                moveFocus(rows);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                moveProgramme(-1);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                moveProgramme(1);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                // Only tracking starts here. A short press acts in onKeyUp, and a held press acts
                // in onKeyLongPress.
                if (event.getRepeatCount() == 0) event.startTracking();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press opens the channel actions for the focused channel and programme; the
        // programme may be null.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            Channel channel = getFocusedChannel();
            GuideListener l = listener;
            if (channel != null && l != null) {
                Programme programme = findProgramme(programmes(focusedIndex));
                GuideActivity activity = ((GuideCallbacks) l).activity;
                activity.showChannelActions(channel, programme);
            }
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            // Android marks the up event as canceled after a handled long press, so a held OK does
            // not also open the programme.
            if (event.isTracking() && !event.isCanceled()) {
                Channel channel = getFocusedChannel();
                GuideListener l = listener;
                if (channel != null && l != null) {
                    Programme programme = findProgramme(programmes(focusedIndex));
                    ((GuideCallbacks) l).onProgrammeClicked(channel, programme);
                }
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-interactive grid ignores gestures and uses the default View touch handling.
        if (!interactive) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) touchOffset = 0;
        // The gesture detector gets the event first; the default handling runs only when it does
        // not consume it.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
