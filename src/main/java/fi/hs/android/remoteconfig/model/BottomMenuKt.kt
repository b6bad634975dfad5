/*
 * Builds the bottom menu from a JSON list of page ids under a key. Each id is resolved against the
 * given pages and icons when the menu is constructed. Ids that point to no page, or to a page that
 * has no icon, are dropped.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.isNotNull
import com.fenravo.android.throwIfDebug
import com.squareup.moshi.Types

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

import java.lang.reflect.ParameterizedType

private val type: ParameterizedType
    get() = Types.newParameterizedType(List::class.java, String::class.java)

internal fun Parser.bottomMenu(configPages: RemoteConfig.Pages, configIcons: RemoteConfig.Icons): RemoteConfig.BottomMenu =
    bottomMenuInternal(Key.BOTTOM_MENU, configPages, configIcons)

internal fun Parser.bottomMenuInternal(key: Key, configPages: RemoteConfig.Pages, configIcons: RemoteConfig.Icons): RemoteConfig.BottomMenu {
    data class BottomMenu(
        val pageIds: List<String>,
    ) : RemoteConfig.BottomMenu {
        /**
         * If throwIfDebug does not throw, its block yields null, so mapNotNull drops that entry.
         * For example, ids ["a","b"] where only "a" has an icon give pages containing only a's
         * page.
         */
        override val pages = pageIds.mapNotNull {
            val page = configPages.pageById(it) ?: throwIfDebug("Bottom menu contains unknown page id $it") { null }
            page?.takeIf { configIcons.get(page.id).isNotNull() } // Any page in the menu needs to have an icon defined for it.
                                                                ?: throwIfDebug("Bottom menu page with $it must define an icon") { null }
        }
    }
    return BottomMenu(
        pageIds = parseJson<List<String>>(key, type) ?: emptyList()
    )
}
