package fi.hs.android.article

/**
 * Portrait specialization of [ArticleActivity].
 */
class ArticleActivityPortrait : ArticleActivity()
