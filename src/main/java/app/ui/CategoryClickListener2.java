package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import tv.legend.player.MainActivity;

public final class CategoryClickListener2 implements View.OnClickListener {
    public final kotlin.jvm.functions.Function1 presenter;
    public final Category category;
    public final MainActivity activity;
    public final LinearLayout list;
    public final Object items;
    public final kotlin.jvm.functions.Function0 callback;

    public CategoryClickListener2(kotlin.jvm.functions.Function1 consumer, Category category, MainActivity mainActivity,
                           LinearLayout linearLayout, List list, kotlin.jvm.functions.Function0 action) {
        this.presenter = consumer;
        this.category = category;
        this.activity = mainActivity;
        this.list = linearLayout;
        this.items = list;
        this.callback = action;
    }

    /**
     * presenter.a_4 gets the category first; the chips are then rebuilt from the same list,
     * callback and presenter. items must be a List, as the cast requires.
     */
    @Override
    public final void onClick(View view) {
        int section = MainActivity.INITIAL_SECTION;
        presenter.invoke(category);
        activity.buildCategoryPills(list, (List) items, callback, presenter);
    }
}
