/*
 * Tracks watched time in fields shared with LogVariableBuilder. updateTimer is called at each play
 * or pause change and adds the elapsed interval only if content was playing. invalidateIfNeeded is
 * called with each progress update, and a backwards position sets the total to Long.MIN_VALUE.
 * That marker stops further accumulation until reset, and getAccumulatedTime then returns null.
 */
package fi.pridarel.player2.analytics.helpers;

import fi.pridarel.player2.data.Progress;

import timber.log.Timber;

/**
 * Instance of this class measures and accumulates how many millis
 * the user has actually watched the content.
 */
public class VideoAccumulatedTime {
  public long latestMainContentPosition = 0;
  /**
   * Starts at construction time, so the first interval counts from when the object is created.
   */
  public long latestAccumulatedTimestamp = System.currentTimeMillis();
  public long accumulatedPlayingTimeInMillis = 0;
  public boolean contentPlaying = false;

  public void updateTimer(boolean watching) {
    long now = System.currentTimeMillis();
    Timber.d("updateTimer, watching: %s", watching);
    // Once the total is invalidated, it stays Long.MIN_VALUE instead of growing from that
    // sentinel.
    if (contentPlaying && accumulatedTimeIsValid()) {
      accumulatedPlayingTimeInMillis += now - latestAccumulatedTimestamp;
    }
    // The timestamp and the state are always updated, so the next call measures from now.
    latestAccumulatedTimestamp = now;
    contentPlaying = watching;
  }

  public void invalidateIfNeeded(Progress progress) {
    // Any backwards move, such as a seek back from 40000 to 10000, invalidates the total.
    if (progress.getCurrent() < latestMainContentPosition) {
      accumulatedPlayingTimeInMillis = Long.MIN_VALUE;
      Timber.d("accumulatePlayingTime disabled");
    }
    latestMainContentPosition = progress.getCurrent();
  }

  public void reset() {
    Timber.d("reset");
    latestMainContentPosition = 0;
    latestAccumulatedTimestamp = System.currentTimeMillis();
    accumulatedPlayingTimeInMillis = 0;
    contentPlaying = false;
  }

  public String getAccumulatedTimeString() {
    Long val = getAccumulatedTime();
    // An invalidated total gives an empty string instead of a number.
    return val != null ? val + "" : "";
  }

  public Long getAccumulatedTime() {
    return LogVariableBuilder.buildAccumulatedPlayingTimeNowInSeconds(accumulatedPlayingTimeInMillis, contentPlaying, latestAccumulatedTimestamp);
  }

  /**
   * False only after invalidateIfNeeded has seen a backwards position and before reset.
   */
  public final boolean accumulatedTimeIsValid() {
    return accumulatedPlayingTimeInMillis != Long.MIN_VALUE;
  }
}
