/*
 * Creates a TagDelegate and a module-internal TagCardDelegate, both built on the same
 * UserTagsService instance passed in.
 */
package fi.hs.android.tag.koin

import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.tag.TagCardDelegate
import fi.hs.android.tag.TagDelegate

class DelegateProvider(
    componentProvider: ComponentProvider,
    userTagsService: UserTagsService
) {
    val tagDelegate = TagDelegate(componentProvider, userTagsService)
    internal val tagCardDelegate = TagCardDelegate(userTagsService)
}
