package app.player.dispatch;

import app.ui.Category;
import app.ui.ParentalLock;
import kotlin.jvm.functions.Function0;

/** Switch state of a settings entry, chosen by kind. Kind 2: the group is among the blocked ones. */
public final class CategoryAction implements Function0 {
    public final int kind;
    public final Object target;

    public CategoryAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ParentalLock.blockedGroups().contains(((Category) this.target).id);
    }
}
