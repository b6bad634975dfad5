/*
 * Persists a book's ad placements as a JSON array in a per-book file chosen by the PathProvider.
 * Loading reads and parses on the file system executor and reports on the main thread executor.
 * Storing serializes on the caller's thread, writes on the file system executor and reports
 * nothing back.
 */
package fi.selbenix.books;

import androidx.annotation.NonNull;

import fi.selbenix.common.Guid;
import fi.selbenix.common.Helpers;
import fi.selbenix.common.Log;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;

public class PerBookAdPlacementsStore {
	public interface Completion {
		void onCompletion(List<AdPlacement> adPlacements, Date lastUpdatedDate, Exception error);
	}

	public interface PathProvider {
		File adPlacementsPath(@NonNull Guid guid);
	}

	@NonNull private final Executor mFileSystemExecutor;
	@NonNull private final Executor mMainThreadExecutor;
	@NonNull private final PathProvider mPathProvider;

	public PerBookAdPlacementsStore(@NonNull Executor mainThreadExecutor,
	                                @NonNull Executor fileSystemExecutor,
	                                @NonNull PathProvider pathProvider) {
		mFileSystemExecutor = fileSystemExecutor;
		mMainThreadExecutor = mainThreadExecutor;
		mPathProvider = pathProvider;
	}

	/**
	 * The completion gets the placements and the file's modification time as the last update. When
	 * the file is missing or its JSON cannot be loaded, it gets null placements with an error
	 * instead.
	 */
	public void loadAdPlacements(@NonNull Guid bookGuid, final @NonNull Completion completion) {
		final File path = mPathProvider.adPlacementsPath(bookGuid);

		mFileSystemExecutor.execute(new Runnable() {
			@Override
			public void run() {
				List<AdPlacement> adPlacements = null;
				Exception error = null;
				Date lastUpdatedDate = null;

				if (path.exists()) {
					JSONArray json = Helpers.loadJsonArray(path);
					if (json != null) {
						adPlacements = AdPlacementsSerialization.adPlacementsFromJson(json);
						lastUpdatedDate = new Date(path.lastModified());
					} else {
						error = new Exception("Could not load JSON from disk.");
					}
				} else {
					error = new Exception("Path does not exist.");
				}

				// Copied into final locals so the main-thread runnable can capture them.
				final List<AdPlacement> finalAdPlacements = adPlacements;
				final Date finalLastUpdatedDate = lastUpdatedDate;
				final Exception finalError = error;

				mMainThreadExecutor.execute(new Runnable() {
					@Override
					public void run() {
						completion.onCompletion(finalAdPlacements, finalLastUpdatedDate, finalError);
					}
				});
			}
		});
	}

	/**
	 * If serialization fails, the failure is logged and nothing is written; the path is resolved
	 * before the write is queued.
	 */
	public void storeAdPlacements(@NonNull final List<AdPlacement> adPlacements, @NonNull final Guid bookGuid) {
		final JSONArray json = AdPlacementsSerialization.jsonFromAdPlacements(adPlacements);
		if (json == null) {
			Log.error("Could not create JSON.");
			return;
		}

		final File path = mPathProvider.adPlacementsPath(bookGuid);
		mFileSystemExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String jsonString = json.toString();
				Helpers.saveStringToDisk(path, jsonString);
			}
		});
	}
}
