/*
 * Serves files from the app's cache/updates directory through content URIs, read-only and always
 * typed as an Android package archive. resolve maps the URI's last path segment to a canonical
 * file and rejects any whose canonical parent is not exactly that directory, so names containing
 * ".." or leading into subfolders fail with SecurityException. openFile and query both go through
 * resolve; query reports just name and size. Insert, delete and update do nothing.
 */
package tv.legend.player;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

// Espone in sola lettura, come URI content://, i file sotto cache/updates
// (path canonico). Inserimento, modifica e cancellazione non fanno nulla.
public final class UpdateFileProvider extends ContentProvider {

    public final File resolve(Uri uri) {
        try {
            File dir = new File(getContext().getCacheDir(), "updates").getCanonicalFile();
            String name = uri.getLastPathSegment();
            if (name == null) throw new SecurityException("no file");
            File f = new File(dir, name).getCanonicalFile();
            // Comparing canonical paths also catches names that resolve elsewhere through links,
            // not just literal ".." segments.
            if (!dir.equals(f.getParentFile())) throw new SecurityException("outside updates");
            return f;
        } catch (IOException e) {
            // Rilancia l'eccezione originale senza dichiararla.
            throw UpdateFileProvider.<RuntimeException>sneakyThrow(e);
        }
    }

    @Override public boolean onCreate() { return true; }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Any mode other than plain "r", such as "rw" or "w", is refused before the file is
        // resolved.
        if (!"r".equals(mode)) throw new SecurityException("read only");
        return ParcelFileDescriptor.open(resolve(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        File f = resolve(uri);
        MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        c.addRow(new Object[]{f.getName(), f.length()});
        return c;
    }

    @Override public String getType(Uri uri) { return "application/vnd.android.package-archive"; }

    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
