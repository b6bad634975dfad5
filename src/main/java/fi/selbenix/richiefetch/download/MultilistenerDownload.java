/*
 * Lets several DeduplicatedFileDownload objects share one underlying download, with an owner told
 * of the overall result first. The owner is held weakly, and the listener list is changed under
 * its own lock but iterated through copies. Only success hops threads: copies run on the
 * filesystem executor and each listener's result is posted to the callback queue. Failure,
 * progress and start go to listeners directly on the calling thread. After success or failure the
 * listener list is emptied.
 */
package fi.selbenix.richiefetch.download;

import fi.selbenix.common.Helpers;
import fi.selbenix.common.Log;
import fi.selbenix.common.interfaces.RunnableQueue;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Forwards the events of a single underlying download to every {@link DeduplicatedFileDownload}
 * listening to it. On success, the downloaded file is copied to each listener's destination path
 * and the temporary file is removed afterwards.
 */
class MultilistenerDownload implements FileDownloadListener {

    public interface RichieFetchMultilistenerDownloadListener {
        void onSucceedDownloadToPath(MultilistenerDownload download, String path);
        void onFailedDownload(MultilistenerDownload download, Exception error);
    }

    /**
     * These three package-private fields are neither read nor written within this class.
     */
    String hashId;

    boolean isStarted;

    IFileDownload download;

    /**
     * Held weakly so this object doesn't keep its owner alive; callbacks skip the owner once it's
     * been collected.
     */
    private WeakReference<RichieFetchMultilistenerDownloadListener> mListener;
    /**
     * Guarded by synchronizing on the list itself in add and remove.
     */
    private final List<DeduplicatedFileDownload> mListenerDownloads = new ArrayList<>();

    private final Executor mFileSystemExecutor;
    private final RunnableQueue mCallbackQueue;

    public MultilistenerDownload(Executor filesystemExecutor, RunnableQueue callbackQueue) {
        mFileSystemExecutor = filesystemExecutor;
        mCallbackQueue = callbackQueue;
    }

    //===
    //=== Public plumbing
    //===

    public void setListener(RichieFetchMultilistenerDownloadListener listener) {
        mListener = new WeakReference<RichieFetchMultilistenerDownloadListener>(listener);
    }

    public void addListenerDownload(DeduplicatedFileDownload listener) {
        synchronized (mListenerDownloads) {
            mListenerDownloads.add(listener);
        }
    }

    public void removeListenerDownload(DeduplicatedFileDownload listener) {
        synchronized (mListenerDownloads) {
            mListenerDownloads.remove(listener);
        }
    }

    public int numListeners() {
        return mListenerDownloads.size();
    }

    //===
    //=== FileDownloadListener implementation
    //===

    @Override
    public void onSucceedDownloadToPath(IFileDownload download, String path, int statusCode) {
        // The owner hears of success before any listener copy has been made.
        if (mListener != null && mListener.get() != null) {
            mListener.get().onSucceedDownloadToPath(this, path);
        }
        // Example: listeners at /x/a and /y/b each get their own copy of the temporary file, which
        // is deleted only after the loop, since every copy reads from it.
        mFileSystemExecutor.execute(() -> {
            for (DeduplicatedFileDownload listenerDownload : listeners()) {

                if (listenerDownload.isCancelled())
                    continue;

                File dstFile = new File(listenerDownload.destinationPath());
                dstFile.getParentFile().mkdirs();

                boolean success = dstFile.getParentFile().exists();

                // An existing destination counts as success without copying.
                if (success && !dstFile.exists()) {
                    success = Helpers.copyFile(new File(path), dstFile);
                }

                // Cancellation is checked again after the copy, so a listener cancelled meanwhile
                // gets no callback even though its file may have been written.
                if (!listenerDownload.isCancelled() && listenerDownload.mListener != null) {
                    // Copied into a final local because the posted lambda can capture only
                    // effectively final values.
                    boolean finalSuccess = success;
                    mCallbackQueue.post(() -> {
                        if (finalSuccess)
                            listenerDownload.mListener.onSucceedDownloadToPath(listenerDownload, listenerDownload.destinationPath(), statusCode);
                        else
                            listenerDownload.mListener.onFailedDownload(listenerDownload, statusCode, null);
                    });
                }
            }

            // Emptying the list means any later events from the same download reach no listeners.
            mListenerDownloads.clear();

            // Remove temporary file
            boolean fileDeleted = new File(path).delete();
            if (!fileDeleted)
                Log.error("Couldn't remove downloaded file: " + path);
        });
    }

    @Override
    public void onFailedDownload(IFileDownload download, int statusCode, Exception error) {
        if (mListener != null && mListener.get() != null) {
            mListener.get().onFailedDownload(this, error);
        }
        // Unlike success, this runs directly on the thread that reported the failure, with no
        // executor or queue.
        for (DeduplicatedFileDownload listenerDownload : listeners()) {
            if (!listenerDownload.isCancelled() && listenerDownload.mListener != null) {
                listenerDownload.mListener.onFailedDownload(listenerDownload, statusCode, error);
            }
        }
        mListenerDownloads.clear();
    }

    @Override
    public void onDownloadProgress(IFileDownload download, long numBytesReceived, long totalBytes) {
        for (DeduplicatedFileDownload listenerDownload : listeners()) {
            if (!listenerDownload.isCancelled() && listenerDownload.mListener != null) {
                listenerDownload.mListener.onDownloadProgress(listenerDownload, numBytesReceived, totalBytes);
            }
        }
    }

    @Override
    public void onStart(IFileDownload download) {
        for (DeduplicatedFileDownload listenerDownload : listeners()) {
            if (!listenerDownload.isCancelled() && listenerDownload.mListener != null) {
                listenerDownload.mListener.onStart(listenerDownload);
            }
        }
    }

    //===
    //=== Plumbing
    //===

    private List<DeduplicatedFileDownload> listeners() {
        // Iterating a copy lets listeners be added or removed during callbacks without disturbing
        // the loop.
        List<DeduplicatedFileDownload> listeners = new ArrayList<>(mListenerDownloads);
        return listeners;
    }
}
