/*
 * Lets Handler posts take a trailing lambda by wrapping the block in a Runnable.
 */
package fi.selbenix.audiobooks

import android.os.Handler

/**
 * The token passed through allows these posts to be cancelled together by token.
 */
fun Handler.postAtTime(uptimeMillis: Long, token: Any, block: () -> Unit) {
  postAtTime(Runnable(block), token, uptimeMillis)
}

fun Handler.postDelayed(delay: Long, block: () -> Unit) {
  postDelayed(Runnable(block), delay)
}
