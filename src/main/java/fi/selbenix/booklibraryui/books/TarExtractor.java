/*
 * Extracts an archive into a directory and blocks the caller until the work, which runs through a
 * background PipelineProcessor, reports completion. Output goes first into a sibling directory
 * whose name ends in "~", and each extracted file passes through EncryptingFileReceiver. That
 * directory is renamed to the final path only after success. Both directories are deleted
 * beforehand, so leftovers from an earlier failed run are cleared. Every failure is reported as
 * false.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.Helpers;
import fi.selbenix.common.Log;
import fi.selbenix.common.MutableBoolean;
import fi.selbenix.common.extraction.Extractor;
import fi.selbenix.maggio.reader.loading.DataProcessor;
import fi.selbenix.maggio.reader.loading.pipeline.FileStatus;
import fi.selbenix.maggio.reader.loading.pipeline.PipelineProcessor;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Responsible to extract tar file
 */
class TarExtractor {

    /**
     * The call blocks the calling thread, so it must not be made on a thread that has to stay
     * responsive. It returns true only if the pipeline started, reported success and the rename
     * worked. On failure the target directory has already been deleted.
     */
    public boolean extract(final File source,
                           final File target,
                           final DataProcessor dataProcessor,
                           final DataProcessorProvider dataProcessorProvider) {
        // The pipeline's completion callback writes the result and counts down the latch. The
        // latch's await orders the write before the read after waiting.
        final MutableBoolean resultValue = new MutableBoolean(false);
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        final File tempDir = temporaryExtractionPath(target);

        // Clears output left behind by an earlier failed run, which stays in the "~" directory.
        if (!deleteDirectory(tempDir)) {
            Log.error("Cannot clear temp extraction directory at path " + tempDir);
            return false;
        }

        // The target is removed first, because the final rename needs the destination path to be
        // free.
        if (!deleteDirectory(target)) {
            Log.error("Cannot clear extraction directory at path " + target);
            return false;
        }

        // When the pipeline fails to start, this returns before waiting on the latch.
        if (!startExtractInBackground(
                source,
                tempDir,
                dataProcessor,
                dataProcessorProvider,
                new Extractor.Listener() {
                    @Override
                    public void onComplete(Extractor extractor, boolean isSuccess) {
                        // Called from the pipeline's side when extraction ends. It is the only
                        // countDown, so the wait below ends only after this callback runs.
                        resultValue.setValue(isSuccess);
                        countDownLatch.countDown();
                    }
                })) {
            return false;
        }

        // An interrupt does not stop the wait. The wait loops until the latch reaches zero.
        waitForExtraction(countDownLatch);

        // The value written by the callback, visible here because the latch has been awaited.
        boolean result = resultValue.getValue();
        if (!result) {
            return false;
        }

        // Runs only after a successful extraction, so a partial result is never moved into place.
        final boolean moveSuccess = moveExtractedDirectory(tempDir, target);
        if (!moveSuccess) {
            Log.error("Move extracted book from temporary location '" + tempDir +
                    "' to final location '" + target + "'.");
            return false;
        }

        return true;
    }

    /**
     * A directory that does not exist counts as successfully cleared.
     */
    private boolean deleteDirectory(final File tempDir) {
        if (tempDir.exists()) {
            if (!Helpers.deleteDirectory(tempDir)) {
                Log.error("Cannot delete temp location " + tempDir);
                return false;
            }
        }
        return true;
    }

    // Extraction goes into path + "~" first and is then renamed to the final path.
    private File temporaryExtractionPath(final File desiredPath) {
        return new File(desiredPath.getParentFile(), desiredPath.getName() + "~");
    }

    /**
     * On InterruptedException it logs the stack trace and awaits again, so it returns only once
     * the count is zero.
     */
    private void waitForExtraction(final CountDownLatch countDownLatch) {
        boolean waitingForCountDown = true;
        while (waitingForCountDown) {
            try {
                countDownLatch.await();
                waitingForCountDown = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean startExtractInBackground(final File file,
                                          final File directoryPath,
                                          final DataProcessor dataProcessor,
                                          final DataProcessorProvider dataProcessorProvider,
                                          final Extractor.Listener listener) {
        try {
            final FileStatus status = new FileStatus();
            // The file's size is read once at start and used both as the total in the status and
            // as the expected source length.
            status.totalFileSize = file.length();

            // A file-system receiver writing under the temporary directory, wrapped so output
            // passes through EncryptingFileReceiver with the given processor provider.
            final EncryptingFileReceiver receiver =
                    new EncryptingFileReceiver(new Extractor.FileSystemFileReceiver(
                            directoryPath),
                            dataProcessorProvider);

            new PipelineProcessor.PipelineBuilder()
                .withDataProcessor(dataProcessor)
                .withOutputFileReceiver(receiver)
                .withSourceFile(file)
                .withSourceFileStatus(status)
                .withSourceFileExpectedLength(status.totalFileSize)
                .withSourceFileMaxDataWaitMillis(60 * 1000L)
                .withExtractListener(listener)
                .withPipeListener(new PipelineProcessor.AbstractPipe.OnPipeCallbacks() {
                    // Per-pipe results are ignored. The overall outcome reaches the caller only
                    // through the extract listener.
                    @Override
                    public void onPipeSuccess(PipelineProcessor.AbstractPipe pipe, PipelineProcessor.AbstractPipe.Result result) {
                        /* do nothing */
                    }

                    @Override
                    public void onPipeError(PipelineProcessor.AbstractPipe pipe, PipelineProcessor.AbstractPipe.Result result) {
                        /* do nothing */
                    }
                })
                .execute();

            return true;
        } catch (Exception e) {
            Log.error("unexpected error while starting archive pipeline", e);
            return false;
        }
    }

    private boolean moveExtractedDirectory(final File from,
                                           final File to) {
        // File.renameTo reports failure as false rather than by throwing.
        return from.renameTo(to);
    }

}
