/*
 * Forwards approve and skip decisions about a partner to the client. Each call passes the ID's
 * value and returns the client's Result unchanged.
 */
package jp.garrator.android.pairs.shotdate.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient

class ShotDateDateOrSkipRepository(
    private val client: ShotDateClient,
) {

    suspend fun approachPartner(
        id: CoreUserType.ID,
    ): Result<Unit> = client.approachPartner(id.value)

    suspend fun skipPartner(
        id: CoreUserType.ID,
    ): Result<Unit> = client.skipPartner(id.value)
}
