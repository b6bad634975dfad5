/*
 * Marker subtype of UserStateService that declares no further members of its own.
 */
package fi.hs.android.common.api

interface UserTagsService : UserStateService
