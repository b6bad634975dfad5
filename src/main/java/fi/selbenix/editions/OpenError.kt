package fi.selbenix.editions

/**
 * Enum that will specify why the exception occurred when trying to open an edition.
 */
enum class OpenError {
    /**
     * EDITION_NOT_DOWNLOADED is raised when the edition is tried to be opened but it has not been downloaded yet.
     */
    EDITION_NOT_DOWNLOADED,
    /**
     * EDITION_NOT_FOUND is raised when the passed edition id does not exist.
     */
    EDITION_NOT_FOUND,
    /**
     * EDITION_USER_NO_ACCESS is raised when the user does not have access to the edition.
     */
    EDITION_USER_NO_ACCESS,
    /**
     * EDITION_ALREADY_BEING_OPENED is raised if the edition is still being opened an another open request is called for it.
     */
    EDITION_ALREADY_BEING_OPENED,
    /**
     * EDITION_OPENING_ERROR is a generic exception that can be raised when opening the edition.
     */
    EDITION_OPENING_ERROR,
}
