/*
 * Stores an issue id as the "issue_id" string extra of an Intent, exposed as a read-write
 * property.
 */
package fi.hs.android.lanecontentservice.open

import android.content.Intent
import com.fenravo.android.intentString

var Intent.issueId: String by intentString("issue_id")

fun Intent.withLaneContentId(issueId: String): Intent = this.apply { this.issueId = issueId }
