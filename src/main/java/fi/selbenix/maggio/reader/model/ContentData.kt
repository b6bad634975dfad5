/*
 * Pairs an optional list of content links with an optional crossword page model.
 */
package fi.selbenix.maggio.reader.model

import fi.selbenix.maggio.reader.crosswords.CrosswordsPageModel

data class ContentData(val links: ArrayList<ContentDataLink>?, val crosswords: CrosswordsPageModel?)
