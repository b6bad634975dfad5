/*
 * Switches a single container between fragments, one per destination, and keys them by tag.
 * Subclasses supply the tag, container id and fragment factory. switchFragment builds one
 * transaction: optional fade animations, a detach of the fragment under currentTag, then either a
 * reattach of the destination's existing fragment or the add of a new one. The transaction is
 * committed synchronously, and only then is currentTag updated. The fragment manager is therefore
 * the only owner of the instances.
 */
package fi.hs.android.common.ui

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import fi.hs.android.common.R
import mu.KotlinLogging


abstract class FragmentHandler<T>(
    private val fragmentManager: FragmentManager,
    currentTag: String? = null
) {
    private val logger = KotlinLogging.logger {}

    /**
     * This starts from the constructor value, so the first switch detaches whichever fragment
     * already carries that tag.
     */
    var currentTag: String? = currentTag
        private set

    private val enterAnim = R.anim.front_fragment_fade_in
    private val exitAnim = R.anim.front_fragment_fade_out
    private val history = mutableListOf<String>()

    abstract fun getTag(destination: T): String
    abstract fun getLayoutId(destination: T): Int
    abstract fun createFragment(destination: T): Fragment

    @SuppressLint("CommitTransaction")
    open fun switchFragment(destination: T, animate: Boolean = true): Boolean {
        val tag = getTag(destination)
        logger.debug { "switchFragment tag=$tag" }
        var transaction: FragmentTransaction = fragmentManager.beginTransaction()

        if (animate) {
            transaction = transaction.setCustomAnimations(
                enterAnim,
                exitAnim
            )
        }

        currentTag?.let {
            findFragmentByTag(it)
        }?.let { fragment ->
            logger.debug { "detach $fragment ${fragment::class.java.simpleName}" }
            // The detached fragment's simple class name is placed at index 0, so the list holds
            // the newest entries first.
            history.add(0, fragment::class.java.simpleName)
            // The elvis fallback keeps the existing transaction if the platform call ever yields
            // null.
            transaction = transaction.detach(fragment) ?: transaction
        }

        findFragmentByTag(destination)?.let { fragment ->
            logger.debug { "attach $destination" }

            // Reattaching keeps the existing instance and its state. The add branch runs only if
            // attach yields null.
            transaction = transaction.attach(fragment)
                ?: transaction.add(getLayoutId(destination), createFragment(destination), tag)
        } ?: run {

            transaction =
                transaction.add(getLayoutId(destination), createFragment(destination), tag)
        }

        // The synchronous commit applies the switch before currentTag changes, and allowing state
        // loss lets it run even after state has been saved. Switching to the current destination
        // detaches and reattaches the same fragment.
        transaction.commitNowAllowingStateLoss()
        currentTag = tag
        // The base version always reports success.
        return true
    }

    fun findFragmentByTag(destination: T) = findFragmentByTag(getTag(destination))

    fun findFragmentByTag(tag: String) = fragmentManager.findFragmentByTag(tag)

    fun currentFragment() = fragmentManager.findFragmentByTag(currentTag)
}
