/*
 * Keeps ExoPlayer's default retry behaviour, including the given minimum retry count, except that
 * loads failing with HTTP 403 are never retried.
 */
package fi.pridarel.player2.players.content

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

/**
 * Does not retry loads that failed with HTTP 403
 */
class CustomLoadErrorHandlingPolicy(minimumLoadableRetryCount: Int) :
    DefaultLoadErrorHandlingPolicy(minimumLoadableRetryCount) {
    /**
     * C.TIME_UNSET means no retry, so a 403 fails the load at once and surfaces through
     * onPlayerError. Every other error gets the default delay.
     */
    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val ex = loadErrorInfo.exception
        if (ex is HttpDataSource.InvalidResponseCodeException) {
            if (ex.responseCode == 403) {
                return C.TIME_UNSET
            }
        }
        return super.getRetryDelayMsFor(loadErrorInfo)
    }
}
