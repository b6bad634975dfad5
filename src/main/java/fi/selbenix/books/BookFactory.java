/*
 * Builds Book objects whose files all live in one container directory per book: a "metadata" file,
 * a "download.archive" file and a "contents" directory. newBook creates a book with fresh
 * metadata, while loadBook reads saved metadata and then calls loadState to work out the disk
 * state. All books share the executors, download queue, cryptor providers, ad manager and ad
 * placement store given to the constructor.
 */
package fi.selbenix.books;

import fi.selbenix.ads.AdManager;
import fi.selbenix.common.Guid;
import fi.selbenix.common.files.AtomicFileDataStore;
import fi.selbenix.common.interfaces.IUrlDownloadQueue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Factory for books
 */
public class BookFactory {

    /**
     * Turns placements into their ads in the same order, e.g. 3 placements give 3 ads; a non-null
     * list counts as success and its error is dropped, while a null list passes the error on.
     */
    private static void onAdPlacementsReceived(AdProvider.Completion completion, List<AdPlacement> adPlacements, Exception error) {
        if (adPlacements != null) {
            ArrayList<RichieAd> ads = new ArrayList<>();
            for (AdPlacement placement : adPlacements) {
                ads.add(placement.ad);
            }
            completion.onReceivedAds(ads, null);
        } else {
            completion.onReceivedAds(null, error);
        }
    }

    private final Executor mMainThreadExecutor;
    private final Executor mFileSystemExecutor;
    private final Executor mBackgroundThreadExecutor;

    private final AdManager mAdManager;
    private final AdPlacementProvider mAdPlacementsStore;

    private final IUrlDownloadQueue mUrlDownloadQueue;
    private final DRMCryptorProvider mExtractedFileEncryptorProvider;
    private final DRMCryptorProvider mExtractedFileDecryptorProvider;

    public BookFactory(IUrlDownloadQueue urlDownloadQueue, Executor mainThreadExecutor, Executor fileSystemExecutor, Executor backgroundThreadExecutor, DRMCryptorProvider extractedFileEncryptorProvider, DRMCryptorProvider extractedFileDecryptorProvider, AdPlacementProvider adPlacementProvider, AdManager adManager) {
        mUrlDownloadQueue = urlDownloadQueue;
        mMainThreadExecutor = mainThreadExecutor;
        mFileSystemExecutor = fileSystemExecutor;
        mBackgroundThreadExecutor = backgroundThreadExecutor;
        mExtractedFileEncryptorProvider = extractedFileEncryptorProvider;
        mExtractedFileDecryptorProvider = extractedFileDecryptorProvider;
        mAdPlacementsStore = adPlacementProvider;
        mAdManager = adManager;
    }

    private AdLoader createAdLoader(Guid guid, File container) {
        // The provider asks the store for this guid's placements each time it is called, not once
        // up front.
        AdProvider adProvider = completion -> mAdPlacementsStore.adPlacements(guid, (adPlacements, error) -> BookFactory.onAdPlacementsReceived(completion, adPlacements, error));
        return new AdLoader(adProvider, mAdManager, container);
    }

    private static AtomicFileDataStore newAtomicFileDataStore(File container) {
        // The saved metadata file inside the container.
        final File metadataFile = new File(container, "metadata");
        return new AtomicFileDataStore(metadataFile);
    }

    private PerBookFactory newPerBookFactory(File container) {
        final File downloadedArchive = new File(container, "download.archive");
        final File extractedArchive = new File(container, "contents");
        return new PerBookFactory(downloadedArchive, extractedArchive, mUrlDownloadQueue, mExtractedFileEncryptorProvider, mExtractedFileDecryptorProvider, mMainThreadExecutor, mFileSystemExecutor, mBackgroundThreadExecutor);
    }

    public Book newBook(Guid guid, File container) {
        final AtomicFileDataStore atomicFileDataStore = newAtomicFileDataStore(container);
        Metadata metadata = new Metadata(guid, atomicFileDataStore);
        AdLoader adLoader = createAdLoader(guid, container);
        Book book = new Book(metadata, newPerBookFactory(container), adLoader, mAdPlacementsStore);
        return book;
    }

    public Book loadBook(File container) {
        // Returns null when no metadata can be read, and also when loadState fails, though
        // loadState always returns true.
        Metadata metadata = Metadata.loadFromFile(newAtomicFileDataStore(container));
        if (metadata == null) {
            return null;
        }
        AdLoader adLoader = createAdLoader(metadata.getGuid(), container);
        Book book = new Book(metadata, newPerBookFactory(container), adLoader, mAdPlacementsStore);
        if (!book.loadState()) {
            return null;
        }
        return book;
    }
}
