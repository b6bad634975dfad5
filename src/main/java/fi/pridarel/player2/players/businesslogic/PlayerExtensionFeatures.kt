/*
 * Holds one shared playback speed subject, created with the default value 1.0.
 */
package fi.pridarel.player2.players.businesslogic

import fi.pridarel.core.base.rx2.DefaultValueSubject

object PlayerExtensionFeatures {
    val playbackSpeed = DefaultValueSubject.create(1.toDouble())
}
