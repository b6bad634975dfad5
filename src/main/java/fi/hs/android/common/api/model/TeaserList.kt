package fi.hs.android.common.api.model

/**
 * A list of teasers in a feed, loaded from [url] and shown in the [listTemplate] layout.
 */
abstract class TeaserList : LaneItem(), SectionThemeHolder {

    /**
     * [names] are the backend's names for the template.
     */
    enum class ListTemplate(vararg val names: String) {
        GENERIC("generic"),
        GENERIC_PICTURES("genericPictures"),
        NUMBERED("numbered"),
        TIMESTAMP("timestamp"),
        TEASER("teaser"),
        UNKNOWN
    }

    abstract val title: String
    abstract val url: String
    abstract val count: Int
    abstract val listTemplate: ListTemplate
}
