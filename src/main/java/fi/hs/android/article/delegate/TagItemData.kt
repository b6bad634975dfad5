/*
 * Bundles a tag with its followed state and the provider and tag service a tag row needs, as
 * TagsSegment builds it.
 */
package fi.hs.android.article.delegate

import androidx.databinding.ObservableBoolean
import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.Tag

data class TagItemData(val tag: Tag,
                       val followedObservable: ObservableBoolean,
                       val componentProvider: ComponentProvider,
                       val userTagsService: UserTagsService
)
