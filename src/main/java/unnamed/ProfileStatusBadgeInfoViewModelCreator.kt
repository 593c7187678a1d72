/*
 * Builds the profile status badge sheet's view model (ProfileStatusBadgeInfoViewModelFactory hands it the saved
 * state) on the identity verification's state and the user's own data.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.profile.presentation.ProfileStatusBadgeInfoViewModel

class ProfileStatusBadgeInfoViewModelCreator(
    private val identityVerificationUseCase: Provider3<IdentityVerificationRepository>,
    private val meRepository: Provider3<MeRepository>,
) {
    fun create(savedStateHandle: SavedStateHandle): ProfileStatusBadgeInfoViewModel =
        ProfileStatusBadgeInfoViewModel(savedStateHandle, identityVerificationUseCase.get(), meRepository.get())
}
