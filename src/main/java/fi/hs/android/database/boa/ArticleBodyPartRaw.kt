/*
 * Turns one raw, Moshi-decoded body part into a typed ArticleBodyPart, choosing the variant from
 * its type string. Each branch checks its needed fields through required. When a field is missing,
 * required yields null, so that part is left out. Factbox and blockquote bodies are built by
 * calling bodyPart on each child, and children that give null are skipped. Outside debug builds,
 * unknown types also give null.
 */
package fi.hs.android.database.boa

import com.fenravo.android.extensions.toUpperCaseUs
import com.fenravo.android.orThrowIfDebug
import com.fenravo.android.throwIfDebug
import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.model.ArticleBodyPart

/**
 * Moshi generates the adapter, so property names must match the JSON keys. Every field except type
 * is nullable, because which fields are present depends on type.
 */
@JsonClass(generateAdapter = true)
data class ArticleBodyPartRaw(
    val type: String,
    val content: String?,
    val crumbs: List<CrumbModel>?,
    val title: String?,
    val body: List<ArticleBodyPartRaw>?,
    val img: BoaPictureModel?,
    val video: VideoModel?,
    val alignment: String?,
    val src: String?,
    val width: Int?,
    val height: Int?,
    val level: Int?,
    val quoteType: String?,
    val listContent: List<ArticleBodyPartRaw>?, // Items whose crumbs become the list's paragraphs
    val listType: String?,
    val iframeUrlWithConsent: String?,
    val iframeUrlWithoutConsent: String?,
    val text: String?,
    val label: String?,
    val iframeTypeName: String?,
    val requiresConsent: Boolean?,
) {

    /**
     * The ?: return null exits bodyPart itself, not just the branch. For example, a paragraph with
     * null crumbs makes the whole call return null.
     */
    fun bodyPart(): ArticleBodyPart? { return when (type) {
        "paragraph" -> ArticleBodyPart.Paragraph(required(crumbs, "paragraph", "crumbs")?: return null)
        "heading" -> {
            // Level is checked before content, so when both are missing only the level is reported
            // before returning. Outside debug builds, level 3 with content "X" gives Level2("X").
            val intValue = required(level, "heading", "level") ?: return null
            val headingContent = required(content, "heading", "content") ?: return null
            // Unsupported levels fall back to Level2 outside debug builds
            val createHeading: (String) -> ArticleBodyPart.Heading = when (intValue) {
                1 -> ArticleBodyPart.Heading::Level1
                2 -> ArticleBodyPart.Heading::Level2
                else -> throwIfDebug("heading level '$intValue' is not supported") { ArticleBodyPart.Heading::Level2 }
            }
            createHeading(headingContent)
        }
        "video" -> ArticleBodyPart.Video(required(video, "Video", "video") ?: return null)
        "img" -> {
            // Both values are evaluated before the if, so a part missing both the picture and the
            // alignment reports both. The alignment string is upper-cased, so "left" becomes
            // "LEFT", and it matches only an Alignment entry with exactly that name.
            val pic = required(img, "img", "img")
            val alignment = required(this.alignment?.toUpperCaseUs()?.let { ArticleBodyPart.Alignment.values().firstOrNull { alignment -> alignment.name == it } }, "img", "alignment")
            if (pic != null && alignment != null) {
                ArticleBodyPart.Img(pic, alignment)
            } else null
        }
        "citation" -> ArticleBodyPart.Citation(required(text, "citation", "text") ?: return null)
        "factbox" -> {
            // An empty body still gives a FactBox with no parts. Label and title are optional and
            // passed through as they are, even when null.
            required(body, "factbox" ,"body")
                ?.mapNotNull { it.bodyPart() }
                ?.let { bodyParts ->
                    ArticleBodyPart.FactBox(
                        label,
                        title,
                        bodyParts
                    )
                }
        }
        "list" -> { // Always returns a ParagraphList.
            // The first ListType entry whose markers contain the listType string is chosen. An
            // unmatched string is treated like a missing one.
            val paragraphListType = required(listType?.let { ArticleBodyPart.ListType.entries.firstOrNull{ type -> type.markers.contains(it) } }, "list", "listType")
            val paragraphs = required(listContent, "list", "listContent")
                ?.mapNotNull {
                    // An item without crumbs is reported and skipped, so the rest of the list is
                    // still built.
                    required(it.crumbs, "list.paragraph", "crumbs")
                        ?.let { crumbs -> ArticleBodyPart.Paragraph(crumbs) }
                }
            if (paragraphListType != null && paragraphs != null) {
                ArticleBodyPart.ParagraphList(
                    listType = paragraphListType,
                    list = paragraphs
                )
            } else null
        }
        "blockquote" -> {
            required(
                when {
                    // When both body and crumbs are present, body wins. Children that decode to
                    // anything other than a Paragraph are reported and dropped. A body whose
                    // children all drop still yields an empty list, which is non-null, so the
                    // result is a BlockQuote with no paragraphs.
                    body != null -> body.mapNotNull { it.bodyPart() }.mapNotNull { it as? ArticleBodyPart.Paragraph ?: throwIfDebug("${it::class.java} is not Paragraph in blockquote body") { null } }
                    crumbs != null -> listOf(ArticleBodyPart.Paragraph(crumbs))
                    else -> null
                },
                "blockquote",
                "body/crumbs"
            )
                ?.let {
                    ArticleBodyPart.BlockQuote(
                        list = it
                    )
                }
        }
        "articleadplaceholder" -> ArticleBodyPart.AdPosition
        "livearticle" ->
            required(iframeUrlWithConsent, "livearticle", "iframeUrlWithConsent")
                ?.let { urlWithConsent ->
                    required(iframeUrlWithoutConsent, "livearticle","iframeUrlWithoutConsent")
                        ?.let { urlWithoutConsent ->
                            ArticleBodyPart.IFrame(
                                url = urlWithConsent,
                                urlWithoutConsent = urlWithoutConsent,
                                width = width,
                                height = height,
                                typeName = iframeTypeName,
                                requiresConsent = requiresConsent,
                                isLiveArticle = true,
                            )
                        }
                }
        "iframe" -> required(src, "iframe", "src")?.let {
            // Here src becomes the only URL, with no consent-free variant. The livearticle branch
            // above needs both consent URLs. Width, height, typeName and requiresConsent are
            // copied unchecked and may be null.
            ArticleBodyPart.IFrame(
                url = it,
                urlWithoutConsent = null,
                width = width,
                height = height,
                typeName = iframeTypeName,
                requiresConsent = requiresConsent,
                isLiveArticle = false,
            )
        }
        else -> throwIfDebug("type '$type' is not valid") { null }
    } }
}

/**
 * The field a part of this type needs; a missing one is reported (thrown in debug builds) and gives null.
 */
private fun <T> required(value: T?, partType: String, field: String): T? =
    value.orThrowIfDebug("$partType has no $field") { null }
