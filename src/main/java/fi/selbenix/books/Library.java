/*
 * Keeps the in-memory list of books stored under one directory, each book in a subdirectory named
 * by its guid that also holds its reading-position.json and ad-placements.json.
 * startLoadingBooksFromDisk scans that directory once on the file-system executor. The scan builds
 * books through the BookFactory, deletes entries it cannot use, then migrates and loads the shared
 * reading positions file. Back on the main-thread executor it fills the list, sets the loaded flag
 * and notifies listeners. createBook refuses to run until that has happened, while deleteBook
 * closes, stops and invalidates a book before removing it and queuing its directory for background
 * deletion.
 */
package fi.selbenix.books;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.selbenix.ads.AdManager;
import fi.selbenix.common.Assertions;
import fi.selbenix.common.Guid;
import fi.selbenix.common.Helpers;
import fi.selbenix.common.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Provides access to the collection of books downloaded to a specific location on disk.
 *
 * Call {@link #startLoadingBooksFromDisk()} to start the loading of persisted books. Will notify the
 * provided {@link Library.Listener} when loading is done and books be queried via {@link #getBooks()}.
 * Whether books have been loaded can be queried via {@link #hasLoadedBooksFromDisk()}.
 */
public class Library implements PerBookAdPlacementsStore.PathProvider {
    /**
     * Called from the main-thread executor, iterating over a snapshot of the listener list.
     */
    public interface Listener {
        /**
         * Notifies the listener that loading books from disk has finished and they can now be accessed via
         * {@link #getBooks()}.
         */
        void onLoadedBooksFromDisk();
    }

    @NonNull
    private final BookEventBroadcaster mBookEventBroadcaster;

    @NonNull
    private final BookFactory mBookFactory;

    @NonNull
    private final File mBooksDirectory;

    /**
     * Passed to Helpers.deleteDirectoryInBackground together with the file-system executor
     * whenever a book's directory is removed.
     */
    @NonNull
    private final File mDeletionTempDirectory;

    @NonNull
    private final Executor mFileSystemExecutor;

    @NonNull
    private final ArrayList<Book> mBooks;

    @NonNull
    private final AdManager mAdManager;

    /**
     * Set inside the main-thread runnable of startLoadingBooksFromDisk, in the same step that
     * fills mBooks, so createBook only succeeds after the loaded books are in the list.
     */
    private boolean mHasLoadedBooks;
    /**
     * Set before the background scan is queued, so a second startLoadingBooksFromDisk call is a
     * no-op even while the first scan is still running.
     */
    private boolean mHasStartedLoadingBooks;

    @NonNull
    private final ArrayList<Listener> mListeners;

    @NonNull
    private final Executor mMainThreadExecutor;

    @NonNull
    private final File mPositionsFile;

    @NonNull
    private final ReadingPositionPersister mPositionPersister;

    @NonNull
    private final ReaderUiEventMultiListener mReaderUiEventListeners;

    @Nullable
    private SyncedReadingPositionProvider mSyncedReadingPositionProvider;

    public Library(@NonNull File booksDirectory, @NonNull File deletionTempPath, @NonNull BookFactory bookFactory, @NonNull Executor mainThreadExecutor, @NonNull Executor fileSystemExecutor, @NonNull AdManager adManager, @NonNull BookEventBroadcaster bookEventBroadcaster) {
        mBooksDirectory = booksDirectory;
        mDeletionTempDirectory = deletionTempPath;
        mBookFactory = bookFactory;
        mFileSystemExecutor = fileSystemExecutor;
        mMainThreadExecutor = mainThreadExecutor;
        mAdManager = adManager;
        mBookEventBroadcaster = bookEventBroadcaster;

        // The positions file lives directly in the books directory beside the per-guid
        // subdirectories; loadBooks whitelists it so its unknown-file cleanup does not delete it.
        mPositionsFile = new File(mBooksDirectory, "reading-positions.json");
        mPositionPersister = new ReadingPositionPersister(mPositionsFile, mainThreadExecutor, fileSystemExecutor);
        mBooks = new ArrayList<>();
        mListeners = new ArrayList<>();
        mReaderUiEventListeners = new ReaderUiEventMultiListener();

        mHasLoadedBooks = false;
        mHasStartedLoadingBooks = false;
    }

    private void deleteBookDirectoryInBackground(File path) {
        Helpers.deleteDirectoryInBackground(path, mDeletionTempDirectory, mFileSystemExecutor);
    }

    /**
     * Notifying from a copy lets a listener add listeners during the callback without a
     * ConcurrentModificationException on mListeners.
     */
    private List<Listener> getListenersCopy() {
        return new ArrayList<Listener>(mListeners);
    }

    /**
     * listFiles returns null when the directory does not exist yet or cannot be listed, which
     * yields an empty library. Otherwise every subdirectory goes to the factory and every plain
     * file except the positions file is deleted. Example: entries reading-positions.json, a guid
     * folder and stray.tmp give one book, and stray.tmp is removed.
     */
    private List<Book> loadBooks(File path) {
        ArrayList<Book> books = new ArrayList<>();
        File[] files = path.listFiles();
        if (files == null) {
            return books;
        }
        ArrayList<File> validFiles = new ArrayList<>();
        validFiles.add(mPositionsFile);

        for (File file : files) {
            if (file.isDirectory()) {
                Book book = mBookFactory.loadBook(file);
                if (book != null) {
                    books.add(book);
                }
                else {
                    Log.warn("Error loading book from disk, deleting: " + file.getAbsolutePath());
                    file.delete();
                }
            }
            else {
                // File.equals compares paths, and listFiles builds children from the listed path,
                // so the positions file matches here because loadBooks is called with
                // mBooksDirectory.
                if (!validFiles.contains(file)) {
                    Log.warn("Unknown file, deleting: " + file.getAbsolutePath() + ": " + String.valueOf(file.length()));
                    file.delete();
                }
            }
        }
        return books;
    }

    /**
     * Builds each book's per-book position file path, <books>/<guid>/reading-position.json, and
     * hands the list to migrateReadingPositionsIfNeeded before loadPositions, so the load runs
     * after any migration. It must run off the main thread, as asserted.
     */
    private void loadPersistedPositions(List<Book> books) {
        Assertions.assertNotMainThread();

        ArrayList<ReadingPositionPersister.BookInfo> bookInfos = new ArrayList<>();
        for (Book book : books) {
            Guid guid = book.getGuid();
            File path = new File(pathForGuid(book.getGuid()), "reading-position.json");
            bookInfos.add(new ReadingPositionPersister.BookInfo(guid, path));
        }

        mPositionPersister.migrateReadingPositionsIfNeeded(bookInfos);
        mPositionPersister.loadPositions();
    }

    private void postOnLoadedBooksFromDisk() {
        for (Listener listener : getListenersCopy()) {
            listener.onLoadedBooksFromDisk();
        }
    }

    public @NonNull AdManager adManager() {
        return mAdManager;
    }

    @NonNull
    @Override
    public File adPlacementsPath(@NonNull Guid guid) {
        return new File(pathForGuid(guid), "ad-placements.json");
    }

    /**
     * Adds a listener for changes related to any library book.
     * @param listener The listener. Does nothing if the listener was added previously.
     */
    public void addListener(@NonNull Listener listener) {
        // Duplicates are detected with equals, so adding the same listener twice still yields one
        // notification.
        if (mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
    }

    /**
     * Adds a listener for reader ui events from any reader ui instance.
     * @param listener The listener.
     */
    public void addReadingUiEventListener(@NonNull ReaderUiEventListener listener) {
        mReaderUiEventListeners.addListener(listener);
    }

    public void closeBookIfOpen() {
        mBookEventBroadcaster.sendCloseBook();
    }

    @Nullable
    public Book createBook(@NonNull Guid guid) {
        // Creating a book before the disk scan finishes would break the assertion in
        // startLoadingBooksFromDisk that the list is still empty when loaded books are added.
        if (!mHasLoadedBooks) {
            Log.error("Cannot create books before has loaded books from disk");
            return null;
        }
        if (getBook(guid) != null) {
            Log.error("Book with guid '" + guid + "' exists already.");
            return null;
        }

        File path = pathForGuid(guid);
        // An existing directory for the guid is reused as it is; null is returned only when it is
        // missing and mkdirs fails.
        if (!path.exists()) {
            if (!path.mkdirs()) {
                return null;
            }
        }

        Book book = mBookFactory.newBook(guid, path);
        mBooks.add(book);
        return book;
    }

    public void deleteBook(@NonNull Book book) {
        // Precondition: the book must belong to this library.
        Assertions.assertTrue(mBooks.contains(book));

        // Close any open reader for the book first. Loading is stopped only when the book has a
        // loading state, and the directory deletion is queued before the book is told it will be
        // deleted and invalidated.
        mBookEventBroadcaster.sendCloseBook(book.getGuid());
        if (book.getLoadingState() != null) {
            book.stopLoading();
        }
        deleteBookDirectoryInBackground(pathForGuid(book.getGuid()));
        book.willBeDeleted();
        book.invalidate();
        mBooks.remove(book);
    }

    @Nullable
    public Book getBook(@NonNull Guid guid) {
        // Linear search by guid equality; returns null before loading has finished because the
        // list is empty then.
        for (Book book : mBooks) {
            if (book.getGuid().equals(guid)) {
                return book;
            }
        }

        return null;
    }

    @NonNull
    public List<Book> getBooks() {
        // Returns a copy, so callers can iterate it while books are created or deleted.
        return new ArrayList<Book>(mBooks);
    }

    public @NonNull ReaderUiEventListener getReaderUiEventListener() {
        return mReaderUiEventListeners;
    }

    public @NonNull ReadingPositionPersister getReadingPositionPersister() {
        Assertions.assertTrue(mPositionPersister != null);
        return mPositionPersister;
    }

    public boolean hasLoadedBooksFromDisk() {
        return mHasLoadedBooks;
    }

    @NonNull
    public File pathForGuid(@NonNull Guid guid) {
        // The directory name is guid.toString(), the same folder that loadBooks later hands to
        // BookFactory.loadBook.
        return new File(mBooksDirectory, guid.toString());
    }

    public void readingPositionForBook(@NonNull Guid guid, @NonNull ReadStoredPositionCallback callback) {
        mPositionPersister.readStoredPosition(guid, null, callback);
    }

    public void readingPositionsForBook(@NonNull List<Guid> guids, @NonNull ReadStoredPositionsCallback callback) {
        mPositionPersister.readStoredPositions(guids, callback);
    }

    /**
     * Remove reader ui listener
     * @param listener The listener to remove.
     */
    public void removeReadingUiEventListener(@NonNull ReaderUiEventListener listener) {
        mReaderUiEventListeners.removeListener(listener);
    }

    public void setAnalyticsExtraAttributes(@Nullable Map<String, Object> extraAttributes) {
        mReaderUiEventListeners.setAnalyticsExtraAttributes(extraAttributes);
    }

    public void setSyncedReadingPositionProvider(@Nullable SyncedReadingPositionProvider provider) {
        mSyncedReadingPositionProvider = provider;
    }

    public void startLoadingBooksFromDisk() {
        if (mHasStartedLoadingBooks) {
            return;
        }
        mHasStartedLoadingBooks = true;

        mFileSystemExecutor.execute(() -> {
            List<Book> loadedBooks = loadBooks(mBooksDirectory);
            // Do the actual loading on the work thread to lessen the rendering thread’s burden.
            loadPersistedPositions(loadedBooks);

            mMainThreadExecutor.execute(() -> {
                // Runs on the main-thread executor, after the scan and the position loading have
                // both finished on the file-system executor.
                mHasLoadedBooks = true;
                // createBook returns null until mHasLoadedBooks is true, so nothing should have
                // been added to the list before this point.
                Assertions.assertTrue(mBooks.isEmpty());
                mBooks.addAll(loadedBooks);
                postOnLoadedBooksFromDisk();
            });
        });
    }

    public @Nullable SyncedReadingPositionProvider syncedReadingPositionProvider() {
        return mSyncedReadingPositionProvider;
    }
}
