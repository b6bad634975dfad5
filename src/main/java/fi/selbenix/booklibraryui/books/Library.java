/*
 * Keeps the in-memory list of books, each stored as a directory named by its guid under the books
 * directory, and coordinates loading, creating and deleting them. Loading from disk runs once on
 * the file-system executor: book directories become books, reading positions are migrated and
 * loaded, and then the list is filled and listeners are told on the main-thread executor.
 * createBook refuses to run until that load has finished, because the load expects the list to be
 * empty when it adds its results. Reading positions and UI event listeners are delegated to a
 * ReadingPositionPersister and a ReaderUiEventMultiListener.
 */
package fi.selbenix.booklibraryui.books;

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

public class Library {
    public interface Listener {
        void onLoadedBooksFromDisk();
    }

    private final File mBooksDirectory;
    private final File mDeletionTempDirectory;
    private final BookFactory mBookFactory;
    private final Executor mFileSystemExecutor;
    private final Executor mMainThreadExecutor;
    private final BookEventBroadcaster mBookEventBroadcaster;
    private final ArrayList<Book> mBooks;
    private final ArrayList<Listener> mListeners;
    private final ReaderUiEventMultiListener mReaderUiEventListeners;
    /**
     * A single shared positions file sits in the books directory next to the book directories.
     */
    private final File mPositionsFile;
    private final ReadingPositionPersister mPositionPersister;
    private SyncedReadingPositionProvider mSyncedReadingPositionProvider;
    private AdManager mAdManager;

    /**
     * mHasStartedLoadingBooks guards against a second load. mHasLoadedBooks turns true only on the
     * main-thread executor, once the books are in the list.
     */
    private boolean mHasLoadedBooks;
    private boolean mHasStartedLoadingBooks;

    public Library(File booksDirectory, File deletionTempDirectory, BookFactory bookFactory, Executor mainThreadExecutor, Executor fileSystemExecutor, BookEventBroadcaster bookEventBroadcaster) {
        mBooksDirectory = booksDirectory;
        mDeletionTempDirectory = deletionTempDirectory;
        mBookFactory = bookFactory;
        mFileSystemExecutor = fileSystemExecutor;
        mMainThreadExecutor = mainThreadExecutor;
        mBookEventBroadcaster = bookEventBroadcaster;
        mPositionsFile = new File(booksDirectory, "reading-positions.json");
        mPositionPersister = new ReadingPositionPersister(mPositionsFile, mainThreadExecutor, fileSystemExecutor);
        mBooks = new ArrayList<>();
        mListeners = new ArrayList<>();
        mReaderUiEventListeners = new ReaderUiEventMultiListener();
        mHasLoadedBooks = false;
        mHasStartedLoadingBooks = false;
    }

