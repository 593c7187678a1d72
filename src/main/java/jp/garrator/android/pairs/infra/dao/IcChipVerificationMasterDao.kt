/*
 * Converts between the stored IcChipVerificationExternalUrlsMaster entity and the
 * IcChipVerificationMaster domain value. Implementers supply only saving, reading and observing
 * the entity, and the default methods map both ways.
 */
package jp.garrator.android.pairs.infra.dao

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.IcChipVerificationExternalUrlsMaster
import unnamed.IcChipVerificationMaster

interface IcChipVerificationMasterDao {
    fun insertExternalUrlsMaster(entity: IcChipVerificationExternalUrlsMaster)

    fun observeExternalUrlsMaster(): Flow<IcChipVerificationExternalUrlsMaster>

    fun getExternalUrlsMaster(): IcChipVerificationExternalUrlsMaster

    fun getCurrent(): IcChipVerificationMaster = getExternalUrlsMaster().toUrlPair()

    fun getStateFlow(): Flow<IcChipVerificationMaster> = observeExternalUrlsMaster().map { it.toUrlPair() }

    fun setCurrent(master: IcChipVerificationMaster) {
        // The first argument is always 0L; only the two URLs come from master.
        val entity = IcChipVerificationExternalUrlsMaster(
            0L,
            master.forgotPasswordUrl,
            master.howToScanUrl,
        )
        insertExternalUrlsMaster(entity)
    }
}
