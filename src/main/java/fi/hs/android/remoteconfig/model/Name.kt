package fi.hs.android.remoteconfig.model

data class Name private constructor(
    val test: String,
    val variant: String
) {
    companion object {
        fun create(test: String, variant: String): Name {
            return Name(test, variant)
        }

        /**
         * The test and variant parts come from getTestName and getVariantName on the same string.
         */
        fun create(fullyQualifiedVariant: String): Name {
            return Name(getTestName(fullyQualifiedVariant), getVariantName(fullyQualifiedVariant))
        }
    }

    /**
     * Joins the parts with a dot, e.g. test "a" and variant "b" give "a.b".
     */
    fun getFullyQualified(): String {
        return "$test.$variant"
    }
}
