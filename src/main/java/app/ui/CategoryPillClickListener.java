package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import tv.legend.player.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CategoryPillClickListener implements View.OnClickListener {
    public final Function1 onSelect;
    public final Category category;
    public final MainActivity activity;
    public final LinearLayout layout;
    public final Object categories;
    public final Function0 selection;

    public CategoryPillClickListener(Function1 consumer, Category category, MainActivity mainActivity,
                           LinearLayout linearLayout, List list, Function0 action) {
        this.onSelect = consumer;
        this.category = category;
        this.activity = mainActivity;
        this.layout = linearLayout;
        this.categories = list;
        this.selection = action;
    }

    /**
     * onSelect gets the category first; the chips are then rebuilt from the same list,
     * selection and onSelect. categories must be a List, as the cast requires.
     */
    @Override
    public final void onClick(View view) {
        int section = MainActivity.INITIAL_SECTION;
        onSelect.invoke(category);
        activity.buildCategoryPills(layout, (List) categories, selection, onSelect);
    }
}
