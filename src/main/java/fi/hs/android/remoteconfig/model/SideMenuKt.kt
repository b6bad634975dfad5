/*
 * Builds the side menu from a JSON list of sections in remote config and resolves each section's
 * page ids against the given pages. The sections come from parseJson with a List<SideMenuSection>
 * type, or from an empty list when that yields null.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.throwIfDebug
import com.squareup.moshi.Types

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

import java.lang.reflect.ParameterizedType

private val type: ParameterizedType
  get() = Types.newParameterizedType(List::class.java, SideMenuSection::class.java)

fun Parser.sideMenu(pages: RemoteConfig.Pages): RemoteConfig.SideMenu = sideMenuInternal(Key.SIDE_MENU, pages)

internal fun Parser.sideMenuInternal(key: Key, pages: RemoteConfig.Pages): RemoteConfig.SideMenu {
  val sideMenu = parseJson<List<SideMenuSection>>(key, type) ?: listOf()

  // Local class: equality and toString only depend on the raw sections, pages are captured
  data class SideMenu(
    private val sectionsRaw: List<SideMenuSection>,
  ) : RemoteConfig.SideMenu {

    override val sections: List<RemoteConfig.SideMenuSection> = sectionsRaw.map { section ->
      // Unknown page ids are dropped (or reported in debug builds)
      val sectionPages = section.pages.mapNotNull {
        // For an id with no matching page, a null from throwIfDebug's fallback lambda is dropped
        // by mapNotNull. For example, ids [a, x] where only a is known give one page.
        pages.pageById(it) ?: throwIfDebug("Side menu contains unknown page id $it") { null }
      }
      object : RemoteConfig.SideMenuSection {
        override val name = section.name
        override val pages = sectionPages
      }
    }
  }

  return SideMenu(
    sectionsRaw = sideMenu,
  )
}
