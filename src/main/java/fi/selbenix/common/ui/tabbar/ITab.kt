package fi.selbenix.common.ui.tabbar

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

interface ITab {
    /**
     * Used as the bottom menu item id and the top tab tag, and matched against them when a tab is
     * selected.
     */
    val id: Int

    /**
     * Only one of identifierInfo or localInfo needs to be provided.
     * If identifierInfo is available, it takes precedence over localInfo.
     */

    val identifierInfo: IdentifierInfo?
        get() = null

    val localInfo: LocalInfo?
        get() = null

    fun fragment(): Fragment

    data class IdentifierInfo(@StringRes val titleId: Int, @DrawableRes val iconId: Int)

    data class LocalInfo(val title: String, val icon: Drawable)
}
