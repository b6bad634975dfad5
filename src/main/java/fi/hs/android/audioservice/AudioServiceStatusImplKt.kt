package fi.hs.android.audioservice

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import fi.hs.android.common.api.audio.ArticlePlaylistItem
import fi.hs.android.common.api.audio.PodcastPlaylistItem
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.ui.spans.append

/**
 * Creates new [PlaylistItem] from given parameter [article] that is
 * to be read out from in Text To Speech. Article specific data is taken from [article] so given
 * [article] can not be null.
 *
 * @param article [Article] instance that is to be read out. From [article] following attributes are
 * being used:
 *  * [article.id]
 *  * [article.storyLogo]
 *  * [article.mainHeader]
 *  * [article.mainPicture]
 *  * [article.sectionTitle]
 *  * [article.date]
 * @return New [PlaylistItem] instance with given [article] as its content to be played.
 */
fun createArticlePlaylistItem(context: Context, article: Article, position: Int): ArticlePlaylistItem =
    ArticlePlaylistItem(
        id = article.id,
        category = SpannableStringBuilder().append(article.sectionTitle.orEmpty()),
        text = playlistText(context, article.storyLogo, article.mainHeader, false),
        notificationText = notificationText(context, article.storyLogo, article.mainHeader),
        date = article.date,
        imageUrl = article.mainPicture?.url,
        listPosition = position
    )

/**
 * Creates new [PlaylistItem] from given parameter [teaser] that is
 * to be read out from in Text To Speech. Article specific data is taken from [teaser] so given
 * [teaser] can not be null.
 *
 * @param teaser [Teaser] instance that is to be read out. From [teaser] following attributes are
 * being used:
 *  * [teaser.id]
 *  * [teaser.storyLogo]
 *  * [teaser.mainHeader]
 *  * [teaser.picture]
 *  * [teaser.category]
 *  * [teaser.showDiamond]
 *  * [teaser.date]
 * @return New [PlaylistItem] instance with given [teaser] as its content to be played.
 */
fun createArticlePlaylistItem(context: Context, teaser: Teaser, position: Int) =
    ArticlePlaylistItem(
        id = teaser.id,
        category = SpannableStringBuilder().append(teaser.category.orEmpty()),
        text = playlistText(context, teaser.storyLogo, teaser.mainHeader, teaser.showDiamond),
        notificationText = notificationText(context, teaser.storyLogo, teaser.mainHeader),
        date = teaser.date,
        imageUrl = teaser.picture?.url,
        listPosition = position
    )

/**
 * The url doubles as the id. The title becomes the category, while text becomes both the styled
 * title and the plain notification text, which may be null.
 */
fun createPodcastPlaylistItem(url: String, title: String?, text: String?, position: Int) =
    PodcastPlaylistItem(
        id = url,
        category = SpannableStringBuilder().append(title.orEmpty()),
        title = SpannableStringBuilder().append(text.orEmpty()),
        notificationText = text,
        listPosition = position
    )

/**
 * Uses the same layout as the playlist text but never adds the diamond, and drops the span
 * styling.
 */
fun notificationText(context: Context, storyLogo: String?, mainHeader: String?): String =
    playlistText(context, storyLogo, mainHeader, false).toString()

/**
 * Builds "logo: header" with optional parts. For example logo "Sport" and header "Final" give
 * "Sport: Final", and with both null the result is empty unless the diamond is added.
 */
fun playlistText(
    context: Context,
    storyLogo: String?,
    mainHeader: String?,
    showDiamond: Boolean
): Spannable =
    SpannableStringBuilder().apply {
        // Only the logo and its ": " separator take the story-logo style.
        storyLogo
            ?.also { append(context, "$storyLogo: ", R.style.AudioService_TextAppearance_Playlist_StoryLogo) }
        mainHeader?.also { append(it) }
        // The diamond follows a space and is styled as an icon.
        if (showDiamond) append(
            context,
            " ${context.getString(R.string.diamond)}",
            R.style.AudioService_TextAppearance_Playlist_Icon
        )
    }
