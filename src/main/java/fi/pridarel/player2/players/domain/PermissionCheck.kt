/*
 * Common contract for permission results; callers read only whether the permission is valid.
 */
package fi.pridarel.player2.players.domain

interface PermissionCheck {
    val validPermission: Boolean
}
