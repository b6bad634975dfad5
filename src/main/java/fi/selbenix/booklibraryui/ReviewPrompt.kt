/*
 * Decides whether now is a good moment to ask for a review, and records the time whenever the
 * answer is yes. The answer is no if the last recorded prompt falls within
 * minimumDaysBetweenPrompts days. Otherwise the read-books list needs at least minimumBooksRead
 * entries, and its earliest addDate must be at least minimumDaysAsUser days old.
 */
package fi.selbenix.booklibraryui

import android.content.SharedPreferences
import fi.selbenix.ads.NormalClock
import fi.selbenix.ads.interfaces.Clock
import fi.selbenix.common.getDate
import fi.selbenix.common.putDate
import fi.selbenix.rxjava.Single
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * This preference key holds the date of the last positive answer.
 */
private const val KEY_LAST_PROMPT_DATE = "lastpromptdate"

internal class ReviewPrompt(
    var reviewPromptConfig: BookLibraryAppconfig.ReviewPrompt,
    private val preferences: SharedPreferences,
    private val clock: Clock = NormalClock(),
) {
    private val readBooksListStore = Provider.readBooksListStore
    fun opportuneMomentForReviewPrompt(): Single<Boolean> {
        val minimumDaysBetweenPrompts = reviewPromptConfig.minimumDaysBetweenPrompts

        val nowDate = clock.currentDate
        preferences.getDate(KEY_LAST_PROMPT_DATE)?.let {
            // Example: now is the 20th and the minimum is 7 days, so the cutoff is the 13th. A
            // stored prompt on the 14th is later than the cutoff, so the result is false.
            Calendar.getInstance().apply {
                time = nowDate
                add(Calendar.DAY_OF_YEAR, -minimumDaysBetweenPrompts)
            }.time.let { tooEarlyTimecondition ->
                if (it > tooEarlyTimecondition) {
                    return Single.just(false)
                }
            }
        }
        return readBooksListStore.single.map {

            // A missing store value or server list counts as no books, and with no earliest date
            // the result is false.
            val readingListItems = it.value?.serverReadBooksList?.items.orEmpty()
            val hasReadEnough = readingListItems.size >= reviewPromptConfig.minimumBooksRead
            val firstBookReadDate = readingListItems.minByOrNull { it.addDate }?.addDate
                ?: return@map false
            // The conversion truncates to whole days, so 47 hours gives 1.
            val daysSinceFirstRead = TimeUnit.DAYS.convert(
                nowDate.time - firstBookReadDate.time,
                TimeUnit.MILLISECONDS,
            )

            val readLongEnough = daysSinceFirstRead >= reviewPromptConfig.minimumDaysAsUser

            if (!hasReadEnough || !readLongEnough) {
                return@map false
            }
            // The date is saved only when the result is true, so saying yes starts the next
            // waiting period.
            preferences.edit().putDate(KEY_LAST_PROMPT_DATE, nowDate).apply()
            true
        }
    }
}
