/*
 * Loads a book's model asynchronously in three hops. The file system executor reads and decrypts
 * the book info, text and bitmap files from the contents directory. The background executor builds
 * a ReadingContext and a Layouter from them. The main thread executor then delivers the outcome: a
 * LoadingResult on success, or null on any failure.
 */
package fi.selbenix.books;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.concurrent.Executor;

public class ModelReader {
	public interface LoadingCallbacks {
		void onLoaded(LoadingResult loadingResult);
	}

	/**
	 * Result handed to onLoaded on success; it bundles everything the reader needs to display and
	 * navigate the loaded book.
	 */
	public static class LoadingResult {
		private final BookInfo mBookInfo;
		private final Layouter mLayouter;
		private final Toc mToc;
		private final PositionConverter mPositionConverter;

		public LoadingResult(BookInfo bookInfo, Layouter layouter, Toc toc, PositionConverter positionConverter) {
			mBookInfo = bookInfo;
			mLayouter = layouter;
			mToc = toc;
			mPositionConverter = positionConverter;
		}

		public BookInfo getBookInfo() {
			return mBookInfo;
		}

		public Layouter getLayouter() {
			return mLayouter;
		}

		public PositionConverter getPositionConverter() {
			return mPositionConverter;
		}

		public Toc getToc() {
			return mToc;
		}
	}

	private final File mBookContentsDir;
	private final DataProcessorProvider mDecryptorProvider;
	/**
	 * Callbacks are delivered through this executor, which is also handed to each Layouter created
	 * here.
	 */
	private final Executor mMainThreadExecutor;
	private final Executor mFileSystemExecutor;
	private final Executor mBackgroundThreadExecutor;

	public ModelReader(@NonNull File bookContentsDir,
		@NonNull DataProcessorProvider decryptorProvider,
		@NonNull Executor mainThreadExecutor,
		@NonNull Executor fileSystemExecutor,
		@NonNull Executor backgroundThreadExecutor) {
		mBookContentsDir = bookContentsDir;
		mDecryptorProvider = decryptorProvider;
		mMainThreadExecutor = mainThreadExecutor;
		mFileSystemExecutor = fileSystemExecutor;
		mBackgroundThreadExecutor = backgroundThreadExecutor;
	}

	/**
	 * Returns null when any blob is null or empty, or when ReadingContext.initialize reports
	 * false; a context that failed to initialize is dropped rather than returned.
	 */
	@Nullable
	private ReadingContext initializeReadingContext(
		@NonNull FileDataProviderBasedAssetProvider fileDataProviderBasedAssetProvider,
		@Nullable byte[] bookInfoData,
		@Nullable byte[] textData,
		@Nullable byte[] bitmapData,
		float displayDpiScale) {
		ReadingContext readingContext = null;

		// All three data blobs must be present and non-empty.
		if (bookInfoData != null && bookInfoData.length > 0 &&
			textData != null && textData.length > 0 &&
			bitmapData != null && bitmapData.length > 0) {
			ReadingContext rc = new ReadingContext();
			if (rc.initialize(fileDataProviderBasedAssetProvider, bookInfoData, textData, bitmapData, displayDpiScale)) {
				readingContext = rc;
			}
		}
		return readingContext;
	}

	/**
	 * Success and failure both pass through here, so onLoaded always runs on the main thread
	 * executor, and null there means the load failed.
	 */
	private void postLoadingComplete(@Nullable final LoadingResult loadingResult, @NonNull final LoadingCallbacks callbacks) {
		mMainThreadExecutor.execute(() -> {
			callbacks.onLoaded(loadingResult);
		});
	}

	private void postLoadingFailed(@NonNull final LoadingCallbacks callbacks) {
		postLoadingComplete(null, callbacks);
	}

	private void postLoadingSucceeded(@NonNull LoadingResult loadingResult, @NonNull LoadingCallbacks callbacks) {
		postLoadingComplete(loadingResult, callbacks);
	}

	/**
	 * Returns immediately; each run of the background task ends in exactly one post to the
	 * callbacks. The DPI scale reaches both the ReadingContext and the Layouter.
	 */
	public void startLoadingModel(final float displayDpiScale, @NonNull final LoadingCallbacks callbacks) {

		mFileSystemExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// Load file data.
				FileDataProvider dataProvider = new DiskFileDataProvider(mBookContentsDir);
				final FileDataProvider decrypter = new DecryptingFileDataProvider(dataProvider, mDecryptorProvider);
				// Assets are read through the same decrypting provider, under the "assets" prefix.
				final FileDataProviderBasedAssetProvider assetProvider = new FileDataProviderBasedAssetProvider(decrypter, "assets");

				// The reads run on the file system executor; their results may be null and are
				// checked only later, in initializeReadingContext.
				final byte[] bookInfoData = decrypter.dataForFile("book.book");
				final byte[] textData = decrypter.dataForFile("book.text");
				final byte[] bitmapData = decrypter.dataForFile("book.bitmap");

				// Then process the file data on the background thread.
				mBackgroundThreadExecutor.execute(new Runnable() {
					@Override
					public void run() {
						ReadingContext rc = initializeReadingContext(assetProvider, bookInfoData, textData, bitmapData, displayDpiScale);
						if (rc == null) {
							postLoadingFailed(callbacks);
							return;
						}

						// A context can initialize yet still lack book info or a table of
						// contents; either gap counts as a failed load.
						BookInfo bookInfo = rc.getBookInfo();
						if (bookInfo == null) {
							postLoadingFailed(callbacks);
							return;
						}

						Toc toc = rc.getToc();
						if (toc == null) {
							postLoadingFailed(callbacks);
							return;
						}

						Layouter layouter = new Layouter(rc, mMainThreadExecutor, mBackgroundThreadExecutor, displayDpiScale);
						// The Layouter is passed twice because it also serves as the
						// PositionConverter.
						LoadingResult loadingResult = new LoadingResult(bookInfo, layouter, toc, layouter);
						postLoadingSucceeded(loadingResult, callbacks);
					}
				});
			}
		});

	}
}
