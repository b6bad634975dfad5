/*
 * Gives any object a tag taken from its runtime class's simple name.
 */
package fi.pridarel.core.base.utils.logging

fun Any.TAG(): String {
    return this.javaClass.simpleName
}
