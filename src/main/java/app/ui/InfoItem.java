/*
 * Labeled item that stores the given function, uncalled, as its value.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class InfoItem extends LabeledItem {

    public final Function0 value;

    public InfoItem(String str, Function0 action) {
        super(str);
        this.value = action;
    }
}
