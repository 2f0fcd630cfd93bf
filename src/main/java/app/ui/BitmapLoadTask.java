/*
 * Background job that loads one bitmap at a requested width and height. It stores the bitmap in
 * the shared memory cache under its key and posts a step to the main handler that carries the
 * target view, URL and bitmap.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import core.Failure;

public final class BitmapLoadTask implements Runnable {
    public final String cacheKey;
    public final String url;
    public final int width;
    public final int height;
    public final ImageView target;

    public BitmapLoadTask(String cacheKey, String str, int i, int i3, ImageView imageView) {
        this.cacheKey = cacheKey;
        this.url = str;
        this.width = i;
        this.height = i3;
        this.target = imageView;
    }

    @Override
    public final void run() {
        String str = this.url;
        int i4 = this.width;
        int i5 = this.height;
        Object result;
        try {
            result = ImageLoader.loadBitmap(i4, i5, str);
        } catch (Throwable e) {
            // Any Throwable, errors included, is wrapped as a Failure, so run never throws and a
            // failed load simply ends with nothing cached or posted.
            result = new Failure(e);
        }
        // Un errore di caricamento viene ignorato
        Bitmap bitmap = (Bitmap) (result instanceof Failure ? null : result);
        if (bitmap != null) {
            ImageLoader.memoryCache.put(this.cacheKey, bitmap);
            // The cache is filled before the post, so the bitmap is already cached under cacheKey
            // by the time the posted step runs.
            ImageLoader.mainHandler.post(new LoadStepTask(this.target, str, bitmap, 2));
        }
    }
}
