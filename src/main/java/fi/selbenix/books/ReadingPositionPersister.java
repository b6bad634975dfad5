/*
 * Keeps every book's reading position in one JSON file whose keys are the book GUID strings, and
 * holds the parsed object in memory. loadPositions must run off the main thread before any read or
 * store. Until it has run, reads report null or an empty map and stores are dropped. Lookups and
 * writes run on the file-system executor, and each callback is posted back through the main-thread
 * executor. Entries use one of two shapes: a legacy {"local":{"positionIndex":n}} written by
 * migration, which a PositionConverter turns into a marker, or a flat marker object written by
 * storePosition.
 */
package fi.selbenix.books;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.Guid;
import fi.selbenix.common.Helpers;
import fi.selbenix.common.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadingPositionPersister
{
    /**
     * Sentinel that positionIndexFromJson returns when there is no legacy index, so a stored index
     * of -1 cannot be told apart from a missing one.
     */
    private static final int NOT_FOUND = -1;

    private static final String POSITION_INDEX_KEY = "positionIndex";
    private static final String POSITION_CHAPTER_INDEX = "chapterIndex";
    private static final String POSITION_PARAGRAPH_INDEX = "paragraphIndex";
    private static final String POSITION_SPAN_INDEX = "spanIndex";
    private static final String POSITION_CHARACTER_INDEX = "characterIndex";
    private static final String POSITION_PROGRESS = "progress";

    private final File mFile;
    private final Executor mMainThreadExecutor;
    private final Executor mFileSystemExecutor;
    /**
     * Null until loadPositions runs. It is read and changed inside file-system executor tasks, and
     * each store rewrites the whole object to disk.
     */
    private JSONObject mPositions;

    public ReadingPositionPersister(File file, Executor mainThreadExecutor, Executor fileSystemExecutor)
    {
        mFile = file;
        mMainThreadExecutor = mainThreadExecutor;
        mFileSystemExecutor = fileSystemExecutor;
    }

    /**
     * Builds the legacy shape, so 42 becomes {"local":{"positionIndex":42}}, and returns null if
     * any exception is thrown.
     */
    private static @Nullable JSONObject jsonFromPositionIndex(int positionIndex)
    {
        try {
            JSONObject ret = new JSONObject();
            JSONObject localType = new JSONObject();
            ret.put("local", localType);
            localType.put(POSITION_INDEX_KEY, positionIndex);
            return ret;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Writes all five marker fields into a flat object. A JSONException, such as org.json
     * rejecting a NaN or infinite progress value, gives null and the caller then skips the write.
     */
    private static @Nullable JSONObject jsonFromPositionMarker(@Nullable PositionMarker positionMarker, @Nullable PositionMarker existingMarker)
    {
        if (positionMarker == null) {
            return null;
        }
        try {
            JSONObject ret = new JSONObject();
            ret.put(POSITION_CHAPTER_INDEX, positionMarker.getChapterIndex());
            ret.put(POSITION_PARAGRAPH_INDEX, positionMarker.getParagraphIndex());
            ret.put(POSITION_SPAN_INDEX, positionMarker.getSpanIndex());
            ret.put(POSITION_CHARACTER_INDEX, positionMarker.getCharacterIndex());
            ret.put(POSITION_PROGRESS, positionMarker.getProgress());
            return ret;
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * A parsed marker takes priority; otherwise a converter resolves the index asynchronously;
     * otherwise the result is null. When a book has no entry, the converter is still called, with
     * NOT_FOUND (-1), because positionIndexFromJson(null) returns -1 and no marker was parsed.
     */
    public static void notifyStoredPosition(@Nullable PositionMarker positionMarker, @NonNull ReadStoredPositionCallback callback, @Nullable PositionConverter positionConverter, int positionIndex)
    {
        if (positionMarker != null) {
            callback.onReadStoredPosition(positionMarker);
        } else if (positionConverter != null) {
            positionConverter.positionMarkerForPositionIndex(positionIndex, callback::onReadStoredPosition);
        } else {
            callback.onReadStoredPosition(null);
        }
    }

    public static void notifyStoredPositions(@NonNull ReadStoredPositionsCallback callback, @NonNull Map<Guid, PositionMarker> positionMarkerMap)
    {
        callback.onReadStoredPositions(positionMarkerMap);
    }

    /**
     * Reads only the legacy nested index. A null object, a missing "local" object, or a missing or
     * non-integer key all give NOT_FOUND.
     */
    private static int positionIndexFromJson(@Nullable JSONObject json)
    {
        if (json == null) {
            return NOT_FOUND;
        }
        try {
            return json.getJSONObject("local").getInt(POSITION_INDEX_KEY);
        } catch (JSONException ignored) {
            return NOT_FOUND;
        }
    }

    /**
     * The four index fields are required as longs, so a missing one gives null; progress is
     * optional and defaults to 0.0.
     */
    private static @Nullable PositionMarker positionMarkerFromJson(@Nullable JSONObject json)
    {
        if (json == null) {
            return null;
        }
        try {
            return new PositionMarker(json.getLong(POSITION_CHAPTER_INDEX),
                    json.getLong(POSITION_PARAGRAPH_INDEX),
                    json.getLong(POSITION_SPAN_INDEX),
                    json.getLong(POSITION_CHARACTER_INDEX),
                    json.optDouble(POSITION_PROGRESS, 0.0));
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * When Helpers.loadJsonObject yields null, this starts an empty map and writes "{}" to the
     * file. Because the file then exists, calling this before migrateReadingPositionsIfNeeded
     * makes the migration return early.
     */
    public void loadPositions()
    {
        Assertions.assertNotMainThread();

        JSONObject persisted = Helpers.loadJsonObject(mFile);
        if (persisted != null) {
            mPositions = persisted;
        } else {
            mPositions = new JSONObject();
            Helpers.saveStringToDisk(mFile, mPositions.toString());
        }
    }

    public void migrateReadingPositionsIfNeeded(List<BookInfo> infos)
    {
        Assertions.assertNotMainThread();

        // The file's existence marks the migration as done, so once the file is written the
        // migration never runs again.
        boolean alreadyMigrated = mFile.exists();
        if (alreadyMigrated) {
            return;
        }
        JSONObject positions = new JSONObject();
        //noinspection TryWithIdenticalCatches
        try {
            // Books with no readable file or no legacy index are skipped and get no entry.
            for (BookInfo info : infos) {
                JSONObject bookJson = Helpers.loadJsonObject(info.file);
                if (bookJson == null) {
                    continue;
                }
                int positionIndex = positionIndexFromJson(bookJson);
                if (positionIndex == NOT_FOUND) {
                    continue;
                }
                JSONObject jsonPos = jsonFromPositionIndex(positionIndex);
                if (jsonPos == null) {
                    continue;
                }
                // Keyed by the GUID's string form, the same key that the read and store methods
                // use.
                positions.put(info.guid.toString(), jsonPos);
            }
            String jsonString = positions.toString();
            Helpers.saveStringToDisk(mFile, jsonString);
        } catch (JSONException exception) {
            Log.error(exception);
            // On failure the method returns before the deletion loop, so the per-book files are
            // kept; if the save failed, the migration runs again next time.
            return;
        } catch (Exception exception) {
            Log.error(exception);
            return;
        }
        // Every listed file is deleted, including those skipped above, and the result of each
        // delete is ignored.
        for (BookInfo info : infos) {
            //noinspection ResultOfMethodCallIgnored
            info.file.delete();
        }
    }

    public void readStoredPosition(@NonNull Guid bookGuid, @Nullable PositionConverter positionConverter, @NonNull ReadStoredPositionCallback callback)
    {
        Log.verbose("Read position from path '" + mFile.getAbsolutePath() + "'.");

        // With no positions loaded, the callback runs at once on the calling thread rather than
        // through the main-thread executor.
        if (mPositions == null) {
            callback.onReadStoredPosition(null);
            return;
        }

        mFileSystemExecutor.execute(() -> {
            JSONObject bookJson = mPositions.optJSONObject(bookGuid.toString());
            int positionIndex = positionIndexFromJson(bookJson);
            PositionMarker positionMarker = null;
            // A marker is parsed only when no legacy index was found, so a migrated entry always
            // goes through the converter path.
            if (positionIndex == NOT_FOUND) {
                positionMarker = positionMarkerFromJson(bookJson);
            }
            final PositionMarker finalPositionMarker = positionMarker;
            final int finalPositionIndex = positionIndex;
            mMainThreadExecutor.execute(() -> notifyStoredPosition(finalPositionMarker, callback, positionConverter, finalPositionIndex));
        });
    }

    /**
     * GUIDs whose entries are missing or still in the legacy shape are left out of the map,
     * because this method has no converter; a repeated GUID only overwrites the same key.
     */
    public void readStoredPositions(@NonNull List<Guid> bookGuids, @NonNull ReadStoredPositionsCallback callback)
    {
        Log.verbose("Reading positions for multiple guids, count: " + bookGuids.size());

        final Map<Guid, PositionMarker> positionMarkerMap = new HashMap<>();

        if (mPositions == null) {
            callback.onReadStoredPositions(positionMarkerMap);
            return;
        }

        // The map is filled on the file-system executor and handed over only after the loop ends,
        // so the callback sees a complete map.
        mFileSystemExecutor.execute(() -> {
            for (Guid guid : bookGuids) {
                PositionMarker positionMarker = positionMarkerFromJson(mPositions.optJSONObject(guid.toString()));
                if (positionMarker != null) {
                    positionMarkerMap.put(guid, positionMarker);
                }
            }
            mMainThreadExecutor.execute(() -> notifyStoredPositions(callback, positionMarkerMap));
        });
    }

    /**
     * Stores are dropped while positions are not loaded. Otherwise the book's entry is replaced
     * with the flat marker shape, which also replaces any legacy entry.
     */
    public void storePosition(@NonNull Guid bookGuid, @NonNull PositionMarker positionMarker)
    {
        Log.verbose("Store position '" + positionMarker + "' to path '" + mFile.getAbsolutePath() + "'.");

        if (mPositions == null) {
            return;
        }

        mFileSystemExecutor.execute(() -> {
            PositionMarker existingMarker;
            try {
                // getJSONObject throws when the key is absent, and that case is treated as having
                // no existing marker.
                existingMarker = positionMarkerFromJson(mPositions.getJSONObject(bookGuid.toString()));
            } catch (JSONException ignored) {
                existingMarker = null;
            }

            JSONObject json = jsonFromPositionMarker(positionMarker, existingMarker);
            if (json != null) {
                try {
                    mPositions.put(bookGuid.toString(), json);
                    // Rewrites the entire map on every store.
                    Helpers.saveStringToDisk(mFile, mPositions.toString());
                } catch (JSONException e) {
                    Log.error(e);
                }
            }
        });
    }

    /**
     * Pairs a book GUID with that book's per-book position file, which the migration reads and
     * then deletes.
     */
    public static class BookInfo
    {
        public final Guid guid;
        public final File file;

        public BookInfo(Guid guid, File file)
        {
            this.guid = guid;
            this.file = file;
        }
    }
}
