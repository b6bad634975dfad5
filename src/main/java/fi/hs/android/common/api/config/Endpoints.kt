/*
 * Exposes backend endpoint strings, grouped by service, that are read from Android string
 * resources through a Context. Each group is an inner class implementing ContextHolder, so the
 * delegate factories at the bottom (string, stringOpt, stringByFlavor) can read the context from
 * whichever group owns the property. The groups are built when Endpoints is constructed, and
 * nested groups take their enclosing group's context by default. Properties made with stringOpt
 * are nullable, properties made with stringByFlavor hold a function of a BackendFlavor, and the
 * rest are plain strings.
 */
package fi.hs.android.common.api.config

import android.content.Context
import androidx.annotation.StringRes
import com.fenravo.android.extensions.getStringOpt
import com.fenravo.android.readOnlyProperty
import fi.hs.android.common.api.R

/**
 * The constructor property context is initialised before the group fields below, which matters
 * because each group's default context argument reads it.
 */
class Endpoints(val context: Context) {

    val boa = Boa()
    val safe = Safe()
    val userAnalytics = UserAnalytics()
    val weather = Weather()
    val stockTickers = StockTickers()

    /**
     * Gives the delegate lambdas a common receiver type, so one factory serves every group class,
     * including nested ones such as Safe.ResponseMatchers.
     */
    interface ContextHolder {
        val context: Context
    }

    /**
     * Passing a different context replaces the one inherited from Endpoints for this group only,
     * because the delegates read thiz.context rather than the outer field.
     */
    inner class StockTickers(override val context: Context = this@Endpoints.context) : ContextHolder {
        val symbol by string(R.string.endpoint_stock_ticker_symbol)
    }

    inner class Weather(override val context: Context = this@Endpoints.context) : ContextHolder {
        val forecast by string(R.string.endpoint_weather_forecast)
        val today by string(R.string.endpoint_weather_today)
        val cities by string(R.string.endpoint_weather_cities)
    }

    inner class UserAnalytics(override val context: Context = this@Endpoints.context) : ContextHolder {
        val impressions by string(R.string.endpoint_ua_impressions)
        val pageview by string(R.string.endpoint_ua_pageview)
        val article by string(R.string.endpoint_ua_article)
    }

    inner class Safe(override val context: Context = this@Endpoints.context) : ContextHolder {
        val login by string(R.string.endpoint_safe_start_login)
        val registration by string(R.string.endpoint_safe_registration)
        val sessionToken by string(R.string.endpoint_safe_session_token)
        val attachInAppSubscriptionToAnonymous by string(R.string.endpoint_safe_attach_subscription_user_anonymous)
        val attachInAppSubscriptionToFenravo by string(R.string.endpoint_safe_attach_subscription_user_fenravo)
        val finalizeInAppSubscriptionPurchaseToAnonymous by string(R.string.endpoint_safe_attach_subscription_user_anonymous)
        val finalizeInAppSubscriptionPurchaseToFenravo by string(R.string.endpoint_safe_finalize_subscription_user_fenravo)
        val socialLogin by string(R.string.endpoint_safe_social_login)
        /**
         * The value is a lambda that takes a BackendFlavor, so the caller chooses the environment
         * at call time, and the four resource ids are forwarded in dev, test, qa, prod order.
         */
        val subscribe by stringByFlavor(
            R.string.endpoint_safe_subscribe_dev,
            R.string.endpoint_safe_subscribe_test,
            R.string.endpoint_safe_subscribe_qa,
            R.string.endpoint_safe_subscribe_prod,
        )
        val fue by stringByFlavor(
            R.string.endpoint_safe_fue_dev,
            R.string.endpoint_safe_fue_test,
            R.string.endpoint_safe_fue_qa,
            R.string.endpoint_safe_fue_prod,
        )
        val softPaywall by stringByFlavor(
            R.string.endpoint_safe_soft_paywall_dev,
            R.string.endpoint_safe_soft_paywall_test,
            R.string.endpoint_safe_soft_paywall_qa,
            R.string.endpoint_safe_soft_paywall_prod,
        )
        val paywall by string(R.string.endpoint_safe_paywall)
        val logout by string(R.string.endpoint_safe_log_out)
        val richie by string(R.string.endpoint_safe_richie)

        /**
         * These are built during Safe's own construction, and their default context is Safe's
         * context rather than a direct read of Endpoints.
         */
        val responseMatchers = ResponseMatchers()
        val parameters = Parameters()

        inner class ResponseMatchers(override val context: Context = this@Safe.context) : ContextHolder {
            val tokenQueryParameter by string(R.string.endpoint_safe_response_matcher_token_query_parameter)
            val loginSuccessPathSegment by string(R.string.endpoint_safe_response_matcher_login_success_path_segment)
        }

        inner class Parameters(override val context: Context = this@Safe.context) : ContextHolder {
            val accessToken by string(R.string.endpoint_safe_param_access_token)
            val loginDone by string(R.string.endpoint_safe_param_login_done)
        }
    }

