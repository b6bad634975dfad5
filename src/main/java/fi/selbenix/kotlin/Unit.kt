package fi.selbenix.kotlin

/**
 * The type with only one value: the Unit object. This type corresponds to the `void` type in Java.
 */
public object Unit {
    /**
     * There is a single value, so every Unit prints this same qualified name.
     */
    override fun toString() = "fi.selbenix.kotlin.Unit"
}
