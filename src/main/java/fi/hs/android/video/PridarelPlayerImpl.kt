/*
 * Supplies a local player with the parts it builds on: ExoPlayer-based content players chosen by
 * whether the content is DRM protected, a FreeWheelVideoAdPlayer for ads, and the base class's
 * default analytics listener. The hooks for unfinished positions and for expanding the video have
 * empty bodies, so nothing is saved, deleted or expanded from here.
 */
package fi.hs.android.video

import android.app.Activity
import fi.pridarel.core.base.rx2.ActivityLifecycleProvider
import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.core.gatling.v2.GatlingRepository
import fi.pridarel.core.history.HistoryItemType
import fi.pridarel.core.mcc.MccRepository
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player2.analytics.implementation.json.JSONSpecification
import fi.pridarel.player2.analytics.types.PlayerAnalyticsEventListener
import fi.pridarel.player2.fragments.playercontrols.ExpandedScreen
import fi.pridarel.player2.players.LocalPridarelPlayer
import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.ad.video.FreeWheelVideoAdPlayer
import fi.pridarel.player2.players.businesslogic.UnfinishedPosition
import fi.pridarel.player2.players.content.ContentPlayer
import fi.pridarel.player2.players.content.DRMExoContentPlayer
import fi.pridarel.player2.players.content.NormalExoContentPlayer
import fi.pridarel.player2.players.content.RuutuExoPlayerInitHelper
import fi.pridarel.player2.players.domain.LoadContext

class PridarelPlayerImpl(
        private val activity: Activity,
        private val lifecycleProvider: ActivityLifecycleProvider,
        env: PridarelEnv,
        gatlingRepository: GatlingRepository,
        mccRepository: MccRepository,
): LocalPridarelPlayer(env, gatlingRepository, mccRepository) {
    /**
     * Gives true only for non-DRM content paired with a NormalExoContentPlayer; DRM-protected
     * content always gives false, even with a DRMExoContentPlayer.
     */
    override fun canLoad(contentPlayer: ContentPlayer, content: MediaConfiguration): Boolean {
        return !content.isDrmProtected && contentPlayer is NormalExoContentPlayer
    }

    override fun deleteUnfinished(contentId: String, itemType: HistoryItemType) {
    }

    /**
     * Every content gets the same ad player type, built from the activity, the lifecycle provider
     * and the env.
     */
    override fun createAdPlayer(content: MediaConfiguration): AdPlayer = FreeWheelVideoAdPlayer(activity, lifecycleProvider, getEnv())

    /**
     * Each call builds a new player with a new init helper, both tied to the activity;
     * DRM-protected content gets DRMExoContentPlayer and other content gets
     * NormalExoContentPlayer, the type that canLoad accepts.
     */
    override fun createContentPlayer(content: MediaConfiguration): ContentPlayer {
        return if(content.isDrmProtected) {
            DRMExoContentPlayer(activity,
                    RuutuExoPlayerInitHelper(activity, ""),
                    getEnv()
            )
        } else {
            NormalExoContentPlayer(activity,
                    RuutuExoPlayerInitHelper(activity, ""),
                    getEnv()
            )
        }
    }


    override fun createPlayerAnalyticsEventListener(loadContext: LoadContext,
                                                    loggerIniSpec: JSONSpecification,
                                                    targetIniSpec: JSONSpecification,
                                                    passthroughVariables: Map<String, String>): PlayerAnalyticsEventListener {
        // Passes all arguments unchanged to the base class's default listener.
        return createDefaultPlayerAnalyticsEventListener(loadContext, loggerIniSpec, targetIniSpec, passthroughVariables)
    }

    override fun expandVideo(state: ExpandedScreen) {
    }

    override fun saveUnfinished(data: UnfinishedPosition) {
    }
}
