/*
 * Feeds list views from one of two sources chosen by kind: channel rows for a MainActivity, or
 * poster tiles for a GuideGridPanel. The count, item and view methods cast the owner per kind and
 * read its live list (channels or items) by position at call time. Channel rows are inflated from
 * a layout and coloured to mark the channel previewed on TV. Each row shows a logo or two-letter
 * initials and a current-programme line. Tiles are built in code as a rounded poster image over a
 * title, and the poster is loaded at a reduced, capped size.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import tv.legend.player.GuideActivity;
import tv.legend.player.MainActivity;
import tv.legend.tv.R;
import kotlin.text.StringsKt;

/**
 * Kind 0 lists the channels of a {@link MainActivity}; any other kind lists the items of a {@link GuideGridPanel}.
 */
public final class ChannelGuideAdapter extends BaseAdapter {

    /**
     * Chooses the data source and whether owner is cast to MainActivity or GuideGridPanel, so the
     * two must be passed together consistently.
     */
    public final int kind;

    /**
     * MainActivity for kind 0, GuideGridPanel otherwise. Only a reference is held, so the adapter
     * reflects whatever the owner's lists contain when it is asked.
     */
    public final Object owner;

    public ChannelGuideAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        switch (this.kind) {
            case 0:
                // Count is the current size of the owner's list. getItem and getView index that
                // same list, so positions must stay below this size.
                return ((MainActivity) this.owner).channels.size();
            default:
                return ((GuideGridPanel) this.owner).items.size();
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.kind) {
            case 0:
                return (Channel) ((MainActivity) this.owner).channels.get(i);
            default:
                return (GuideItem) ((GuideGridPanel) this.owner).items.get(i);
        }
    }

    @Override
    public final long getItemId(int i) {
        // Both kinds use the position itself as the id, so ids shift whenever items are inserted
        // or removed ahead of a row.
        switch (this.kind) {
            case 0:
                return (long) i;
            default:
                return (long) i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        CharSequence charSequence;
        int i2 = this.kind;
        boolean z = true;
        Object obj = this.owner;
        switch (i2) {
            case 0:
                MainActivity activity = (MainActivity) obj;
                // A recycled row is reused as is. Below, the name, its colour and the visibility
                // of every optional view are set on each path, so a previous channel's state does
                // not carry over.
                View inflate = view != null ? view : LayoutInflater.from(activity).inflate(R.layout.item_channel, viewGroup, false);
                Channel c = (Channel) activity.channels.get(i);
                // highlighted when it is the channel currently previewed on TV
                Channel selected = activity.selectedChannel;
                // z (the highlight flag) stays true only when isTv is set and m2.a_2.a accepts the
                // selected channel's id together with this channel's id. The selected id is null
                // when nothing is selected.
                if (!activity.isTv || !m2.a_2.a(selected != null ? selected.id : null, c.id)) {
                    z = false;
                }
                String str = c.name;
                String str2 = c.logo;
                TextView textView = (TextView) inflate.findViewById(R.id.tv_channel_name);
                textView.setText(str);
                // Highlighted rows use the same accent colour that the preview line below uses.
                textView.setTextColor(Color.parseColor(z ? "#F89638" : "#FBFAF9"));
                ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_channel_logo);
                TextView textView2 = (TextView) inflate.findViewById(R.id.tv_channel_icon);
                // A non-blank logo URL shows the image and hides the initials view. Otherwise the
                // image is hidden and the initials are shown. The null checks let a layout that
                // lacks either view still bind.
                if (str2 != null && !StringsKt.isBlank(str2)) {
                    if (imageView != null) {
                        imageView.setVisibility(0);
                    }
                    if (imageView != null) {
                        ImageLoader.loadInto(str2, imageView, 0, 120, 120);
                    }
                    if (textView2 != null) {
                        textView2.setVisibility(8);
                    }
                } else {
                    if (imageView != null) {
                        imageView.setTag((Object) null);
                    }
                    if (imageView != null) {
                        imageView.setVisibility(8);
                    }
                    if (textView2 != null) {
                        textView2.setVisibility(0);
                    }
                    if (textView2 != null) {
                        // Initials are the first two characters, upper-cased with Locale.ROOT so
                        // the result does not depend on the device locale: "rai 1" gives "RA".
                        // Names shorter than two characters show "HD".
                        if (str.length() < 2) {
                            charSequence = "HD";
                        } else {
                            charSequence = str.substring(0, 2).toUpperCase(Locale.ROOT);
                        }
                        textView2.setText(charSequence);
                    }
                }
                // The programme line is formatTimeRange(program), a bullet, then the title. It
                // stays empty when there is no current programme.
                Programme program = activity.currentProgramme(c);
                String str3 = "";
                if (program != null) {
                    str3 = MainActivity.formatTimeRange(program) + " \u2022 " + program.title;
                }
                // currentProgramme has already been read before loadEpg runs, so this bind shows
                // only programme data that was present beforehand.
                MainActivity.loadEpg(activity, c);
                TextView textView3 = (TextView) inflate.findViewById(R.id.tv_channel_cat);
                if (textView3 != null) {
                    if (z) {
                        // There are three outcomes. A previewed row always shows the preview tag,
                        // with the programme appended when known, in the accent colour. Any other
                        // row hides the line when no programme is known and otherwise shows it in
                        // the secondary colour.
                        textView3.setText(str3.length() == 0 ? "\u25b6 IN ANTEPRIMA" : "\u25b6 IN ANTEPRIMA \u2022 " + str3);
                        textView3.setTextColor(Color.parseColor("#F89638"));
                        textView3.setVisibility(0);
                    } else if (str3.length() == 0) {
                        textView3.setText("");
                        textView3.setVisibility(8);
                    } else {
                        textView3.setText(str3);
                        textView3.setTextColor(Color.parseColor("#ABA3A1"));
                        textView3.setVisibility(0);
                    }
                }
                return inflate;
            default:
                GuideGridPanel panel = (GuideGridPanel) obj;
                // The tile size comes from the panel's float dimensions, truncated to whole
                // pixels.
                int i3 = (int) panel.itemHeight;
                int i4 = (int) panel.itemWidth;
                // Only a LinearLayout is reused. A null or any other convertView causes a new tile
                // to be built.
                LinearLayout linearLayout = view instanceof LinearLayout ? (LinearLayout) view : null;
                if (linearLayout == null) {
                    GuideActivity context = panel.activity;
                    // A new tile is a vertical stack. Child 0 is the poster image at itemWidth by
                    // itemHeight, and child 1 is the title at full tile width. The binding below
                    // relies on this child order.
                    linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(1);
                    ImageView imageView2 = new ImageView(context);
                    imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(-14607334);
                    // The corner radius is 10 units scaled by density, so density 2.0 gives 20 px.
                    // setClipToOutline then makes the poster follow these rounded corners.
                    gradientDrawable.setCornerRadius(panel.density * ((float) 10));
                    imageView2.setBackground(gradientDrawable);
                    imageView2.setClipToOutline(true);
                    linearLayout.addView(imageView2, new LinearLayout.LayoutParams(i4, i3));
                    // The title label is size 26 without the medium typeface, padded 4 units on
                    // each side and 12 on top, all scaled by density.
                    TextView titleView = panel.createLabel(26.0f, -1514785, false);
                    int horizontalPadding = (int) (panel.density * 4.0f);
                    titleView.setPadding(horizontalPadding, (int) (panel.density * 12.0f), horizontalPadding, 0);
                    linearLayout.addView(titleView, new LinearLayout.LayoutParams(i4, -2));
                }
                GuideItem guideItem = (GuideItem) panel.items.get(i);
                // Children are read by index, which only works for tiles built by the code above.
                View childAt = linearLayout.getChildAt(0);
                ImageView imageView3 = (ImageView) childAt;
                View childAt2 = linearLayout.getChildAt(1);
                ((TextView) childAt2).setText(guideItem.title);
                String str4 = guideItem.imageUrl;
                // The poster decode size is the tile size divided by 1.5, capped at 240 by 360. A
                // 300 by 450 tile requests 200 by 300. A 450 by 600 tile gives 300 and 400, which
                // are capped to 240 by 360.
                int i5 = (int) (panel.itemWidth / 1.5f);
                int i6 = (int) (panel.itemHeight / 1.5f);
                if (i5 > 240) {
                    i5 = 240;
                }
                if (i6 > 360) {
                    i6 = 360;
                }
                ImageLoader.loadInto(str4, imageView3, 0, i5, i6);
                return linearLayout;
        }
    }
}
