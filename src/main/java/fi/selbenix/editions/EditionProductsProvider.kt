/*
 * Supplies the list of edition products asynchronously through a callback.
 */
package fi.selbenix.editions

interface EditionProductsProvider {
    fun products(callback: (products: List<EditionsProduct>) -> Unit)
}
