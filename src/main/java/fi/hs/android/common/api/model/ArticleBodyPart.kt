package fi.hs.android.common.api.model

/**
 * One part of an article's body, in body order.
 */
sealed class ArticleBodyPart {

    enum class Alignment { LEFT, CENTER, RIGHT }

    /**
     * [markers] are the list type names the backend uses.
     */
    enum class ListType(vararg val markers: String) {
        ORDERED("ordered", "ol"),
        UNORDERED("unordered", "ul")
    }

    data class Paragraph(val crumbs: List<Crumb>) : ArticleBodyPart()

    sealed class Heading(val content: String) : ArticleBodyPart() {
        class Level1(content: String) : Heading(content)
        class Level2(content: String) : Heading(content)
    }

    data class Video(val video: fi.hs.android.common.api.model.Video) : ArticleBodyPart()

    data class Img(val picture: BoaPicture, val alignment: Alignment) : ArticleBodyPart()

    data class Citation(val text: String) : ArticleBodyPart()

    data class FactBox(val label: String?, val title: String?, val body: List<ArticleBodyPart>) : ArticleBodyPart()

    data class ParagraphList(val listType: ListType, val list: List<Paragraph>) : ArticleBodyPart()

    data class BlockQuote(val list: List<Paragraph>) : ArticleBodyPart()

    /**
     * Where an ad may be placed.
     */
    object AdPosition : ArticleBodyPart()

    data class IFrame(
        val url: String,
        val urlWithoutConsent: String?,
        val width: Int?,
        val height: Int?,
        val typeName: String?,
        val requiresConsent: Boolean?,
        val isLiveArticle: Boolean
    ) : ArticleBodyPart() {
        /**
         * Height over width, as the embed's web view sizes itself; null when a size is missing.
         */
        val ratio: Float?
            get() = if (width != null && height != null && width > 0) height.toFloat() / width else null
    }
}
