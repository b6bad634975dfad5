/*
 * Holds the paths, download queue, cryptor providers and executors shared across books, and builds
 * per-book Loader and ModelReader instances that share the extraction directory.
 */
package fi.selbenix.books;

import androidx.annotation.NonNull;

import fi.selbenix.common.interfaces.IUrlDownloadQueue;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Executor;

public class PerBookFactory {
	private final File mArchiveDownloadPath;
	private final File mExtractionPath;
	private final IUrlDownloadQueue mUrlDownloadQueue;
	private final DRMCryptorProvider mExtractedFileDecryptorProvider;
	private final DRMCryptorProvider mExtractedFileEncryptorProvider;
	private final Executor mBackgroundThreadExecutor;
	private final Executor mFileSystemExecutor;
	private final Executor mMainThreadExecutor;

	/**
	 * The encryptor provider comes before the decryptor provider in the arguments, unlike the
	 * field order; swapping them would pair the wrong cryptor with each product.
	 */
	public PerBookFactory(@NonNull File archiveDownloadPath,
		@NonNull File extractionPath,
		@NonNull IUrlDownloadQueue urlDownloadQueue,
		@NonNull DRMCryptorProvider extractedFileEncryptorProvider,
		@NonNull DRMCryptorProvider extractedFileDecryptorProvider,
		@NonNull Executor mainThreadExecutor,
		@NonNull Executor fileSystemExecutor,
		@NonNull Executor backgroundThreadExecutor) {
		mArchiveDownloadPath = archiveDownloadPath;
		mExtractionPath = extractionPath;
		mUrlDownloadQueue = urlDownloadQueue;
		mExtractedFileEncryptorProvider = extractedFileEncryptorProvider;
		mExtractedFileDecryptorProvider = extractedFileDecryptorProvider;
		mMainThreadExecutor = mainThreadExecutor;
		mFileSystemExecutor = fileSystemExecutor;
		mBackgroundThreadExecutor = backgroundThreadExecutor;
	}

	@NonNull
	public Loader newLoader() {
		// The Loader receives the encryptor provider and no background executor.
		return new Loader(mArchiveDownloadPath, mExtractionPath, mUrlDownloadQueue, mExtractedFileEncryptorProvider, mMainThreadExecutor, mFileSystemExecutor);
	}

	@NonNull
	public ModelReader newModelReader(@NonNull URL bookDRMPlistURL) {
		// Each ModelReader reads from the extraction path, using a decryptor obtained for the
		// given DRM plist URL.
		return new ModelReader(mExtractionPath, mExtractedFileDecryptorProvider.provider(bookDRMPlistURL), mMainThreadExecutor, mFileSystemExecutor, mBackgroundThreadExecutor);
	}
}
