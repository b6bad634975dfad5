/*
 * Builds a book's reading model from its extracted contents in two stages. On the file-system
 * executor, three fixed files are read through a decrypting provider. On the background executor,
 * a ReadingContext and a Layouter are built from those bytes. The outcome is always delivered once
 * on the main-thread executor: a LoadingResult on success, or null if any step fails.
 */
package fi.selbenix.booklibraryui.books;

import java.io.File;
import java.util.concurrent.Executor;

class ModelReader {
    private final File mBookContentsDir;
    private final DataProcessorProvider mDecryptorProvider;
    private final Executor mMainThreadExecutor;
    private final Executor mFileSystemExecutor;
    private final Executor mBackgroundThreadExecutor;

    public ModelReader(File bookContentsDir,
                       DataProcessorProvider decryptorProvider,
                       Executor mainThreadExecutor,
                       Executor fileSystemExecutor,
                       Executor backgroundThreadExecutor)
    {
        mBookContentsDir = bookContentsDir;
        mDecryptorProvider = decryptorProvider;
        mMainThreadExecutor = mainThreadExecutor;
        mFileSystemExecutor = fileSystemExecutor;
        mBackgroundThreadExecutor = backgroundThreadExecutor;
    }

    /**
     * The Layouter supplied by startLoadingModel also fills the position-converter slot.
     */
    public static class LoadingResult {
        private final BookInfo mBookInfo;
        private final Layouter mLayouter;
        private final Toc mToc;
        private final PositionConverter mPositionConverter;

        public LoadingResult(BookInfo bookInfo,
                             Layouter layouter,
                             Toc toc, PositionConverter positionConverter)
        {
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

    /**
     * Called on the main-thread executor, with null when loading failed.
     */
    public interface LoadingCallbacks {
        void onLoaded(LoadingResult result);
    }

    /**
     * Returns immediately; the result arrives only through the callbacks.
     */
    public void startLoadingModel(final float displayDpiScale, final LoadingCallbacks callbacks) {
        mFileSystemExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileDataProvider diskFileDataProvider = new DiskFileDataProvider(mBookContentsDir);
                // Wraps disk reads so that each file's bytes pass through the decryptor before
                // use.
                final FileDataProvider decryptingFileDataProvider = new DecryptingFileDataProvider(diskFileDataProvider, mDecryptorProvider);
                // Asset lookups go through the same decrypting provider, under the "assets" name.
                final FileDataProviderBasedAssetProvider assetProvider = new FileDataProviderBasedAssetProvider(
                        decryptingFileDataProvider, "assets");

                final byte[] bookDescriptionData = decryptingFileDataProvider.dataForFile("book.book");
                final byte[] bookTextData = decryptingFileDataProvider.dataForFile("book.text");
                final byte[] bookBitmapsData = decryptingFileDataProvider.dataForFile("book.bitmap");

                // The byte arrays are captured as finals and parsed on the background executor.
                mBackgroundThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ReadingContext readingContext = initializeReadingContext(assetProvider, bookDescriptionData, bookTextData, bookBitmapsData, displayDpiScale);
                        // A missing context, book info or table of contents each ends in the same
                        // null result.
                        if (readingContext == null) {
                            postLoadingFailed(callbacks);
                            return;
                        }

                        BookInfo bookInfo = readingContext.getBookInfo();
                        if (bookInfo == null) {
                            postLoadingFailed(callbacks);
                            return;
                        }

                        Toc toc = readingContext.getToc();
                        if (toc == null) {
                            postLoadingFailed(callbacks);
                            return;
                        }

                        Layouter layouter = new Layouter(readingContext, mMainThreadExecutor, mBackgroundThreadExecutor, displayDpiScale);
                        // The layouter is passed twice, so Layouter must also be a
                        // PositionConverter.
                        LoadingResult result = new LoadingResult(bookInfo, layouter, toc, layouter);
                        postLoadingSucceeded(result, callbacks);
                    }
                });
            }
        });
    }

    /**
     * Any of the three arrays being null or empty fails early, before ReadingContext is created. A
     * false result from initialize also gives null.
     */
    private ReadingContext initializeReadingContext(FileDataProviderBasedAssetProvider assetProvider,
                                                    byte[] bookDescriptionData,
                                                    byte[] bookTextData,
                                                    byte[] bookBitmapsData,
                                                    float displayDpiScale) {
        if (bookDescriptionData == null || bookDescriptionData.length <= 0 ||
                bookTextData == null || bookTextData.length <= 0 ||
                bookBitmapsData == null || bookBitmapsData.length <= 0) {
            return null;
        }

        ReadingContext readingContext = new ReadingContext();
        if (!readingContext.initialize(assetProvider, bookDescriptionData, bookTextData, bookBitmapsData, displayDpiScale)) {
            return null;
        }

        return readingContext;
    }

    /**
     * Success and failure share one delivery path and differ only in whether the result is null.
     */
    private void postLoadingSucceeded(final LoadingResult result, final LoadingCallbacks callbacks) {
        postLoadingComplete(result, callbacks);
    }

    private void postLoadingFailed(final LoadingCallbacks callbacks) {
        postLoadingComplete(null, callbacks);
    }

    private void postLoadingComplete(final LoadingResult result, final LoadingCallbacks callbacks) {
        mMainThreadExecutor.execute(() -> callbacks.onLoaded(result));
    }
}
