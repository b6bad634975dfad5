/*
 * Gives a tag picture loader the remote config observable passed in at construction.
 */
package fi.fenravo.snap.app.koin

import com.fenravo.snap.checkedimageview.TagPictureLoader
import fi.hs.android.common.api.config.RemoteConfig
import info.ljungqvist.yaol.Observable

class EditionTagPictureLoader(
    configComponent: Observable<out RemoteConfig>
) : TagPictureLoader {
    /**
     * The cast presents the out-projected observable as the exact type the interface's property
     * declares.
     */
    override val remoteConfigComponent =
        configComponent as Observable<RemoteConfig>
}
