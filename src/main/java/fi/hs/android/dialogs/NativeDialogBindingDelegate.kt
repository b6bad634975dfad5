/*
 * Defines what the native dialog builder needs from a bound layout: adding buttons, showing
 * configuration data and handling dismissal.
 */
package fi.hs.android.dialogs

import android.view.View
import fi.hs.android.common.api.providers.NativeDialogConfiguration

interface NativeDialogBindingDelegate : BindingDelegate {

    fun addButton(view: View)
    fun setData(configuration: NativeDialogConfiguration)
    fun setDismissListener(clickListener: View.OnClickListener)
}
