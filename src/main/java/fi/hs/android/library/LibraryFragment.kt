/*
 * Hosts a book library UI, driven by an injected controller, inside a fragment. createFragment
 * stores the title and initial tab as arguments, and onAttach initializes the injected Library.
 * onCreateView then hands the inflated container, the child fragment manager and the mapped
 * initial tab to the controller. Between onStart and onStop the fragment is listed in the shared
 * unpersisted settings, and back presses go to the controller.
 */
package fi.hs.android.library

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fenravo.android.extensions.BackPressedHandler
import com.fenravo.android.extensions.argument
import com.fenravo.android.extensions.argumentString
import com.fenravo.android.extensions.findParent
import com.fenravo.android.extensions.getEnum
import com.fenravo.android.extensions.putEnum
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.fragments.SnapFragment
import fi.hs.android.library.databinding.LibraryViewBinding
import fi.selbenix.booklibraryui.BookLibraryController
import fi.selbenix.booklibraryui.BookLibraryUiConfiguration
import fi.selbenix.booklibraryui.Tab
import org.koin.android.ext.android.inject

class LibraryFragment : SnapFragment(), BackPressedHandler {

    val controller: BookLibraryController by inject()

    val library: Library by inject()

    private val unpersistedSettings by inject<UnpersistedSettings>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        library.init()
    }

    /**
     * Read in onCreateView through the argument delegate, so it must be set, as createFragment
     * does, before the view is built.
     */
    private var title: String by argumentString()
    /**
     * Kept as an enum through the Bundle getEnum and putEnum accessors.
     */
    var initialTab: ComponentProvider.LibraryInitialTab
            by argument(Bundle::getEnum, Bundle::putEnum)

    companion object {
        fun createFragment(title: String, initialTab: ComponentProvider.LibraryInitialTab): Fragment = LibraryFragment().apply {
            this.title = title
            this.initialTab = initialTab
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the parent, and only the layout_2 child is filled and
        // returned.
        val container2 = LibraryViewBinding.inflate(inflater, container, false).layout_2

        (inflater.context.findParent { this is AppCompatActivity } as? AppCompatActivity)?.also { activity ->
            controller.showLibraryInView(
                activity = activity,
                containerView = container2,
                fragmentManager = childFragmentManager,
                tabs = listOf(Tab.PODCASTS),
                initialTab = initialTab.mapToRichieTab(),
                uiConfiguration = BookLibraryUiConfiguration(title)
            )
        }
        // If no AppCompatActivity is found among the context's parents, this container is returned
        // without the library shown in it.
        return container2
    }

    override fun onStart() {
        super.onStart()
        // Added only while started and removed in onStop, so the collection holds just started
        // library fragments.
        unpersistedSettings.libraryFragments += this
    }

    override fun onStop() {
        super.onStop()
        unpersistedSettings.libraryFragments -= this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        controller.verifyViewStateAfterActivityRestore()
    }

    override fun onBackPressed(): Boolean {
        // The controller's result is returned unchanged to the back-press dispatcher.
        return controller.handleBackPressed()
    }

    fun ComponentProvider.LibraryInitialTab.mapToRichieTab(): Tab {
        // Exhaustive when over the enum, so a new LibraryInitialTab value fails compilation until
        // it is mapped here.
        return when (this) {
            ComponentProvider.LibraryInitialTab.PODCASTS -> Tab.PODCASTS
            ComponentProvider.LibraryInitialTab.SEARCH -> Tab.SEARCH
        }
    }
}
