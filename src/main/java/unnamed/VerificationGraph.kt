/*
 * Age verification's part of the app's hand-written graph (DaggerAppComponent's environment objects make one): what
 * the flow's later steps take before they attach. The camera step gets the screen analytics and its view model over
 * the photo upload (POST upload_photo as an age-proof photo) and the app's content resolver; the birthday step the
 * router, the web pages and its view model over the identification API, the signed-in user and the A/B flags; the
 * finished step the flow's selfie-verification view model (the document type it logs).
 */
package unnamed

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.identity_verification.freeze_user.domain.repository.FreezeRepository
import jp.garrator.android.pairs.infra.repository.PhotoRepository
import jp.garrator.android.pairs.selfieverification.data.api.IdentificationClient
import jp.garrator.android.pairs.selfieverification.domain.repository.SelfieVerificationRepository
import jp.garrator.android.pairs.selfieverification.ui.age.AgeVerificationBirthdayFragment
import jp.garrator.android.pairs.selfieverification.ui.age.AgeVerificationBirthdayViewModel
import jp.garrator.android.pairs.selfieverification.ui.age.AgeVerificationCompleteFragment
import jp.garrator.android.pairs.selfieverification.ui.liveness.SelfieVerificationViewModel
import jp.garrator.android.pairs.selfieverification.ui.camera.CameraFragment
import jp.garrator.android.pairs.selfieverification.ui.camera.CameraViewModel
import jp.garrator.android.pairs.system.domain.repository.AbTestRepository
import jp.garrator.android.pairs.system.domain.repository.GetSelfieVerificationP3EnabledUseCase
import retrofit2.Retrofit

class VerificationGraph(
    private val application: Application,
    retrofit: Retrofit,
    legacyClient: LegacyClient,
    errorHandler: ExceptionMapper,
    private val analytics: EventController,
    private val appRouter: ScreenIntentRouter,
    private val webViewUrls: WebViewUrls,
    private val meRepository: MeRepository,
    abTestRepository: AbTestRepository,
    private val freezeRepository: FreezeRepository,
) {
    private val selfieVerification = SelfieVerificationRepository(IdentificationClient(retrofit.create(IdentificationApi::class.java), errorHandler))
    private val selfieP3 = GetSelfieVerificationP3EnabledUseCase(abTestRepository)

    /** The selfie-verification flow's view model: SelfieVerificationActivity's, and the finished age step's. */
    val selfieVerificationViewModelFactory = object : ViewModelFactory<SelfieVerificationViewModel> {
        override fun create(handle: SavedStateHandle) = SelfieVerificationViewModel(selfieP3, selfieVerification, freezeRepository)
    }

    private val photos: PhotoDataSource =
        PhotoRepository(legacyClient, PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), errorHandler))

    /** Fills one of the age-verification activity's fragments, before it attaches. */
    fun inject(fragment: Fragment) {
        if (fragment is CameraFragment) {
            fragment.analyticsLogHandler = analytics
            fragment.factory = object : CameraViewModel.Factory {
                override fun create(handle: SavedStateHandle) = CameraViewModel(handle, photos, application.contentResolver)
            }
        }
        if (fragment is AgeVerificationBirthdayFragment) {
            fragment.analyticsLogHandler = analytics
            fragment.appRouter = appRouter
            fragment.webViewUrlProvider = webViewUrls
            fragment.factory = object : AgeVerificationBirthdayViewModel.Factory {
                override fun create(handle: SavedStateHandle) =
                    AgeVerificationBirthdayViewModel(handle, selfieVerification, meRepository, selfieP3, analytics)
            }
        }
        if (fragment is AgeVerificationCompleteFragment) {
            fragment.analyticsLogHandler = analytics
            fragment.appRouter = appRouter
            fragment.webViewUrlProvider = webViewUrls
            fragment.selfieVerificationViewModelFactory = selfieVerificationViewModelFactory
        }
    }
}
