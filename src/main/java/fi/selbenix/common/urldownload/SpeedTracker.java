/*
 * Estimates transfer speed in bytes per second from cumulative byte counts sampled against the
 * monotonic elapsed-realtime clock. addCurrentByteCount appends a sample only if it is far enough
 * after the previous one and the count has not gone down, then drops samples older than the time
 * window relative to the newest. getCurrentSpeed divides the byte growth between the oldest and
 * newest retained samples by the time between them. Window and minimum spacing are given in
 * seconds, timestamps in milliseconds.
 */
package fi.selbenix.common.urldownload;

import android.os.SystemClock;

import fi.selbenix.common.Log;

import java.util.ArrayList;
import java.util.List;

public class SpeedTracker {
    /**
     * Milliseconds per second, used to turn timestamp differences into seconds.
     */
    private static final double TIMESTAMP_TO_SECONDS = 1000.0;

    private List<DataPoint> mDataPoints;
    private double mTimeWindowDuration;
    private double mMinimumTimeDelta;

    public SpeedTracker() {
        mDataPoints = new ArrayList<>();
        // Defaults: a two-second window and samples at least 100 ms apart.
        mTimeWindowDuration = 2.0;
        mMinimumTimeDelta = 0.1;
    }

    public void addCurrentByteCount(long byteValue) {
        addCurrentByteCount(byteValue, SystemClock.elapsedRealtime());
    }

    private void addCurrentByteCount(long byteValue, long timestamp) {
        DataPoint lastDataPoint = null;
        if (mDataPoints.size() > 0) {
            lastDataPoint = mDataPoints.get(mDataPoints.size() - 1);
        }

        if (lastDataPoint != null) {
            // For example, a sample 50 ms after the last one gives 0.05 s, below the 0.1 s
            // default, and is dropped without logging.
            double deltaInSeconds = (double) (timestamp - lastDataPoint.getTimestamp()) / TIMESTAMP_TO_SECONDS;
            if (deltaInSeconds < mMinimumTimeDelta) {
                // Skip samples closer than the minimum time delta
                return;
            }
        }

        if (lastDataPoint != null && timestamp < lastDataPoint.getTimestamp()) {
            Log.error("Timestamp wasn't in ascending order");
            return;
        }

        if (lastDataPoint != null && byteValue < lastDataPoint.getByteValue()) {
            Log.error("Byte count cannot decrease");
            return;
        }

        DataPoint point = new DataPoint(timestamp, byteValue);
        mDataPoints.add(point);

        // Samples are kept in ascending timestamp order, so the stale ones form a prefix and the
        // loop stops at the first sample inside the window. With samples at 1000, 2000 and 3500 ms
        // and a 2 s window, the 1000 ms sample is 2.5 s old and removed, while 2000 ms stays.
        List<DataPoint> dataPointsToLose = new ArrayList<>();
        for (DataPoint containedPoint : mDataPoints) {
            double timeInSeconds = (double) (timestamp - containedPoint.getTimestamp()) / TIMESTAMP_TO_SECONDS;
            if (timeInSeconds > mTimeWindowDuration) {
                dataPointsToLose.add(containedPoint);
            } else {
                break;
            }
        }

        mDataPoints.removeAll(dataPointsToLose);
    }

    /**
     * Returns 0 with fewer than two samples; e.g. 500 bytes gained over 1000 ms gives 500 bytes
     * per second.
     */
    public double getCurrentSpeed() {
        if (mDataPoints.size() < 2) {
            return 0.0;
        }

        DataPoint firstPoint = mDataPoints.get(0);
        DataPoint lastPoint = mDataPoints.get(mDataPoints.size() - 1);
        double duration = lastPoint.getTimestamp() - firstPoint.getTimestamp();
        if (duration < 0.0) {
            Log.warn("Suspicious speed duration " + duration);
            return 0.0;
        }

        double byteDelta = lastPoint.getByteValue() - firstPoint.getByteValue();
        if (byteDelta < 0.0) {
            Log.warn("Suspicious byte delta " + byteDelta);
            return 0.0;
        }

        return byteDelta / (duration / TIMESTAMP_TO_SECONDS);
    }

    public void reset() {
        mDataPoints.clear();
    }

    public void setMinimumTimeDelta(double minimumTimeDelta) {
        mMinimumTimeDelta = minimumTimeDelta;
    }

    public void setTimeWindowDuration(double timeWindowDuration) {
        mTimeWindowDuration = timeWindowDuration;
    }

    public class DataPoint {
        private long mTimestampMillis;
        private long mByteValue;

        /**
         * A timestamp of zero or below, or a negative byte count, makes addCurrentByteCount throw
         * IllegalArgumentException.
         */
        private DataPoint(long timestampMillis, long byteValue) {
            if (timestampMillis <= 0) {
                throw new IllegalArgumentException("Timestamp must be positive");
            }

            if (byteValue < 0) {
                throw new IllegalArgumentException("Byte value must be non-negative");
            }

            mTimestampMillis = timestampMillis;
            mByteValue = byteValue;
        }

        public long getByteValue() {
            return mByteValue;
        }

        public long getTimestamp() {
            return mTimestampMillis;
        }
    }
}
