package fi.hs.android.article.segments

import com.fenravo.android.pass
import fi.hs.android.article.R
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import mu.KotlinLogging

private var factBoxCounter = 0

private val logger = KotlinLogging.logger {}

/**
 * Folds left to right. When consumeParagraphs returns true, the part is not added: it was merged
 * into the previous paragraph, or it was an ad position that gets dropped.
 */
internal fun fillDropCapParagraphs(articleBodyParts: List<BodyPart>): List<BodyPart> {
    return articleBodyParts.fold(listOf()) { list: List<BodyPart>, bodyPart: BodyPart ->
        list.takeIf { consumeParagraphs(list.lastOrNull(), bodyPart) } ?: (list + bodyPart)
    }
}

// Merges a following paragraph into a single drop cap paragraph; returns true when next is absorbed or skipped
private fun consumeParagraphs(prev: BodyPart?, next: BodyPart): Boolean {
    // Only a drop-cap paragraph with a paragraphCount of at most 1 absorbs what follows. Any other
    // previous part keeps the next part as it is.
    return if (prev is Paragraph && prev.hasDropCap && prev.paragraphCount <= 1) {
        when (next) {
            is AdPosition -> true
            is Paragraph -> {
                if (!next.hasDropCap) {
                    // Mutates prev in place, so the accumulated list already holds the merged
                    // paragraph.
                    prev.append(next)
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    } else {
        false
    }
}

/**
 * Same fold as fillDropCapParagraphs. Parts that consumePart accepts are merged into, or dropped
 * after, the preceding aligned picture.
 */
internal fun fixAlignedPictures(articleBodyParts: List<BodyPart>): List<BodyPart> {
    return articleBodyParts.fold(listOf()) { mutableList: List<BodyPart>, bodyPart: BodyPart ->
        mutableList.takeIf { consumePart(mutableList.lastOrNull(), bodyPart) } ?: (mutableList + bodyPart)
    }
}

/**
 * Only RealBodyPart items are kept. The running total counts each paragraph before the limit
 * check, so a paragraph that pushes the total to exactly 230 or to 370 and above is left out.
 * Example: 100 + 150 = 250 keeps both; a further 150 gives 400 and stops before it.
 */
internal fun filterArticlePreviewBodyParts(articleBodyParts: List<BodyPart>): List<RealBodyPart> {
    val previewParts = mutableListOf<RealBodyPart>()
    var textLength = 0
    for (part in articleBodyParts) {
        if (part !is RealBodyPart) {
            pass
            continue
        }
        if (part is Paragraph && part.textLength > 0) {
            textLength += part.textLength
        }
        // Preview stops at 230 characters of text, unless the total is between 231 and 369
        if (textLength >= 230 && (textLength < 231 || textLength >= 370)) break
        // Non-paragraph parts leave the total unchanged. So while it sits between 231 and 369 they
        // keep being added.
        previewParts.add(part)
    }
    return previewParts
}

/**
 * Mutates the last part in place and returns the same list. An empty list or a non-paragraph last
 * part is left untouched.
 */
internal fun setLastPreviewParagraphGradient(articleBodyParts: List<RealBodyPart>): List<RealBodyPart> {
    articleBodyParts.lastOrNull()?.let {
        when (it) {
            is Paragraph -> it.apply { setGradientVisible() }
            else -> pass
        }
    }
    return articleBodyParts
}

private fun consumePart(prev: BodyPart?, next: BodyPart): Boolean {
    return when {
        prev is AlignedPicture && next is AdPosition -> true
        // When addUnlessFull returns false, the paragraph stays in the list as its own part.
        prev is AlignedPicture && next is Paragraph -> prev.addUnlessFull(next.paragraph, next.paragraphCount)
        else -> false
    }
}

internal fun BodyPart.asList() = listOf(this)

private fun RemoteConfig.Ads.InArticleAd.isHiddenBySubscription(safe: Safe) = this.isHiddenBySubscription(safe.hasNoEntitlements)

/**
 * Returns a dimension resource id for the gap above currentBodyPart, or null for none. Checks run
 * in this order: fact box footer, ad, fact box parts, citation, blockquote, section titles, other
 * types.
 */
internal fun getSpacing(prevBodyPart: BodyPart?, currentBodyPart: BodyPart?): Int? {
    var spacing: Int? = null
    if (prevBodyPart != null) {
        if (prevBodyPart is FactBoxFooter) {
            spacing = R.dimen.article_body_factbox_spacing
        } else if (currentBodyPart !is AdSegmentPart) {
            if (prevBodyPart is AdSegmentPart) {
                spacing = R.dimen.article_spacing_normal
            } else if (currentBodyPart !is FactBoxHeader && currentBodyPart !is FactBoxFooter && currentBodyPart !is FactBoxLabel) {
                if (prevBodyPart !is Citation && currentBodyPart !is Citation) {
                    if (prevBodyPart !is Blockquote && currentBodyPart !is Blockquote) {
                        if (currentBodyPart is SectionTitle10) {
                            spacing = R.dimen.article_body_section_title_10_top_spacing
                        } else if (currentBodyPart is SectionTitle20) {
                            spacing = R.dimen.article_body_section_title_20_top_spacing
                        } else if (prevBodyPart is SectionTitle10) {
                            spacing = R.dimen.article_body_section_title_10_bottom_spacing
                        } else if (prevBodyPart is SectionTitle20) {
                            spacing = R.dimen.article_body_section_title_20_bottom_spacing
                        } else if (currentBodyPart !is Paragraph && currentBodyPart !is Picture && currentBodyPart !is AlignedPicture) {
                            spacing = R.dimen.article_spacing_normal
                        } else if (prevBodyPart !is SectionTitle) {
                            spacing = R.dimen.article_body_paragraph_spacing
                        }
                    } else {
                        spacing = R.dimen.article_body_blockquote_spacing
                    }
                } else {
                    spacing = R.dimen.article_body_citation_spacing
                }
            }
        }
    }
    return spacing
}
