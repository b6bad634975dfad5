package fi.selbenix.editions

/**
 * The paginator can no longer be used: its catalog was closed or its query failed.
 */
class InvalidPaginatorException : Exception("Paginator is no longer valid")
