/*
 * Base for repositories, holding the backend profile and network error dialog.
 */
package fi.pridarel.core.gatling.utils

import fi.pridarel.core.base.utils.BackendProfile

abstract class BaseRepository(
        val backendProfile: BackendProfile,
        val errorDialog: NetworkErrorDialog)
