/*
 * Supplies player code with its environment, Opal API repository, current player subject and MCC
 * repository; only the environment and the Opal repository may be null.
 */
package fi.pridarel.player2.fragments

import fi.pridarel.core.base.rx2.DefaultValueSubject
import fi.pridarel.core.mcc.MccRepository
import fi.pridarel.core.opal.api.OpalApiRepository
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player2.players.domain.PridarelPlayer

interface PlayerEnvironmentProvider {
    fun getEnvironment(): PridarelEnv?
    fun getOpalApiRepository(): OpalApiRepository?
    fun getPlayer(): DefaultValueSubject<PridarelPlayer>
    fun getMccRepository(): MccRepository
}
