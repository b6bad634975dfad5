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
         * The test and variant parts come from testName and variantName of the same string.
         */
        fun create(fullyQualifiedVariant: String): Name {
            return Name(fullyQualifiedVariant.testName, fullyQualifiedVariant.variantName)
        }
    }

    /**
     * Joins the parts with a dot, e.g. test "a" and variant "b" give "a.b".
     */
    fun getFullyQualified(): String {
        return "$test.$variant"
    }
}
