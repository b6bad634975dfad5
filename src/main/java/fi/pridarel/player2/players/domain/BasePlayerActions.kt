package fi.pridarel.player2.players.domain

/**
 * Player operations that are not player specific. These are for controlling/starting/stopping the player.
 */
interface BasePlayerActions {

    fun initialize()
    /**
     * All per-load options, including start position and DRM token, arrive bundled in one
     * LoadContext.
     */
    fun load(loadContext: LoadContext)

    fun pause()
    fun resume()

    fun release()
}
