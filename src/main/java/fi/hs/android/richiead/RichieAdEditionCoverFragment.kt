/*
 * Shows an edition cover page. It inflates the front-page ad layout, creates an AdView that fills
 * the ad container, asks the base class to load the ad for this page index and shows the edition
 * date. createFragment sets both values before the fragment is used.
 */
package fi.hs.android.richiead

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.fenravo.android.extensions.argumentStringOpt

import fi.hs.android.richiead.databinding.RichieadFrontpageAdFragmentBinding
import fi.selbenix.ads.AdView

class RichieAdEditionCoverFragment : RichieAdFragment() {

  /**
   * Read through argumentStringOpt, so it can be null when the fragment is created without
   * createFragment, and the date view then gets null text.
   */
  var editionDate: String? by argumentStringOpt()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val context = inflater.context
    val binding = RichieadFrontpageAdFragmentBinding.inflate(inflater, container, false)
    val adView = AdView(context)
    adView.layoutParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.MATCH_PARENT
    )
    // The ad starts loading before the view is added to the container, and the view is also kept
    // in the base class's adView property.
    loadAd(adView, pageIndex)
    binding.adContainer.addView(adView)
    this.adView = adView
    binding.coverDate.text = editionDate
    return binding.root
  }

  companion object {
    /**
     * Both values are assigned before the fragment is returned, so onCreateView can read them.
     */
    fun createFragment(editionDate: String, pageIndex: Int): RichieAdEditionCoverFragment {
      return RichieAdEditionCoverFragment().also {
        it.editionDate = editionDate
        it.pageIndex = pageIndex
      }
    }
  }
}
