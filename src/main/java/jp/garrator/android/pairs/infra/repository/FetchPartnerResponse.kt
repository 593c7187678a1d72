/*
 * Fetches a partner's data by passing the ID's raw value to the repository's user client and
 * returning the successful response.
 */
package jp.garrator.android.pairs.infra.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.UserResponse

// Rethrows the failure held by the client's result.
public suspend fun fetchPartnerResponse(
  repository: PartnerRepository,
  id: CoreUserType.ID,
): UserResponse {
  return repository.userClient.getPartner(id.value).getOrThrow()
}
