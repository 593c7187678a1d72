/*
 * Checks whether the SelfieVerificationP3 AB test flags enable the Treatment group, turning any
 * failure into false.
 */
package jp.garrator.android.pairs.system.domain.repository

import jp.garrator.android.pairs.core.main.legacy.java.entity.item.AbTestGroup
import jp.garrator.android.pairs.system.value.AbTestCode

/**
 * AB テスト SelfieVerificationP3 で Treatment が有効かどうかを返すユースケース
 *
 * 取得や参照に失敗した場合は false を返す。
 */
class GetSelfieVerificationP3EnabledUseCase(
    private val abTestRepository: AbTestRepository,
) {
    suspend fun isEnabled(): Boolean {
        return try {
            val flags = abTestRepository.getFlags(AbTestCode.SelfieVerificationP3)
            // A failed fetch or a missing Treatment key ends up as an exception from getOrThrow,
            // which the catch turns into false.
            flags.mapCatching { it.getValue(AbTestGroup.Treatment.value) }.getOrThrow()
        } catch (e: Throwable) {
            false
        }
    }
}
