/*
 * Age verification's part of the app's hand-written graph (DaggerAppComponent's environment objects make one): what
 * the flow's later steps take before they attach. The camera step gets the screen analytics and its view model over
 * the photo upload (POST upload_photo as an age-proof photo) and the app's content resolver; the birthday step the
 * router, the web pages and its view model over the identification API, the signed-in user and the A/B flags; the
 * finished step the flow's selfie-verification view model (the document type it logs). Selfie verification's top screen
 * gets the router, the web pages, its view model over the identification API, the freeze status, the "selfie_usage"
 * consent, the A/B flags and the signed-in user, and the flow's view model; the liveness check's instructions the flow's
 * view model (the finished age step, reached from there, as above); the liveness check its view model over the
 * identification API (the liveness session) and the flow's; the loading screen its view model (the liveness result,
 * the face match, the identity proof); the result screen its view model over the matches and the remote config (the
 * app review).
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
import jp.garrator.android.pairs.core.main.domain.usecase.GetUserHasMatchesUseCase
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessCheckFragment
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessCheckViewModel
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessLoadingFragment
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessLoadingViewModel
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessErrorFragment
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessReadyFragment
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessSuccessFragment
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessSuccessViewModel
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessTopFragment
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessTopViewModel
import jp.garrator.android.pairs.selfieverification.ui.liveness.SelfieVerificationViewModel
import jp.garrator.android.pairs.selfieverification.ui.camera.CameraFragment
import jp.garrator.android.pairs.selfieverification.ui.camera.CameraViewModel
import jp.garrator.android.pairs.selfieverification.ui.liveness.document.DocumentSubmitFragment
import jp.garrator.android.pairs.selfieverification.ui.liveness.document.DocumentSubmitViewModel
import jp.garrator.android.pairs.selfieverification.ui.liveness.document.LivenessCameraFragment
import jp.garrator.android.pairs.selfieverification.ui.liveness.document.LivenessCameraViewModel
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

    /** Fills one of the selfie verification activity's fragments, before it attaches; consents read "selfie_usage". */
    fun injectLiveness(fragment: Fragment, consents: ItemRepository, matches: PartnerFetcher, remoteConfig: FlowSource) {
        inject(fragment)
        if (fragment is LivenessReadyFragment) {
            fragment.analyticsLogHandler = analytics
            fragment.tracker = appRouter
            fragment.selfieVerificationViewModelFactory = selfieVerificationViewModelFactory
        }
        if (fragment is LivenessCheckFragment) {
            fragment.analyticsLogHandler = analytics
            fragment.selfieVerificationViewModelFactory = selfieVerificationViewModelFactory
            fragment.viewModelFactory = object : ViewModelFactory<LivenessCheckViewModel> {
                override fun create(handle: SavedStateHandle) = LivenessCheckViewModel(selfieVerification, analytics)
            }
        }
        if (fragment is LivenessLoadingFragment) {
            fragment.analyticsLogHandler = analytics
            fragment.factory = object : LivenessLoadingViewModel.Factory {
                override fun create2(handle: SavedStateHandle) = LivenessLoadingViewModel(handle, selfieVerification)
            }
        }
        if (fragment is LivenessErrorFragment) {
            fragment.analyticsLogHandler = analytics
            fragment.selfieVerificationViewModelFactory = selfieVerificationViewModelFactory
        }
        if (fragment is LivenessSuccessFragment) {
            fragment.analyticsLogHandler = analytics
            fragment.factory = object : LivenessSuccessViewModel.Factory {
                override fun create2(handle: SavedStateHandle) =
                    LivenessSuccessViewModel(handle, analytics, GetUserHasMatchesUseCase(matches), selfieP3, remoteConfig)
            }
        }
        if (fragment is LivenessCameraFragment) {
            fragment.analyticsLogHandler = analytics
            fragment.analyticsTracker = Logger
            fragment.selfieVerificationViewModelFactory = selfieVerificationViewModelFactory
            fragment.factory = object : ViewModelFactory<LivenessCameraViewModel> {
                override fun create(handle: SavedStateHandle) = LivenessCameraViewModel(application, photos, application.contentResolver)
            }
        }
        if (fragment is DocumentSubmitFragment) {
            fragment.analyticsLogHandler = analytics
            fragment.appRouter = appRouter
            fragment.webViewUrlProvider = webViewUrls
            fragment.selfieVerificationViewModelFactory = selfieVerificationViewModelFactory
            fragment.factory = object : DocumentSubmitViewModel.AssistedFactory {
                override fun create(handle: SavedStateHandle) =
                    DocumentSubmitViewModel(handle, selfieVerification, meRepository, selfieP3, analytics)
            }
        }
        if (fragment is LivenessTopFragment) {
            fragment.analyticsLogHandler = analytics
            fragment.appRouter = appRouter
            fragment.intentFactory = appRouter
            fragment.selfieVerificationViewModelFactory = selfieVerificationViewModelFactory
            fragment.factory = object : ViewModelFactory<LivenessTopViewModel> {
                override fun create(handle: SavedStateHandle) =
                    LivenessTopViewModel(selfieVerification, freezeRepository, consents, selfieP3, analytics, meRepository)
            }
        }
    }
}
