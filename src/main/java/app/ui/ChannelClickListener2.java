package app.ui;

import android.view.View;

public final class ChannelClickListener2 implements View.OnClickListener {
    public final ChannelEntry owner;
    public final int index;
    public final GuideSidePanel callback;

    public ChannelClickListener2(ChannelEntry owner, int i, GuideSidePanel guideSidePanel) {
        this.owner = owner;
        this.index = i;
        this.callback = guideSidePanel;
    }

    /**
     * The entry's position is set before the panel refreshes and activates, so both steps run
     * after the change.
     */
    @Override
    public final void onClick(View view) {
        owner.position = index;
        GuideSidePanel guideSidePanel = callback;
        guideSidePanel.refreshHighlight();
        guideSidePanel.activateSelected();
    }
}
