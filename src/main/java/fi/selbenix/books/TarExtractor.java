/*
 * Extracts a tar file into a destination directory. It runs a background pipeline that writes into
 * a sibling temporary directory, then renames that directory into place once the pipeline reports
 * success. extract clears both directories and starts the pipeline with a listener that records
 * the result and releases a latch. It then blocks the calling thread on that latch, checks the
 * recorded result, and only then moves the output. Extracted files pass through an
 * EncryptingFileReceiver that wraps a plain file-system receiver rooted at the temporary
 * directory.
 */
package fi.selbenix.books;

import androidx.annotation.NonNull;

import fi.selbenix.common.Log;
import fi.selbenix.common.MutableBoolean;
import fi.selbenix.common.extraction.Extractor;
import fi.selbenix.maggio.reader.loading.DataProcessor;
import fi.selbenix.maggio.reader.loading.pipeline.FileStatus;
import fi.selbenix.maggio.reader.loading.pipeline.PipelineProcessor;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class TarExtractor {
   /**
    * Deletes depth first: children and subdirectories are removed before the directory itself.
    * Failures on individual children are not checked here; they surface when the final delete
    * fails. Returns true when the directory did not exist to begin with, since listFiles gives
    * null and exists() is false.
    */
   private boolean deleteDirectory(File directory) {
      File[] children = directory.listFiles();
      if (children != null) {
         for (File child : children) {
            if (child.isDirectory()) {
               deleteDirectory(child);
            } else {
               child.delete();
            }
         }
      }
      if (directory.exists() && !directory.delete()) {
         Log.error("Cannot delete temp location " + directory);
         return false;
      }
      return true;
   }

   /**
    * The temporary directory always shares its parent with the destination, so this is a rename
    * within one directory. File.renameTo reports failure as false rather than throwing.
    */
   private boolean moveExtractedDirectory(File temporaryDirectory, File finalDirectory) {
      return temporaryDirectory.renameTo(finalDirectory);
   }

   /**
    * Returning true only means the pipeline was built and executed. The real outcome arrives later
    * through listener.onComplete. If an exception is thrown here, false is returned and the caller
    * must not wait for the listener.
    */
   private boolean startExtractInBackground(final File tarFile, File tempDirectory, DataProcessor dataProcessor, DataProcessorProvider dataProcessorProvider, Extractor.Listener listener) {
      try {
         FileStatus tarFileStatus = new FileStatus();
         tarFileStatus.totalFileSize = tarFile.length();
         EncryptingFileReceiver receiver = new EncryptingFileReceiver(new Extractor.FileSystemFileReceiver(tempDirectory), dataProcessorProvider);
         new PipelineProcessor.PipelineBuilder()
               .withDataProcessor(dataProcessor)
               .withOutputFileReceiver(receiver)
               .withSourceFile(tarFile)
               .withSourceFileStatus(tarFileStatus)
               .withSourceFileExpectedLength(tarFileStatus.totalFileSize)
               .withSourceFileMaxDataWaitMillis(60000L)
               .withExtractListener(listener)
               .withPipeListener(new PipelineProcessor.AbstractPipe.OnPipeCallbacks() {
                  @Override
                  public void onPipeSuccess(@NonNull PipelineProcessor.AbstractPipe pipe, @NonNull PipelineProcessor.AbstractPipe.Result result) {
                  }

                  @Override
                  public void onPipeError(@NonNull PipelineProcessor.AbstractPipe pipe, @NonNull PipelineProcessor.AbstractPipe.Result result) {
                  }
               })
               .execute();
         return true;
      } catch (Exception e) {
         Log.error("unexpected error while starting archive pipeline", e);
         return false;
      }
   }

   /**
    * Appends a tilde to the last path element, for example books/abc becomes books/abc~ in the
    * same parent directory.
    */
   private File temporaryExtractionPath(File extractionPath) {
      return new File(extractionPath.getParentFile(), extractionPath.getName() + "~");
   }

   /**
    * An interrupt is printed and the await is retried, so this returns only after countDown has
    * been called.
    */
   private void waitForExtraction(CountDownLatch done) {
      while (true) {
         try {
            done.await();
            break;
         } catch (InterruptedException ex) {
            ex.printStackTrace();
         }
      }
   }

   public boolean extract(File tarFile, File destination, DataProcessor dataProcessor, DataProcessorProvider dataProcessorProvider) {
      MutableBoolean success = new MutableBoolean(false);
      CountDownLatch done = new CountDownLatch(1);

      File temporaryExtractionPath = temporaryExtractionPath(destination);

      // Clearing the temporary directory first discards any partial output left by an earlier run.
      if (!deleteDirectory(temporaryExtractionPath)) {
         Log.error("Cannot clear temp extraction directory at path " + temporaryExtractionPath);
         return false;
      }
      // The destination is removed before extraction so the final rename has no existing target.
      // Its old content is therefore gone even if extraction later fails.
      if (!deleteDirectory(destination)) {
         Log.error("Cannot clear extraction directory at path " + destination);
         return false;
      }
      // onComplete may run on the pipeline's thread. The MutableBoolean and the latch carry its
      // result back to this thread.
      if (!startExtractInBackground(tarFile, temporaryExtractionPath, dataProcessor, dataProcessorProvider, new Extractor.Listener() {
         @Override
         public void onComplete(@NonNull Extractor extractor, boolean b) {
            success.setValue(b);
            done.countDown();
         }
      })) {
         // Starting failed, so no callback will come and waiting would block forever.
         return false;
      }

      waitForExtraction(done);

      // On failure the temporary directory is left in place; the next call clears it.
      if (!success.getValue()) {
         return false;
      }
      if (!moveExtractedDirectory(temporaryExtractionPath, destination)) {
         Log.error("Move extracted book from temporary location '" + temporaryExtractionPath + "' to final location '" + destination + "'.");
         return false;
      }
      return true;
   }
}
