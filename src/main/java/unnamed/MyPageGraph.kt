/*
 * My page's part of the app's hand-written graph (DaggerAppComponent's session makes one): the
 * profile repository over the API's me/profile and me/images endpoints (MeApi), its use case, and
 * what the profile-editing screens that MyPageActivity hosts are handed (inject): my page itself
 * (MyPageFragment with MyPageViewModel, whose transition is MyPageActivity's intent's) and its editors (the
 * introduction's, and the profile items' on the item that the navigation hands on as "selection"; the home/residence
 * state screen asks the boost check before a foreign residence), and the pinned-community register flow's screens (the
 * joined-community choice and the comment editor, in PinnedCommunityRegisterActivity), and the sheets my page opens
 * (the private image's source and explanation, the female plan's features), and the photo attachment editor's screens
 * (the comment and community editor and its joined-community choice, in ProfilePhotoAttachmentEditActivity).
 */
package unnamed

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.mypage.data.client.MeApi
import jp.garrator.android.pairs.mypage.data.client.MeProfileClient
import jp.garrator.android.pairs.mypage.data.repository.MeProfileRepository
import jp.garrator.android.pairs.mypage.domain.usecase.MeProfileUseCase
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionActionCreator
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionFragment
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageEditIntroductionViewModel
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileUseCase
import jp.garrator.android.pairs.desired_profile.DesiredProfileRemoteDataSource
import jp.garrator.android.pairs.desired_profile.DesiredProfileRepository
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.media.usecase.PhotoUseCase
import jp.garrator.android.pairs.mypage.domain.usecase.ObservePrivateProfileImageStatus
import jp.garrator.android.pairs.mypage.ui.MyPageFragment
import jp.garrator.android.pairs.mypage.ui.MyPageViewModel
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.mypage.ui.photo.MyPageEditPhotoActionCreator
import jp.garrator.android.pairs.mypage.ui.photo.MyPageEditPhotoFragment
import jp.garrator.android.pairs.mypage.ui.photo.MyPageEditPhotoViewModel
import jp.garrator.android.pairs.mypage.ui.photo.ProfileImageSourceBottomSheetDialog
import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentEditFragment
import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentEditFragmentInjector
import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentEditViewModel
import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentEditViewModelFactory
import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentSelectJoinedCommunityFragment
import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentSelectJoinedCommunityFragmentInjector
import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentSelectJoinedCommunityViewModel
import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentSelectJoinedCommunityViewModelFactory
import jp.garrator.android.pairs.mypage.ui.private_profile_image.PrivateProfileImageChangeConfirmationDialogFragment
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunityEditContentFragment
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunityEditContentFragmentInjector
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunityEditContentViewModel
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunityEditContentViewModelFactory
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunityUploadPhotoSourceBottomSheetDialog
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunitySelectJoinedCommunityFragment
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunitySelectJoinedCommunityFragmentInjector
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunitySelectJoinedCommunityViewModel
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunitySelectJoinedCommunityViewModelFactory
import jp.garrator.android.pairs.mypage.ui.selection.ProfileInputMultipleFragment
import jp.garrator.android.pairs.mypage.ui.selection.ProfileInputMultipleViewModel
import jp.garrator.android.pairs.mypage.ui.selection.ProfileInputSingleFragment
import jp.garrator.android.pairs.mypage.ui.selection.ProfileInputSingleViewModel
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectSingleBottomSheetFragment
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectSingleBottomSheetViewModel
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectMultipleFragment
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectMultipleViewModel
import jp.garrator.android.pairs.mypage.ui.selection.ProfileStateFragment
import jp.garrator.android.pairs.mypage.ui.selection.ProfileStateFragmentInjector
import jp.garrator.android.pairs.mypage.ui.selection.ProfileStateViewModel
import jp.garrator.android.pairs.mypage.ui.selection.ProfileStateViewModelFactory
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionActionCreator
import jp.garrator.android.pairs.mypage.value.InputMultiple
import jp.garrator.android.pairs.mypage.value.InputSingle
import jp.garrator.android.pairs.mypage.value.SelectMultiple
import jp.garrator.android.pairs.mypage.value.SelectSingle
import jp.garrator.android.pairs.mypage.value.MyPageTransition
import jp.garrator.android.pairs.profile_mission.data.remote.ProfileMissionRemoteDataSource
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.profile_mission.data.ProfileMissionRepository
import jp.garrator.android.pairs.mypage.ui.private_profile_image.PrivateProfileImageExistingDialogFragment
import jp.garrator.android.pairs.mypage.ui.private_profile_image.PrivateProfileImageSourceBottomSheetDialog
import jp.garrator.android.pairs.mypage.ui.private_profile_image.explanation.PrivateProfileImageExplanationBottomSheetDialog
import jp.garrator.android.pairs.profile_mission.domain.GetProfileMissionBoardIfNeeded
import jp.garrator.android.pairs.restmode.data.RestModeStatusRepository
import jp.garrator.android.pairs.session.WorkerDispatcher
import jp.garrator.android.pairs.system.domain.usecase.UserBrowseStateUseCase
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit

