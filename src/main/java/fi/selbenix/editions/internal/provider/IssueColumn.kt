package fi.selbenix.editions.internal.provider

/**
 * The columns of a catalog's `issues` table that an edition is read from, in the order
 * [orderedCases] selects them; [index] is the column's position in that selection.
 */
internal enum class IssueColumn(val dbName: String) {
    UUID("uuid"),
    PUBLISHED_AT("published_at"),
    NAME("name"),
    ISSUE_DESCRIPTION("issue_description"),
    PRODUCT_NAME("product_name"),
    ORGANIZATION_TAG("org_tag"),
    PRODUCT_TAG("product_tag"),
    IS_AVAILABLE_FREE("is_available_free"),
    MASTER_COVER_JSON("master_cover"),
    METADATA_VERSION("metadata_version"),
    PACKAGE_VERSION("package_version");

    val index: Int
        get() = ordinal

    /**
     * Qualified by the table, as `issues` is joined with `issues_ext`, which shares its uuid.
     */
    val innerQueryName: String
        get() = "issues.$dbName"

    companion object {
        val orderedCases: List<IssueColumn> = entries
    }
}

/**
 * The columns of the optional `issues_ext` table, selected after all [IssueColumn]s.
 */
internal enum class IssueExtColumn(val dbName: String) {
    FEATURED_UNTIL("featured_until");

    val index: Int
        get() = ordinal

    val innerQueryName: String
        get() = "issues_ext.$dbName"

    companion object {
        val orderedCases: List<IssueExtColumn> = entries
    }
}
