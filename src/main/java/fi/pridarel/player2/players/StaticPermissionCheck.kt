/*
 * PermissionCheck whose validity is fixed at construction and which carries no token.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.domain.PermissionCheck

class StaticPermissionCheck(private val valid: Boolean) : PermissionCheck {
    override val validPermission: Boolean
        get() = valid
}
