/*
 * Player error event that passes type, message and throwable unchanged to PlayerErrorEvent;
 * message and throwable may be omitted.
 */
package fi.pridarel.player2.players.businesslogic

import fi.pridarel.core.base.utils.PlayerErrorEvent

class PridarelPlayerErrorEvent(
        type: PlayerErrorEvent.Type,
        message: String = "",
        throwable: Throwable? = null
) : PlayerErrorEvent(type, message, throwable)
