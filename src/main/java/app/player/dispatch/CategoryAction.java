package app.player.dispatch;

import app.ui.Category;
import app.ui.HistoryStore;

/** Switch state of a settings entry, chosen by kind. Kind 2: the group is among the blocked ones. */
public final class CategoryAction implements l2.a_2 {
    public final int kind;
    public final Object target;

    public CategoryAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object b() {
        return HistoryStore.loadIds().contains(((Category) this.target).id);
    }
}
