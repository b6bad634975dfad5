/*
 * Base for API classes, sharing a request manager and backend profile.
 */
package fi.pridarel.core.gatling.utils

import fi.pridarel.core.base.utils.BackendProfile

abstract class BaseApi(val requestManager: RequestManager, val profile: BackendProfile)
