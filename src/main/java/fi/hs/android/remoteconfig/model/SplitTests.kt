/*
 * Turns raw split test definitions from remote config into lookups of which variant of each test
 * is active. Each named raw test becomes a SplitTest, keyed by test name, whose variants own
 * consecutive integer ranges sized by their shares. Queries go through the private
 * isVariantActive. It uses the appRandom draw except for the personalized front page test, where
 * the user's opt-in or opt-out mode picks the variant. Fully qualified names are a test name and a
 * variant name joined by a dot.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.orThrowIfDebug
import com.squareup.moshi.Types
import fi.hs.android.common.api.AppRandom
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.api.settings.Settings.PersonalizedFrontPageMode
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser
import java.lang.reflect.ParameterizedType

/**
 * A getter, so the List<SplitTestRaw> type is built again on each access.
 */
private val type: ParameterizedType
    get() = Types.newParameterizedType(List::class.java, SplitTestRaw::class.java)

/**
 * A null result from parseJson falls back to an empty list, leaving no tests defined.
 */
internal fun Parser.splitTestsRaw(): List<SplitTestRaw> = parseJson(Key.SPLIT_TESTS, type) ?: emptyList()

internal fun splitTests(
    appRandom: AppRandom,
    personalizedFrontPageSetting: RemoteConfig.PersonalizedFrontPageSetting,
    settings: Settings,
    splitTests: List<SplitTestRaw>
): RemoteConfig.SplitTests = object : RemoteConfig.SplitTests {
    // Raw tests without a name are dropped, and with duplicate names associateBy keeps the last.
    // Example: shares 30 and 70 scan to 0, 30, 100 and window into (0,30) and (30,100), giving
    // variants 0..29 and 30..99 with maxRange 100. An empty variant list gives maxRange 0 and no
    // variants.
    private val tests: Map<String, SplitTest> = splitTests
        .mapNotNull { splitTestRaw ->
            splitTestRaw.name?.let { testName ->
                SplitTest(
                    maxRange = splitTestRaw.variants.sumOf { it.share },
                    name = testName,
                    randomIndex = splitTestRaw.randomIndex ?: 0,
                    // Each variant owns the inclusive range between consecutive cumulative share sums
                    variants = splitTestRaw.variants.map { it.name }.zip(
                        splitTestRaw.variants.map { it.share }.scan(0) { acc, next ->
                            acc + next
                        }.windowed(2).map { it[0] to it[1] },
                    ) { name, range ->
                        SplitTest.Variant(name, range.first, range.second - 1)
                    }
                )
            }
        }
        .associateBy { it.name }

    // Null when the personalized front page setting is disabled or the mode is RANDOM. Otherwise
    // it is the configured opt-in or opt-out variant, qualified by the setting's split test name.
    private val optInOutVariant: Name?
        get() {
            return if (personalizedFrontPageSetting.enabled) {
                when (settings.personalizedFrontPageMode) {
                    PersonalizedFrontPageMode.RANDOM -> null
                    PersonalizedFrontPageMode.OPT_IN -> personalizedFrontPageSetting.optedInVariantName
                    PersonalizedFrontPageMode.OPT_OUT -> personalizedFrontPageSetting.optedOutVariantName
                }
            } else {
                null
            }?.let {
                Name.create(personalizedFrontPageSetting.splitTestName, it)
            }
        }

    override fun isVariantActive(testName: String, variantName: String): Boolean = isVariantActive(
        name = Name.create(
            test = testName,
            variant = variantName
        )
    )

    override fun isVariantActive(fullyQualifiedVariantName: String): Boolean = isVariantActive(
        name = Name.create(
            fullyQualifiedVariant = fullyQualifiedVariantName
        )
    )

    // For the personalized front page test, when the setting is enabled, only RANDOM mode uses the
    // random draw. OPT_IN and OPT_OUT compare against the configured variant name.
    private fun isVariantActive(name: Name): Boolean {
        return if (personalizedFrontPageSetting.enabled && name.test == personalizedFrontPageSetting.splitTestName) {
            when (settings.personalizedFrontPageMode) {
                PersonalizedFrontPageMode.RANDOM -> isRandomizedVariantActive(name)
                PersonalizedFrontPageMode.OPT_IN -> personalizedFrontPageSetting.optedInVariantName == name.variant
                PersonalizedFrontPageMode.OPT_OUT -> personalizedFrontPageSetting.optedOutVariantName == name.variant
            }
        } else {
            isRandomizedVariantActive(name)
        }
    }

    private fun isRandomizedVariantActive(name: Name): Boolean {
        // Looks the test up by name and compares the name of the variant drawn with appRandom. A
        // test missing from the map gives null to compare against.
        return tests[name.test]?.randomizedVariant(appRandom)?.name == name.variant
    }

    // One entry per configured test. For the personalized test outside RANDOM mode, the configured
    // opt-in or opt-out variant replaces the random draw.
    override val activeFullyQualifiedVariantNames: List<String>
        get() = tests.map { (testName, splitTest) ->
            Name.create(
                test = testName,
                variant = optInOutVariant?.takeIf { it.test == testName }?.variant ?: splitTest.randomizedVariant(
                    appRandom
                ).name
            ).getFullyQualified()
        }

    // Example: "frontpage.B" splits into frontpage and B and returns B only if test frontpage has
    // a variant named B. Null input, a string without a dot, or an unknown test or variant give
    // null. Segments after the second are ignored.
    override fun getSplitTestVariantName(splitTestVariant: String?): String? {
        return splitTestVariant?.split(".")?.takeIf { it.size > 1 }?.let {
            tests[it[0]]?.getVariantByNameOrNull(it[1])?.name
        }
    }
}

/**
 * Text before the first dot, or the whole string when there is no dot.
 */
internal val String.testName: String get() = split(".")[0]

internal val String.variantName: String
    get() {
        val parts = this.split(".")
        // With no second segment, orThrowIfDebug gets this message and the fallback "INVALID
        // VARIANT NAME".
        return parts.getOrNull(1).orThrowIfDebug("$this is invalid fully qualified split test variant name") {
            "INVALID VARIANT NAME"
        }
    }
