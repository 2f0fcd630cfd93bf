/*
 * Builds a table from each JsonToken ordinal to a case number, 1 for STRING through 4 for NULL,
 * leaving 0 for every other token.
 */
package app.ui;

import android.util.JsonToken;

public abstract class JsonTokenSwitchMap {
    public static final int[] $SwitchMap$android$util$JsonToken;

    static {
        int[] map = new int[JsonToken.values().length];
        // Catching NoSuchFieldError lets the table load even when a constant is absent at run
        // time, and that slot then stays 0.
        try {
            map[JsonToken.STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[JsonToken.NUMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[JsonToken.BOOLEAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[JsonToken.NULL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$util$JsonToken = map;
    }
}
