package fi.hs.android.common.api

/**
 * The books the user has marked as favourites in the library.
 */
interface LibraryFavoriteService : UserStateService
