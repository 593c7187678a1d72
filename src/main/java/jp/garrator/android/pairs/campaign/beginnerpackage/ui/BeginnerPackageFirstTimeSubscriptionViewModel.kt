/*
 * Builds the sheet's UI state from two partner values read from saved arguments plus the image URL
 * of each observeMe emission. The mapped flow becomes a state holder through stateIn. It starts
 * with a state built without the own image URL, so collectors get a value before the first
 * emission.
 */
package jp.garrator.android.pairs.campaign.beginnerpackage.ui

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.BaseViewModel
import unnamed.BeginnerPackageFirstTimeSubscriptionUiState
import unnamed.MeRepository2
import unnamed.ViewModelFactory4
import unnamed.viewModelCoroutineScope

class BeginnerPackageFirstTimeSubscriptionViewModel(private val savedState: SavedStateHandle, meRepository: MeRepository2) :
    BaseViewModel() {
    val uiState: StateFlow<BeginnerPackageFirstTimeSubscriptionUiState>

    /**
     * Declared before the init block, so these initializers run first and both values are set when
     * init reads them; requireNotNull throws IllegalArgumentException if either key is missing
     * from the saved state.
     */
    private val partnerName: String = requireNotNull(savedState.get<String>("partnerNameArgKey"))
    private val partnerPhotoUrl: String = requireNotNull(savedState.get<String>("partnerPhotoUrlArgKey"))

    init {
        uiState = meRepository.observeMe().map {
            BeginnerPackageFirstTimeSubscriptionUiState(
                partnerName, partnerPhotoUrl, it.mainImageOrReviewImage.url,
            )
        }.stateIn(
            viewModelCoroutineScope, SharingStarted.WhileSubscribed(5000), BeginnerPackageFirstTimeSubscriptionUiState(
                partnerName, partnerPhotoUrl,
            )
        )
    }

    interface Factory : ViewModelFactory4<BeginnerPackageFirstTimeSubscriptionViewModel>
}
