/*
 * Sends local broadcasts marking the start and end of a sync, with the sync type, a success flag
 * and an optional status code as extras. The syncNotified flag gates both calls: a start goes out
 * at most once per instance, and an end goes out only after a start has been sent. The flag is
 * never reset, so later starts send nothing while each further end still sends.
 */
package fi.selbenix.editions.internal.service

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class SyncBroadcaster(private val localBroadcastManager: LocalBroadcastManager) {
  private var syncNotified = false

  fun broadcastStartSync(syncType: Int) {
    if (!syncNotified) {
      val intent = Intent(ACTION_SYNC_START)
      intent.putExtra(EXTRA_SYNC_TYPE, syncType)
      localBroadcastManager.sendBroadcast(intent)
      syncNotified = true
    }
  }

  fun broadcastEndSync(syncType: Int, success: Boolean, statusCode: Int? = null) {
    if (syncNotified) {
      val intent = Intent(ACTION_SYNC_END)
      intent.putExtra(EXTRA_SYNC_TYPE, syncType)
      intent.putExtra(EXTRA_SYNC_SUCCESS, success)
      // When the code is null, the extra is left out rather than sent with a default value.
      if (statusCode != null) {
        intent.putExtra(EXTRA_SYNC_CODE, statusCode)
      }
      localBroadcastManager.sendBroadcast(intent)
    }
  }

  companion object {
    const val DEFAULT_ACTION_PREFIX = "fi.selbenix.maggio.library.intent.action."
    const val DEFAULT_EXTRA_PREFIX = "fi.selbenix.maggio.library.intent.extra."

    const val ACTION_SYNC_START = DEFAULT_ACTION_PREFIX + "SYNC_START"
    const val ACTION_SYNC_END = DEFAULT_ACTION_PREFIX + "SYNC_END"

    const val EXTRA_SYNC_TYPE = DEFAULT_EXTRA_PREFIX + "SYNC_TYPE"
    const val EXTRA_SYNC_SUCCESS = DEFAULT_EXTRA_PREFIX + "SYNC_SUCCESS"
    const val EXTRA_SYNC_CODE = DEFAULT_EXTRA_PREFIX + "STATUS_CODE"

    const val SYNC_TYPE_ISSUES = 300
  }
}