    inner class Boa(override val context: Context = this@Endpoints.context) : ContextHolder {
        /**
         * Properties built with stringOpt are nullable, so callers must handle an endpoint that
         * the resources leave undefined.
         */
        val saveArticle by stringOpt(R.string.endpoint_boa_save_article)
        val savedArticleIds by stringOpt(R.string.endpoint_boa_saved_article_ids)
        val followTag by stringOpt(R.string.endpoint_boa_follow_tag)
        val article by string(R.string.endpoint_boa_article)
        val comments by string(R.string.endpoint_boa_comments)
        val personalIntro by stringOpt(R.string.endpoint_boa_personal_intro)
        val tagFeed by stringOpt(R.string.endpoint_boa_tag_feed)
        val userTags by stringOpt(R.string.endpoint_boa_user_tags)
        val userTagIds by stringOpt(R.string.endpoint_boa_user_tag_ids)
        val searchAutocompleteSuggestions by string(R.string.endpoint_boa_search_autocomplete_suggestions)
        val search by string(R.string.endpoint_boa_search)
        val suggestedTags by stringOpt(R.string.endpoint_boa_suggested_tags)
        val papers by string(R.string.endpoint_boa_papers)
        val archive by string(R.string.endpoint_boa_archive)
        val archiveAvailability by string(R.string.endpoint_boa_archive_availability)
        val edition by string(R.string.endpoint_boa_edition)
        val editionByPath by string(R.string.endpoint_boa_edition_by_url_path)

        /**
         * The library's endpoints, or null where the build names no library favourites endpoint.
         */
        val library: Library?
            get() = Library().takeIf { it.favourites != null }

        /**
         * The library getter above constructs a new Library on each read and checks only
         * favourites, so saveFavourite or weeklyBook can still be null on a non-null Library.
         */
        inner class Library(override val context: Context = this@Boa.context) : ContextHolder {
            val favourites by stringOpt(R.string.endpoint_boa_library_favourites)
            val saveFavourite by stringOpt(R.string.endpoint_boa_library_save_favourite)
            val weeklyBook by stringOpt(R.string.endpoint_boa_library_weekly_book)
        }
    }

    /**
     * Resolves to null when the resource is missing or the predicate rejects the holder's context.
     */
    fun stringOpt(
        @StringRes resId: Int,
        predicate: (context: Context) -> Boolean = { true },
    ) = readOnlyProperty { thiz: ContextHolder ->
        thiz.context.getStringOpt(resId)
            ?.takeIf { predicate(thiz.context) }
    }

    /**
     * Context.getString throws Resources.NotFoundException for an unknown id, so unlike stringOpt
     * this never yields null.
     */
    fun string(
        @StringRes resId: Int,
    ) = readOnlyProperty { thiz: ContextHolder ->
        thiz.context.getString(resId)
    }

    /**
     * The property's value is a function, so no resource lookup runs until a flavor is supplied.
     * For example, safe.subscribe(flavor) passes that flavor and the four subscribe ids to the
     * Context.stringByFlavor extension.
     */
    fun stringByFlavor(
        @StringRes devResId: Int,
        @StringRes testResId: Int,
        @StringRes qaResId: Int,
        @StringRes prodResId: Int,
    ) = readOnlyProperty { thiz: ContextHolder ->
        { flavor: BackendFlavor ->
            thiz.context.stringByFlavor(
                flavor,
                devResId,
                testResId,
                qaResId,
                prodResId,
            )
        }
    }

}
