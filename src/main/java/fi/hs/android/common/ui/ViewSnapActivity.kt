package fi.hs.android.common.ui

import android.view.View
import com.fenravo.android.extensions.activity

/**
 * The [SnapActivity] this view is shown in, or null when it sits in another kind of activity.
 */
fun View.getSnapActivity(): SnapActivity? = activity as? SnapActivity
