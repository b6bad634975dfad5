/*
 * Lets a view model supply the article observable, and lets subclasses decide how an adapter is
 * built from it.
 */
package fi.hs.android.mediagallery

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel

import fi.hs.android.common.api.model.Article

import info.ljungqvist.yaol.Observable

abstract class MediaAdapterFactory : ViewModel() {
    abstract val observable: Observable<Article?>
    abstract fun getAdapter(supportFragmentManager: FragmentManager, article: Observable<out Article?>): MediaAdapter
    /**
     * Builds an adapter over this factory's own observable.
     */
    fun mediaAdapter(supportFragmentManager: FragmentManager) = getAdapter(supportFragmentManager, observable)
}
