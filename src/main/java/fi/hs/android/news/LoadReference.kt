/*
 * Forwards the reload flag to the wrapped loadable's load method.
 */
package fi.hs.android.news

import fi.hs.android.common.fragments.Loadable

class LoadReference(private val receiver: Loadable) : (Boolean) -> Unit {
    override fun invoke(reload: Boolean) {
        receiver.load(reload)
    }
}
