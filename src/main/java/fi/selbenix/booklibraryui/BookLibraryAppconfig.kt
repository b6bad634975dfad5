/*
 * Holds the app configuration that Gson reads from JSON, with each JSON key mapped to a property
 * by its SerializedName. The extra categories, license URL, review prompt and search settings are
 * all nullable, so an absent key is left as null.
 */
package fi.selbenix.booklibraryui

import com.google.gson.annotations.SerializedName

import java.net.URL

data class BookLibraryAppconfig(
    /**
     * Contains a list of category names that aren't Composed automatically from the composition service and should be added to.
     */
    @SerializedName(value = "extra_categories")
    val extraCategories: List<Category>?,

    @SerializedName(value = "widevine_license_url")
    val licenseUrl: URL?,

    @SerializedName(value = "books_review_prompt")
    val reviewPrompt: ReviewPrompt?,

    @SerializedName("books_search")
    val searchConfig: SearchConfig?
) {

    data class Category(
        @SerializedName(value = "display_name")
        val displayName: String,

        @SerializedName(value = "name")
        val name: String
    )

    /**
     * Thresholds for the review prompt, each kept as a nullable backing field and read through a
     * public getter that never returns null.
     */
    data class ReviewPrompt(
        @SerializedName("minimum_books_read")
        private val _minimumBooksRead: Int?,

        @SerializedName("minimum_days_as_user")
        private val _minimumDaysAsUser: Int?,

        @SerializedName(value = "minimum_days_between_prompts", alternate = ["minimumDaysBetweenPrompts"])
        private val _minimumDaysBetweenPrompts: Int?
    ) {
        /**
         * An absent or null threshold reads as 0.
         */
        val minimumDaysBetweenPrompts: Int
            get() = _minimumDaysBetweenPrompts ?: 0
        val minimumBooksRead: Int
            get() = _minimumBooksRead ?: 0
        val minimumDaysAsUser: Int
            get() = _minimumDaysAsUser ?: 0
    }
}
