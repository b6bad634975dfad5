/*
 * Builds the process-wide Library and keeps it in a static field. initializeLibrary lays out a
 * books directory under the app's files and a deletion temp directory under its cache. It creates
 * the DRM helper, executors, download queue and broadcaster, and wires them into a BookFactory and
 * a Library before storing it. getInstance throws until initializeLibrary has run, and a second
 * initializeLibrary throws from setInstance after building all these objects again, so it must be
 * called exactly once.
 */
package fi.selbenix.booklibraryui.books;

import android.content.Context;

import fi.selbenix.ads.AdManager;
import fi.selbenix.common.Assertions;
import fi.selbenix.common.ExecutorPool;
import fi.selbenix.common.Helpers;
import fi.selbenix.common.Log;
import fi.selbenix.common.urldownload.URLDownloadQueue;

import java.io.File;
import java.util.concurrent.Executor;

public class  LibraryProvider {
    private static Library stInstance;

    /**
     * initializes an instance of the library with the given context
     * @return The newly created library instance
     */
    public static Library initializeLibrary(Context context, AdManager adManager) {
        File booksDirectory = new File(context.getFilesDir(), "richie-books");
        File deletionTempDirectory = new File(context.getCacheDir(), "richie-books-temp");
        // The temp directory is cleared on each initialization and then recreated, so background
        // deletions start from an empty directory.
        Helpers.deleteDirectory(deletionTempDirectory);
        boolean didCreateDeletionDirectory = true;
        if (!deletionTempDirectory.exists()) {
            didCreateDeletionDirectory = deletionTempDirectory.mkdirs();
        }
        Assertions.assertTrue(didCreateDeletionDirectory);
        // A failed mkdirs is logged, but initialization carries on.
        if (!didCreateDeletionDirectory) {
            Log.error("Couldn't create temp directory '" + deletionTempDirectory.getAbsolutePath() + "'.");
        }
        DRM drm = new DRM(context);
        ExecutorPool executorPool = ExecutorPool.INSTANCE;
        Executor fileSystemExecutor = executorPool.getFsExecutor();
        Executor backgroundExecutor = executorPool.getCpuExecutor();

        URLDownloadQueue urlDownloadQueue = new URLDownloadQueue("fi.selbenix.books.downloads", context, AdsPrivateApi.getAppdataNetworking(adManager));
        // The UI executor is passed both as the factory's network executor and as the Library's
        // main-thread executor.
        Executor networkExecutor = executorPool.getUiExecutor();
        BookEventBroadcaster broadcaster = new BookEventBroadcaster(context);

        // The DRM object supplies the encryptor and decryptor providers that the factory uses for
        // extracted book files.
        BookFactory bookFactory = new BookFactory(urlDownloadQueue, networkExecutor, fileSystemExecutor, backgroundExecutor, drm.extractedFileEncryptorProvider(), drm.extractedFileDecryptorProvider());
        Library library = new Library(booksDirectory, deletionTempDirectory, bookFactory, networkExecutor, fileSystemExecutor, broadcaster);
        library.addReadingUiEventListener(new BillingAnalyticsLogger(adManager));
        library.setAdManager(adManager);
        setInstance(library);
        return library;
    }

    /**
     * @return The library instance
     * @throws IllegalStateException when instance is not set
     */
    public static Library getInstance() {
        if (stInstance == null) {
            throw new IllegalStateException("Instance hasn't been set yet");
        }
        return stInstance;
    }

    /**
     * Sets the new library's instance
     * @throws IllegalStateException when instance already exists
     */
    private static void setInstance(Library instance) {
        if (stInstance != null) {
            throw new IllegalStateException("Library instance already exists");
        }
        stInstance = instance;
    }
}
