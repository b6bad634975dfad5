package fi.hs.android.common.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

/**
 * A variant of [SnapBindActivity] whose [androidx.databinding.ViewDataBinding] inflater is given
 * as a constructor parameter.
 */
open class SnapBindingActivity<B : ViewDataBinding>(
  override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> B
) : SnapBindActivity<B>()
