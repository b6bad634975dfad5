package fi.hs.android.common.api.providers

/**
 * The tooltips the app shows once, each pointing at a view of its screen.
 */
enum class Tooltip {
    PersonalInterests,
    ArticleSavedArticles,
    LandingPage,
    NewsSavedArticles,
    NewsTab,
    Notifications,
    Weather
}
