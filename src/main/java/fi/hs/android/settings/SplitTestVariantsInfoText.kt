/*
 * Builds the split-test info text from the remote config: the active fully qualified variant
 * names, one per line.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.config.RemoteConfig

object SplitTestVariantsInfoText : (Long, RemoteConfig) -> String {

    override fun invoke(appRandom: Long, remoteConfig: RemoteConfig): String {
        return remoteConfig.splitTests.activeFullyQualifiedVariantNames.joinToString("\n")
    }
}
