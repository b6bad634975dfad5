/*
 * Deep-link activity base with a transparent layout and status bar; because launchIntent is true,
 * each ACTION_VIEW deep-link intent is started as a new activity rather than set as this one's
 * intent.
 */
package fi.hs.android.common.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenravo.android.ColorAttrOrRes
import com.fenravo.android.colorResToColorAttrOrRes
import fi.hs.android.common.databinding.databinding.ActivityTransparentBinding

abstract class SnapNoLayoutDeepLinkActivity : SnapDeepLinkBindActivity<ActivityTransparentBinding>() {
    override val statusBarColorAttrOrRes: ColorAttrOrRes = colorResToColorAttrOrRes(R.color.transparent)
    override val launchIntent = true
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> ActivityTransparentBinding = ActivityTransparentBinding::inflate
}