/**
 * Built once with the session's shared objects: the eager ones arrive as values and the rest as
 * lambdas. No lambda is called while the graph is constructed; they run only inside the lazy
 * mission-board block, the view model factories and inject, so those dependencies are fetched when
 * a screen needs them. retrofit and errorHandler are plain parameters, used only to build the
 * repositories and use cases below.
 */
class MyPageGraph(
    private val application: Application,
    retrofit: Retrofit,
    errorHandler: ExceptionMapper,
    private val meRepository: MeRepository,
    private val communityRepository: CommunityRepository,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val inAppMessageRepository: InAppMessageRepository,
    private val environment: Environment,
    private val appRouter: ScreenIntentRouter,
    private val webViewUrlProvider: WebViewUrlProvider,
    private val analyticsLogHandler: EventController,
    private val masterRepository: () -> MasterRepository,
    private val restModeStatusRepository: () -> RestModeStatusRepository,
    private val browseStateUseCase: () -> UserBrowseStateUseCase,
    private val workerDispatcher: () -> WorkerDispatcher,
    private val photoUseCase: () -> PhotoUseCase,
    private val preference: () -> SessionVolatilePreferenceType,
    private val boostIsActive: () -> BooleanEvaluator,
    private val userRepository: () -> PartnerRepository4,
    private val logForAcquisitionUseCase: () -> LogForAcquisitionUseCase,
) {
    /**
     * One MeProfileRepository, over a MeApi client that Retrofit creates and errorHandler wraps,
     * serves every screen here. My page's and the photo editor's view models, the pinned-community
     * content editor and the photo attachment editor use it directly, and the selection and
     * introduction editors reach it through meProfileUseCase. It is public, so code holding the
     * graph can reach the same instance.
     */
    val meProfileRepository = MeProfileRepository(
        MeProfileClient(retrofit.create(MeApi::class.java), errorHandler), meRepository, communityRepository,
    )
    /**
     * Wraps the shared repository and is handed to the selection screens, the profile state
     * screen, the photo action creator and the introduction action creator.
     */
    val meProfileUseCase = MeProfileUseCase(meProfileRepository)
    /**
     * Built eagerly with its own DesiredProfileApi client and a fresh DefaultRetryPolicy; only my
     * page's view model receives it.
     */
    private val desiredProfileUseCase = DesiredPartnerProfileUseCase(
        DesiredProfileRepository(
            DesiredProfileRemoteDataSource(
                retrofit.create(DesiredProfileRemoteDataSource.DesiredProfileApi::class.java), errorHandler, DefaultRetryPolicy(),
            ),
            meRepository,
        )
    )
    /**
     * Deferred with lazy, so preference() is not called and the mission repository is not built
     * until the first my page view model is created. Every later my page view model gets that same
     * instance. Kotlin's default lazy is synchronized, so concurrent first reads still build it
     * only once.
     */
    private val getProfileMissionBoardIfNeeded by lazy {
        GetProfileMissionBoardIfNeeded(
            ProfileMissionRepository(ProfileMissionRemoteDataSource(errorHandler, retrofit.create(ApiService::class.java), DefaultRetryPolicy())),
            preference(),
        )
    }

    /** My page's view model, on the transition that MyPageActivity's intent carries (none: Nothing). */
    private val myPageViewModelFactory = object : ViewModelFactory<MyPageViewModel> {
        // Reads the saved-state key transition; when the intent carried none,
        // MyPageTransition.Nothing is used, so the view model always gets a non-null transition.
        // The lambda dependencies are called anew on each create, and each view model gets its own
        // ObservePrivateProfileImageStatus over meRepository and environment, with Dispatchers.IO
        // as a constructor argument.
        override fun create(handle: SavedStateHandle) = MyPageViewModel(
            workerDispatcher(), handle.get<MyPageTransition>("transition") ?: MyPageTransition.Nothing,
            desiredProfileUseCase, browseStateUseCase(), meRepository, meProfileRepository, masterRepository(),
            inAppMessageRepository, communityRepository, analyticsLogHandler, getProfileMissionBoardIfNeeded, environment,
            restModeStatusRepository(), ObservePrivateProfileImageStatus(meRepository, environment), Dispatchers.IO, photoUseCase(),
        )
    }

    /** The photo editor's view model (shared by the editor and its source sheet in MyPageActivity), on the app store's upload state. */
    private val myPageEditPhotoViewModelFactory = object : ViewModelFactory<MyPageEditPhotoViewModel> {
        // Each view model gets a new StoreObservables over the environment and the app store, and
        // the store itself. It also gets a new action creator that combines the profile use case,
        // the me repository, the photo use case and the acquisition-log use case.
        override fun create(handle: SavedStateHandle) = MyPageEditPhotoViewModel(
            StoreObservables(environment, appStore), meRepository, appStore,
            MyPageEditPhotoActionCreator(meProfileUseCase, meRepository, photoUseCase(), logForAcquisitionUseCase()),
            inAppMessageRepository, meProfileRepository, preference(), analyticsLogHandler, ObservePrivateProfileImageStatus(meRepository, environment),
        )
    }

    /**
     * Assigns a fragment's dependencies by its runtime class. The when takes the first matching
     * branch and has no else, so a fragment of any other class is left untouched and no error is
     * raised. Nothing is cached per fragment: a factory built inside a branch is a new object on
     * each call.
     */
    fun inject(fragment: Fragment) {
        when (fragment) {
            is MyPageEditPhotoFragment -> {
                fragment.analyticsLogHandler = analyticsLogHandler
                fragment.appRouter = appRouter
                fragment.webViewUrlProvider = webViewUrlProvider
                // Each injection gets a new DeepLinkHandler2.
                fragment.deepLinkHandler = DeepLinkHandler2()
                fragment.factory = myPageEditPhotoViewModelFactory
            }
            is ProfileImageSourceBottomSheetDialog -> {
                fragment.analyticsLogHandler = analyticsLogHandler
                fragment.meRepository = meRepository
                fragment.factory = myPageEditPhotoViewModelFactory
            }
            is PrivateProfileImageChangeConfirmationDialogFragment -> fragment.analyticsLogHandler = analyticsLogHandler
            is PinnedCommunityUploadPhotoSourceBottomSheetDialog -> {
                // This sheet and the female plan sheet get the router directly and receive no view
                // model factory.
                fragment.analyticsLogHandler = analyticsLogHandler
                fragment.appRouter = appRouter
            }
            is MyPageFragment -> {
                fragment.analyticsLogHandler = analyticsLogHandler
                fragment.factory = myPageViewModelFactory
                // The cast requires the appRouter given to the graph to be a PairsIntentRouter;
                // any other ScreenIntentRouter makes this branch throw ClassCastException.
                fragment.appRouter = appRouter as PairsIntentRouter
                fragment.deepLinkHandler = DeepLinkHandler2()
                fragment.webViewUrlProvider = webViewUrlProvider
            }
            is ProfileInputSingleFragment -> fragment.factory = object : ViewModelFactory<ProfileInputSingleViewModel> {
                override fun create(handle: SavedStateHandle) = ProfileInputSingleViewModel(
                    application, appStore, meProfileUseCase, ProfileSelectionActionCreator(masterRepository(), meRepository),
                    masterRepository().profileMasterFlow, meRepository, handle.get<InputSingle>("selection")!!.profileType,
                )
            }
            is ProfileInputMultipleFragment -> fragment.factory = object : ViewModelFactory<ProfileInputMultipleViewModel> {
                override fun create(handle: SavedStateHandle) = ProfileInputMultipleViewModel(
                    application, appStore, meProfileUseCase, ProfileSelectionActionCreator(masterRepository(), meRepository),
                    masterRepository().profileMasterFlow, meRepository, handle.get<InputMultiple>("selection")!!.profileType,
                )
            }
            is ProfileSelectSingleBottomSheetFragment -> fragment.factory = object : ViewModelFactory<ProfileSelectSingleBottomSheetViewModel> {
                override fun create(handle: SavedStateHandle) = ProfileSelectSingleBottomSheetViewModel(
                    application, appStore, meProfileUseCase, ProfileSelectionActionCreator(masterRepository(), meRepository),
                    masterRepository().profileMasterFlow, meRepository, handle.get<SelectSingle>("selection")!!.profileType,
                )
            }
            is ProfileSelectMultipleFragment -> fragment.factory = object : ViewModelFactory<ProfileSelectMultipleViewModel> {
                override fun create(handle: SavedStateHandle) = ProfileSelectMultipleViewModel(
                    application, appStore, meProfileUseCase, ProfileSelectionActionCreator(masterRepository(), meRepository),
                    masterRepository().profileMasterFlow, meRepository, handle.get<SelectMultiple>("selection")!!.profileType,
                )
            }
            is ProfileStateFragment -> ProfileStateFragmentInjector.injectViewModelFactory(
                fragment,
                ProfileStateViewModelFactory.createProvider { handle ->
                    ProfileStateViewModel(handle, masterRepository(), meProfileUseCase, boostIsActive())
                }.get(),
            )
            is PinnedCommunitySelectJoinedCommunityFragment -> {
                // The pinned-community screens and the attachment flow's community choice get
                // analytics as a field. They get the router through their injector's
                // injectCommonDependency, and then a view model factory through
                // injectViewModelFactory.
                fragment.analyticsLogHandler = analyticsLogHandler
                PinnedCommunitySelectJoinedCommunityFragmentInjector.injectCommonDependency(fragment, appRouter)
                // This view model is built from the saved-state handle, communityRepository, the
                // partner repository and meRepository. The attachment flow's choice screen below
                // gets the same arguments except meRepository.
                PinnedCommunitySelectJoinedCommunityFragmentInjector.injectViewModelFactory(
                    fragment,
                    PinnedCommunitySelectJoinedCommunityViewModelFactory.createProvider { handle ->
                        PinnedCommunitySelectJoinedCommunityViewModel(handle, communityRepository, userRepository(), meRepository)
                    }.get(),
                )
            }
            is PinnedCommunityEditContentFragment -> {
                fragment.analyticsLogHandler = analyticsLogHandler
                PinnedCommunityEditContentFragmentInjector.injectCommonDependency(fragment, appRouter)
                // The content editor's view model gets the shared meProfileRepository and the
                // photo use case alongside the community repository.
                PinnedCommunityEditContentFragmentInjector.injectViewModelFactory(
                    fragment,
                    PinnedCommunityEditContentViewModelFactory.createProvider { handle ->
                        PinnedCommunityEditContentViewModel(handle, communityRepository, meProfileRepository, photoUseCase())
                    }.get(),
                )
            }
            is ProfilePhotoAttachmentEditFragment -> {
                fragment.analyticsLogHandler = analyticsLogHandler
                // The attachment editor has no injectCommonDependency call, so it receives no
                // router here. Its view model gets the rest-mode status repository in addition to
                // the me, community and profile repositories.
                ProfilePhotoAttachmentEditFragmentInjector.injectViewModelFactory(
                    fragment,
                    ProfilePhotoAttachmentEditViewModelFactory.createProvider { handle ->
                        ProfilePhotoAttachmentEditViewModel(handle, meRepository, communityRepository, meProfileRepository, restModeStatusRepository())
                    }.get(),
                )
            }
            is ProfilePhotoAttachmentSelectJoinedCommunityFragment -> {
                fragment.analyticsLogHandler = analyticsLogHandler
                ProfilePhotoAttachmentSelectJoinedCommunityFragmentInjector.injectCommonDependency(fragment, appRouter)
                ProfilePhotoAttachmentSelectJoinedCommunityFragmentInjector.injectViewModelFactory(
                    fragment,
                    ProfilePhotoAttachmentSelectJoinedCommunityViewModelFactory.createProvider { handle ->
                        ProfilePhotoAttachmentSelectJoinedCommunityViewModel(handle, communityRepository, userRepository())
                    }.get(),
                )
            }
            is PrivateProfileImageExistingDialogFragment -> fragment.analyticsLogHandler = analyticsLogHandler
            is FemaleRegularPlanFeaturesBottomSheetDialog -> {
                fragment.analyticsLogHandler = analyticsLogHandler
                fragment.appRouter = appRouter
            }
            is PrivateProfileImageExplanationBottomSheetDialog -> {
                fragment.analyticsLogHandler = analyticsLogHandler
                fragment.viewModelFactory = appRouter
            }
            is PrivateProfileImageSourceBottomSheetDialog -> {
                fragment.analyticsLogHandler = analyticsLogHandler
                // This sheet gets the me repository, as the public image source sheet does, but no
                // view model factory.
                fragment.meRepository = meRepository
            }
            is MyPageEditIntroductionFragment -> {
                fragment.analyticsLogHandler = analyticsLogHandler
                fragment.environment = environment
                fragment.appRouter = appRouter
                fragment.webViewUrlProvider = webViewUrlProvider
                fragment.factory = object : ViewModelFactory<MyPageEditIntroductionViewModel> {
                    // A new factory is made on each injection. Each view model it creates gets a
                    // new action creator over the shared profile use case and an
                    // IntroductionValidator set up for environment.region.
                    override fun create(handle: SavedStateHandle) = MyPageEditIntroductionViewModel(
                        application, meRepository, appStore,
                        MyPageEditIntroductionActionCreator(meProfileUseCase, meRepository),
                        inAppMessageRepository, IntroductionValidator(environment.region),
                    )
                }
            }
        }
    }
}
