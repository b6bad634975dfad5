/*
 * Runs startup work while the splash screen shows and registers the onboarding steps with the
 * launch handler. The FUE migration and six splash blocks start on the IO dispatcher as children
 * of the caller's coroutine scope, while the anonymous profile id migration runs on the calling
 * coroutine. After the FUE migration joins, the onboarding steps go to the handler, and the call
 * returns once the tracked jobs finish. Each splash block is a thin wrapper that forwards to a job
 * function.
 */
package fi.hs.android.koin

import android.content.Context
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.launch.Launch
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.migration.migrateAnonymousProfileId
import fi.hs.android.onboarding.fragments.OnboardingLocationStep
import fi.hs.android.onboarding.fragments.OnboardingLoginStep
import fi.hs.android.onboarding.fragments.OnboardingNotificationsStep
import fi.hs.android.onboarding.fragments.OnboardingTermsOfUseStep
import info.ljungqvist.yaol.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope

/**
 * Builds the Launch used at startup. Each dependency ([LaunchProviderScope]) is resolved lazily
 * from the Koin scope on first access, not when this object is created.
 */
fun createLaunchProvider(
    scope: Scope
): Launch = object : LaunchProviderScope(scope) {

    override suspend fun runInSplashScreen(
        context: Context,
        scope: CoroutineScope,
        handler: Launch.Handler
    ) {
        // Holds the jobs awaited at the end of runInSplashScreen; only the first splash block is
        // ever added.
        val jobs = mutableListOf<Job>()

        // Kept apart from jobs so it can be joined before the onboarding steps instead of at the
        // end.
        val migrateJob = scope.launch(Dispatchers.IO) { migrateFueBlock(handler, context) }

        jobs.add(scope.launch(Dispatchers.IO) { splashBlock1(handler, context) })
        // Blocks 2 to 6 are not tracked, so they may still be running after this function returns,
        // bounded only by the caller's scope.
        scope.launch(Dispatchers.IO) { splashBlock2(handler, context) }
        scope.launch(Dispatchers.IO) { splashBlock3(handler, context) }
        scope.launch(Dispatchers.IO) { splashBlock4(handler, context) }
        scope.launch(Dispatchers.IO) { splashBlock5(handler, context) }
        scope.launch(Dispatchers.IO) { splashBlock6(handler, context) }

        // Runs on the calling coroutine, concurrently with the IO blocks above, and completes
        // before migrateJob is joined.
        migrateAnonymousProfileId(context, settings)

        // The onboarding steps start only after the FUE migration has finished
        migrateJob.join()

        // Steps are registered in a fixed order: terms of use, notifications, location, then
        // login.
        handler.fueStep(OnboardingTermsOfUseStep, true)
        handler.fueStep(OnboardingNotificationsStep, true)
        handler.fueStep(OnboardingLocationStep, true)
        handler.fueStep(OnboardingLoginStep, true)

        jobs.joinAll()
    }
}

/** Migrates the onboarding cards; the only splash block that [Launch.runInSplashScreen] waits for. */
suspend fun LaunchProviderScope.splashBlock1(handler: Launch.Handler, context: Context) =
    handler.migrateOnboardingCards(context, onboardingCardUtils, remoteConfigComponent, settings, analytics)

suspend fun LaunchProviderScope.splashBlock2(handler: Launch.Handler, context: Context) =
    handler.deleteOldRealmDatabase(context)

/**
 * Passes its LaunchProviderScope receiver on to the job function.
 */
suspend fun LaunchProviderScope.splashBlock3(handler: Launch.Handler, context: Context) =
    deleteLoadedMalEditionsJob(this, handler, context)

/**
 * Unlike blocks 3, 5 and 6, this one hands no LaunchProviderScope to its job.
 */
suspend fun LaunchProviderScope.splashBlock4(handler: Launch.Handler, context: Context) =
    deleteAllForRichieEditionsSdkJob(handler, context)

suspend fun LaunchProviderScope.splashBlock5(handler: Launch.Handler, context: Context) =
    deleteLoadedBoaV1EditionsJob(this, handler, context)

suspend fun LaunchProviderScope.splashBlock6(handler: Launch.Handler, context: Context) =
    feeniksSafeMigrationJob(this, handler, context)

/**
 * Not an extension on LaunchProviderScope, so this block cannot reach the scope's dependencies.
 */
suspend fun migrateFueBlock(handler: Launch.Handler, context: Context) =
    migrateFueJob(handler, context)
