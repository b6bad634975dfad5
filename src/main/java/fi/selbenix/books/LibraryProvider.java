/*
 * Builds the single Library instance once and stores it in a static field for getInstance. It
 * recreates an empty temp directory in the cache dir and takes the UI, file-system and CPU
 * executors from ExecutorPool. It then wires the URL download queue, DRM cryptor providers, ad
 * placement store and book factory into a new Library and registers a billing analytics listener
 * on it. getInstance throws until initializeLibrary has stored the instance, and a second
 * initializeLibrary call throws from setInstance after building everything again.
 */
package fi.selbenix.books;

import android.content.Context;

import androidx.annotation.NonNull;

import fi.selbenix.ads.AdManager;
import fi.selbenix.common.Assertions;
import fi.selbenix.common.DebugUtils;
import fi.selbenix.common.ExecutorPool;
import fi.selbenix.common.Guid;
import fi.selbenix.common.Helpers;
import fi.selbenix.common.Log;
import fi.selbenix.common.urldownload.URLDownloadQueue;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Factory for creating the library singleton.
 */
public class LibraryProvider {
    /**
     * Null until setInstance runs; it is never reset afterwards.
     */
    private static Library stInstance;

    @NonNull
    private static AdPlacementProvider createAdPlacementsStore(@NonNull AdManager adManager, @NonNull Executor ioExecutor, @NonNull Executor disposableWorkExecutor, @NonNull URLDownloadQueue urlDownloadQueue, @NonNull Executor mainThreadExecutor) {
        // The path provider looks the Library up at call time, because the library is only
        // constructed after this store. A call made before setInstance would throw
        // IllegalStateException from getInstance.
        PerBookAdPlacementsStore perBookAdPlacementStore = new PerBookAdPlacementsStore(mainThreadExecutor, ioExecutor, new PerBookAdPlacementsStore.PathProvider() {
            @NonNull
            @Override
            public File adPlacementsPath(@NonNull Guid guid) {
                return LibraryProvider.getInstance().adPlacementsPath(guid);
            }
        });
        AdPlacementsDownloader adPlacementsDownloader = new AdPlacementsDownloader(mainThreadExecutor, disposableWorkExecutor, urlDownloadQueue, AdsPrivateApi.getApplicationIdentifier(adManager));
        return new AdPlacementsStore(adPlacementsDownloader, perBookAdPlacementStore, 60 * 60 * 1000L, mainThreadExecutor);
    }

    public static Library getInstance() {
        if (stInstance == null) {
            throw new IllegalStateException("Instance hasn't been set yet");
        }

        return stInstance;
    }

    /**
     * Books are kept under the app's files directory, while temp data goes under the cache
     * directory and is wiped on every call.
     */
    public static Library initializeLibrary(@NonNull Context context, @NonNull AdManager adManager) {
        // Create the paths.
        File books = new File(context.getFilesDir(), "richie-books");
        File temp = new File(context.getCacheDir(), "richie-books-temp");

        // (Re-)create the temp folder.
        Helpers.deleteDirectory(temp);
        {
            // created only becomes false when the directory is absent and mkdirs fails. A
            // directory that survived the delete above is left in place and counts as created.
            boolean created = true;
            if (!temp.exists()) {
                if (!temp.mkdirs()) {
                    created = false;
                }
            }
            Assertions.assertTrue(created);
            if (!created) {
                Log.error("Couldn't create temp directory '" + temp.getAbsolutePath() + "'.");
            }
        }

        // Print the content of the books directory, if applicable.
        if (Log.level <= 5) {
            DebugUtils.printContentsOfDirectory(books);
        }

        // Create the DRM.
        DRM drm = new DRM(context);

        // Create the executors.
        ExecutorPool executorPool = ExecutorPool.INSTANCE;
        // Disk work, including book deletion and reading-position I/O, runs on the file-system
        // executor; the CPU executor is passed on as the disposable-work executor.
        Executor fileSystemExecutor = executorPool.getFsExecutor();
        Executor disposableWorkExecutor = executorPool.getCpuExecutor();

        // Create the URL download queue.
        URLDownloadQueue urlDownloadQueue = new URLDownloadQueue("fi.selbenix.books.downloads", context, AdsPrivateApi.getAppdataNetworking(adManager));

        // Create the per book ad placement store.
        Executor mainThreadExecutor = executorPool.getUiExecutor();
        BookEventBroadcaster bookEventBroadcaster = new BookEventBroadcaster(context);
        AdPlacementProvider adPlacementProvider = createAdPlacementsStore(adManager, fileSystemExecutor, disposableWorkExecutor, urlDownloadQueue, mainThreadExecutor);

        // Create the book factory.
        BookFactory bookFactory = new BookFactory(
                urlDownloadQueue,
                mainThreadExecutor,
                fileSystemExecutor,
                disposableWorkExecutor,
                drm.extractedFileEncryptorProvider(),
                drm.extractedFileDecryptorProvider(),
                adPlacementProvider,
                adManager
        );

        // Create the library.
        Library library = new Library(books, temp, bookFactory, mainThreadExecutor, fileSystemExecutor, adManager, bookEventBroadcaster);

        // Attach listeners.
        library.addReadingUiEventListener(new BillingAnalyticsLogger(adManager));

        // setInstance throws IllegalStateException if an instance is already stored, so a repeated
        // call fails only after constructing all the objects above.
        setInstance(library);
        return library;
    }

    private static void setInstance(Library library) {
        if (stInstance != null) {
            throw new IllegalStateException("Library instance already exists");
        }

        stInstance = library;
    }
}