    public void addListener(Listener listener) {
        // Duplicates are ignored, so each listener is notified once per event.
        if (mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
    }

    /**
     * Call for each process only once. If the library is created multiple times, it's up to the caller to prevent it.
     */
    public void startLoadingBooksFromDisk() {
        if (mHasStartedLoadingBooks) {
            return;
        }
        mHasStartedLoadingBooks = true;
        mFileSystemExecutor.execute(() -> {
            List<Book> books = loadBooks(mBooksDirectory);

            loadPersistedPositions(books);

            // The list is filled and the flag is set on the main-thread executor, so this
            // background task never touches mBooks itself.
            mMainThreadExecutor.execute(() -> {
                mHasLoadedBooks = true;
                // The list must still be empty here. Books created earlier would break this, which
                // createBook prevents by checking mHasLoadedBooks.
                Assertions.assertTrue(mBooks.isEmpty());
                mBooks.addAll(books);
                postOnLoadedBooksFromDisk();
            });
        });
    }

    private void loadPersistedPositions(List<Book> books) {
        Assertions.assertNotMainThread();

        // generate a list of all the files that may existing storing reading positions
        List<ReadingPositionPersister.BookInfo> bookInfoList = new ArrayList<>();
        for (Book book : books) {
            Guid bookGuid = book.getGuid();
            // Each book's old-format position file sits inside its guid directory. These paths
            // feed the migration into the shared positions file.
            File readingPositionFile = new File(pathForGuid(book.getGuid()), "reading-position.json");

            bookInfoList.add(new ReadingPositionPersister.BookInfo(bookGuid, readingPositionFile));
        }

        // migrate the reading positions from the old storage format to the new storage format
        mPositionPersister.migrateReadingPositionsIfNeeded(bookInfoList);

        // load all the reading positions from the new storage format
        mPositionPersister.loadPositions();
    }

    /**
     * Designed to be called on a background thread.
     */
    private List<Book> loadBooks(File directory) {
        ArrayList<Book> books = new ArrayList<>();
        // listFiles gives null when the directory is missing or cannot be read, which yields an
        // empty library instead of an error.
        File[] files = directory.listFiles();
        if (files == null) {
            return books;
        }
        List<File> knownFiles = new ArrayList<>();
        knownFiles.add(mPositionsFile);
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are treated as books. A directory the factory rejects is logged
                // and passed to delete.
                Book book = mBookFactory.loadBook(file);
                if (book != null) {
                    books.add(book);
                } else {
                    Log.warn("Error loading book from disk, deleting: " + file.getAbsolutePath());
                    file.delete();
                }
            } else if (!knownFiles.contains(mPositionsFile)) {
                Log.warn("Unknown file, deleting: " + file.getAbsolutePath() + ": " + file.length());
                file.delete();
            }
        }
        return books;
    }

    public List<Book> getBooks() {
        // Returns a copy, so callers can iterate over it while books are created or deleted.
        return new ArrayList<Book>(mBooks);
    }

    public Book createBook(Guid guid) {
        if (!mHasLoadedBooks) {
            Log.error("Cannot create books before has loaded books from disk");
            return null;
        }
        // Guids must be unique. The guid's directory is created if it is absent, and if mkdirs
        // fails the method returns null without adding a book.
        if (getBook(guid) != null) {
            Log.error("Book with guid '" + guid + "' exists already.");
            return null;
        }
        File path = pathForGuid(guid);
        if (!path.exists()) {
            if (!path.mkdirs()) {
                return null;
            }
        }
        Book book = mBookFactory.newBook(guid, path);
        mBooks.add(book);
        return book;
    }

    public Book getBook(Guid guid) {
        for (Book book : mBooks) {
            if (book.getGuid().equals(guid)) {
                return book;
            }
        }
        return null;
    }

    public void deleteBook(Book book) {
        // The order is: other parties are told to close the book, any loading is stopped, and the
        // files are removed in the background with the deletion temp directory passed along. Only
        // then is the book invalidated and dropped from the list.
        Assertions.assertTrue(mBooks.contains(book));
        mBookEventBroadcaster.sendCloseBook(book.getGuid());
        if (book.getLoadingState() != null) {
            book.stopLoading();
        }
        deleteBookDirectoryInBackground(pathForGuid(book.getGuid()));
        book.invalidate();
        mBooks.remove(book);
    }

    /**
     * Convenience method for {@link ReadingPositionPersister#readStoredPosition}
     * @param bookGuid guid of the book
     * @param completion receives the stored position
     */
    public void readingPositionForBook(Guid bookGuid, ReadStoredPositionCallback completion) {
        mPositionPersister.readStoredPosition(bookGuid, null, completion);
    }

    /**
     * Convenience method for {@link ReadingPositionPersister#readStoredPositions}
     * @param bookGuids guids of the books
     * @param completion receives the stored positions
     */
    public void readingPositionsForBook(List<Guid> bookGuids, ReadStoredPositionsCallback completion) {
        mPositionPersister.readStoredPositions(bookGuids, completion);
    }

    public void setAnalyticsExtraAttributes(Map<String, Object> extraAttributes) {
        mReaderUiEventListeners.setAnalyticsExtraAttributes(extraAttributes);
    }

    private void deleteBookDirectoryInBackground(File directory) {
        Helpers.deleteDirectoryInBackground(directory, mDeletionTempDirectory, mFileSystemExecutor);
    }

    public void addReadingUiEventListener(ReaderUiEventListener listener) {
        mReaderUiEventListeners.addListener(listener);
    }

    public void removeReadingUiEventListener(ReaderUiEventListener listener) {
        mReaderUiEventListeners.removeListener(listener);
    }

    public void closeBookIfOpen() {
        mBookEventBroadcaster.sendCloseBook();
    }

    public File pathForGuid(Guid guid) {
        return new File(mBooksDirectory, guid.toString());
    }

    private void postOnLoadedBooksFromDisk() {
        // Iterates over a copy so that a listener may add listeners during its callback without
        // disturbing the loop.
        List<Listener> listeners = getListenersCopy();
        for (Listener listener : listeners) {
            listener.onLoadedBooksFromDisk();
        }
    }

    private List<Listener> getListenersCopy() {
        return new ArrayList<Listener>(mListeners);
    }

    public ReaderUiEventListener getReaderUiEventListener() {
        return mReaderUiEventListeners;
    }

    public ReadingPositionPersister getReadingPositionPersister() {
        return mPositionPersister;
    }

    public boolean hasLoadedBooksFromDisk() {
        return mHasLoadedBooks;
    }

    public void setSyncedReadingPositionProvider(SyncedReadingPositionProvider syncedReadingPositionProvider) {
        mSyncedReadingPositionProvider = syncedReadingPositionProvider;
    }

    public void setAdManager(AdManager adManager) {
        mAdManager = adManager;
    }

    public AdManager adManager() {
        return mAdManager;
    }

    public SyncedReadingPositionProvider syncedReadingPositionProvider() {
        return mSyncedReadingPositionProvider;
    }
}
