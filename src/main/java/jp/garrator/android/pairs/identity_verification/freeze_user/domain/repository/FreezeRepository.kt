package jp.garrator.android.pairs.identity_verification.freeze_user.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.identity_verification.freeze_user.infra.client.FreezeClient
import unnamed.FreezeStatusRepository

/**
 * ユーザーフリーズ機能のRepository
 */
class FreezeRepository(
    private val client: FreezeClient
) : FreezeStatusRepository {
    /**
     * フリーズステータスを取得
     */
    override suspend fun getStatus(): Result<FreezeStatus> = client.getStatus()

    /** The form in which FreezeHandler and the freeze screens ask for the status. */
    suspend fun fetchFreezeStatus(): Result<FreezeStatus> = getStatus()
}
