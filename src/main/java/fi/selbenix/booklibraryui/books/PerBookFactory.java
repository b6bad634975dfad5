/*
 * Holds one book's paths, download queue, crypto providers and executors, and builds the two
 * per-book workers from them. newLoader gives a Loader that downloads into the archive path and
 * extracts into the extraction path, with the encryptor provider. newModelReader gives a
 * ModelReader over the same extraction path, with a decryptor resolved for the given URL, so both
 * workers share one directory.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.interfaces.IUrlDownloadQueue;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Executor;

class PerBookFactory {
    private final File mArchiveDownloadPath;
    private final File mExtractionPath;
    private final IUrlDownloadQueue mUrlDownloadQueue;
    private final DRMCryptorProvider mExtractedFileDecryptorProvider;
    private final DRMCryptorProvider mExtractedFileEncryptorProvider;
    private final Executor mMainThreadExecutor;
    private final Executor mFileSystemExecutor;
    private final Executor mBackgroundThreadExecutor;

    /**
     * The encryptor provider comes before the decryptor provider, and both have the same type, so
     * swapping them at a call site still compiles.
     */
    public PerBookFactory(File archiveDownloadPath,
                          File extractionPath,
                          IUrlDownloadQueue urlDownloadQueue,
                          DRMCryptorProvider extractedFileEncryptorProvider,
                          DRMCryptorProvider extractedFileDecryptorProvider,
                          Executor mainThreadExecutor,
                          Executor fileSystemExecutor,
                          Executor backgroundThreadExecutor)
    {
        mArchiveDownloadPath = archiveDownloadPath;
        mExtractionPath = extractionPath;
        mUrlDownloadQueue = urlDownloadQueue;
        mExtractedFileEncryptorProvider = extractedFileEncryptorProvider;
        mExtractedFileDecryptorProvider = extractedFileDecryptorProvider;
        mMainThreadExecutor = mainThreadExecutor;
        mFileSystemExecutor = fileSystemExecutor;
        mBackgroundThreadExecutor = backgroundThreadExecutor;
    }

    /**
     * Each call creates an independent Loader. Its state is loaded only when loadState is called
     * on it.
     */
    public Loader newLoader() {
        return new Loader(mArchiveDownloadPath,
                mExtractionPath,
                mUrlDownloadQueue,
                mExtractedFileEncryptorProvider,
                mMainThreadExecutor,
                mFileSystemExecutor);
    }

    /**
     * The decryptor for this URL is resolved now, when the reader is created, not when loading
     * starts.
     */
    public ModelReader newModelReader(URL url) {
        return new ModelReader(mExtractionPath,
                mExtractedFileDecryptorProvider.provider(url),
                mMainThreadExecutor,
                mFileSystemExecutor,
                mBackgroundThreadExecutor);
    }
}
