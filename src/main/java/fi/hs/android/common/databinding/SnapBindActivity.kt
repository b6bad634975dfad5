package fi.hs.android.common.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import fi.hs.android.common.ui.SnapActivity

/**
 * [SnapActivity] with [ViewDataBinding] support.
 *
 * This holds all the boilerplate required to inflate layout with [ViewDataBinding] based inflater
 * when used with [SnapActivity].
 */
abstract class SnapBindActivity<B : ViewDataBinding> : SnapActivity(-1) {

  abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> B
  /**
   * Inflated once, on first access; null parent with attachToRoot false because the root is
   * attached by setContentView.
   */
  val binding by lazy { inflater(LayoutInflater.from(this), null, false) }

  override fun onCreateLayout() {
    setContentView(binding.root)
    // The toolbar is optional; when it is present its logo is cleared after it becomes the action
    // bar.
    toolbar?.let { setSupportActionBar(it) }
    toolbar?.logo = null
  }
}
