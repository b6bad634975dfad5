/*
 * Shows the personalization onboarding screen, where the OK button, the close button, a back press
 * and view teardown all end the step through complete(). When the view is bound it builds the
 * more-info text. If the link label string is non-empty, a styled clickable span over that label
 * inside the info sentence opens the configured URL. Otherwise the whole text view opens the same
 * URL through an ACTION_VIEW intent. The URL comes from the current remote config value, resolved
 * through the injected UrlUtils.
 */
package fi.hs.android.onboarding.fragments

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.widget.TextView
import com.fenravo.android.colorFromAttr
import com.fenravo.android.extensions.textSizePx
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.ui.addScrollPossibleIndicators
import fi.hs.android.common.ui.spans.UnderlineSpan
import fi.hs.android.common.ui.spans.color
import fi.hs.android.onboarding.DelayedOnboardingFragment
import fi.hs.android.onboarding.OnboardingFragment
import fi.hs.android.onboarding.R
import fi.hs.android.onboarding.databinding.OnboardingPersonalizationBinding
import info.ljungqvist.yaol.Observable
import org.koin.android.ext.android.inject

class OnboardingPersonalizationFragment :
    OnboardingFragment<OnboardingPersonalizationBinding>(
        step = OnboardingPersonalizationStep,
        inflate = OnboardingPersonalizationBinding::inflate
    ),
    DelayedOnboardingFragment {

    private val remoteConfigComponent: Observable<RemoteConfig> by inject()
    private val urlUtils: UrlUtils by inject()

    override fun onBindingCreated(binding: OnboardingPersonalizationBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)

        binding.scrollView.addScrollPossibleIndicators(binding.topShadow, binding.bottomShadow)
        binding.ok.setOnClickListener { complete() }
        binding.onboardingCloseButton.setOnClickListener { complete() }

        val moreInfoTextView = binding.moreInfo

        val helsinkiInfoText = getString(R.string.onboarding_personalization_show_more_text)
        val helsinkiInfoUnderlinedText = getString(R.string.onboarding_personalization_show_more_link)
        // Reads the remote config value once at bind time, so a later config change does not
        // update the link.
        val helsinkiInfoUrl = urlUtils.getUrl(remoteConfigComponent.value.settingUrls.personalizedFrontPage)

        // An empty label leaves nothing to underline, so the else branch makes the whole view
        // clickable instead.
        if (helsinkiInfoUnderlinedText.isNotEmpty()) {
            val underlineColor: Int = binding.moreInfo.context.colorFromAttr(R.attr.snap_color_text_10)
            val underlineWidth = moreInfoTextView.resources.getDimension(R.dimen.onboarding_underline_width)
            val underlineYOffset = moreInfoTextView.resources.getDimension(R.dimen.onboarding_underline_y_offset)

            // The search ignores case, so the label may differ in case from its place in the
            // sentence; e.g. a label of length 8 found at index 20 gives the span range 20 until
            // 28.
            val linkStart = helsinkiInfoText.indexOf(helsinkiInfoUnderlinedText, ignoreCase = true)
            val linkEnd = linkStart + helsinkiInfoUnderlinedText.length
            val spannedText = SpannableString(helsinkiInfoText)
            // The size and colour spans cover the whole text using the view's current values, so
            // the later spans restyle only the label range.
            spannedText.setSpan(AbsoluteSizeSpan(binding.moreInfo.textSizePx.toInt(), false), 0, helsinkiInfoText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannedText.setSpan(ForegroundColorSpan(binding.moreInfo.currentTextColor), 0, helsinkiInfoText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val span = UnderlineSpan.Builder().width(underlineWidth).yOffset(underlineYOffset).color(underlineColor).build()
            spannedText.setSpan(span, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Opens the URL value captured here when the label range is tapped.
            spannedText.setSpan(object : URLSpan(helsinkiInfoUrl.value) {
                // Leaves the link look to the other spans instead of the default link style
                override fun updateDrawState(ds: TextPaint) {
                }
            }, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Gives the label the same themed colour as its underline.
            spannedText.setSpan(ForegroundColorSpan(underlineColor), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            moreInfoTextView.setText(spannedText, TextView.BufferType.SPANNABLE)
            // Without LinkMovementMethod, taps would not reach the URLSpan and the label would not
            // open anything.
            moreInfoTextView.movementMethod = LinkMovementMethod()
        } else {
            // In the fallback the whole text view acts as the link and starts a viewer for the
            // same URL.
            moreInfoTextView.setOnClickListener {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = helsinkiInfoUrl.toUri()
                it.context.startActivity(i)
            }
        }
    }

    override fun onBackPressed() {
        complete()
    }

    /**
     * Completing on view teardown means that leaving the screen by any path counts as finishing
     * this step.
     */
    override fun onBindingDestroyed() {
        super.onBindingDestroyed()
        complete()
    }
}
