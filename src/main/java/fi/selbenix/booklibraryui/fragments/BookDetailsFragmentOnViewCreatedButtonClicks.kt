/*
 * Picks the stream of button clicks from the given action bar provider so that a caller can
 * observe them.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.ActionBarProvider
import fi.selbenix.rxjava.ObservableSource

internal object BookDetailsFragmentOnViewCreatedButtonClicks : (ActionBarProvider) -> ObservableSource<out ActionBarProvider.ButtonClick> {
    override fun invoke(actionBarProvider: ActionBarProvider) = actionBarProvider.onButtonClicked
}
