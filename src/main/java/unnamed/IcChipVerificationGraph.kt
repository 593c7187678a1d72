/*
 * The IC-chip verification's part of the app's hand-written graph (DaggerAppComponent makes one for each
 * IcChipVerificationActivity): the flow's view model over the card-verification API (MyCardService: the nonce, then
 * the card's signed data to verify), the profile masters (the forgotten-password page) and the feature flags.
 */
package unnamed

import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.ic_chip_verification.data.IcChipVerificationRemoteDataSource
import jp.garrator.android.pairs.ic_chip_verification.domain.repository.IcChipVerificationRepository
import jp.garrator.android.pairs.ic_chip_verification.ui.IcChipVerificationActivity
import jp.garrator.android.pairs.ic_chip_verification.ui.IcChipVerificationViewModel
import androidx.lifecycle.SavedStateHandle
import retrofit2.Retrofit

class IcChipVerificationGraph(retrofit: Retrofit, errorHandler: ExceptionMapper, private val masterRepository: ProfileRepository) {
    private val repository =
        IcChipVerificationRepository(IcChipVerificationRemoteDataSource(retrofit.create(MyCardService::class.java), errorHandler))

    fun inject(activity: IcChipVerificationActivity) {
        activity.mainViewModelFactory = object : ViewModelFactory<IcChipVerificationViewModel> {
            override fun create(handle: SavedStateHandle) =
                IcChipVerificationViewModel(repository, masterRepository, FeatureFlagRepository())
        }
    }
}
