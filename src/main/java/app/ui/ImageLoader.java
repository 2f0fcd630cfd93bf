/*
 * Shows remote images in an ImageView, using an in-memory BitmapCache first and otherwise a
 * BitmapLoadTask on a four-thread pool. loadBitmap gets the image bytes from a disk cache file in
 * dir or, if that file is absent, downloads them with PanelConfigLoader.fetch and saves them to
 * that file. It then decodes the bytes with a power-of-two sample size that fits the requested
 * size. The cache, pool and main-thread Handler are static and shared by every caller.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import buffers.ExposedBufferStream;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.io.ByteStreamsKt;

public abstract class ImageLoader {
    public static File dir;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    public static final BitmapCache memoryCache;
    public static final HashSet pendingKeys;

    static {
        // memory cache gets an eighth of the heap limit
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new BitmapCache(maxSize);
        pendingKeys = new HashSet<>();
    }

    public static void loadInto(String url, ImageView imageView, int placeholder, int width, int height) {
        imageView.getClass();
        // The tag is set before any early return, so it always holds the url most recently
        // requested for this view, including null or blank ones.
        imageView.setTag(url);
        if (url == null || StringsKt.isBlank(url)) {
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
                return;
            } else {
                imageView.setImageDrawable(null);
                return;
            }
        }
        // Height is not part of the key, so requests for the same url and width share one entry
        // whatever their heights, e.g. "a.png@200".
        String key = url + "@" + width;
        Bitmap bitmap = (Bitmap) memoryCache.get(key);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // On a miss the placeholder, or an empty view, stays until the background task delivers a
        // result.
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        } else {
            imageView.setImageDrawable(null);
        }
        executor.execute(new BitmapLoadTask(key, url, width, height, imageView));
    }

    public static Bitmap loadBitmap(int width, int height, String url) {
        try {
            // disk cache file is named by the MD5 hex of the url
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(url.getBytes(Charsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte value : hash) {
                // Formatter adds 256 to negative Byte values, so each byte gives exactly two hex
                // digits and the 16-byte digest gives a 32-character name.
                builder.append(String.format("%02x", value));
            }
            File file = new File(dir, builder.toString());
            byte[] data;
            if (file.exists()) {
                FileInputStream input = new FileInputStream(file);
                try {
                    long length = file.length();
                    // The file is read into an array of its current length; the loop repeats
                    // because a single read may return fewer bytes.
                    if (length > Integer.MAX_VALUE) {
                        throw new OutOfMemoryError("File " + file + " is too big (" + length + " bytes) to fit in memory.");
                    }
                    int size = (int) length;
                    data = new byte[size];
                    int remaining = size;
                    int position = 0;
                    while (remaining > 0) {
                        int read = input.read(data, position, remaining);
                        if (read < 0) {
                            break;
                        }
                        remaining -= read;
                        position += read;
                    }
                    // A read that ends early means the file shrank, so the array is cut down to
                    // the bytes actually read.
                    if (remaining > 0) {
                        data = Arrays.copyOf(data, position);
                    } else {
                        // the file grew while reading: pick up the rest
                        int singleChar = input.read();
                        if (singleChar != -1) {
                            ExposedBufferStream extra = new ExposedBufferStream(8193);
                            extra.write(singleChar);
                            ByteStreamsKt.copyTo(input, extra, 8192);
                            // A negative sum means the int length overflowed.
                            int totalSize = extra.size() + size;
                            if (totalSize < 0) {
                                throw new OutOfMemoryError("File " + file + " is too big to fit in memory.");
                            }
                            byte[] buffer = extra.buffer();
                            data = Arrays.copyOf(data, totalSize);
                            System.arraycopy(buffer, 0, data, size, extra.size());
                        }
                    }
                } catch (Throwable th) {
                    // closeFinally closes the stream without hiding the original throwable, which
                    // is then rethrown.
                    CloseableKt.closeFinally(input, th);
                    throw th;
                }
                input.close();
            } else {
                // A downloaded image is decoded from memory even if saving it fails.
                data = PanelConfigLoader.fetch(PanelConfigLoader.defaultUserAgent, url, null, 15000, 6);
                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        stream.write(data);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(stream, th);
                        throw th;
                    }
                    stream.close();
                } catch (Throwable ignored) {
                    // failing to write the disk cache does not stop decoding; a partly written file
                    // is removed so that later loads download again
                    file.delete();
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int outWidth = options.outWidth;
            int sampleSize = 1;
            // largest power of two that keeps the image at least the requested size, and no larger
            // than its width
            while (true) {
                int doubled = sampleSize * 2;
                // For a 1000x800 image and a 200x150 request, 2 gives 500x400 and 4 gives 250x200,
                // but 8 gives 125 < 200, so the loop ends with 4. With a zero request, the doubled
                // > outWidth test alone stops it.
                if (outWidth / doubled < width || options.outHeight / doubled < height || doubled > outWidth) {
                    break;
                }
                sampleSize = doubled;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = sampleSize;
            // Widths up to 160 keep alpha with ARGB_8888; larger ones use two-byte RGB_565 pixels,
            // which halves their memory.
            options2.inPreferredConfig = width <= 160 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options2);
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves unchanged and undeclared; the throw keyword
            // only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as is.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
