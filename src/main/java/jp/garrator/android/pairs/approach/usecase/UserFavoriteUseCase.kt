/*
 * Sets or clears a partner's favorite flag. It loads the detail partner and saves the changed
 * model locally first, then calls the user repository. If that call fails, it writes the flag
 * back.
 */
package jp.garrator.android.pairs.approach.usecase

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

import unnamed.PartnerDataSource
import unnamed.UserRepository
import unnamed.UserSettingUpdater

class UserFavoriteUseCase(
    private val userRepository: UserRepository,
    private val partnerRepository: PartnerDataSource,
) : UserSettingUpdater {
    /**
     * The result is a failure if either the fetch or the remote call fails; success carries Unit.
     */
    override suspend fun updateUserSetting(id: CoreUserType.ID, isFavorite: Boolean): Result<Unit> {
        return partnerRepository.fetchDetailPartner(id)
            .map { PartnerModel.from(it!!) }
            .getOrElse {
                // A failed fetch returns before anything is saved.
                return Result.failure(it)
            }
            .let { partner ->
                partner.copy(state = partner.state.copy(isFavorite = isFavorite)).let { model ->
                    partnerRepository.savePartnerModel(partnerModel = model)
                }
                // Unfavoriting ends here with the dismiss result; the summary fetch below only
                // runs when favoriting.
                if (!isFavorite) {
                    // On failure, restore the previous favorite state locally
                    return userRepository.dismissPartner(id.value).onFailure {
                        partner.copy(state = partner.state.copy(isFavorite = true)).let { model ->
                            partnerRepository.savePartnerModel(partnerModel = model)
                        }
                    }
                }

                // On failure, restore the previous favorite state locally
                return userRepository.fetchPartnerSummary(id.value).onFailure {
                    // The rollback writes false, the opposite of the value just saved.
                    partner.copy(state = partner.state.copy(isFavorite = false)).let { model ->
                        partnerRepository.savePartnerModel(partnerModel = model)
                    }
                    return Result.failure(it)
                }.map { }
            }
    }
}
