/*
 * Carries the title, the tag list and the collaborators that PersonalTagsDelegate passes to the
 * stripe's adapter.
 */
package fi.hs.android.personal.tags

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.Tag
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

/**
 * The HashCode implementation comes from hashCodeOf(title) and so depends on the title alone.
 */
data class PersonalTagsData(
    val title: String,
    val tags: List<Tag>,
    val componentProvider: ComponentProvider,
    val analytics: Analytics
) : HashCode by hashCodeOf(title)
