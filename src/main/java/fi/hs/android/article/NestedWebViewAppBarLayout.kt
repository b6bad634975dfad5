/*
 * Lets an app bar collapse in step with a NestedWebView. The layout supplies its own Behavior
 * through CoordinatorLayout.AttachedBehavior. On each nested pre-scroll, the behavior finds the
 * toolbar inside the app bar and passes the vertical delta to a NestedWebView found under the
 * scroll target. It then runs the normal AppBarLayout handling.
 */
package fi.hs.android.article

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.fenravo.android.extensions.findAnyChild

class NestedWebViewAppBarLayout(
    context: Context,
    attrs: AttributeSet?,
) : AppBarLayout(context, attrs), CoordinatorLayout.AttachedBehavior {
    /**
     * Created once on first access, so getBehavior always returns the same instance and its inUse
     * flag stays in effect.
     */
    internal val internalBehavior: Behavior by lazy {
        Behavior()
    }

    override fun getBehavior(): Behavior {
        return internalBehavior
    }

    class Behavior : AppBarLayout.Behavior() {
        private var toolbar: Toolbar? = null
        internal var inUse = true

        override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: AppBarLayout,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
        ) {
            // With inUse false the whole event is dropped, including the base handling, so the app
            // bar does not move.
            if (inUse) {
                if (toolbar == null) {
                    // The toolbar is cached once found; while none is found, the search repeats on
                    // every scroll.
                    toolbar = child.findAnyChild { it is Toolbar } as Toolbar?
                }
                if (toolbar != null) {
                    val nestedWebView = target.findAnyChild {
                        it is NestedWebView
                    } as NestedWebView?
                    nestedWebView?.onChangeCollapseToolbar(true, dy)
                }
                super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
            }
        }
    }
}
