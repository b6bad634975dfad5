/*
 * Supplies an edition's parts to a pager whose superclass places ad slots among them. Section
 * pages become ArticleSectionFragment, ad slot 0 becomes a cover ad that shows the edition date,
 * and later slots become plain ad fragments. The lookups turn a section index or identifier into a
 * part or a pager position, using the superclass's toPosition.
 */
package fi.hs.android.edition

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.fenravo.android.orThrowIfDebug
import com.fenravo.android.extensions.toUpperCaseUs
import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.database.boa.Edition
import fi.hs.android.database.boa.EditionPart
import fi.hs.android.database.boa.EditionSection
import fi.hs.android.richiead.RichieAdCacheViewModel
import fi.hs.android.richiead.SlotAdFlightPagerAdapter
import fi.selbenix.ads.AdManager

class SectionAdapter(
    context: Context,
    adManager: AdManager,
    adVisibility: AdVisibility,
    settings: Settings,
    private val componentProvider: ComponentProvider,
    fm: FragmentManager,
    adCache: RichieAdCacheViewModel,
    private val edition: Edition,
    private val sectionTopPadding : Int?
) : SlotAdFlightPagerAdapter<EditionPart>(
    fm,
    adManager,
    adVisibility,
    settings,
    adCache,
    edition.parts
) {
    private val sections = edition.parts
    /**
     * Computed once at construction, upper-cased with a US locale, and passed only to the cover
     * ad.
     */
    val editionDate = edition.getDateForCoverOrTitleBar(context).toUpperCaseUs()
    var currentPosition = PagerAdapter.POSITION_UNCHANGED


    override fun getFragment(page: EditionPart): Fragment {
        return (page as? EditionSection)?.let {
            // A null sectionTopPadding becomes 0.
            ArticleSectionFragment.create(edition.id, it.laneId, sectionTopPadding?: 0)
        }.orThrowIfDebug(
            "page: $page should be EditionSection here"
        ) {
            // Fallback when the part is not an EditionSection.
            Fragment()
        }
    }

    override fun getAdFragment(slotPosition: Int): Fragment {
        return if (slotPosition == 0) {
            componentProvider.createRichieAdEditionCoverFragment(editionDate, slotPosition)
        } else {
            componentProvider.createRichieAdEditionFragment(slotPosition)
        }
    }

    /**
     * The index counts sections only, not ad slots; an out-of-range index gives null.
     */
    fun getMagazineSection(sectionIndex: Int): EditionPart? {
        return sections.getOrNull(sectionIndex)
    }

    fun getSectionPosition(sectionIdentifier: String): Int {
        return sections.indexOfFirst {
            // The identifier can match the title or the lane id as text, so "42" finds the section
            // with laneId 42.
            it is EditionSection && (sectionIdentifier == it.title || sectionIdentifier == it.laneId.toString())
        }.let {
            // If the converted position is negative, 0 is returned, so an unknown identifier opens
            // the first page.
            toPosition(it)
        }.takeIf { it >= 0 } ?: 0
    }

    /**
     * Passes position straight through as a section index; null if it is out of range or the part
     * is not an EditionSection.
     */
    fun getEditionSection(position: Int) = getMagazineSection(position) as? EditionSection
}
