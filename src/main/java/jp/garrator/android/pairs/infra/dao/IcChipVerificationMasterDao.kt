/*
 * Converts between the stored IcChipVerificationExternalUrls entity and the
 * IcChipVerificationMaster domain value. Implementers supply only saving, reading and observing
 * the entity, and the default methods map both ways.
 */
package jp.garrator.android.pairs.infra.dao

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.IcChipVerificationExternalUrls
import unnamed.IcChipVerificationMaster

interface IcChipVerificationMasterDao {
    fun saveEntity(entity: IcChipVerificationExternalUrls)

    fun observeEntity(): Flow<IcChipVerificationExternalUrls>

    fun getEntity(): IcChipVerificationExternalUrls

    fun getMaster(): IcChipVerificationMaster = getEntity().toUrlPair()

    fun observeMaster(): Flow<IcChipVerificationMaster> = observeEntity().map { it.toUrlPair() }

    fun saveMaster(master: IcChipVerificationMaster) {
        // The first argument is always 0L; only the two URLs come from master.
        val entity = IcChipVerificationExternalUrls(
            0L,
            master.forgetPasswordUrl,
            master.howToScanUrl,
        )
        saveEntity(entity)
    }
}
