/*
 * Keeps reading positions for many books in one JSON file, mapping each book Guid string to an
 * object with chapter, paragraph, span and character indexes and a progress value. loadPositions
 * must run first, off the main thread, to read or create the file in memory; until then reads
 * answer empty at once and stores are dropped. Later reads and writes run on the file-system
 * executor, and results come back through the main-thread executor.
 * migrateReadingPositionsIfNeeded copies older per-book files that hold a single position index
 * into the shared file, in a "local" form that readStoredPosition hands to a converter.
 */
package fi.selbenix.booklibraryui.books;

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

class ReadingPositionPersister {
    /**
     * Key of the older index-only format, found inside a "local" object.
     */
    private static final String POSITION_INDEX_KEY = "positionIndex";

    private static final String POSITION_CHAPTER_INDEX = "chapterIndex";
    private static final String POSITION_PARAGRAPH_INDEX = "paragraphIndex";
    private static final String POSITION_SPAN_INDEX = "spanIndex";
    private static final String POSITION_CHARACTER_INDEX = "characterIndex";
    private static final String POSITION_PROGRESS = "progress";

    /**
     * Null until loadPositions; it holds every book's entry, and each store writes the whole
     * object back to the file.
     */
    @Nullable private JSONObject mPositions;

    @NonNull private final File mFile;

    @NonNull private final Executor mMainThreadExecutor;
    @NonNull private final Executor mFileSystemExecutor;

    /**
     * Pairs a book Guid with its older per-book position file, as input to migration.
     */
    public static class BookInfo {
        @NonNull final Guid guid;
        @NonNull final File file;

        public BookInfo(@NonNull Guid guid, @NonNull File file) {
            this.guid = guid;
            this.file = file;
        }
    }

    public ReadingPositionPersister(@NonNull File file, @NonNull Executor mainThreadExecutor,
                                    @NonNull Executor fileSystemExecutor) {
        super();

        mFile = file;

        mMainThreadExecutor = mainThreadExecutor;
        mFileSystemExecutor = fileSystemExecutor;
    }

    /**
     * A missing or unreadable file is replaced by an empty object that is written to disk, which
     * also makes the file exist, so migration has to run before this or it returns early.
     */
    public void loadPositions() {
        Assertions.assertNotMainThread();

        JSONObject jsonObject = Helpers.loadJsonObject(mFile);
        if (jsonObject != null) {
            mPositions = jsonObject;
        } else {
            mPositions = new JSONObject();
            Helpers.saveStringToDisk(mFile, mPositions.toString());
        }
    }

    public void readStoredPosition(
        @NonNull Guid guid,
        @Nullable PositionConverter converter,
        ReadStoredPositionCallback callback
    ) {
        Log.verbose("Read position from path '" + mFile.getAbsolutePath() + "'.");

        // Before loadPositions the callback gets null at once, on the caller's thread.
        if (mPositions == null) {
            callback.onReadStoredPosition(null);
            return;
        }

        mFileSystemExecutor.execute(() -> {
            final JSONObject json = mPositions.optJSONObject(guid.toString());
            final int positionIndex = positionIndexFromJson(json);
            @Nullable final PositionMarker marker;

            // An entry with an older index gives no marker and goes to the converter; a Guid with
            // no entry gives index -1 and a null marker, so a non-null converter receives -1.
            if (positionIndex == -1) {
                marker = positionMarkerFromJson(json);
            } else {
                marker = null;
            }

            mMainThreadExecutor.execute(() -> {
                if (marker != null) {
                    callback.onReadStoredPosition(marker);
                } else if (converter != null) {
                    // The converter turns the index into a marker and passes it on to the callback
                    // itself.
                    converter.positionMarkerForPositionIndex(positionIndex, callback::onReadStoredPosition);
                } else {
                    callback.onReadStoredPosition(null);
                }
            });
        });
    }

    public void readStoredPositions(List<Guid> bookGuids, ReadStoredPositionsCallback callback) {
        Log.verbose("Reading positions for multiple guids, count: " + bookGuids.size());

        // Filled on the file-system executor and handed whole to the main executor; Guids without
        // a full marker, including entries in the older form, are left out.
        final Map<Guid, PositionMarker> hashMap = new HashMap<>();

        if (mPositions == null) {
            // Before loadPositions the empty map is returned at once, on the caller's thread.
            callback.onReadStoredPositions(hashMap);
            return;
        }

        mFileSystemExecutor.execute(() -> {
            for (final Guid guid : bookGuids) {
                final JSONObject json = mPositions.optJSONObject(guid.toString());
                final PositionMarker marker = positionMarkerFromJson(json);

                if (marker != null) {
                    hashMap.put(guid, marker);
                }
            }

            mMainThreadExecutor.execute(() -> callback.onReadStoredPositions(hashMap));
        });
    }

