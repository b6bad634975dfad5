/*
 * Extends the binding contract with setters for a dialog button's text, click handling and default
 * look.
 */
package fi.hs.android.dialogs

import android.content.Context
import android.view.View

interface ButtonBindingDelegate : BindingDelegate {
    fun setText(text: (Context) -> String)
    fun setClickListener(clickListener: View.OnClickListener)
    fun setDefaultLook(defaultLook: Boolean)
}
