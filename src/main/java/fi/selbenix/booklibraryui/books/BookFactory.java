/*
 * Builds Book objects for a per-book directory, giving each one a PerBookFactory that shares this
 * factory's download queue, three executors and the encryptor and decryptor providers for
 * extracted files. In the directory, metadata is kept in "metadata", the downloaded archive in
 * "download.archive" and extracted files under "contents". newBook starts from fresh metadata for
 * a GUID, while loadBook reads stored metadata and restores the disk state, returning null if
 * reading the metadata or restoring the state fails.
 */
package fi.selbenix.booklibraryui.books;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.selbenix.common.Guid;
import fi.selbenix.common.files.AtomicFileDataStore;
import fi.selbenix.common.interfaces.IUrlDownloadQueue;

import java.io.File;
import java.util.concurrent.Executor;

class BookFactory {
    private final IUrlDownloadQueue mUrlDownloadQueue;
    private final Executor mMainThreadExecutor;
    private final Executor mFileSystemExecutor;
    private final Executor mBackgroundThreadExecutor;
    @NonNull private final DRMCryptorProvider mExtractedFileEncryptorProvider;
    @NonNull private final DRMCryptorProvider mExtractedFileDecryptorProvider;

    public BookFactory(
        IUrlDownloadQueue urlDownloadQueue,
        Executor mainThreadExecutor, Executor fileSystemExecutor, Executor backgroundThreadExecutor,
        @NonNull DRMCryptorProvider extractedFileEncryptorProvider,
        @NonNull DRMCryptorProvider extractedFileDecryptorProvider
    ) {
        mUrlDownloadQueue = urlDownloadQueue;
        mMainThreadExecutor = mainThreadExecutor;
        mFileSystemExecutor = fileSystemExecutor;
        mBackgroundThreadExecutor = backgroundThreadExecutor;
        mExtractedFileEncryptorProvider = extractedFileEncryptorProvider;
        mExtractedFileDecryptorProvider = extractedFileDecryptorProvider;
    }

    private PerBookFactory newPerBookFactory(File path) {
        // newBook and loadBook share this layout, so a book created by one can be reopened by the
        // other from the same directory.
        return new PerBookFactory(
            new File(path, "download.archive"), new File(path, "contents"),
            mUrlDownloadQueue,
            mExtractedFileEncryptorProvider, mExtractedFileDecryptorProvider,
            mMainThreadExecutor, mFileSystemExecutor, mBackgroundThreadExecutor
        );
    }


    public Book newBook(Guid guid, File path) {
        AtomicFileDataStore dataStore = newAtomicFileDataStore(path);
        Metadata metadata = new Metadata(guid, dataStore);
        // The new book starts UNDOWNLOADED without looking at any files already in the directory.
        return new Book(metadata, newPerBookFactory(path));
    }

    public @Nullable Book loadBook(File path) {
        AtomicFileDataStore dataStore = newAtomicFileDataStore(path);
        Metadata metadata = Metadata.loadFromFile(dataStore);
        // No usable metadata, so no book is created for this directory.
        if(metadata == null) {
            return null;
        }
        Book book = new Book(metadata, newPerBookFactory(path));
        // Besides setting the disk state, loadState deletes leftover files of a book that counts
        // as undownloaded.
        if(!book.loadState()) {
            return null;
        }
        return book;
    }

    private static AtomicFileDataStore newAtomicFileDataStore(File path) {
        File metadataFile = new File(path, "metadata");
        return new AtomicFileDataStore(metadataFile);
    }
}
