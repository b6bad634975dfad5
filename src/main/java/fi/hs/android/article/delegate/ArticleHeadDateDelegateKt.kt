/*
 * Defines the placeholder table read by ArticleHeadDateDelegate: each key is a literal token in a
 * format string, and its function builds the replacement text.
 */
@file:JvmName("ArticleHeadDateDelegateKt")

package fi.hs.android.article.delegate

import android.content.Context
import fi.hs.android.article.R
import fi.hs.android.common.api.model.Article
import fi.hs.android.database.DatabaseUtils

/**
 * JvmField exposes this as a plain static field of ArticleHeadDateDelegateKt for Java callers.
 */
@JvmField
val mapping = mapOf<String, (Article, Context) -> String>(
    "{published_label}" to { _, context -> context.getString(R.string.generic_published_label) },
    "{updated_label}" to { _, context -> context.getString(R.string.generic_updated_label) },
    "{article_publish_date}" to { article, context -> DatabaseUtils.formattedArticleDate(context, article.publishDate) },
    "{article_modified_date}" to { article, context -> DatabaseUtils.formattedArticleDate(context, article.modifiedDate) },
)
