/*
 * Picks a split-test variant by seeding Random with appRandom.long and taking the draw selected by
 * randomIndex. It scales that draw by maxRange and returns the first variant whose inclusive
 * bounds contain the result.
 */
package fi.hs.android.remoteconfig.model

import fi.hs.android.common.api.AppRandom
import kotlin.random.Random

internal data class SplitTest(
    val maxRange: Int,
    val name: String,
    val randomIndex: Int,
    val variants: Iterable<Variant>
) {
    fun randomizedVariant(appRandom: AppRandom): Variant {
        // first() throws NoSuchElementException when no variant's range contains the scaled value.
        return variants
            .first { variant -> variant.isInBounds(randomByIndex(appRandom, randomIndex), maxRange) }
    }

    private fun randomByIndex(appRandom: AppRandom, index: Int): Double {
        // Draws index+1 doubles and keeps the last one, so index 2 returns the third draw. A
        // negative index gives an empty list, and last() then throws.
        return Random(appRandom.long).let { random ->
            (0..index).map { random.nextDouble() }.last()
        }
    }

    fun getVariantByNameOrNull(variantName: String): Variant? {
        return variants.find { variant -> variant.name == variantName }
    }

    data class Variant(
        val name: String,
        val lowerBound: Int,
        val upperBound: Int
    ) {
        private val range = lowerBound..upperBound

        fun isInBounds(value: Double, maxRange: Int): Boolean {
            // The value is truncated toward zero. For example, 0.427 with maxRange 100 gives 42,
            // which matches a variant with bounds 40..59.
            return (value * maxRange).toInt() in range
        }
    }
}
