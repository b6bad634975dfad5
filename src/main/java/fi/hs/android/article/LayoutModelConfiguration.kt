/*
 * Parses an XML layout-model resource into a flat list of parts. Each delegate or segment tag adds
 * one part in document order, include tags splice another resource's parts in at that point, and
 * item tags add ids to the part they are nested in. Tags are dispatched by their dot-joined path
 * from the root, so a handler fires only at that exact nesting.
 */
package fi.hs.android.article

import android.content.Context
import android.content.res.XmlResourceParser
import androidx.annotation.XmlRes
import androidx.core.content.res.use
import fi.hs.android.common.api.model.Article
import org.xmlpull.v1.XmlPullParser

data class LayoutModelConfiguration(
    val parts: List<Part>
) {

}

fun Context.getLayoutModelConfiguration(layoutModel: Article.LayoutModel): LayoutModelConfiguration {
    val parts = mutableListOf<Part>()

    getLayoutModelConfiguration(layoutModel.options.config, parts)

    return LayoutModelConfiguration(parts)
}

fun Context.getLayoutModelConfiguration(@XmlRes layoutModelRes: Int, parts: MutableList<Part>) {
    // Keys are paths from the resource's root. An included file starts a fresh path, so its tags
    // must also sit under a layoutModel root to match.
    resources.getXml(layoutModelRes).tags(mapOf(
            "layoutModel.include" to {
                include(it, parts)
            },
            "layoutModel.delegate" to {
                // Each delegate or segment tag appends one part. name and idforced are lazy, so
                // the missing-attribute error fires only for what the built part needs: a delegate
                // needs a name and may lack an id, while a segment needs an id.
                parts += resources.obtainAttributes(it, R.styleable.layoutModel).use {
                    val name by lazy { it.getString(R.styleable.layoutModel_name) ?: throw RuntimeException("name attribute must be defined in delegate tag") }
                    val id = it.getResourceId(R.styleable.layoutModel_android_id, 0).takeUnless { it == 0 }
                    val idforced by lazy { id ?: throw RuntimeException("id attribute must be defined in segment tag") }
                    val marginTop = it.getDimensionPixelSize(R.styleable.layoutModel_marginTop, 0)
                    val marginBottom = it.getDimensionPixelSize(R.styleable.layoutModel_marginBottom, 0)
                    // The integer attribute is used as an ordinal into Part.Visibility. The
                    // default 0 picks the first constant, and a value beyond the constants throws.
                    val visibility = Part.Visibility.values()[it.getInt(R.styleable.layoutModel_visibility, 0)]

                    when (Part.Delegate::class) {
                        Part.Delegate::class -> Part.Delegate(id, name, marginTop, marginBottom, visibility)
                        Part.Segment::class -> Part.Segment(idforced, marginTop, marginBottom, visibility)
                        else -> throw RuntimeException("Cannot happen")
                    }
                }
            },
            "layoutModel.segment" to {
                parts += resources.obtainAttributes(it, R.styleable.layoutModel).use {
                    val name by lazy { it.getString(R.styleable.layoutModel_name) ?: throw RuntimeException("name attribute must be defined in delegate tag") }
                    val id = it.getResourceId(R.styleable.layoutModel_android_id, 0).takeUnless { it == 0 }
                    val idforced by lazy { id ?: throw RuntimeException("id attribute must be defined in segment tag") }
                    val marginTop = it.getDimensionPixelSize(R.styleable.layoutModel_marginTop, 0)
                    val marginBottom = it.getDimensionPixelSize(R.styleable.layoutModel_marginBottom, 0)
                    val visibility = Part.Visibility.values()[it.getInt(R.styleable.layoutModel_visibility, 0)]

                    when (Part.Segment::class) {
                        Part.Delegate::class -> Part.Delegate(id, name, marginTop, marginBottom, visibility)
                        Part.Segment::class -> Part.Segment(idforced, marginTop, marginBottom, visibility)
                        else -> throw RuntimeException("Cannot happen")
                    }
                }
            },
            "layoutModel.delegate.anyMustBeVisible.item" to {
                val id = parseItem(it)
                // The last added part is the delegate or segment this item is nested in, since
                // nothing else can append between that tag and its items. With no part yet, the id
                // is dropped.
                parts.lastOrNull()?.let { with(Part) { it.addAnyMustBeVisible(id) } }
            },
            "layoutModel.delegate.allMustBeVisible.item" to {
                val id = parseItem(it)
                parts.lastOrNull()?.let { with(Part) { it.addAllMustBeVisible(id) } }
            },
            "layoutModel.segment.anyMustBeVisible.item" to {
                val id = parseItem(it)
                parts.lastOrNull()?.let { with(Part) { it.addAnyMustBeVisible(id) } }
            },
            "layoutModel.segment.allMustBeVisible.item" to {
                val id = parseItem(it)
                parts.lastOrNull()?.let { with(Part) { it.addAllMustBeVisible(id) } }
            })
    )
}

fun Context.include(it: XmlResourceParser, parts: MutableList<Part>) {
    resources.obtainAttributes(it, R.styleable.include).use {
        // A missing or zero xml reference throws. The included resource is parsed recursively into
        // the same list, so its parts land at the include's position.
        val includedXml = it.getResourceId(R.styleable.include_xml, 0).takeUnless { it == 0 }
                ?: throw RuntimeException("xml attribute must be defined in include tag")
        getLayoutModelConfiguration(includedXml, parts)
    }
}

fun Context.parseItem(it: XmlResourceParser): Int {
    return resources.obtainAttributes(it, R.styleable.item).use {
        it.getResourceId(R.styleable.item_android_id, 0).takeUnless { it == 0 }
                ?: throw RuntimeException("id attribute must be defined in item tag")
    }
}

fun XmlResourceParser.tags(tagActions: Map<String, (XmlResourceParser) -> Unit>) {
    // Each handler gets the parser still positioned on the matched tag, so obtainAttributes reads
    // that tag's attributes. Paths without a handler are skipped.
    startTags().forEach { tagActions[it]?.invoke(this) }
}

// Dot-joined path of open tags at every start tag and text event; text counts as a "TEXT" pseudo tag.
fun XmlResourceParser.startTags(): Sequence<String> {
    return generateSequence { next().takeUnless { it == XmlPullParser.END_DOCUMENT } }
            .scan(listOf<String>()) { tags, event ->
                when (event) {
                    XmlPullParser.START_TAG -> tags + name
                    // Text markers are never closed by their own event, so a closing tag first
                    // removes them and then its own name: [layoutModel, segment, TEXT] becomes
                    // [layoutModel].
                    XmlPullParser.END_TAG -> tags.dropLastWhile { it == "TEXT" }.dropLast(1)
                    XmlPullParser.TEXT -> tags + "TEXT"
                    else -> tags
                }
            }
            .filter { eventType in arrayOf(XmlPullParser.START_TAG, XmlPullParser.TEXT) }
            .map { it.joinToString(".") }
}
