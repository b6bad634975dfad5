/*
 * Default LibraryIssue.LoadDelegate that only logs each callback and changes no state, meant to be
 * extended so that a subclass overrides just the events it cares about. Failures are logged at
 * warn level with their exception; the other events at debug level. dataProcessorForLibraryIssue
 * returns null after a warning, so a subclass whose downloads need processing has to override it.
 */
package fi.selbenix.editions.internal.util;

import fi.selbenix.common.Log;
import fi.selbenix.maggio.reader.LibraryIssue;
import fi.selbenix.maggio.reader.loading.DataProcessor;

public class LoadDelegateSupport implements LibraryIssue.LoadDelegate {
  @Override public void libraryIssueLoadSucceeded(LibraryIssue issue) {
    Log.debug("libraryIssueLoadSucceeded: " + issue);
  }

  @Override public void libraryIssueLoadFailed(LibraryIssue issue, Exception exception) {
    Log.warn("libraryIssueLoadFailed: " + issue, exception);
  }

  @Override public void libraryIssueLoadCancelled(LibraryIssue issue) {
    Log.debug("libraryIssueLoadCancelled: " + issue);
  }

  @Override public void libraryIssueStartedDownload(LibraryIssue issue) {
    Log.debug("libraryIssueStartedDownload: " + issue);
  }

  @Override public void libraryIssueResumedDownload(LibraryIssue issue) {
    Log.debug("libraryIssueResumedDownload: " + issue);
  }

  /**
   * Returns null for both fresh and resumed downloads; what the loader does with a null processor
   * is decided by the caller.
   */
  @Override public DataProcessor dataProcessorForLibraryIssue(LibraryIssue issue, boolean resuming) {
    Log.warn("dataProcessorForLibraryIssue, returning null DataProcessor");
    return null;
  }

  /**
   * Logs under the libraryIssueLoadSucceeded label, so its lines look the same as those from a
   * successful load.
   */
  @Override public void libraryIssueDownloadCompleted(LibraryIssue issue) {
    Log.debug("libraryIssueLoadSucceeded: " + issue);
  }

  @Override
  public void libraryIssueReceivedResponse(LibraryIssue issue, boolean downloadResumed, long downloadedBytesBeforeResume) {
    Log.debug("libraryIssueReceivedResponse: " + issue + ", downloadResumed: " + downloadResumed + ", downloadedBytesBeforeResume: " + downloadedBytesBeforeResume);
  }

  @Override public void libraryIssueReceivedRequiredArchiveDownloadSize(LibraryIssue issue, long requredArchiveDownloadSize) {
    Log.debug("libraryIssueReceivedRequiredArchiveDownloadSize: " + issue + ", requredArchiveDownloadSize: " + requredArchiveDownloadSize);
  }

  /**
   * Prints progress as downloaded/expected, e.g. "downloadedBytes: 512/2048".
   */
  @Override
  public void libraryIssueDownloadProgressed(LibraryIssue issue, long downloadedTotalBytes, long expectedTotalBytes) {
    Log.debug("libraryIssueDownloadProgressed: " + issue + ", downloadedBytes: " + downloadedTotalBytes + "/" + expectedTotalBytes);
  }

  @Override public void libraryIssueReadyForPresentationPreparation(LibraryIssue issue) {
    Log.debug("libraryIssueReadyForPresentationPreparation: " + issue);
  }

  @Override public void libraryIssueFinishedProcessing(LibraryIssue issue) {
    Log.debug("libraryIssueFinishedProcessing: " + issue);
  }
}
