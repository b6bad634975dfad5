/*
 * Wraps FrontActivityBinding.inflate as a three-argument function, passing the inflater, optional
 * parent and attach flag through unchanged.
 */
package fi.hs.android.front

import android.view.LayoutInflater
import android.view.ViewGroup
import fi.hs.android.front.databinding.FrontActivityBinding

object FrontActivityBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FrontActivityBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) = FrontActivityBinding.inflate(
        layoutInflater,
        parent,
        attachToParent
    )
}
