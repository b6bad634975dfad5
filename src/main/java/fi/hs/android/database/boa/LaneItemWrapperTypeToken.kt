/*
 * Captures the LaneItemWrapper type as a reflective Type through Gson's TypeToken.
 */
package fi.hs.android.database.boa

import com.google.gson.reflect.TypeToken

internal class LaneItemWrapperTypeToken : TypeToken<LaneItemWrapper>()