    public void storePosition(@NonNull Guid guid, @NonNull PositionMarker marker) {
        Log.verbose("Store position '" + marker + "' to path '" + mFile.getAbsolutePath() + "'.");

        if (mPositions == null) {
            return;
        }

        mFileSystemExecutor.execute(() -> {
            PositionMarker oldPosition = null;
            try {
                // getJSONObject throws when the Guid has no entry, which leaves oldPosition null.
                oldPosition = positionMarkerFromJson(mPositions.getJSONObject(guid.toString()));
            } catch (JSONException ignored) {
                // No stored position.
            }

            final JSONObject json = jsonFromPositionMarker(marker, oldPosition);
            if (json == null) {
                return;
            }

            try {
                // Replaces any earlier entry for the Guid, including one in the older form, and
                // then rewrites the whole file.
                mPositions.put(guid.toString(), json);
                Helpers.saveStringToDisk(mFile, mPositions.toString());
            } catch (JSONException e) {
                Log.error(e);
            }
        });
    }

    /**
     * An existing shared file is taken as proof that migration already ran, so this must be called
     * before loadPositions creates the file.
     */
    public void migrateReadingPositionsIfNeeded(@NonNull List<ReadingPositionPersister.BookInfo> bookInfos) {
        Assertions.assertNotMainThread();

        // We already migrated the positions -> no reason to do it again
        if (mFile.exists()) {
            return;
        }

        JSONObject json = new JSONObject();

        try {
            for (ReadingPositionPersister.BookInfo bookInfo : bookInfos) {
                // Books whose old file is missing or unreadable, or has no position index, are
                // skipped.
                JSONObject localPosition = Helpers.loadJsonObject(bookInfo.file);
                if (localPosition == null) {
                    continue;
                }

                int positionIndex = positionIndexFromJson(localPosition);
                if (positionIndex == -1) {
                    continue;
                }

                JSONObject positionJson = jsonFromPositionIndex(positionIndex);
                if (positionJson == null) {
                    continue;
                }

                json.put(bookInfo.guid.toString(), positionJson);
            }
            String jsonString = json.toString();
            // A failure before this save leaves the shared file unwritten and returns before the
            // deletions, so the old files stay and the next call tries again.
            Helpers.saveStringToDisk(mFile, jsonString);
        } catch (Exception e) {
            Log.error(e);
            return;
        }

        // All migrated -> kill the local files.
        for (ReadingPositionPersister.BookInfo bookInfo : bookInfos) {
            //noinspection ResultOfMethodCallIgnored
            bookInfo.file.delete();
        }
    }

    /**
     * All four indexes must be present as longs, or null is returned, and entries in the older
     * form fail this too; a missing progress value defaults to 0.0.
     */
    @Nullable
    private static PositionMarker positionMarkerFromJson(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }

        try {
            return new PositionMarker(
                json.getLong(POSITION_CHAPTER_INDEX),
                json.getLong(POSITION_PARAGRAPH_INDEX),
                json.getLong(POSITION_SPAN_INDEX),
                json.getLong(POSITION_CHARACTER_INDEX),
                json.optDouble(POSITION_PROGRESS, 0.0)
            );
        } catch (JSONException ignored) {
            return null;
        }
    }

    @Nullable
    private static JSONObject jsonFromPositionMarker(@Nullable PositionMarker position, @Nullable PositionMarker oldPosition) {
        if (position == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject();
            json.put(POSITION_CHAPTER_INDEX, position.getChapterIndex());
            json.put(POSITION_PARAGRAPH_INDEX, position.getParagraphIndex());
            json.put(POSITION_SPAN_INDEX, position.getSpanIndex());
            json.put(POSITION_CHARACTER_INDEX, position.getCharacterIndex());
            json.put(POSITION_PROGRESS, position.getProgress());
            return json;
        } catch (JSONException ignored) {
        }

        return null;
    }

    private static final int NOT_FOUND = -1;

    /**
     * Reads json.local.positionIndex, so {"local":{"positionIndex":42}} gives 42, and anything
     * missing or of the wrong type gives NOT_FOUND.
     */
    private static int positionIndexFromJson(@Nullable JSONObject json) {
        if (json == null) {
            return NOT_FOUND;
        }

        try {
            return json
                .getJSONObject("local")
                .getInt(POSITION_INDEX_KEY);
        } catch (JSONException ignored) {
            return NOT_FOUND;
        }
    }

    @Nullable
    private static JSONObject jsonFromPositionIndex(int positionIndex) {
        try {
            JSONObject localJson = new JSONObject();
            JSONObject localPositionJson = new JSONObject();
            localJson.put("local", localPositionJson);
            localPositionJson.put(POSITION_INDEX_KEY, positionIndex);
            return localJson;
        } catch (Exception e) {
            return null;
        }
    }
}
