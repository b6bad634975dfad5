/*
 * Turns article crumbs (typed text runs with marks) into styled Android Spanned text. getSpanned
 * picks spans from the crumb type, adds spans for each mark through marksMapping, and applies them
 * all over the whole crumb content. toSpanned joins the crumbs of a paragraph into one Spanned
 * once a Context is supplied. Remote config feeds two values: whether person links become
 * clickable and which path segments count as edition types for external links.
 */
package fi.hs.android.article

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import com.fenravo.android.colorFromAttr
import com.fenravo.android.extensions.toUpperCaseAppLocale
import com.fenravo.android.function.Reader
import com.fenravo.android.ifRelease
import com.fenravo.android.throwIfDebug
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Crumb
import fi.hs.android.common.api.model.EditionPath
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.ui.spans.DropCapSpan
import fi.hs.android.common.ui.spans.ExtendedTextAppearanceSpan
import fi.hs.android.common.ui.spans.HideTextSpan
import fi.hs.android.common.ui.spans.HighlightSpan
import fi.hs.android.common.ui.spans.UnderlineSpan
import fi.hs.android.common.ui.spans.color
import info.ljungqvist.yaol.Observable

class CrumbHandler(
    componentProvider: ComponentProvider,
    remoteConfigComponent: Observable<out RemoteConfig>,
) {

    /**
     * True when any bottom-menu page or any page of any side-menu section is a search feed; read
     * through the mapped remote config observable.
     */
    val isSearchEnabled: Boolean by remoteConfigComponent.map { config ->
        (config.bottomMenu.pages + config.sideMenu.sections.flatMap(RemoteConfig.SideMenuSection::pages)).any { page ->
            page.isFeed(RemoteConfig.Page.FeedType.SEARCH)
        }
    }

    /**
     * Segment names that checkEditionPath accepts as an edition type.
     */
    val editionTypes: List<String> by remoteConfigComponent.map { it.editionTypes }


    fun Context.getUnderlineColor(): Int =
        colorFromAttr(R.attr.snap_color_text_underline)

    val Context.highlightColor: Int
        get() = colorFromAttr(R.attr.snap_color_text_body_highlight)

    val Context.underlineWidth: Float
        get() = resources.getDimension(R.dimen.article_underline_width)

    val Context.underlineYOffset: Float
        get() = resources.getDimension(R.dimen.article_underline_y_offset)

    /**
     * Builds one crumb's Spanned in two stages: type-based spans from the when block, then the
     * union with mark spans, folded from an empty Spans. If any ExtendedTextAppearanceSpan in that
     * union reports appearanceTextAllCaps == true, the content is upper-cased with the app locale.
     * Every span is set over the full content length as exclusive-exclusive. A null content
     * becomes empty text. Unknown types or marks throw in debug builds and contribute no spans in
     * release builds.
     */
    @Suppress("Detekt.LongMethod")
    val getSpanned: (Context, Crumb) -> Spanned = { context, crumb ->
        val crumbSpans = when (crumb.type) {
            "tagLink" ->
                crumb.href?.let {
                    spans(
                        TagLinkSpan(componentProvider, it),
                        ExtendedTextAppearanceSpan(context, R.style.Snap_TextAppearance_Article_GenericLink, true),
                        context.spanLinkUnderline()
                    )
                } ?: throwIfDebug("Crumb type tagLink without 'tagId'") { spans() }

            "internalLink" -> crumb.assetId?.let { assetId ->
                spans(
                    ArticleLinkSpan(componentProvider, assetId),
                    ExtendedTextAppearanceSpan(context, R.style.Snap_TextAppearance_Article_GenericLink, true),
                    context.spanLinkUnderline()
                )
            } ?: spans("(missing assetId)", context.spanLinkUnderline())

            "externalLink" -> crumb.href?.let { href ->
                checkEditionPath(href)
                    ?.let { EditionByPathImpl(it) }
                    ?.let {
                        // An external link whose path ends in a known edition type opens that
                        // edition. Any other href falls back to a plain URL span with the same
                        // look.
                        spans(
                            EditionLinkSpan(componentProvider, it),
                            ExtendedTextAppearanceSpan(context, R.style.Snap_TextAppearance_Article_GenericLink, true),
                            context.spanLinkUnderline()
                        )
                    }
                    ?: spans(
                        ClickOnlyUrlSpan(href),
                        ExtendedTextAppearanceSpan(context, R.style.Snap_TextAppearance_Article_GenericLink, true),
                        context.spanLinkUnderline()
                    )
            } ?: throwIfDebug("Crumb type externalLink without 'href'") { spans() }

            "personLink" -> spans(
                ExtendedTextAppearanceSpan(context, R.style.Snap_TextAppearance_Article_PersonLink, true)
            ).let { appearance ->
                if (isSearchEnabled) spans(PersonLinkSpan(componentProvider, crumb.content.orEmpty())).plus(appearance)
                else appearance
            }

            "text" -> spans()
            "unexpected" -> ifRelease {
                // In release builds an unexpected crumb renders as plain text.
                spans()
            }.otherwise {
                // In debug builds it is shown in red and bold, so it stands out.
                spans(HighlightSpan.Builder().color(Color.RED).build(), context.spanStrong())
            }

            else -> throwIfDebug("Unknown Crumb type '${crumb.type}'") {
                spans()
            }
        }

        /** @see fi.hs.android.common.api.model.Crumb */
        crumb.marks.mapNotNull { mark ->
            marksMapping[mark]?.invoke(context, crumb)
                ?: throwIfDebug("No mark mapping for mark '$mark'") { null }
        }.fold(spans(), Spans::plus).let { crumbSpans.plus(it) }.let { allSpans ->
            allSpans.spans.filterIsInstance<ExtendedTextAppearanceSpan>()
                .any { it.appearanceTextAllCaps == true }
                .let { if (!it) crumb.content.orEmpty() else null }
                .let { it ?: crumb.content.orEmpty().toUpperCaseAppLocale(context) }
                .let { SpannableStringBuilder(it) }
                .also { style -> allSpans.spans.forEach { span -> style.setSpan(span, 0, crumb.content.orEmpty().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) } }

        }
    }

    /**
     * Wraps the arguments in a set, so passing the same object twice keeps only one entry.
     */
    fun spans(vararg spans: Any) = Spans(spans.toSet())
    /**
     * Underline used for every link type, with color, width and offset taken from the Context
     * theme and resources.
     */
    fun Context.spanLinkUnderline(): UnderlineSpan = UnderlineSpan.Builder()
        .color(getUnderlineColor())
        .width(underlineWidth)
        .yOffset(underlineYOffset)
        .build()

    fun Context.highlightSpan(): HighlightSpan = HighlightSpan.Builder()
        .color(highlightColor)
        .build()

    fun Context.spanStrong() = ExtendedTextAppearanceSpan(this, R.style.Snap_TextAppearance_Article_Strong, true)


    /**
     * Mark name to span factory. Drop-cap marks draw the content as a drop cap through
     * DropCapSpan, whose first argument is 3 for the small variant and 5 for the big one, and they
     * pair it with HideTextSpan. Marks missing from this map are reported by getSpanned.
     */
    val marksMapping: Map<String, (Context, Crumb) -> Spans> =
        mapOf(
            "dropcapSmall" to { _: Context, crumb: Crumb -> spans(DropCapSpan(3, crumb.content.orEmpty()), HideTextSpan()) },
            "dropcapBig" to { _: Context, crumb: Crumb -> spans(DropCapSpan(5, crumb.content.orEmpty()), HideTextSpan()) },
            "leadin" to { context: Context, _: Crumb -> spans(ExtendedTextAppearanceSpan(context, R.style.Snap_TextAppearance_Article_Leadin), true) },
            "em" to { context: Context, _: Crumb -> spans(ExtendedTextAppearanceSpan(context, R.style.Snap_TextAppearance_Article_Em), true) },
            "strong" to { context: Context, _: Crumb -> spans(context.spanStrong()) },
            "endnote" to { context: Context, _: Crumb -> spans(ExtendedTextAppearanceSpan(context, R.style.Snap_TextAppearance_Article_Endnote), true) },
            "question" to { context: Context, _: Crumb -> spans(context.spanStrong()) },
            "highlight" to { context: Context, _: Crumb -> spans(context.highlightSpan()) },
            "location" to { context: Context, _: Crumb -> spans(ExtendedTextAppearanceSpan(context, R.style.Snap_TextAppearance_Article_Location), true) },
        )

    /**
     * Splits the URL on "/" and needs more than two parts. One trailing empty part is dropped. For
     * example, "a/b/c/" gives [a, b, c, ""], then [a, b, c]; the type is "b" and the id is "c".
     * The result is an EditionPath only if "b" is in editionTypes, otherwise null.
     */
    fun checkEditionPath(url: String): EditionPath? =
        url.split("/")
            .takeIf { it.size > 2 }
            ?.let { it.takeIf { it.last().isBlank() }?.dropLast(1) ?: it }
            ?.run {
                // After the drop at least two parts remain, so the second-to-last index is always
                // valid.
                val type = get(lastIndex - 1)

                type.takeIf { editionTypes.contains(it) }
                    ?.let { EditionPath(it, last()) }
            }

    /**
     * Immutable span set; plus returns a new set union and leaves both operands unchanged.
     */
    data class Spans(val spans: Set<Any>) {
        operator fun plus(other: Spans) = Spans(spans + other.spans)
    }

    /**
     * Appends each item in order into one builder, then copies the result into an immutable
     * SpannedString. An empty list gives empty text.
     */
    fun List<Spanned>.join(): Spanned =
        fold(SpannableStringBuilder()) { acc, item ->
            acc.append(item)
        }.let(::SpannedString)

    /**
     * Deferred until a Context is given, because span colors, dimensions and styles resolve from
     * it.
     */
    fun toSpanned(paragraph: List<Crumb>) = Reader<Context, Spanned> { ctx ->
        paragraph.map { getSpanned(ctx, it) }.join()
    }

    /**
     * True when any crumb carries either drop-cap mark, matching the two keys in marksMapping.
     */
    fun hasDropCap(crumbs: List<Crumb>) = crumbs.any {
        "dropcapSmall" in it.marks || "dropcapBig" in it.marks
    }
}
