/*
 * On each list selection, shows the metadata of the GuideItem at the selected position in the
 * panel's items; clearing the selection does nothing.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import collections.CollectionUtils;

public final class SelectionListener implements AdapterView.OnItemSelectedListener {
    public final GuideGridPanel owner;

    public SelectionListener(GuideGridPanel guideGridPanel) {
        this.owner = guideGridPanel;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        GuideGridPanel guideGridPanel = this.owner;
        // Position i is the adapter position; the view and row id are not used.
        guideGridPanel.showMeta((GuideItem) CollectionUtils.get(i, guideGridPanel.items));
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
