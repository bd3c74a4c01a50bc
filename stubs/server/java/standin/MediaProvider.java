// Stand-in for the device's MediaStore images provider (authority "media"), for tests:
// Robolectric.setupContentProvider(MediaProvider.class, "media"). Keeps rows in memory and
// each row's picture as a real file in the cache directory.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MediaProvider extends ContentProvider {
    private final Map<Long, Map<String, Object>> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        // Each insert makes an empty file in the app cache, named from the id alone, and ignores
        // any display name or path in values.
        File file = new File(getContext().getCacheDir(), "IMG_" + id + ".jpg");
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        if (values != null) {
            for (String k : values.keySet()) row.put(k, values.get(k));
        }
        row.put("_id", id);
        row.put("_data", file.getAbsolutePath());
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Selection, its arguments and sort order are ignored. A uri ending in a number gives that row
     * if it exists, and any other uri gives every row in insertion order.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> found = find(uri);
        if (projection == null) {
            Set<String> cols = new LinkedHashSet<>();
            cols.add("_id");
            cols.add("_data");
            for (Map<String, Object> r : found) cols.addAll(r.keySet());
            projection = cols.toArray(new String[0]);
        }
        MatrixCursor c = new MatrixCursor(projection);
        for (Map<String, Object> r : found) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = r.get(projection[i]);
            c.addRow(values);
        }
        return c;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Map<String, Object> row = rowOf(uri);
        if (row == null) throw new FileNotFoundException("tidak ada baris untuk " + uri);
        return ParcelFileDescriptor.open(new File((String) row.get("_data")),
                ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Every uri, item or collection, gets image/jpeg.
        return "image/jpeg";
    }

    /**
     * Selection is ignored here too, so a collection uri deletes every row and its file.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Map<String, Object>> found = find(uri);
        for (Map<String, Object> r : found) {
            rows.remove((Long) r.get("_id"));
            new File((String) r.get("_data")).delete();
        }
        return found.size();
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<Map<String, Object>> found = find(uri);
        for (Map<String, Object> r : found) {
            for (String k : values.keySet()) {
                if (!k.equals("_id")) r.put(k, values.get(k));
            }
        }
        return found.size();
    }

    /** The row of an item uri (.../<id>), or null. */
    private Map<String, Object> rowOf(Uri uri) {
        Long id = idOf(uri);
        return id == null ? null : rows.get(id);
    }

    /** The row of an item uri, or all rows for a collection uri. */
    private List<Map<String, Object>> find(Uri uri) {
        List<Map<String, Object>> out = new ArrayList<>();
        Long id = idOf(uri);
        if (id == null) {
            out.addAll(rows.values());
        } else if (rows.containsKey(id)) {
            out.add(rows.get(id));
        }
        return out;
    }

    private static Long idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last == null) return null;
        try {
            return Long.parseLong(last);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
