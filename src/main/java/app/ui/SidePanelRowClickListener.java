/*
 * Handles a click on a side panel row by making that row's index the level's position, then asking
 * the panel to refresh its highlight and to activate the selected row.
 */
package app.ui;

import android.view.View;

public final class SidePanelRowClickListener implements View.OnClickListener {
    public final SidePanelLevel level;
    public final int index;
    public final GuideSidePanel panel;

    public SidePanelRowClickListener(SidePanelLevel owner, int i, GuideSidePanel guideSidePanel) {
        this.level = owner;
        this.index = i;
        this.panel = guideSidePanel;
    }

    @Override
    public final void onClick(View view) {
        level.position = index;
        GuideSidePanel guideSidePanel = panel;
        guideSidePanel.refreshHighlight();
        guideSidePanel.activateSelected();
    }
}
