/*
 * Holds four untyped values whose meaning depends on which interface method runs. invoke reads
 * them as an activity, update info, progress bar and status text view, while create reads them as
 * a playback state, a string, an index array and an optional display size. invoke downloads the
 * update APK into the cache, posting progress to the main thread, checks its SHA-256, renames it
 * into place and starts installation. create flags which tracks of a group fit the viewport. A
 * caller must pass types that match the method it will later use, or the casts fail.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Point;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import com.google.common.collect.ImmutableList;
import tracks.Format;
import tracks.TrackGroupArray;
import util.AspectMath;
import selection.AdaptiveTrackInfo;
import selection.PlaybackState;
import selection.TrackSelector;
import app.util.AppHelper;
import app.util.AppUtil;

public final class ApkUpdateTask implements Function0, TrackSelector {
    public final Object context;
    public final Object info;
    public final Object progressBar;
    public final Object statusView;

    /**
     * Stores the arguments without checks, so a wrong type only shows up as a ClassCastException
     * inside invoke or create.
     */
    public ApkUpdateTask(Object obj, Object obj2, Object obj3, Object obj4) {
        this.context = obj;
        this.info = obj2;
        this.progressBar = obj3;
        this.statusView = obj4;
    }

    @Override
    public Object invoke() {
        try {
            Activity activity = (Activity) this.context;
            UpdateInfo updateInfo = (UpdateInfo) this.info;
            ProgressBar progressBar = (ProgressBar) this.progressBar;
            TextView textView = (TextView) this.statusView;
            // The temporary and final files both live in an updates folder under the cache
            // directory. The result of mkdirs is ignored, so a folder that could not be created
            // only fails when the output stream opens.
            File file = new File(activity.getCacheDir(), "updates");
            file.mkdirs();
            File file2 = new File(file, "LegendUpdate.apk.tmp");
            HttpURLConnection connection = AppHelper.openConnection("/v1/app-update/apk?package=" + activity.getPackageName());
            try {
                int responseCode = connection.getResponseCode();
                if (200 <= responseCode && responseCode < 300) {
                    long contentLength = connection.getContentLengthLong();
                    // Prefers the server's Content-Length. When that is missing or not positive,
                    // the size from the update info drives the percentage instead.
                    long totalBytes = contentLength > 0 ? contentLength : updateInfo.size;
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    InputStream input = connection.getInputStream();
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        try {
                            byte[] buffer = new byte[65536];
                            long totalRead = 0;
                            // Starting at -1 makes the first chunk always post an update, even at
                            // 0%.
                            int lastProgress = -1;
                            while (true) {
                                int bytesRead = input.read(buffer);
                                if (bytesRead < 0) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, bytesRead);
                                messageDigest.update(buffer, 0, bytesRead);
                                totalRead += bytesRead;
                                int progress = 0;
                                if (totalBytes > 0) {
                                    // For example, 3,000,000 bytes read of 20,000,000 gives
                                    // 300,000,000 / 20,000,000 = 15. The product is a long, so
                                    // large files do not overflow. With no positive total the
                                    // percentage stays 0.
                                    progress = (int) ((totalRead * 100) / totalBytes);
                                }
                                // Posts only when the integer percentage changes, which gives
                                // roughly one post per percent rather than one per 64 KiB chunk.
                                if (progress != lastProgress) {
                                    StringBuilder sb = new StringBuilder();
                                    String statusMsg = "Download: %d%% (%.1f MB / %.1f MB)";
                                    sb.append(statusMsg);
                                    String msg = sb.toString();
                                    Object[] args = new Object[3];
                                    args[0] = Integer.valueOf(progress);
                                    double readMb = totalRead / 1048576.0;
                                    args[1] = Double.valueOf(readMb);
                                    double totalMb = totalBytes / 1048576.0;
                                    args[2] = Double.valueOf(totalMb);
                                    // Locale.ITALY gives a decimal comma, so 1,572,864 bytes is
                                    // shown as 1,5 MB.
                                    String formatted = String.format(Locale.ITALY, msg, Arrays.copyOf(args, 3));
                                    // The views are touched only through a runnable posted to the
                                    // main handler, never directly from this method.
                                    BackgroundRunner.mainHandler.post(new TaskRunnable(progressBar, progress, textView, formatted, 0));
                                    lastProgress = progress;
                                }
                            }
                        } catch (Throwable e2) {
                            // Closes the output with any close failure attached as suppressed,
                            // then rethrows so that the outer handlers close the input and
                            // disconnect.
                            AppUtil.closeAndAddSuppressed(fileOutputStream, e2);
                            throw e2;
                        }
                        fileOutputStream.close();
                    } catch (Throwable e4) {
                        AppUtil.closeAndAddSuppressed(input, e4);
                        throw e4;
                    }
                    input.close();
                    byte[] digest = messageDigest.digest();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("");
                    for (byte b : digest) {
                        sb2.append("");
                        // Each byte becomes two lowercase hex digits. The formatter treats a
                        // negative Byte as unsigned, so a byte 0xAB gives ab and the whole digest
                        // gives 64 characters.
                        String hex = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                        sb2.append(hex);
                    }
                    sb2.append("");
                    String actualSha = sb2.toString();
                    // An empty expected hash skips verification. Otherwise the comparison is exact
                    // and case-sensitive, so the expected value must be lowercase hex.
                    if (updateInfo.sha256.length() > 0) {
                        if (!actualSha.equals(updateInfo.sha256)) {
                            throw new IllegalStateException("Pacchetto APK scaricato non valido.");
                        }
                    }
                    File file3 = new File(file, "LegendUpdate.apk");
                    // Deletes first because File.renameTo may fail when the target exists. The
                    // delete result is ignored, and a failed rename is reported just below.
                    file3.delete();
                    if (!file2.renameTo(file3)) {
                        throw new IllegalStateException("Impossibile finalizzare il file APK.");
                    }
                    // Installation starts only after the file is finalised. The connection is then
                    // closed and the final file is returned.
                    AppHelper.installApk(activity, file3);
                    connection.disconnect();
                    return file3;
                }
                // Any status outside 200–299 is an error, and the catch below still disconnects.
                throw new IllegalStateException("Impossibile scaricare l'aggiornamento.");
            } catch (Throwable e6) {
                connection.disconnect();
                throw e6;
            }
        } catch (Throwable e) {
            // Checked exceptions such as IOException leave invoke unwrapped, even though
            // Function0.invoke declares none.
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds one AdaptiveTrackInfo per track in the group. All of them share the playback state,
     * the string from info and the group's entry from the index array, and each is flagged against
     * the viewport pixel limit computed below.
     */
    @Override
    public ImmutableList create(int mappedTrackGroup, TrackGroupArray trackGroups, int[] support) {
        Object activePaths = this.context;
        PlaybackState playbackState2 = (PlaybackState) activePaths;
        String word = (String) this.info;
        int[] giuBounds = (int[]) this.progressBar;
        Point actualSize = (Point) this.statusView;
        final int groupIndex = giuBounds[mappedTrackGroup];
        // An explicit display size overrides the playback state's viewport. A dimension of
        // Integer.MAX_VALUE means unconstrained and turns the limit off.
        int displayWidth = actualSize != null ? actualSize.x : playbackState2.viewportWidth;
        int displayHeight = actualSize != null ? actualSize.y : playbackState2.viewportHeight;
        boolean orientationMismatchAllowed = playbackState2.viewportOrientationMayChange;
        int targetPixels = Integer.MAX_VALUE;
        int targetPixelCount = Integer.MAX_VALUE;
        // Smallest pixel count among tracks that cover at least 98% of the viewport-fitted size
        if (displayWidth != Integer.MAX_VALUE && displayHeight != Integer.MAX_VALUE) {
            for (int idx = 0; idx < trackGroups.length; idx++) {
                Format format = trackGroups.formats[idx];
                int trackWidth = format.width;
                int trackHeight = format.height;
                if (trackWidth > 0 && trackHeight > 0) {
                    int w, h;
                    final boolean hasValidSlot;
                    Point bestSize;
                    // When orientation may change and the track's orientation differs from the
                    // viewport's, the viewport is swapped. A 1920x1080 track on a 1080x1920
                    // viewport is therefore fitted to 1920x1080.
                    if (orientationMismatchAllowed) {
                        boolean logicalWidthGreater = (trackWidth > trackHeight);
                        boolean needRotated = (displayWidth > displayHeight);
                        boolean hasValidSlot2 = (logicalWidthGreater != needRotated);
                        hasValidSlot = hasValidSlot2;
                    } else {
                        hasValidSlot = false;
                    }
                    if (hasValidSlot) {
                        w = displayHeight;
                        h = displayWidth;
                    } else {
                        w = displayWidth;
                        h = displayHeight;
                    }
                    // Fits the track's aspect ratio inside w x h. For a 1280x720 track on
                    // 1920x1080, 1280*1080 equals 720*1920, so the fitted size is 1920 by
                    // 720*1920/1280 = 1080.
                    if (trackWidth * h >= trackHeight * w) {
                        int floor4 = AspectMath.ceilDivide(trackHeight * w, trackWidth);
                        bestSize = new Point(w, floor4);
                    } else {
                        int floor4 = AspectMath.ceilDivide(trackWidth * h, trackHeight);
                        bestSize = new Point(floor4, h);
                    }
                    int candidatePixels = trackWidth * trackHeight;
                    // Both sides must reach 98% of the fitted size, 1881x1058 in the example. So
                    // 1280x720 fails and 1920x1080 passes with 2,073,600 pixels. If no track
                    // qualifies, the limit stays at MAX_VALUE.
                    if (trackWidth >= ((int) (bestSize.x * 0.98f)) && trackHeight >= ((int) (bestSize.y * 0.98f)) && candidatePixels < targetPixels) {
                        targetPixels = candidatePixels;
                    }
                }
            }
            targetPixelCount = targetPixels;
        } else {
            targetPixelCount = Integer.MAX_VALUE;
        }
        ImmutableList.Builder group = ImmutableList.builder();
        for (int idx2 = 0; idx2 < trackGroups.length; idx2++) {
            Format formatX = trackGroups.formats[idx2];
            int pixels = formatX.width;
            int heightPx = formatX.height;
            int tempPixels = -1;
            // Tracks with unknown dimensions (-1) get no pixel count, so they are flagged only
            // when there is no limit.
            if (pixels != -1 && heightPx != -1) {
                int trackSize = pixels * heightPx;
                tempPixels = trackSize;
            }
            boolean decQuality;
            // Every track at or below the limit is flagged. With a 1920x1080 limit, 1280x720 and
            // 1920x1080 are flagged but 3840x2160 is not.
            if (targetPixelCount == Integer.MAX_VALUE || (tempPixels != -1 && tempPixels <= targetPixelCount)) {
                decQuality = true;
            } else {
                decQuality = false;
            }
            boolean withinViewport = decQuality;
            group.add(new AdaptiveTrackInfo(mappedTrackGroup, trackGroups, idx2, (PlaybackState) activePaths, support[idx2], word, groupIndex, withinViewport));
        }
        return group.build();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the throwable out unchanged. The RuntimeException return type
        // lets callers write throw, which satisfies flow analysis.
        throw (T) thrown;
    }
}
