/*
 * The desired-profile operations that the editor and my page call: add, update and delete a
 * desired profile (each yields the updated Me) and fetch the comment samples.
 * desired_profile.DesiredPartnerProfileUseCase implements it over DesiredProfileRepository.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

interface DesiredProfileUseCase {

    suspend fun create(profile: DesiredProfile): Result<Me>

    suspend fun update(profile: DesiredProfile): Result<Me>

    suspend fun delete(id: CoreDesiredProfileType.Id): Result<Me>

    suspend fun fetchSamples(): Result<List<CommentSample>>
}
