/*
 * Gives outside code the miniplayer's view id and layout resource.
 */
package fi.selbenix.booklibraryui

object ResourceIds {
    val miniplayerId = R.id.booklibraryui_miniplayer
    val miniplayerLayout = R.layout.booklibraryui_miniplayer
}
