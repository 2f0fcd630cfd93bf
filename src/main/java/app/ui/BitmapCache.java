/*
 * Memory cache of bitmaps that weighs each entry by its byte count, so the size given to the
 * constructor is a total byte budget.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache extends LruCache {
    @Override
    public final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        return bitmap.getByteCount();
    }

    public BitmapCache(int i) {
        super(i);
    }
}
