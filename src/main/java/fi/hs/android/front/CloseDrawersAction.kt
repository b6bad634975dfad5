/*
 * Exposes closing all open drawers of a DrawerLayout as a callback.
 */
package fi.hs.android.front

import androidx.drawerlayout.widget.DrawerLayout

class CloseDrawersAction(private val drawerLayout: DrawerLayout) : () -> Unit {
    override fun invoke() {
        drawerLayout.closeDrawers()
    }
}
