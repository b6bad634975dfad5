/*
 * Adds an info row listing the active split-test variants. Its value joins the app random long
 * observable with the remote config observable, and SplitTestVariantsInfoText computes the shown
 * text from the two values.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.AppRandom
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Data2
import info.ljungqvist.yaol.Observable

object SplitTestVariantsSetting : SettingsListBuilderFunc<Data2<AppRandom, Observable<RemoteConfig>>> {

    override operator fun invoke(builder: Segment.SegmentTransaction, data: Data2<AppRandom, Observable<RemoteConfig>>) {
        val (appRandom, remoteConfigs) = data

        with(builder) {
            addInfo(
                R.string.settings_split_test_variants_title,
                value = appRandom
                    .longObservable
                    .join(remoteConfigs, SplitTestVariantsInfoText)
            )
        }
    }
}
