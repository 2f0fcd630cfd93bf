/*
 * Backs a vertical category list. getCount, getItem and getView all read the categories field,
 * which the constructor sets to an empty list, so the list shows no rows until another List of
 * Category is assigned. Each bind inflates item_category_vertical only when no recycled view is
 * passed in. It then styles the row as selected or not by checking the item's id against
 * selectionSource.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.legend.player.MainActivity;
import tv.legend.tv.R;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class CategoryAdapter extends BaseAdapter {
    public final MainActivity activity;
    /**
     * Invoked again for each row in every getView, so the marked row can change without rebuilding
     * the adapter; its result is used only in the id check.
     */
    public final Function0 selectionSource;
    /**
     * Must hold a List of Category, since every accessor casts it. It starts as EmptyList.INSTANCE.
     */
    public Object categories;

    public CategoryAdapter(MainActivity mainActivity,
                           Function0 action) {
        super();
        this.activity = mainActivity;
        this.selectionSource = action;
        this.categories = EmptyList.INSTANCE;
    }

    @Override
    public final int getCount() {
        return ((List) categories).size();
    }

    @Override
    public final Object getItem(int i) {
        return (Category) ((List) categories).get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        boolean checked = false;
        // Reuses the recycled row when one is passed; inflating with attachToRoot false leaves
        // attaching the view to the list itself.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.item_category_vertical, viewGroup, false);
        }
        Category item = (Category) ((List) categories).get(i);
        // A row is selected when its id matches selectionSource.invoke(), which is checked again on
        // every bind.
        if (m2.a_2.a(item.id, selectionSource.invoke())) {
            checked = true;
        }
        TextView nameView = view.findViewById(R.id.tv_category_name);
        nameView.setText(item.name);
        // Unselected rows are reset explicitly to normal colour, normal weight and an invisible
        // transparent indicator, because a recycled view may still carry the styling of a row that
        // was selected before.
        nameView.setTextColor(android.graphics.Color.parseColor(checked ? "#F89638" : "#D9D4D3"));
        nameView.setTypeface(null, checked ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        View indicator = view.findViewById(R.id.view_cat_indicator);
        indicator.setVisibility(checked ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        indicator.setBackgroundColor(checked ? android.graphics.Color.parseColor("#F89638") : android.graphics.Color.TRANSPARENT);
        return view;
    }
}
