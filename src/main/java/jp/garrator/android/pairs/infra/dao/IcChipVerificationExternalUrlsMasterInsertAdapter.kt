/*
 * Turns an IcChipVerificationExternalUrlsMaster value into one row of
 * IcChipVerificationExternalUrlsMaster with INSERT OR REPLACE, filling the three placeholders in
 * column order.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import unnamed.IcChipVerificationExternalUrlsMaster
import unnamed.QD0
import unnamed.aW3

class IcChipVerificationExternalUrlsMasterInsertAdapter internal constructor(
    database: RoomDatabase,
) : QD0<IcChipVerificationExternalUrlsMaster>(
    database,
) {
    override fun e(): String = "INSERT OR REPLACE INTO `IcChipVerificationExternalUrlsMaster` (`id`,`forgotPasswordUrl`,`howToScanUrl`) VALUES (?,?,?)"
    override fun i(
        statement: aW3,
        entity: IcChipVerificationExternalUrlsMaster,
    ) {
        // The id column is filled from id; the readers in
        // IcChipVerificationMasterDaoImpl pass this column back as the first constructor argument.
        statement.R1(1, entity.id)
        statement.x1(2, entity.forgotPasswordUrl)
        statement.x1(3, entity.howToScanUrl)
    }
}
