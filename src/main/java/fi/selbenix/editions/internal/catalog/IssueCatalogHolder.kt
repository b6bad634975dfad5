package fi.selbenix.editions.internal.catalog

/**
 * The issue catalog in use, once one is loaded.
 */
internal object IssueCatalogHolder {
    var issueCatalog: IssueCatalog? = null
}
