package fi.hs.android.article

/**
 * How an article's top meets the toolbar: with space below it, with no space, or under a
 * transparent toolbar.
 */
enum class ArticleTopStyle {
    SPACE,
    NO_SPACE,
    TRANSPARENT
}
