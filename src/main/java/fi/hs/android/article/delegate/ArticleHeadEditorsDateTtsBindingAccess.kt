/*
 * Gives shared code typed access to two generated bindings of the editors, date and TTS header, a
 * normal layout and an XXL layout. They expose the same variables and button but have no common
 * type for them. Code that is generic in B calls the setters and the button getter through an
 * instance, using ForNormal or ForXxl to match the binding it inflated.
 */
package fi.hs.android.article.delegate

import android.widget.ImageButton
import androidx.databinding.ViewDataBinding
import fi.hs.android.article.databinding.ArticleHeadEditorsDateTtsBinding
import fi.hs.android.article.databinding.ArticleHeadEditorsDateTtsXxlBinding

interface ArticleHeadEditorsDateTtsBindingAccess<B : ViewDataBinding> {

	fun setFormattedDateVariable(binding: B, value: String?)
	fun setDataVariable(binding: B, value: ArticleDefaultDelegate.Data?)
	/**
	 * Returns the byline TTS button of the given binding, whichever layout it came from.
	 */
	fun getButtonTtsBylineButton(binding: B): ImageButton

	object ForNormal : ArticleHeadEditorsDateTtsBindingAccess<ArticleHeadEditorsDateTtsBinding> {

		override fun setFormattedDateVariable(binding: ArticleHeadEditorsDateTtsBinding, value: String?) {
			binding.formattedDate = value
		}

		override fun setDataVariable(binding: ArticleHeadEditorsDateTtsBinding, value: ArticleDefaultDelegate.Data?) {
			binding.data = value
		}

		override fun getButtonTtsBylineButton(binding: ArticleHeadEditorsDateTtsBinding) =
			binding.buttonTtsByline
	}

	object ForXxl : ArticleHeadEditorsDateTtsBindingAccess<ArticleHeadEditorsDateTtsXxlBinding> {

		override fun setFormattedDateVariable(binding: ArticleHeadEditorsDateTtsXxlBinding, value: String?) {
			binding.formattedDate = value
		}

		override fun setDataVariable(binding: ArticleHeadEditorsDateTtsXxlBinding, value: ArticleDefaultDelegate.Data?) {
			binding.data = value
		}

		override fun getButtonTtsBylineButton(binding: ArticleHeadEditorsDateTtsXxlBinding) =
			binding.buttonTtsByline
	}
}
