package fi.hs.android.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenravo.android.extensions.isNotNullOrBlank
import fi.hs.android.common.api.model.Article
import java.util.Calendar
import java.util.TimeZone
import mu.KotlinLogging

object ArticleUtils {
    /**
     * Returns midnight of the day containing date in timeZone. The default is Helsinki, so the day
     * boundary does not depend on the device zone.
     */
    fun startOfDay(date: Long, timeZone: TimeZone = HELSINKI_TIME_ZONE): Long {
        val calendar = Calendar.getInstance(timeZone)

        calendar.timeInMillis = date
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        return calendar.timeInMillis
    }

    fun getOpenShareIntent(shareText: ShareText?, context: Context): Intent? {
        shareText ?: return null

        logger.debug { "share text not null" }
        val shareIntentSimple = Intent.createChooser(
            Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, shareText.text),
            context.getString(R.string.generic_share_label)
        )
        // If any package starting with "com.facebook." is installed, each of them is sent only the
        // URL in place of the text. Otherwise the plain chooser is returned.
        return context.packageManager
            .getInstalledPackages(0)
            .map { it.packageName }
            .filter { it.startsWith("com.facebook.") }
            .takeIf { it.isNotEmpty() }
            ?.let { facebookPackages ->
                val facebookMessage = Bundle()
                facebookMessage.putString(Intent.EXTRA_TEXT, shareText.url)

                val extras = Bundle()
                for (facebookPackage in facebookPackages) {
                    extras.putBundle(facebookPackage, facebookMessage)
                }

                // putExtra returns the same chooser intent, so the chooser itself is the result.
                shareIntentSimple.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, extras)
            } ?: shareIntentSimple
    }

    /**
     * Returns null when the article has no shareUrl. Otherwise text is "prefix: url", or just the
     * url when there is no prefix.
     */
    fun shareTextForArticle(article: Article): ShareText? {
        return article.shareUrl?.let {
            logger.debug { "url exists: $it" }
            // Prefix with the story logo and/or the list title when present.
            val titlePrefix: String? = when {
                // For example, logo "A" and list title "B" give the text "A | B: " followed by the
                // url.
                article.storyLogo.isNotNullOrBlank() && article.listTitle.isNotNullOrBlank() -> "${article.storyLogo} | ${article.listTitle}"
                article.storyLogo.isNotNullOrBlank() -> article.storyLogo
                article.listTitle.isNotNullOrBlank() -> article.listTitle
                else -> null
            }

            val text = StringBuilder().apply {
                if (titlePrefix != null) {
                    append(titlePrefix)
                    append(": ")
                }

                append(it)
            }.toString()

            logger.debug { "text = $text, url = $it" }
            ShareText(text = text, url = it)
        }
    }

    data class ShareText(val text: String, val url: String)
}

private val logger = KotlinLogging.logger {}
