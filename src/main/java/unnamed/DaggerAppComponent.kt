/*
 * The app's dependency graph, written out by hand (the project has no @Component or @Module, so
 * Dagger's processor generates nothing that it uses; see the README). builder().appModule(module)
 * .build() gives the AppComponent that Pairs.applicationInjector returns: it injects Pairs (the app
 * store, the running sessions, the app's handlers, and DaggerApplication's own injector), makes the
 * launch screen's component, and builds one SessionComponent per environment from
 * SessionModule(environment). A session component holds that environment's objects (one each, made
 * when first asked for), injects its Session's handlers through SessionDependencies and the
 * session's activities through a dispatching AndroidInjector (GatewayActivity through its
 * GatewayActivityInjector, the view model through GatewayViewModelFactory; the welcome, purchase
 * and web screens that the first screens open, the top screen with its tabs' view models, and the
 * e-mail sign-in, community discovery, private-mode, visitor, profile-viewing-order and
 * accessibility settings screens, the joined and suggested communities, the adviser chat, the
 * data-sharing setting, group talk's guideline and result screens and share receiver, the
 * desired-profile editor and photo-request screen with their fragments, the violation sheet, the
 * mail-failure, my-page, freeze, hide-and-block, image, template, notification-settings, boost
 * visitors, onboarding, partner-profile gateway and pager activity, group talk's top, after-talk,
 * waiting and ongoing screens with their gift and partner sheets, the age, ID and committed-photo
 * verification starts, the community table, detail and creation screens, and the RealMind setup, the same
 * way). The session's receivers and workers post their local notifications through NotificationPoster.
 */
package unnamed

import jp.garrator.android.pairs.group_talk.engine.GroupTalkWaitingEngineHandler
import jp.garrator.android.pairs.group_talk.engine.GroupTalkWaitingEngineActionCreator
import jp.garrator.android.pairs.group_talk.presentation.reaction.GroupTalkReactionTicketActionCreatorHelper
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication_MembersInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import jp.garrator.android.pairs.account.data.client.AuthorizeClient
import jp.garrator.android.pairs.account.data.repository.AuthorizeRepository
import jp.garrator.android.pairs.account.domain.AccountUseCase
import jp.garrator.android.pairs.account.domain.PrepareGoogleAuthUseCase
import jp.garrator.android.pairs.account.domain.PrepareSmsAuthUseCase
import jp.garrator.android.pairs.account.ui.welcome.WelcomeActionCreator
import jp.garrator.android.pairs.account.ui.welcome.WelcomeActivity
import jp.garrator.android.pairs.account.ui.welcome.WelcomeViewModel
import jp.garrator.android.pairs.account.ui.ato.PreventAccountTakeoverActivity
import jp.garrator.android.pairs.account.ui.ato.PreventAccountTakeoverViewModel
import com.google.firebase.messaging.FirebaseMessaging
import jp.garrator.android.pairs.boost.data.client.BoostClient
import jp.garrator.android.pairs.boost.data.repository.BoostRepository
import jp.garrator.android.pairs.campaign.domain.usecase.CampaignUseCase
import jp.garrator.android.pairs.campaign.domain.usecase.JoinFreeTrailCampaignUseCase
import jp.garrator.android.pairs.core.main.domain.usecase.RegisterPushTokenUseCase
import jp.garrator.android.pairs.group_talk.engine.GroupTalkOngoingEngineActionCreator
import jp.garrator.android.pairs.group_talk.engine.GroupTalkOngoingEngineHandler
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.top.ui.TopViewModel
import jp.garrator.android.pairs.consent.ui.compulsory.CompulsoryConsentActivity
import jp.garrator.android.pairs.setting.ui.SettingActivity
import jp.garrator.android.pairs.setting.ui.SettingViewModel
import jp.garrator.android.pairs.setting.ui.SettingActionCreator
import jp.garrator.android.pairs.mypage.ui.SampleProfileActivity
import jp.garrator.android.pairs.skip.infra.repository.SkippedRepository
import jp.garrator.android.pairs.setting.data.hiddenmessage.HiddenMessageApi
import jp.garrator.android.pairs.setting.data.hiddenmessage.HiddenMessageRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.HiddenMessagesRepository
import jp.garrator.android.pairs.setting.ui.hiddenmessages.HiddenMessagesActivity
import jp.garrator.android.pairs.setting.ui.hiddenmessages.HiddenMessagesViewModel
import jp.garrator.android.pairs.skip.presentation.SkippedActionCreator
import jp.garrator.android.pairs.skip.presentation.SkippedActivity
import jp.garrator.android.pairs.committed_option.single_verification.presentation.SingleVerificationActivity
import jp.garrator.android.pairs.committed_option.single_verification.presentation.SingleVerificationExplanationFragment
import jp.garrator.android.pairs.committed_option.single_verification.presentation.SingleVerificationInReviewFragment
import jp.garrator.android.pairs.user.usecase.UserUseCase
import jp.garrator.android.pairs.prompt.ui.post.create.PromptPostCreateActivity
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageActivity
import jp.garrator.android.pairs.prompt.ui.swipe.PromptSwipeActivity
import jp.garrator.android.pairs.prompt.ui.post.create.PromptPostCreateFragment
import jp.garrator.android.pairs.prompt.ui.post.create.PromptPostCreateViewModel
import jp.garrator.android.pairs.prompt.domain.repository.PromptRepository
import jp.garrator.android.pairs.prompt.data.remote.PromptRemoteDataSource
import jp.garrator.android.pairs.prompt.data.memory.PromptThemeMemoryDataSource
import jp.garrator.android.pairs.prompt.ui.top.PromptTopViewModel
import jp.garrator.android.pairs.realmind.domain.repository.RealMindRepository
import jp.garrator.android.pairs.realmind.data.remote.RealMindRemoteDataSource
import jp.garrator.android.pairs.realmind.data.memory.RealMindRecommendMemoryDataSource
import jp.garrator.android.pairs.pickup.domain.repository.PickupRepository
import jp.garrator.android.pairs.pickup.data.remote.PickupRemoteDataSource
import jp.garrator.android.pairs.favorite.presentation.LikeFavoriteActivity
import jp.garrator.android.pairs.favorite.presentation.LikeFavoriteFragment
import jp.garrator.android.pairs.favorite.presentation.LikeFavoriteViewModel
import jp.garrator.android.pairs.favorite.presentation.LikeFavoriteActionCreator
import jp.garrator.android.pairs.favorite.infra.repository.FavoriteRepository
import jp.garrator.android.pairs.favorite.infra.client.FavoriteClient
import jp.garrator.android.pairs.approach.domain.ApproachUseCase
import jp.garrator.android.pairs.approach.data.UserPickupRepository
import jp.garrator.android.pairs.approach.data.api.UserPickupClient
import jp.garrator.android.pairs.system.domain.usecase.AbTestUseCase
import jp.garrator.android.pairs.account.ui.mail.SetEmailActivity
import jp.garrator.android.pairs.account.ui.mail.EmailSettingInputFragment
import jp.garrator.android.pairs.account.ui.mail.EmailSettingInputViewModel
import jp.garrator.android.pairs.account.ui.mail.EmailSettingPinCodeFragment
import jp.garrator.android.pairs.account.ui.mail.MailCodeViewModel
import jp.garrator.android.pairs.email.ui.RegisterEmailActivity
import jp.garrator.android.pairs.email.ui.RegisterEmailViewModel
import jp.garrator.android.pairs.payment.domain.UserSubscriptionRepository
import jp.garrator.android.pairs.payment.data.api.UserSubscriptionRemoteDataSource
import jp.garrator.android.pairs.core.main.legacy.android.value.AppPackage
import jp.garrator.android.pairs.system.domain.repository.UserBrowseStateRepository
import jp.garrator.android.pairs.system.domain.usecase.UserBrowseStateUseCase
import jp.garrator.android.pairs.system.data.UserBrowseStateClient
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import jp.garrator.android.pairs.campaign.presentation.firstjack.FirstJackViewModel
import jp.garrator.android.pairs.core.main.domain.usecase.PrepareWebViewUseCase
import jp.garrator.android.pairs.home.ui.HomeViewModel
import jp.garrator.android.pairs.popup.presentation.loginbonus.LoginBonusViewModel
import jp.garrator.android.pairs.popup.usecase.LoginBonusUseCase
import jp.garrator.android.pairs.setting.ui.RequestPermissionViewModel
import jp.garrator.android.pairs.top.ui.BadgesViewModel
import jp.garrator.android.pairs.payment.ui.PurchaseActivity
import jp.garrator.android.pairs.payment.ui.PurchaseViewModel
import jp.garrator.android.pairs.presentation.web.WebActivity
import jp.garrator.android.pairs.presentation.web.WebActivityInjector
import jp.garrator.android.pairs.presentation.web.WebViewModelFactory
import jp.garrator.android.pairs.analytics.AnalyticsService
import jp.garrator.android.pairs.analytics.appsflyer.AppsFlyerSender
import jp.garrator.android.pairs.analytics.bulk.AnalyticsLogHandler
import jp.garrator.android.pairs.analytics.domain.SyncProfileUseCase
import jp.garrator.android.pairs.analytics.firebase.FirebaseSender
import jp.garrator.android.pairs.analytics.mixpanel.MixpanelSender
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.application.Session
import jp.garrator.android.pairs.campaign.domain.usecase.AcquireFreeTrailCampaignUseCase
import jp.garrator.android.pairs.community.data.CommunityClient
import jp.garrator.android.pairs.community.data.CommunityMemoryDataSource
import jp.garrator.android.pairs.community.domain.repository.CommunityRepository as CommunityRepositoryImpl
import jp.garrator.android.pairs.consent.sdk.SdkConsentHandler
import jp.garrator.android.pairs.consent.usecase.UserConsentUseCase
import jp.garrator.android.pairs.core.main.data.repository.DataStoreRepository
import jp.garrator.android.pairs.core.main.data.session.MeStatusObserver
import jp.garrator.android.pairs.core.main.legacy.android.app.AvailableEnvironment
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.gateway.GatewayActivity
import jp.garrator.android.pairs.gateway.GatewayActivityInjector
import jp.garrator.android.pairs.gateway.GatewayViewModelFactory
import jp.garrator.android.pairs.gateway.domain.usecase.GatewayUseCase
import jp.garrator.android.pairs.identity_verification.freeze_user.presentation.FreezeHandler
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.infra.api.client.LegacyMeClientV1
import jp.garrator.android.pairs.infra.api.client.MeClientV1
import jp.garrator.android.pairs.infra.api.v2.client.MeClientV2
import jp.garrator.android.pairs.infra.api.v2.client.MeDeviceClientV2
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.database.StampDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.CredentialRepository
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.MeRepository
import jp.garrator.android.pairs.infra.misc.PopupHandler
import jp.garrator.android.pairs.popup.presentation.MessageBottomSheetDialog
import jp.garrator.android.pairs.popup.presentation.RewardFragment
import jp.garrator.android.pairs.popup.presentation.femaleregularplan.PopupFemaleRegularPlanFeaturesDialog
import jp.garrator.android.pairs.popup.presentation.femaleregularplan.PopupFemaleRegularPlanSubscriptionRequestDialog
import jp.garrator.android.pairs.popup.presentation.generalerror.GeneralErrorDialog
import jp.garrator.android.pairs.popup.presentation.ladiesoption.PopupLadiesOptionDialog
import jp.garrator.android.pairs.popup.presentation.paid.PopupPaidDialog
import jp.garrator.android.pairs.popup.presentation.premiumoption.PopupPremiumOptionDialog
import jp.garrator.android.pairs.infra.repository.PopupRepository
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.master.MasterUseCase
import jp.garrator.android.pairs.message.data.repository.DraftMessageRepository
import jp.garrator.android.pairs.message.data.repository.DraftMessageSaver
import jp.garrator.android.pairs.misc.CrashlyticsHandler
import jp.garrator.android.pairs.notification.handler.UnreadNotificationPollingHandler
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.payment.data.api.UserPaymentClient
import jp.garrator.android.pairs.payment.domain.UserPaymentRepository
import jp.garrator.android.pairs.payment.domain.UserPaymentUseCase
import jp.garrator.android.pairs.presentation.launcher.SplashActivity
import jp.garrator.android.pairs.receiver.ConfigurationChangeReceiver
import jp.garrator.android.pairs.receiver.login.LoginAppealReceiver
import jp.garrator.android.pairs.receiver.pickup.PickupReceiver
import jp.garrator.android.pairs.restmode.data.RestModeStatusRepository
import jp.garrator.android.pairs.restmode.presentation.setting.RestModeSettingActivity
import jp.garrator.android.pairs.payment.BillingSubscriptionReplacementModeHandler
import jp.garrator.android.pairs.payment.data.DefaultProductRepository
import jp.garrator.android.pairs.payment.data.api.ProductRemoteDataSource
import jp.garrator.android.pairs.searchcondition.data.SearchConditionClient
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionPresetItemsMemoryDataSource
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionRepository
import jp.garrator.android.pairs.session.EnterHomeJustOnboardedWorker
import jp.garrator.android.pairs.session.ExitHomeJustOnboardedWorker
import jp.garrator.android.pairs.session.LocationUpdater
import jp.garrator.android.pairs.session.PeriodicCheckWorker
import jp.garrator.android.pairs.session.WorkerDispatcher
import jp.garrator.android.pairs.worker.RegisterCommitMembershipPhotoWorker
import jp.garrator.android.pairs.worker.UploadPhotoWorker
import jp.garrator.android.pairs.infra.repository.PhotoRepository
import jp.garrator.android.pairs.system.AbTestRepositoryHandler
import jp.garrator.android.pairs.system.BillingRestorationHandler
import jp.garrator.android.pairs.system.FirebaseRemoteConfigHandler
import jp.garrator.android.pairs.system.ScreenRecordPermissionHandler
import jp.garrator.android.pairs.system.ServiceAvailabilityHandler
import jp.garrator.android.pairs.system.data.AbTestRemoteDataSource
import jp.garrator.android.pairs.system.data.HomePageRemoteDataSource
import jp.garrator.android.pairs.system.data.ServiceAvailableClient
import jp.garrator.android.pairs.system.data.UserScreenRecordPermissionClient
import jp.garrator.android.pairs.system.domain.repository.AbTestRepository
import jp.garrator.android.pairs.system.domain.repository.FirebaseRemoteConfigRepository
import jp.garrator.android.pairs.system.domain.repository.HomePageRepository
import jp.garrator.android.pairs.system.domain.repository.NativeVersionRepository
import jp.garrator.android.pairs.system.domain.repository.ServiceAvailableRepository
import jp.garrator.android.pairs.system.domain.usecase.NativeVersionUseCase
import jp.garrator.android.pairs.system.domain.usecase.ScreenRecordPermissionRepository
import jp.garrator.android.pairs.util.LocationPermissionUtil
import kotlinx.coroutines.Dispatchers
import jp.garrator.android.pairs.download_resource.ResourceLocalDataSource
import jp.garrator.android.pairs.download_resource.database.ResourceDatabase
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.domain.usecase.GroupTalkUseCase
import jp.garrator.android.pairs.group_talk.infrastructure.api.GroupTalkClient
import jp.garrator.android.pairs.group_talk.minimized.domain.GroupTalkMinimizedRepository
import jp.garrator.android.pairs.group_talk.minimized.presentation.GroupTalkMinimizedViewModel
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.infra.api.client.UserBlockClient
import jp.garrator.android.pairs.infra.api.client.UserFavoriteClient
import jp.garrator.android.pairs.infra.api.client.UserHideClient
import jp.garrator.android.pairs.infra.api.client.UserLikeClient
import jp.garrator.android.pairs.infra.api.client.UserMatchRemoteDataSource
import jp.garrator.android.pairs.infra.api.client.UserMatchRemoteDataSourceV1
import jp.garrator.android.pairs.infra.api.client.UserReadMarkClient
import jp.garrator.android.pairs.infra.repository.UserRepository
import jp.garrator.android.pairs.message.data.client.LegacyMatchingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.LegacyMessagingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.MatchingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.MessagingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.repository.MatchingPartnersRepository
import jp.garrator.android.pairs.message.data.repository.MessagingPartnersRepository
import jp.garrator.android.pairs.message.presentation.top.ui.MessageViewModel
import jp.garrator.android.pairs.setting.data.UserSettingRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateServiceRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateEntranceUseCase
import jp.garrator.android.pairs.shotdate.ui.entrance.ShotDateEntranceViewModel
import jp.garrator.android.pairs.shotdate.ui.ShotDateActivity
import jp.garrator.android.pairs.shotdate.ui.areaspot.ShotDateAreaSpotBottomSheetDialog
import jp.garrator.android.pairs.shotdate.ui.box.ShotDateBoxBottomSheetDialog
import jp.garrator.android.pairs.shotdate.ui.checkin.ShotDateCheckInBottomSheetDialog
import jp.garrator.android.pairs.top.ui.TopActivity
import jp.garrator.android.pairs.incoming.ui.IncomingFragment
import jp.garrator.android.pairs.likefrompartner.ui.LikeFromPartnerFragment
import jp.garrator.android.pairs.community.data.CommunityPartnerMemoryDataSource
import jp.garrator.android.pairs.community.data.CommunityUserClient
import jp.garrator.android.pairs.community.data.network.CommunityCategoryClient
import jp.garrator.android.pairs.community.domain.repository.CommunityCategoryRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityUserRepository
import jp.garrator.android.pairs.community.ui.discover.CommunityDiscoverActivity
import jp.garrator.android.pairs.community.ui.discover.CommunityDiscoverViewModel
import jp.garrator.android.pairs.account.ui.mail.EmailLoginFormActivity
import jp.garrator.android.pairs.account.ui.mail.EmailLoginFormViewModel
import jp.garrator.android.pairs.boost.domain.BoostIsActiveUseCase
import jp.garrator.android.pairs.core.main.data.repository.AccessibilityRepository
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.privatemode.presentation.PrivateModeSettingActivity
import jp.garrator.android.pairs.privatemode.presentation.PrivateModeSettingViewModel
import jp.garrator.android.pairs.setting.data.AuthorizeClient as SettingAuthorizeClient
import jp.garrator.android.pairs.setting.domain.repository.AuthorizeEmailRepository
import jp.garrator.android.pairs.setting.domain.repository.ProfileViewingOrderRepository
import jp.garrator.android.pairs.setting.domain.usecase.UserSettingUseCase
import jp.garrator.android.pairs.setting.ui.ProfileViewingOrderSettingActivity
import jp.garrator.android.pairs.setting.ui.ProfileViewingOrderViewModel
import jp.garrator.android.pairs.setting.ui.VisitorSettingActivity
import jp.garrator.android.pairs.setting.ui.accessibility.AccessibilitySettingsActivity
import jp.garrator.android.pairs.setting.ui.accessibility.AccessibilitySettingsViewModel
import standin.location.DeviceLocationStandIn
import standin.push.PushServiceStandIn
import jp.garrator.android.pairs.community.ui.joined.JoinedCommunityActivity
import jp.garrator.android.pairs.community.ui.joined.JoinedCommunityViewModel
import jp.garrator.android.pairs.community.ui.category.CommunityTopSuggestCategoryActivity
import jp.garrator.android.pairs.community.ui.category.CommunityTopSuggestCategoryViewModel
import jp.garrator.android.pairs.adviser.ui.AdviserActivity
import jp.garrator.android.pairs.setting.ui.datasharing.DataSharingSettingActivity
import jp.garrator.android.pairs.setting.ui.datasharing.DataSharingSettingViewModel
import jp.garrator.android.pairs.group_talk.presentation.guideline.GroupTalkRoomGuidelineActivity
import jp.garrator.android.pairs.group_talk.presentation.guideline.GroupTalkRoomGuidelineViewModel
import jp.garrator.android.pairs.group_talk.presentation.guideline.GroupTalkRoomGuidelineActionCreator
import jp.garrator.android.pairs.group_talk.presentation.result.GroupTalkResultActivity
import jp.garrator.android.pairs.group_talk.presentation.result.GroupTalkResultViewModel
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkSharedBroadcastReceiver
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileActivity
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileCommentEditingFragment
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileGroupSettingFragment
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileItemSettingFragment
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileListItemSettingFragment
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileRangeItemSettingFragment
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileResidenceItemSettingFragment
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileViewModel
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileUseCase
import jp.garrator.android.pairs.desired_profile.DesiredProfileRepository
import jp.garrator.android.pairs.desired_profile.DesiredProfileRemoteDataSource
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileReducer
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.photo.request.presentation.PhotoRequestActivity
import jp.garrator.android.pairs.photo.request.presentation.PhotoRequestFragment
import jp.garrator.android.pairs.photo.request.presentation.PhotoRequestViewModel
import jp.garrator.android.pairs.photo.request.presentation.PhotoRequestActionCreator
import jp.garrator.android.pairs.photo.request.infra.PhotoRequestRepository
import jp.garrator.android.pairs.photo.request.infra.client.PhotoRequestClient
import jp.garrator.android.pairs.profile.data.remote.UserViolationRemoteDataSource
import jp.garrator.android.pairs.profile.data.repository.UserViolationRepository
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationActionCreator
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterBottomSheetDialog
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationBottomSheetDialog
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationBottomSheetDialogInjector
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationViewModelFactory
import jp.garrator.android.pairs.profile.usecase.UserViolationUseCase
import jp.garrator.android.pairs.approach.usecase.UserHideBlockUseCase
import jp.garrator.android.pairs.account.ui.mail.MailFailedActivity
import jp.garrator.android.pairs.mypage.ui.MyPageActivity
import jp.garrator.android.pairs.mypage.ui.private_profile_image.PrivateProfileImageSourceBottomSheetDialog
import jp.garrator.android.pairs.mypage.ui.private_profile_image.explanation.PrivateProfileImageExplanationBottomSheetDialog
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectSingleBottomSheetFragment
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunityEditActivity
import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunityRegisterActivity
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkTopActivity
import jp.garrator.android.pairs.group_talk.presentation.room_list.GroupTalkRoomListFragment
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkAfterTalkActivity
import jp.garrator.android.pairs.selfieverification.ui.age.AgeVerificationActivity
import jp.garrator.android.pairs.selfieverification.ui.age.AgeVerificationDescriptionFragment
import jp.garrator.android.pairs.selfieverification.ui.age.AgeVerificationDescriptionViewModel
import jp.garrator.android.pairs.system.domain.repository.GetSelfieVerificationP3EnabledUseCase
import jp.garrator.android.pairs.profile.presentation.image.ImageDetailActivity
import jp.garrator.android.pairs.profile.presentation.hideandblock.HideAndBlockActivity
import jp.garrator.android.pairs.profile.presentation.hideandblock.HideAndBlockViewModel
import jp.garrator.android.pairs.identity_verification.freeze_user.presentation.FreezeActivity
import jp.garrator.android.pairs.identity_verification.freeze_user.presentation.FreezeViewModel
import jp.garrator.android.pairs.identity_verification.freeze_user.presentation.FreezeActionCreator
import jp.garrator.android.pairs.identity_verification.usecase.IdentityVerificationUseCase
import jp.garrator.android.pairs.identity_verification.freeze_user.data.api.IdentityVerificationClient
import jp.garrator.android.pairs.message.presentation.chat.template.EditTemplateActivity
import jp.garrator.android.pairs.message.presentation.chat.template.EditTemplateViewModel
import jp.garrator.android.pairs.setting.ui.NotificationSettingsActivity
import jp.garrator.android.pairs.setting.ui.NotificationSettingsViewModel
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionActivity
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionViewModel
import jp.garrator.android.pairs.video_call.presentation.VideoCallActivity
import jp.garrator.android.pairs.video_call.presentation.VideoCallResultActivity
import jp.garrator.android.pairs.video_call.audio_call.presentation.AudioCallActivity
import jp.garrator.android.pairs.visitor.ui.activity.VisitorActivity
import jp.garrator.android.pairs.visitor.ui.fragment.VisitorFragment
import jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto.CommitMembershipPhotoRegisterActivity
import jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto.CommitMembershipPhotoRegisterFragment
import jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto.CommitMembershipPhotoRegisterViewModel
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingActivity
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingViewModel
import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingActivity
import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingViewModel
import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingPartnerBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.user_rating.GroupTalkUserRatingBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkGiftSelectBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkGiftSelectViewModel
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkProbabilityBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkProbabilityViewModel
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkGiftExchangeBottomSheetDialog
import jp.garrator.android.pairs.group_talk.domain.usecase.GiftUseCase
import jp.garrator.android.pairs.group_talk.domain.repository.GiftRepository
import jp.garrator.android.pairs.group_talk.domain.repository.GiftMemoryDataSource
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketActionHandler
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.boost.ui.BoostVisitorActivity
import jp.garrator.android.pairs.boost.ui.BoostIntroBottomSheetDialog
import jp.garrator.android.pairs.boost.ui.BoostVisitorFragment
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel
import jp.garrator.android.pairs.boost.ui.BoostVisitorActionCreator
import jp.garrator.android.pairs.boost.data.repository.BoostDurationStore
import jp.garrator.android.pairs.onboarding.ui.OnboardingActivity
import jp.garrator.android.pairs.onboarding.ui.OnboardingFragment
import jp.garrator.android.pairs.onboarding.ui.OnboardingViewModel
import jp.garrator.android.pairs.onboarding.ui.popup.mainimagesource.OnboardingMainImageSourceBottomSheetDialog
import jp.garrator.android.pairs.onboarding.data.OnboardingRemoteDataSource
import jp.garrator.android.pairs.onboarding.data.SurveyClient
import jp.garrator.android.pairs.onboarding.data.SurveyService
import jp.garrator.android.pairs.onboarding.data.repository.OnboardingRepository
import jp.garrator.android.pairs.onboarding.data.repository.SurveyRepository
import jp.garrator.android.pairs.onboarding.domain.usecase.OnboardingGetPreviewInfoUseCase
import jp.garrator.android.pairs.onboarding.domain.usecase.OnboardingUseCase
import jp.garrator.android.pairs.email.domain.SetOptInSettingsUseCase
import jp.garrator.android.pairs.media.usecase.PhotoUseCase
import jp.garrator.android.pairs.profile.presentation.GatewayPartnerProfileActivity
import jp.garrator.android.pairs.profile.presentation.GatewayPartnerProfileViewModel
import jp.garrator.android.pairs.profile.presentation.MultiplePartnerProfileActivity
import jp.garrator.android.pairs.approaching.presentation.LikeFromMeActivity
import jp.garrator.android.pairs.media.CameraActivity
import jp.garrator.android.pairs.proof_document.presentation.ProofDocumentCameraActivity
import jp.garrator.android.pairs.profile.presentation.PhotoCameraActivity
import jp.garrator.android.pairs.profile.presentation.SelectProofDocumentDialog
import jp.garrator.android.pairs.profile.presentation.committedoption.photo.CommittedOptionPhotoDialogFragment
import jp.garrator.android.pairs.committed_option.single_verification.presentation.SingleVerificationProofDocumentSelectionDialogFragment
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.CommittedOptionOfficialPhotoActivity
import jp.garrator.android.pairs.profile.presentation.MultiplePartnerProfileViewModel
import jp.garrator.android.pairs.profile.presentation.PartnerActionCreator
import jp.garrator.android.pairs.identity_verification.id_verification_lp.ui.IdVerificationLpActivity
import jp.garrator.android.pairs.selfieverification.ui.liveness.SelfieVerificationActivity
import jp.garrator.android.pairs.ic_chip_verification.ui.IcChipVerificationActivity
import jp.garrator.android.pairs.identity_verification.id_verification_lp.ui.IdVerificationLpViewModel
import jp.garrator.android.pairs.selfieverification.domain.repository.SelfieVerificationRepository
import jp.garrator.android.pairs.selfieverification.data.api.IdentificationClient
import jp.garrator.android.pairs.community.ui.create.CreateCommunityActivity
import jp.garrator.android.pairs.community.ui.table.CommunityTableActivity
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupActivity
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupFragment
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupViewModel
import jp.garrator.android.pairs.realmind.ui.setup.selector.RealMindSetupSelectorBottomSheetDialog
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupConfirmDiscardDialog
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupConfirmResetDialog
import jp.garrator.android.pairs.realmind.ui.opinionbox.RealMindOpinionBoxBottomSheetDialog
import jp.garrator.android.pairs.realmind.ui.opinionbox.RealMindOpinionBoxViewModel
import jp.garrator.android.pairs.boost.ui.receiver.BoostReceiver
import jp.garrator.android.pairs.infra.notification.FcmReceiver
import jp.garrator.android.pairs.receiver.IncomingConnectionReceiver
import jp.garrator.android.pairs.community.data.network.CommunityCampaignRemoteDataSource
import jp.garrator.android.pairs.community.domain.repository.CommunityCampaignRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityPickedRepository
import jp.garrator.android.pairs.community.domain.usecase.CommunityCampaignUseCase
import jp.garrator.android.pairs.community.ui.top.CommunityViewModel
import jp.garrator.android.pairs.community.ui.detail.CommunityDetailActivity
import jp.garrator.android.pairs.community.ui.detail.CommunityDetailFragment
import jp.garrator.android.pairs.pickup.ui.PickupViewModel
import jp.garrator.android.pairs.realmind.ui.recommend.RealMindRecommendViewModel
import jp.garrator.android.pairs.searchcondition.data.SearchSortTypeRepository
import jp.garrator.android.pairs.searchcondition.ui.SearchConditionBottomSheetDialog
import jp.garrator.android.pairs.searchcondition.ui.preset.delete.SearchConditionPresetDeleteDialog
import jp.garrator.android.pairs.searchcondition.ui.preset.save.SearchConditionPresetSaveDialog
import jp.garrator.android.pairs.searchcondition.ui.sort.SearchSortTypeBottomSheetDialog
import jp.garrator.android.pairs.searchgrouping.ui.curateddetail.SearchGroupingCuratedDetailDialog
import jp.garrator.android.pairs.searchnormal.data.memory.SearchNormalMemoryDataSource
import jp.garrator.android.pairs.searchnormal.data.remote.SearchNormalRemoteDataSource
import jp.garrator.android.pairs.searchnormal.domain.repository.SearchNormalRepository
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalViewModel
import jp.garrator.android.pairs.home.ui.HomeFragment
import jp.garrator.android.pairs.other.usecase.PairsStoreUseCase
import jp.garrator.android.pairs.other.domain.PairsStoreRepository
import jp.garrator.android.pairs.other.data.PairsStoreClient
import jp.garrator.android.pairs.group_talk.presentation.room_list.GroupTalkRoomListViewModel
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper
import jp.garrator.android.pairs.message.presentation.top.ui.MessageFragment
import jp.garrator.android.pairs.message.presentation.chat.OkToDateConfigureBottomSheetDialog
import jp.garrator.android.pairs.other.presentation.OtherFragment
import jp.garrator.android.pairs.message.presentation.chat.legacy.LegacyChatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * All objects here come from appModule or from the lazies below. The app-level lazies (appStore,
 * appRouter, workManager and the rest) exist once per component, and the inner session classes
 * read them from this outer instance, so every session of the app holds the same ones.
 */
class DaggerAppComponent private constructor(private val appModule: AppModule3) : AppComponent {

    /**
     * Collects the one required module and keeps no other state; each build gives a new component
     * with its own set of app-level lazies.
     */
    class Builder {
        private var appModule: AppModule3? = null

        fun appModule(appModule: AppModule3): Builder = apply { this.appModule = appModule }

        /**
         * checkNotNull throws IllegalStateException with this message when appModule(...) was
         * never called; calling appModule twice keeps only the last module.
         */
        fun build(): AppComponent = DaggerAppComponent(checkNotNull(appModule) { "AppModule3 must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    /**
     * Read once, when the component is constructed rather than lazily; every lazy below and in the
     * inner classes uses this Application as its Context.
     */
    private val application: Application = appModule.application

    /**
     * Made by appModule on first use. Pairs, each session component's handlers and view models,
     * and the screens below all receive this same instance.
     */
    private val appStore by lazy { appModule.provideAppStore() }

    /**
     * Made on first use and passed to many screen entries, graphs and factories below, so they all
     * navigate through one router.
     */
    private val appRouter by lazy { appModule.provideAppRouter() }

    /**
     * Its first use also builds appRouter and appStore if they are not yet made; SplashActivity
     * and GatewayActivity both receive this same handler.
     */
    private val intentStackHandler by lazy { appModule.provideIntentStackHandler(appRouter, appStore) }

    /**
     * Computed once and then cached; the session manager that Pairs keeps and every splash
     * component's selector are made from this one value.
     */
    private val availableEnvironment by lazy {
        val environments = ApiEndpointSetting.environments()
        // The last environment in the list is passed as the second argument. An empty list would
        // make last() throw NoSuchElementException on first use.
        AvailableEnvironment(environments, environments.last())
    }

    /**
     * One WorkManager for the app: every session's WorkerDispatchers, the commit-photo view model
     * and Session are handed this instance.
     */
    private val workManager by lazy { appModule.provideWorkManager(application) }

    /**
     * One per app, not per session: each session's login use case, group-talk use case and
     * pushless deep-link handling receive this same repository.
     */
    private val deepLinkRepository by lazy { DeepLinkRepository() }

    /**
     * One client for the app; each session's login use case wraps it in a FacebookLoginWrapper of
     * its own.
     */
    private val legacyFacebookLoginClient by lazy { LegacyFacebookLoginClient() }

    /**
     * Fills Pairs' fields. Each call builds new launch, lifecycle and notification handlers and
     * asks appModule again for the session manager, disposable and crashlytics, while appStore is
     * the shared lazy.
     */
    override fun inject(instance: Pairs) {
        // Pairs is handed this component itself, the one whose sessionComponentBuilder and splash
        // factory appear below.
        instance.appComponent = this
        instance.appLaunchCompletionHandler = AppLaunchCompletionHandler(application)
        instance.appLifecycleHandler = AppLifecycleHandler()
        // Building the session manager reads availableEnvironment, which fixes the environment
        // list from that moment on.
        instance.runningSession = appModule.provideSessionManager(availableEnvironment)
        instance.appStore = appStore
        instance.disposable = appModule.createInitialState()
        instance.crashlytics = appModule.provideCrashlytics()
        instance.supportNotificationManager = SupportNotificationManager(application)
        // Activities are injected by the current session's component (Pairs.androidInjector);
        // the application's own injector binds nothing.
        DaggerApplication_MembersInjector.injectAndroidInjector(
            instance,
            DispatchingAndroidInjector_Factory.newInstance(emptyMap(), emptyMap())
        )
    }

    /**
     * A null parent makes each build create a fresh EnvironmentObjects, with its own databases,
     * Retrofit and DataStores. Build one component per environment here and derive further session
     * components from it with its own sessionComponentBuilder. A second top-level build for the
     * same environment would create a second DataStore on the same files, and DataStore refuses
     * two active instances for one file.
     */
    override fun sessionComponentBuilder(): SessionComponent.Builder = SessionComponentBuilder(null)

    /**
     * Each call returns a new factory object; nothing is kept between splash launches.
     */
    override fun getSplashActivityBaseComponentFactory(): SplashActivityBaseComponent.Factory =
        object : SplashActivityBaseComponent.Factory {
            override fun create(dialogFactory: AvailableAppDialogFactory): SplashActivityBaseComponent.Builder =
                object : SplashActivityBaseComponent.Builder {
                    // dialogFactory.create runs on every build, so each splash component gets a
                    // selector made afresh from the cached availableEnvironment.
                    override fun build(): SplashActivityBaseComponent =
                        SplashActivityBaseComponentImpl(dialogFactory.create(availableEnvironment))
                }
        }

    /**
     * Keeps the one selector that its build made; activities injected through the same splash
     * component get that same selector.
     */
    private inner class SplashActivityBaseComponentImpl(
        private val selector: DeepLinkContext,
    ) : SplashActivityBaseComponent {
        /**
         * Sets only these two fields; no session-level object reaches SplashActivity from this
         * component.
         */
        override fun inject(activity: SplashActivity) {
            activity.selector = selector
            activity.intentStackHandler = intentStackHandler
        }
    }

    /**
     * Builds the session component of an environment: the first one built for an environment (by
     * Pairs) holds that environment's objects, and the ones built from it (each Session's own)
     * share them.
     */
    private inner class SessionComponentBuilder(private val parent: EnvironmentObjects?) : SessionComponent.Builder {
        /**
         * Read only when parent is null; a builder made over existing environment objects ignores
         * any module it is given.
         */
        private var module: SessionModule? = null

        override fun sessionModule(module: SessionModule): SessionComponent.Builder = apply { this.module = module }

        /**
         * With a parent, the new component reuses that EnvironmentObjects: the same database,
         * Retrofit and repositories. Without one, a missing module throws IllegalStateException,
         * and a present one yields fresh objects.
         */
        override fun build(): SessionComponent =
            SessionComponentImpl(parent ?: EnvironmentObjects(checkNotNull(module) { "SessionModule must be set" }))
    }

    /**
     * One environment's objects, made once each when first asked for: its API, databases, data
     * stores and repositories.
     */
    private inner class EnvironmentObjects(val module: SessionModule) {

        /**
         * Asked of the module once, when these objects are made; the lazies below name their
         * preferences, databases and Mixpanel token after it.
         */
        val environment: Environment = module.provideEnvironment()

        /**
         * The environment's shared exception mapper. Lazies that pass errorHandler share it, while
         * those that build ErrorHandler() get one of their own.
         */
        val errorHandler by lazy { module.provideExceptionMapper() }

        // Each answer's latest popup id goes to the session's PopupRepository (PopupIdInterceptor).
        val retrofit by lazy { module.provideRetrofit(okhttp3.OkHttpClient.Builder().addInterceptor(PopupIdInterceptor(application)).build()) }

        /**
         * Named after the environment's base name, so each environment keeps a separate
         * SharedPreferences file. Sessions over these objects all read and write through this one
         * wrapper, including the notification settings' alarm time.
         */
        val preference by lazy {
            // MODE_PRIVATE keeps the file to this app; opening the same name twice in one process
            // returns the same SharedPreferences.
            SessionVolatilePreference(application.getSharedPreferences(environment.getBaseName(application), Context.MODE_PRIVATE))
        }

        val buildConfigProvider by lazy { BuildConfigProvider(application) }

        /**
         * Built when first read; masterRepository and meRepository read it as they are created,
         * and Session's draft saver reads its draft DAO.
         */
        val database by lazy {
            // The name joins the environment's base name and the version code. For example, base B
            // at version 120 opens B_120; after an update to 121 Room opens B_121, a separate file
            // that starts empty, so cached rows are not carried over.
            Room.databaseBuilder(
                application,
                AppDatabase::class.java,
                "${environment.getBaseName(application)}_${buildConfigProvider.versionCode}"
            )
                // The repositories call their DAOs' plain (not suspending) methods from the main thread (MeRepository.cacheSchema).
                .allowMainThreadQueries()
                .build()
        }

        /**
         * Its name has no version, so the stamp database stays across updates. It lacks
         * allowMainThreadQueries, so Room throws IllegalStateException if a query on it runs on
         * the main thread.
         */
        val stampDatabase by lazy {
            Room.databaseBuilder(application, StampDatabase::class.java, "${environment.getBaseName(application)}_stamp").build()
        }

        /**
         * Also kept across updates, and also off the main thread only; group talk's resource
         * source reads it through its DAO.
         */
        val resourceDatabase by lazy {
            Room.databaseBuilder(application, ResourceDatabase::class.java, "${environment.getBaseName(application)}_resource").build()
        }

        /**
         * One Mixpanel instance per environment objects. Session, the session's Mixpanel sender,
         * the consent handler and MeClientV2 inside meRepository all receive it.
         */
        val mixpanel: MixpanelAPI by lazy { MixpanelAPI.getInstance(application, environment.mixpanel, true) }

        /**
         * One store per environment: both v1 me clients and Session receive this same instance.
         */
        val utmCampaignStore by lazy { UtmCampaignStore() }

        /**
         * Reading this builds the database and Retrofit if they are not yet made. The two master
         * APIs come from one MasterApiFactory, and seven DAOs are taken from the same database.
         */
        val masterRepository by lazy {
            val masterApi = MasterApiFactory()
            MasterRepository(
                database, buildConfigProvider,
                MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errorHandler),
                preference, database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
                database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
                database.icChipVerificationMasterDao(),
            )
        }

        /**
         * Shared by the gateway use case and Session.
         */
        val masterUseCase by lazy { MasterUseCase(application, masterRepository, buildConfigProvider) }

        /**
         * Reading this builds communityRepository (and through it communityClient and
         * legacyClient), masterRepository, both the app and stamp databases and Mixpanel, if not
         * yet made.
         */
        val meRepository by lazy {
            // The v1, v2, auth and device clients are all created from the one Retrofit.
            // AuthRepository and MeClientV2 get ErrorHandler() instances of their own, and the
            // rest get errorHandler. The last argument is the dispatcher, Dispatchers.IO.
            MeRepository(
                LegacyMeClientV1(
                    application, retrofit.create(LegacyMeClientV1.CoroutineMeApi::class.java),
                    retrofit.create(LegacyMeClientV1.ReactiveMeApi::class.java), utmCampaignStore, errorHandler,
                ),
                MeClientV1(application, retrofit.create(MeClientV1.MeApi::class.java), utmCampaignStore, errorHandler),
                AuthRepository(
                    application, retrofit.create(AuthRepository.AuthApi::class.java),
                    retrofit.create(AuthRepository.RegistrationApi::class.java), ErrorHandler(),
                ),
                MeClientV2(application, retrofit.create(MeClientV2.MeApi::class.java), mixpanel, ErrorHandler()),
                database.meDao(), database.desiredProfileMasterDao(), database, stampDatabase, preference, masterRepository,
                MeStateHolder(), communityRepository,
                MeDeviceClientV2(retrofit.create(MeDeviceClientV2.MeDeviceApi::class.java), errorHandler),
                Dispatchers.IO,
            )
        }

        /**
         * Needs legacyClient, so its first use also builds the photo client and badge API. The
         * community repository, CommunityPickedRepository and the graphs that take
         * env.communityClient share this client.
         */
        val communityClient by lazy {
            CommunityClient(
                ErrorHandler(), retrofit.create(CommunityClient.CommunityApi::class.java),
                retrofit.create(CommunityClient.LegacyCommunityApi::class.java),
                retrofit.create(CommunityClient.ReactiveCommunityApi::class.java), legacyClient,
            )
        }

        /** The communities' repository (the community screens take it under its own class). */
        val communityRepositoryImpl by lazy { CommunityRepositoryImpl(CommunityMemoryDataSource(), communityClient) }

        /**
         * The same object as communityRepositoryImpl under a second type. Anything kept in its
         * CommunityMemoryDataSource is seen both by callers that take CommunityRepository3 and by
         * those that take the implementation.
         */
        val communityRepository: CommunityRepository3 by lazy { communityRepositoryImpl }

        /**
         * One per environment, shared by partnerRepository, the gateway use case, the search and
         * incoming screens, the like screens' graphs and LocationUpdater.
         */
        val searchConditionRepository: SearchConditionRepository by lazy {
            SearchConditionRepository(
                masterRepository, meRepository,
                SearchConditionClient(errorHandler, retrofit.create(SearchConditionApi::class.java)),
                SearchConditionMemoryDataSource(), SearchConditionPresetItemsMemoryDataSource(),
                database.searchConditionMasterDao(),
            )
        }

        val dataStoreRepository by lazy {
            // Gives this environment's paths for the three settings files, so two environments
            // never share a file.
            val files = DataStoreFiles(environment)
            // Each store writes its message's flags in the order that toFlags lists them, and
            // reads them back through fromFlags in the same order. For home, byte 0 is
            // justOnboarded and byte 1 is hasShownTutorial. Reordering one lambda without the
            // other would read existing files with the two flags swapped. The pickup store lists
            // no flags, so it always writes an empty file and always reads the default instance.
            DataStoreRepository(
                application, files,
                settingsDataStore(
                    files.accessibilityPreferencesFile(application), UserSettings.getDefaultInstance(),
                    { flags -> UserSettings.getDefaultInstance().toBuilder().setButtonShapeEnabled(flags[0]).build() },
                    { listOf(it.isButtonShapeEnabled) },
                ),
                settingsDataStore(
                    files.homePreferencesFile(application), PreferenceSettings.getDefaultInstance(),
                    { flags -> PreferenceSettings.getDefaultInstance().toBuilder().setJustOnboarded(flags[0]).setHasShownTutorial(flags[1]).build() },
                    { listOf(it.justOnboarded, it.hasShownTutorial) },
                ),
                settingsDataStore(files.pickupPreferencesFile(application), CacheSettings.getDefaultInstance(), { CacheSettings.getDefaultInstance() }, { emptyList() }),
            )
        }

        /**
         * Its first use builds dataStoreRepository and so creates the three DataStore objects; the
         * home, top and onboarding view models and both just-onboarded workers share this
         * repository.
         */
        val homePageRepository by lazy {
            HomePageRepository(
                ResponseState(),
                HomePageRemoteDataSource(retrofit.create(HomePageApi::class.java), errorHandler),
                Dispatchers.Default,
                dataStoreRepository,
            )
        }

        /**
         * Holds the photo client and the badge API on the shared Retrofit; communityClient,
         * unreadCountUseCase, the photo repositories and the private-mode screen use this
         * instance.
         */
        val legacyClient by lazy {
            LegacyClient(
                PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), errorHandler),
                retrofit.create(LegacyClient.BadgeApi::class.java),
            )
        }

        /**
         * One count store per environment: the unread-count use case, the home and badge view
         * models, the other tab and the incoming graph receive this same instance.
         */
        val countStore by lazy { CountStore() }

        /**
         * Needs masterRepository, searchConditionRepository (and through it meRepository) and
         * communityRepository, so first use can build most of the objects above.
         */
        val partnerRepository by lazy {
            PartnerRepository(
                LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
                UserClient(retrofit.create(UserClient.UserService::class.java), errorHandler),
                PartnerMemoryDataSource(), masterRepository, searchConditionRepository, communityRepository,
            )
        }

        /**
         * Reads badges through legacyClient and keeps them in the shared countStore; Session's
         * badge presenter receives this use case.
         */
        val unreadCountUseCase by lazy { UnreadCountUseCase(BadgeRepository(legacyClient), countStore) }

        /**
         * Combines the server location API with the device's location client; Session's
         * LocationUpdater and the search-condition sheet's permission helper use this one client.
         */
        val locationClient by lazy {
            LocationClient(
                LegacyLocationClient(retrofit.create(LocationClient.LocationApi::class.java)),
                DeviceLocationStandIn.client(application),
            )
        }

        /**
         * One A/B repository per environment; each session's AbTestUseCase instances, the
         * verification screens and Session's A/B handler wrap this same instance.
         */
        val abTestRepository by lazy {
            AbTestRepository(
                AbTestRemoteDataSource(retrofit.create(AbTestRemoteDataSource.AbTestApi::class.java), errorHandler),
                AbTestMemoryDataSource(),
            )
        }

        /**
         * The module builds these three over the shared Retrofit and errorHandler;
         * campaignRepository also takes the environment's preference.
         */
        val userConsentRepository by lazy { module.provideUserConsentRepository(retrofit, errorHandler) }

        val freezeRepository by lazy { module.provideFreezeRepository(retrofit, errorHandler) }

        val campaignRepository by lazy { module.provideCampaignRepository(retrofit, errorHandler, preference) }

        /**
         * Combines the environment-level repositories used at launch with a native version use
         * case made here; only gatewayViewModelFactory reads it, through a lambda.
         */
        val gatewayUseCase by lazy {
            GatewayUseCase(
                meRepository,
                masterUseCase,
                searchConditionRepository,
                NativeVersionUseCase(NativeVersionRepository(module.provideNativeVersionClient(retrofit, errorHandler))),
                userConsentRepository,
                freezeRepository,
                homePageRepository,
                campaignRepository,
            )
        }

        /**
         * Combines the module's install-referrer repository with campaignRepository;
         * gatewayViewModelFactory reaches it through a lambda as well.
         */
        val acquireFreeTrailCampaignUseCase by lazy {
            AcquireFreeTrailCampaignUseCase(module.provideInstallReferrerRepository(application), campaignRepository)
        }
    }

    /**
     * One session's part of the graph over its environment's objects: its coroutine scope and
     * subscriptions, its handlers, and the injection of its Session and activities.
     */
    private inner class SessionComponentImpl(private val env: EnvironmentObjects) : SessionComponent {

        /**
         * Copied once from env, so it is the same Environment object as in every other session
         * component over env.
         */
        private val environment: Environment = env.environment

        /**
         * A getter, not a stored copy: each read goes to env's lazy, so this session and any other
         * over env use one Retrofit and one me repository.
         */
        private val retrofit get() = env.retrofit

        private val meRepository get() = env.meRepository

        /**
         * One scope per session component. The analytics senders, handlers, memory sources and the
         * group talk engines below receive it, so two sessions over one env keep separate scopes.
         */
        private val scope by lazy { AppCoroutineScope() }

        /**
         * One holder per session component, handed to the analytics log handler, the action-log
         * saver, the approach factory, the stores, the chat graph and Session.
         */
        private val disposable by lazy { DisposableHolder() }

        /**
         * Created eagerly with the component; the analytics objects below ask it for their
         * libraries and APIs.
         */
        private val analyticsModule = AnalyticsModule()

        /**
         * One AppsFlyerLib per session: the AppsFlyer sender, the acquisition logs and each
         * MeStatusObserver's tracker receive it.
         */
        private val appsFlyerLib by lazy { analyticsModule.provideAppsFlyerLib() }

        /**
         * Typed as EventController. BaseActivity, the screen base classes, the workers, the graphs
         * and Session all receive this one handler.
         */
        private val analyticsLogHandler: EventController by lazy {
            AnalyticsLogHandler(
                application, environment, scope, disposable, meRepository, WorkerDispatcher(application, workManager),
                AnalyticsFileHandler(
                    AnalyticsFileSource(
                        JsonFileStore(application, environment),
                        AnalyticsRepository(analyticsModule.provideNotificationApi(retrofit)),
                    )
                ),
            )
        }

        /**
         * One AnalyticsService per session, gathering the Firebase, AppsFlyer, Facebook,
         * action-log, conversion and Mixpanel senders; the Mixpanel sender uses env.mixpanel, the
         * environment's shared instance.
         */
        private val analyticsService by lazy {
            AnalyticsService(
                scope,
                SyncProfileUseCase(meRepository),
                FirebaseSender(environment, scope, analyticsModule.provideFirebaseAnalytics(application), meRepository),
                AppsFlyerSender(application, environment, scope, meRepository, appsFlyerLib),
                AnalyticsTracker(environment, analyticsModule.provideFacebookEventsLogger(application)),
                ActionLogSaver(disposable, ActionLogRepository(analyticsModule.provideAccountApi(retrofit))),
                ConversionTracker(application),
                MixpanelSender(scope, env.mixpanel, meRepository, environment),
            )
        }

        /**
         * Keeps credentials in the environment's preference, so sessions over one env read what
         * another stored.
         */
        private val credentialRepository by lazy { CredentialRepository(env.preference) }

        private val authorizeRepository by lazy {
            // The authorize client gets an ErrorHandler() of its own; the welcome screen's Google
            // sign-in preparation and the login use case share this repository.
            AuthorizeRepository(AuthorizeClient(retrofit.create(AuthorizeApi::class.java), ErrorHandler()))
        }

        /**
         * One SessionEventHandler per session, shared by the challenge-token and boost duration
         * stores, the call graph, the other tab, IncomingConnectionReceiver, the boost action
         * creator and Session.
         */
        private val backgroundTask by lazy { SessionEventHandler() }

        /**
         * One AccountUseCase per session, shared by the welcome, account-takeover, settings, push,
         * top and onboarding objects and by Session.
         */
        private val loginRepository by lazy {
            AccountUseCase(
                env.masterRepository, FacebookLoginWrapper(legacyFacebookLoginClient), meRepository,
                credentialRepository, CookieClearer(application),
                authorizeRepository,
                analyticsLogHandler,
                deepLinkRepository, analyticsService, env.dataStoreRepository,
            )
        }

        /**
         * Shared by the billing handler, the group talk ticket helpers, the gift selection, the
         * chat graph and the reaction helpers.
         */
        private val userPaymentUseCase by lazy {
            UserPaymentUseCase(
                UserPaymentRepository(
                    UserPaymentClient(
                        retrofit.create(UserPaymentClient.PaymentService::class.java),
                        retrofit.create(UserPaymentClient.PointProductApi::class.java),
                        env.errorHandler,
                    )
                )
            )
        }

        private val billingHandler by lazy {
            // The product repository lives only inside the replacement-mode handler, so nothing
            // else in the session reaches it.
            val products = DefaultProductRepository(ProductRemoteDataSource(env.errorHandler, retrofit.create(ProductRemoteDataSource.ProductApi::class.java)))
            // One billing handler per session; purchases, group talk, web pages, the chat graph
            // and Session's billing restoration go through it.
            BillingHandler(application, userPaymentUseCase, BillingSubscriptionReplacementModeHandler(products))
        }

        private val popupRepository by lazy {
            // Runs on the session scope and keeps its state in the environment's preference;
            // Session receives this same repository.
            PopupRepository(
                scope,
                InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), ErrorHandler(), DefaultRetryPolicy()),
                env.preference,
            )
        }

        /** The server's popups, which every screen shows (BaseActivity.resourceProvider). */
        private val popupHandler by lazy { PopupHandler(appRouter, env.preference, popupRepository, appStore, DeepLinkHandler2()) }

        /**
         * Each lambda yields its value only when the delegate calls it, so env.gatewayUseCase and
         * the campaign use case are built no earlier than the gateway view model needs them.
         */
        private val gatewayViewModelFactory by lazy {
            // get() is taken once, inside the lazy, so the session keeps one factory object for
            // every GatewayActivity injection.
            GatewayViewModelFactory.create(
                GatewayViewModelDelegate(
                    { application },
                    { env.gatewayUseCase },
                    { analyticsLogHandler },
                    { environment },
                    { env.acquireFreeTrailCampaignUseCase },
                )
            ).get()
        }

        /**
         * One provider for the screens of this session; Session is given a WebViewUrlProvider of
         * its own.
         */
        private val webViewUrlProvider by lazy { WebViewUrlProvider(environment, application) }

        /**
         * Created eagerly with the component; every create builds a new WelcomeViewModel with a
         * new action creator.
         */
        private val welcomeViewModelFactory = object : ViewModelFactory<WelcomeViewModel> {
            override fun create(handle: SavedStateHandle): WelcomeViewModel {
                // One ConnectionProvider per view model, given both to the action creator and to
                // the view model.
                val connectionProvider = ConnectionProvider(application)
                // ConfigState() is a new one for each view model; the login use case goes both to
                // the action creator and to the view model.
                return WelcomeViewModel(
                    application, appStore, receiverProvider,
                    WelcomeActionCreator(
                        env.masterRepository, loginRepository, LineLoginLauncher(environment), connectionProvider,
                        LogForAcquisitionUseCase(application, appsFlyerLib),
                    ),
                    connectionProvider, analyticsModule.provideGoogleAnalyticsLogger(application), loginRepository,
                    PrepareGoogleAuthUseCase(env.masterRepository, authorizeRepository, credentialRepository),
                    PrepareSmsAuthUseCase(env.masterRepository), analyticsService, environment, ConfigState(),
                )
            }
        }

        /** The e-mail sign-in's and e-mail change's use case (the app's AuthRepository2). */
        private val userSettingUseCase by lazy {
            // One per session, shared by the e-mail sign-in form, the e-mail change fragments,
            // registration, notification settings and onboarding. Its challenge-token store works
            // with the session's event handler and disposable.
            UserSettingUseCase(
                AuthorizeEmailRepository(
                    SettingAuthorizeClient(retrofit.create(SettingAuthorizeClient.AuthorizeService::class.java), ErrorHandler()),
                    EmailAuthenticator(retrofit.create(EmailAuthenticator.EmailAuthService::class.java)),
                ),
                meRepository, SettingChallengeTokenStore(backgroundTask, disposable), backgroundTask, appModule.provideCrashlytics(),
            )
        }

        /**
         * Shared by the badge view model, the top screen, my page, the other tab, the partner
         * profile graph and Session.
         */
        private val restModeStatusRepository by lazy { RestModeStatusRepository(meRepository, environment) }

        // TopActivity's view models (its injector entry below also hands it MessageViewModel.Factory,
        // the shot date entrance's and group talk bar's factories, appRouter and NotificationPoster as
        // its localNotificationHandler).
        private val topViewModelFactory = object : ViewModelFactory<TopViewModel> {
            // Every create builds a BoostRepository and a RegisterPushTokenUseCase of that view
            // model's own, while the analytics, home page and rest-mode objects are the session's.
            override fun create(handle: SavedStateHandle) = TopViewModel(
                BoostRepository(BoostClient(retrofit.create(BoostService::class.java), env.errorHandler), env.partnerRepository),
                RegisterPushTokenUseCase(
                    application, FirebaseMessaging.getInstance(), PushServiceStandIn.playServices,
                    credentialRepository, meRepository, loginRepository,
                ),
                analyticsService, env.homePageRepository, JoinFreeTrailCampaignUseCase(env.campaignRepository),
                BoostAlarmScheduler(application, env.preference), environment, restModeStatusRepository, analyticsLogHandler,
            )
        }

        private val homeViewModelFactory = object : ViewModelFactory<HomeViewModel> {
            // One factory shared by TopActivity and HomeFragment; each view model uses
            // Dispatchers.Default and the environment's count store.
            override fun create(handle: SavedStateHandle) =
                HomeViewModel(Dispatchers.Default, env.homePageRepository, env.countStore, environment, env.preference)
        }

        private val badgesViewModelFactory = object : ViewModelFactory<BadgesViewModel> {
            // Reads the same countStore as the unread-count use case, so the badges it shows come
            // from the counts that the use case keeps.
            override fun create(handle: SavedStateHandle) =
                BadgesViewModel(environment, meRepository, env.countStore, env.preference, restModeStatusRepository)
        }

        private val loginBonusViewModelFactory = object : ViewModelFactory<LoginBonusViewModel> {
            // A new LoginBonusUseCase for each view model, over the session's me repository.
            override fun create(handle: SavedStateHandle) = LoginBonusViewModel(LoginBonusUseCase(meRepository), meRepository)
        }

        private val permissionViewModelFactory = object : ViewModelFactory<RequestPermissionViewModel> {
            // Only the application and the environment's preference: the permission prompt state
            // lives in the preference.
            override fun create(handle: SavedStateHandle) = RequestPermissionViewModel(application, env.preference)
        }

        private val firstJackViewModelFactory = object : ViewModelFactory<FirstJackViewModel> {
            // A new CampaignUseCase per view model over the environment's campaign repository;
            // FirstJackDialogFragment gets its own CampaignUseCase in the TopActivity entry.
            override fun create(handle: SavedStateHandle) =
                FirstJackViewModel(CampaignUseCase(env.campaignRepository, env.preference), env.preference)
        }

        /**
         * One per session; many view models and graphs below read in-app messages through it. It
         * makes its own remote source, apart from the one in popupRepository.
         */
        private val inAppMessageRepository by lazy {
            InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), ErrorHandler(), DefaultRetryPolicy()))
        }

        /** Whether a shot-date call is under way (the notifications keep quiet during one). */
        private val shotDateCallingStateRepository by lazy { MemoryFlagStore(MemoryFlagDataSource()) }

        /** The app's local notifications (its LocalNotificationScheduler). */
        private val notificationPoster by lazy {
            // Intents come from a NotificationIntentFactory over appRouter; the top screen,
            // receivers and workers post through this one poster.
            NotificationPoster(application, NotificationIntentFactory(application, appRouter), shotDateCallingStateRepository)
        }

        /**
         * One client per session, shared by the user-state repository, each entrance use case's
         * service repository and the shot date graph.
         */
        private val shotDateClient by lazy { ShotDateClient(retrofit.create(ShotDateService::class.java), env.errorHandler) }

        /**
         * Lives on the session scope; the entrance view model, the push graph and the shot date
         * graph receive this same repository.
         */
        private val shotDateUserStateRepository by lazy { ShotDateUserStateRepository(shotDateClient, scope) }

        private val shotDateEntranceViewModelFactory = object : ViewModelFactory<ShotDateEntranceViewModel> {
            // Each view model gets a new use case and NtpClockRepository, but the session's
            // calling-state and user-state repositories.
            override fun create(handle: SavedStateHandle) = ShotDateEntranceViewModel(
                ShotDateEntranceUseCase(ShotDateServiceRepository(shotDateClient), shotDateUserStateRepository),
                webViewUrlProvider, shotDateCallingStateRepository, NtpClockRepository(), inAppMessageRepository, meRepository,
            )
        }

        /** The ongoing group talk's engine handler, on the call engine (RtcEngine2): the talk screen, the minimized bar, the result and the gifts. */
        private val groupTalkOngoingEngineHandler by lazy {
            // Its first use builds groupTalkUseCase, groupTalkRepository, giftRepository and
            // pairsStoreUseCase, which are declared further down; lazy evaluation makes their
            // order in the file irrelevant.
            GroupTalkOngoingEngineHandler(
                appStore, scope, HceInitializer(application),
                GroupTalkOngoingEngineActionCreator(
                    application, groupTalkUseCase, groupTalkRepository, giftRepository,
                    GroupTalkTicketActionCreatorHelper(pairsStoreUseCase, userPaymentUseCase, meRepository, groupTalkRepository),
                    GroupTalkReactionTicketActionCreatorHelper(pairsStoreUseCase, userPaymentUseCase, meRepository),
                    meRepository, NtpClockRepository(),
                ),
                groupTalkUseCase,
            )
        }

        private val groupTalkRepository by lazy {
            // Its client gets an ErrorHandler() of its own; the resource repository reads the
            // environment's resource database.
            GroupTalkRepository(
                GroupTalkClient(retrofit.create(GroupTalkClient.GroupTalkApi::class.java), ErrorHandler()),
                env.preference, env.buildConfigProvider,
                ResourceRepository(ResourceLocalDataSource(application, environment, env.resourceDatabase.getResourceDao())),
                env.preference, env.partnerRepository, GroupTalkMemoryDataSource(),
            )
        }

        /**
         * Shares deepLinkRepository with the app and preference with the environment.
         */
        private val groupTalkUseCase by lazy { GroupTalkUseCase(groupTalkRepository, deepLinkRepository, env.preference) }

        /** The waiting room's engine handler on the call engine (RtcEngine2 through HceInitializer). */
        private val groupTalkWaitingEngineHandler by lazy {
            // A handler apart from the ongoing one, each with a new HceInitializer; its action
            // creator takes no gift repository.
            GroupTalkWaitingEngineHandler(
                appStore, scope, HceInitializer(application),
                GroupTalkWaitingEngineActionCreator(
                    application, groupTalkUseCase, groupTalkRepository,
                    GroupTalkReactionTicketActionCreatorHelper(pairsStoreUseCase, userPaymentUseCase, meRepository),
                    meRepository, NtpClockRepository(),
                ),
            )
        }

        private val groupTalkGraph by lazy {
            // Building it builds the ongoing engine handler, billingHandler,
            // approachViewModelFactory and giftUseCase if not yet made. The two lambdas build a
            // new ticket helper or TicketActionHandler each time they are called.
            GroupTalkGraph(
                application, appStore, groupTalkUseCase, meRepository, analyticsLogHandler, billingHandler,
                { GroupTalkTicketActionCreatorHelper(pairsStoreUseCase, userPaymentUseCase, meRepository, groupTalkRepository) },
                appRouter, { TicketActionHandler(appRouter, analyticsLogHandler, webViewUrlProvider) }, env.masterRepository, groupTalkRepository,
                env.preference, groupTalkOngoingEngineHandler, env.partnerRepository,
                analyticsService, approachViewModelFactory, AbTestUseCase(env.abTestRepository), giftUseCase, giftRepository,
            )
        }

        /**
         * A function, so every call builds a new minimized repository; each one shares the
         * session's two engine handlers and scope.
         */
        private fun groupTalkMinimizedRepository() = GroupTalkMinimizedRepository(
            application, appStore, groupTalkUseCase,
            ServiceAvailableRepository(ServiceAvailableClient(retrofit.create(ServiceAvailabilityService::class.java), env.errorHandler)),
            scope, groupTalkOngoingEngineHandler, groupTalkWaitingEngineHandler, meRepository, environment,
        )

        private val groupTalkMinimizedViewModelFactory = object : ViewModelFactory<GroupTalkMinimizedViewModel> {
            // Each view model gets its own minimized repository from the function above.
            override fun create(handle: SavedStateHandle) = GroupTalkMinimizedViewModel(groupTalkMinimizedRepository())
        }

        /** The Pairs store (the other part's PairsStoreUseCase): group talk tickets, stamps' points. */
        private val pairsStoreUseCase by lazy {
            // One per session over its own store client; the ticket helpers, the room list, the
            // chat graph and the engines share it.
            PairsStoreUseCase(
                environment, meRepository,
                PairsStoreRepository(PairsStoreClient(env.errorHandler, retrofit.create(PairsStoreClient.StoreService::class.java))),
            )
        }

        /** The home tab's group-talk room list. */
        private val groupTalkRoomListViewModelFactory = object : ViewModelFactory<GroupTalkRoomListViewModel> {
            // HomeFragment and GroupTalkRoomListFragment both take this factory. Each view model
            // gets its own minimized repository and ticket helper.
            override fun create(handle: SavedStateHandle) = GroupTalkRoomListViewModel(
                billingHandler, groupTalkMinimizedRepository(), groupTalkRepository, groupTalkUseCase, pairsStoreUseCase, meRepository,
                GroupTalkTicketActionCreatorHelper(pairsStoreUseCase, userPaymentUseCase, meRepository, groupTalkRepository),
                webViewUrlProvider, inAppMessageRepository,
            )
        }

        /** Group talk's gifts (the ongoing talk's gift sheets and its view model). */
        private val giftRepository by lazy {
            // Its GroupTalkClient is separate from groupTalkRepository's. The memory source runs
            // on the session scope.
            GiftRepository(GroupTalkClient(retrofit.create(GroupTalkClient.GroupTalkApi::class.java), ErrorHandler()), GiftMemoryDataSource(scope))
        }

        /**
         * Ties gifts to the ongoing engine handler; the group talk graph, the ongoing view model
         * and the gift selection share it.
         */
        private val giftUseCase by lazy { GiftUseCase(giftRepository, groupTalkOngoingEngineHandler) }

        private val groupTalkOngoingViewModelFactory = object : ViewModelFactory<GroupTalkOngoingViewModel> {
            // TopActivity's group-talk screens, GroupTalkOngoingActivity and the ongoing partner
            // sheet all take this factory.
            override fun create(handle: SavedStateHandle) = GroupTalkOngoingViewModel(
                application, appStore, billingHandler, groupTalkOngoingEngineHandler, analyticsLogHandler, env.partnerRepository,
                giftUseCase, env.masterRepository,
            )
        }

        private val userSettingRepository by lazy {
            // A UserSettingStore per session; the messaging, matching, visitor, notification and
            // data-sharing screens share this repository.
            UserSettingRepository(
                UserSettingRemoteDataSource(retrofit.create(UserSettingRemoteDataSource.SettingService::class.java), ErrorHandler(), environment),
                UserSettingStore(),
            )
        }

        /** The partners' actions and profiles: the app's PartnerRepository (UserRepository) on the user clients. */
        private val userRepository by lazy {
            // One error handler for the v2 clients below; the legacy clients take none.
            val errors = env.errorHandler
            // Every client is created from the one Retrofit. The repository also holds the
            // environment's partner, community and me repositories, so what it loads can reach
            // them.
            UserRepository(
                LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
                UserClient(retrofit.create(UserClient.UserService::class.java), errors),
                UserLikeClient(retrofit.create(UserLikeClient.UserLikeService::class.java), errors),
                LegacyUserLookClient(retrofit.create(LegacyUserLookClient.LookApi::class.java)),
                ClientTypeImpl(retrofit.create(ClientTypeImpl.Service2::class.java), errors),
                LegacyUserBlockClient(retrofit.create(LegacyUserBlockClient.Service::class.java)),
                UserBlockClient(retrofit.create(UserBlockClient.BlockApi::class.java), errors),
                LegacyUserHideClient(retrofit.create(LegacyUserHideClient.Service::class.java)),
                UserHideClient(retrofit.create(UserHideClient.UserHideService::class.java), errors),
                ServiceHolder(retrofit.create(ServiceHolder.Service::class.java)),
                UserFavoriteClient(retrofit.create(UserFavoriteClient.UserFavoriteService::class.java), errors),
                ServiceHolder2(retrofit.create(ServiceHolder2.Service2::class.java)),
                UserMatchRemoteDataSourceV1(retrofit.create(UserMatchRemoteDataSourceV1.UserMatchV1Service::class.java), errors),
                UserMatchRemoteDataSource(errors, retrofit.create(UserMatchRemoteDataSource.UserMatchService::class.java)),
                ServiceHolder3(retrofit.create(ServiceHolder3.Service::class.java)),
                UserReadMarkClient(retrofit.create(UserReadMarkClient.UserReadMarkService::class.java), errors),
                env.partnerRepository, env.communityRepository, meRepository,
            )
        }

        /** One per session: the message list reads the partner ids that a received push emits into it. */
        private val messagingPartnersRepository by lazy {
            // Its two remote sources each get an ErrorHandler() of their own.
            MessagingPartnersRepository(
                LegacyMessagingPartnersRemoteDataSource(retrofit.create(UserMatchApi2::class.java), ErrorHandler()),
                MessagingPartnersRemoteDataSource(retrofit.create(UserMatchApi3::class.java), ErrorHandler()),
                env.partnerRepository, userSettingRepository,
            )
        }

        /** A matching-partners repository of its own for each screen that asks (the message list, IC chip verification). */
        private fun newMatchingPartnersRepository(): MatchingPartnersRepository {
            val errors = ErrorHandler()
            return MatchingPartnersRepository(
                LegacyMatchingPartnersRemoteDataSource(retrofit.create(UserMatchApi::class.java), errors),
                MatchingPartnersRemoteDataSource(retrofit.create(UserMatchApi4::class.java), errors),
                env.partnerRepository, userSettingRepository,
            )
        }

        private val messageViewModelFactory = object : MessageViewModel.Factory {
            // Each view model gets a new matching-partners repository, while the
            // messaging-partners repository is the session's single one.
            override fun create(handle: SavedStateHandle) = MessageViewModel(
                handle, newMatchingPartnersRepository(), messagingPartnersRepository,
                inAppMessageRepository, analyticsLogHandler, userRepository, environment, userSettingRepository, meRepository,
            )
        }

        /** The communities' members (the community screens' CommunityUserRepository). */
        private val communityUserRepository by lazy {
            // Built over the community implementation rather than the CommunityRepository3 view of
            // it; its memory source runs on Dispatchers.IO.
            CommunityUserRepository(
                CommunityUserClient(
                    retrofit.create(CommunityUserClient.CommunityUserApi::class.java),
                    retrofit.create(CommunityUserClient.CommunityUserSearchApi::class.java),
                    env.errorHandler,
                ),
                env.communityRepositoryImpl, env.partnerRepository, CommunityPartnerMemoryDataSource(Dispatchers.IO),
            )
        }

        private val photoRequestRepository by lazy {
            // One per session; the photo request's action creator and view model share it.
            PhotoRequestRepository(PhotoRequestClient(retrofit.create(UserPhotoApi::class.java), ErrorHandler()), env.partnerRepository)
        }

        private val desiredPartnerProfileViewModelFactory = object : ViewModelFactory<DesiredPartnerProfileViewModel> {
            // Every create builds a new use case, repository and remote source; the activity and
            // its six setting fragments all take this one factory.
            override fun create(handle: SavedStateHandle) = DesiredPartnerProfileViewModel(
                application,
                DesiredPartnerProfileUseCase(
                    DesiredProfileRepository(
                        DesiredProfileRemoteDataSource(
                            retrofit.create(DesiredProfileRemoteDataSource.DesiredProfileApi::class.java), env.errorHandler, DefaultRetryPolicy(),
                        ),
                        meRepository,
                    )
                ),
                meRepository, DesiredProfileReducer(), env.masterRepository, environment,
            )
        }

        private val userViolationViewModelFactory by lazy {
            // One violation repository per session, shared by the creator's repository lambda, the
            // use case and the action creator.
            val repository = UserViolationRepository(
                UserViolationRemoteDataSource(retrofit.create(ViolationReportApi::class.java), env.errorHandler),
                UserViolationMemoryCache(),
            )
            // get() is taken once inside the lazy, so every UserViolationBottomSheetDialog gets
            // the same factory object. The action-creator lambda builds a new action creator each
            // time it is called.
            UserViolationViewModelFactory.create(
                UserViolationViewModelCreator(
                    { application }, { appStore }, { meRepository }, { repository },
                    { UserViolationActionCreator(UserViolationUseCase(repository), UserHideBlockUseCase(userRepository), repository, env.partnerRepository) },
                )
            ).get()
        }

        private val webViewModelFactory by lazy {
            // Both lambdas are evaluated only when a web view model is made; get() is taken once,
            // as for the other factories.
            WebViewModelFactory.create(
                WebViewModelCreator({ PrepareWebViewUseCase(credentialRepository) }, { billingHandler })
            ).get()
        }

        private val sdkConsentHandler by lazy {
            // One consent handler per session; SettingActivity and Session get this same instance.
            SdkConsentHandler(application, scope, OTPublishersHeadlessSDK(application), appModule.provideCrashlytics(), env.mixpanel)
        }

        /** The settings screen's services (its account rows follow them). */
        private val serviceAvailableRepository by lazy {
            // Used by the settings action creator and the other tab; Session's availability
            // handler and the minimized repositories build their own.
            ServiceAvailableRepository(ServiceAvailableClient(retrofit.create(ServiceAvailabilityService::class.java), env.errorHandler))
        }

        /** An app's store page (the settings screen's and the gateway's force-update dialog's). */
        private val storeIntentFactory = object : IntentFactory2 {
            // Opens the store's details page for appPackage.packageName as an ACTION_VIEW intent;
            // the gateway's force-update dialog and the settings view model use this one factory.
            override fun createIntent(appPackage: AppPackage) =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${appPackage.packageName}"))
        }

        private val settingViewModelFactory = object : ViewModelFactory<SettingViewModel> {
            // A new view model per create. The login use case, the receiver provider and the
            // subscription repository go into each; the subscription data source is made new each
            // time.
            override fun create(handle: SavedStateHandle) = SettingViewModel(
                application, appStore, environment, meRepository,
                // Nothing on the settings screen listens to a pickup position: handed in as the constructor asks.
                storeIntentFactory,
                loginRepository, SettingActionCreator(serviceAvailableRepository, meRepository), receiverProvider,
                object : PositionListener {
                    // Ignores both values.
                    override fun onPositionChanged(previous: Int, current: Int) {}
                },
                UserSubscriptionRepository(
                    UserSubscriptionRemoteDataSource(retrofit.create(UserSubscriptionRemoteDataSource.SubscriptionApi::class.java))
                ),
            )
        }

        /** The e-mail change steps' view models (their AuthRepository2 is the session's UserSettingUseCase). */
        private val emailSettingInputViewModelFactory = object : ViewModelFactory<EmailSettingInputViewModel> {
            // Both e-mail change view models share the session's use case and appRouter.
            override fun create(handle: SavedStateHandle) = EmailSettingInputViewModel(application, userSettingUseCase, appRouter)
        }

        private val mailCodeViewModelFactory = object : ViewModelFactory<MailCodeViewModel> {
            override fun create(handle: SavedStateHandle) = MailCodeViewModel(application, userSettingUseCase, appRouter)
        }

        /** The e-mail registration that the launch's e-mail gate opens. */
        private val registerEmailViewModelFactory = object : ViewModelFactory<RegisterEmailViewModel> {
            // A new opt-in use case for each view model over the session's setting and me
            // repositories.
            override fun create(handle: SavedStateHandle) =
                RegisterEmailViewModel(environment, meRepository, userSettingUseCase, SetOptInSettingsUseCase(userSettingRepository, meRepository))
        }

        /** The partners' use case (UserUseCase is the app's PartnerRepository3). */
        private val userUseCase by lazy { UserUseCase(userRepository, env.partnerRepository, env.communityRepository) }

        private val partnerDetailViewModelFactory = object : ViewModelFactory<PartnerDetailViewModel> {
            // A new StoreObservables per view model over the shared appStore.
            override fun create(handle: SavedStateHandle) = PartnerDetailViewModel(StoreObservables(environment, appStore), userUseCase)
        }

        private val promptRepository by lazy {
            // One per session; the post-creation and top view models and the prompt graph share
            // it.
            PromptRepository(
                PromptRemoteDataSource(PromptApiProvider().createPromptApi(retrofit), env.errorHandler),
                env.masterRepository, meRepository, env.partnerRepository, PromptThemeMemoryDataSource(), Dispatchers.Default,
            )
        }

        private val promptPostCreateViewModelFactory = object : PromptPostCreateViewModel.ViewModelFactory {
            // The SavedStateHandle is passed in, so each view model reads its own saved state; the
            // activity and its fragment take the same factory.
            override fun create(handle: SavedStateHandle) = PromptPostCreateViewModel(handle, analyticsService, promptRepository)
        }

        /** The home tab's prompt section (HomeFragment takes it). */
        private val promptTopViewModelFactory = object : ViewModelFactory<PromptTopViewModel> {
            // Runs on Dispatchers.Default over the session's prompt repository.
            override fun create(handle: SavedStateHandle) = PromptTopViewModel(Dispatchers.Default, meRepository, promptRepository)
        }

        private val realMindRepository by lazy {
            // One per session; the setup, opinion box and recommend view models, the chat graph
            // and the multiple-profile graph share it.
            RealMindRepository(
                RealMindRemoteDataSource(env.errorHandler, retrofit.create(RealMindService::class.java)),
                RealMindRecommendMemoryDataSource(Dispatchers.Default),
                env.partnerRepository, env.preference, userRepository, Dispatchers.Default,
            )
        }

        private val realMindSetupViewModelFactory = object : ViewModelFactory<RealMindSetupViewModel> {
            // The activity, its setup fragment, the reset dialog and the selector sheet all take
            // this one factory.
            override fun create(handle: SavedStateHandle) = RealMindSetupViewModel(realMindRepository, Dispatchers.Default, meRepository)
        }
        private val realMindOpinionBoxViewModelFactory = object : ViewModelFactory<RealMindOpinionBoxViewModel> {
            // The opinion box's view model needs only the repository;
            // RealMindOpinionBoxBottomSheetDialogInjector installs it.
            override fun create(handle: SavedStateHandle) = RealMindOpinionBoxViewModel(realMindRepository)
        }

        /** The home tab's sections (HomeFragment's view models). */
        private val pickupViewModelFactory = object : ViewModelFactory<PickupViewModel> {
            // Each view model gets a new WorkerDispatcher; pickupRepository, declared further
            // down, is lazy, so its position does not matter.
            override fun create(handle: SavedStateHandle) =
                PickupViewModel(meRepository, pickupRepository, env.partnerRepository, WorkerDispatcher(application, workManager))
        }

        private val realMindRecommendViewModelFactory = object : ViewModelFactory<RealMindRecommendViewModel> {
            // Shares the session's RealMind repository with the setup screens.
            override fun create(handle: SavedStateHandle) =
                RealMindRecommendViewModel(realMindRepository, env.partnerRepository, inAppMessageRepository, Dispatchers.Default, meRepository)
        }

        private val searchGroupingRepository by lazy {
            // Qualified with the package so that the call names the package-level function, not
            // this property of the same name.
            unnamed.searchGroupingRepository(retrofit, env.errorHandler, userRepository, env.partnerRepository, environment, env.masterRepository)
        }
        private val searchGroupingViewModelFactory by lazy {
            // Qualified the same way as the repository above; the factory is built over that one
            // repository.
            unnamed.searchGroupingViewModelFactory(searchGroupingRepository, inAppMessageRepository, meRepository)
        }

        /** The search list, one per session: the search tab shows it and the profile screen pages through it. */
        private val searchNormalRepository by lazy {
            // Holds a SearchSortTypeRepository of its own over the environment's preference,
            // master and me repositories.
            SearchNormalRepository(
                SearchNormalRemoteDataSource(retrofit.create(SearchNormalService::class.java), ErrorHandler()),
                SearchNormalMemoryDataSource(), env.partnerRepository, userRepository,
                SearchSortTypeRepository(env.preference, env.masterRepository, meRepository), Dispatchers.Default,
            )
        }

        private val searchNormalViewModelFactory = object : ViewModelFactory<SearchNormalViewModel> {
            override fun create(handle: SavedStateHandle): SearchNormalViewModel {
                // Each view model gets another SearchSortTypeRepository, separate from the
                // repository's own; both read the same preference.
                val sortTypes = SearchSortTypeRepository(env.preference, env.masterRepository, meRepository)
                return SearchNormalViewModel(
                    searchNormalRepository,
                    inAppMessageRepository, analyticsLogHandler, analyticsService, env.searchConditionRepository, sortTypes, meRepository,
                )
            }
        }

        private val communityViewModelFactory = object : ViewModelFactory<CommunityViewModel> {
            override fun create(handle: SavedStateHandle): CommunityViewModel {
                // One category service per view model, shared by both category sources.
                val categories = retrofit.create(CommunityCategoryService::class.java)
                // The implementation, not the CommunityRepository3 view, feeds the campaign use
                // case and the picked repository's client; each view model gets new campaign and
                // category repositories.
                return CommunityViewModel(
                    CommunityCampaignUseCase(env.communityRepositoryImpl, meRepository),
                    CommunityCampaignRepository(CommunityCampaignRemoteDataSource(retrofit.create(CommunityCampaignService::class.java), env.errorHandler)),
                    CommunityPickedRepository(env.communityClient), env.communityRepositoryImpl, communityUserRepository,
                    CommunityCategoryRepository(CommunityCategoryClient(categories, env.errorHandler), CommunityCategoryRepository2(categories)),
                    inAppMessageRepository, environment, analyticsService, meRepository,
                )
            }
        }

        private val pickupRepository by lazy {
            // One per session; the pickup view models of HomeFragment share it.
            PickupRepository(
                PickupRemoteDataSource(retrofit.create(PickupApi::class.java), env.errorHandler),
                PickupMemoryDataSource(), env.partnerRepository, NtpClockRepository(), env.dataStoreRepository,
            )
        }

        /** The user's browse states (which guidance and confirmations the user has seen). */
        private val browseStateUseCase by lazy {
            // Its legacy and v2 clients and the environment's preference are combined in one
            // repository; the approach factory, graphs and boost view model share this use case.
            UserBrowseStateUseCase(
                UserBrowseStateRepository(
                    LegacyUserBrowseStateClient(retrofit.create(LegacyUserBrowseStateClient.Service::class.java)),
                    UserBrowseStateClient(retrofit.create(UserBrowseStateClient.UserBrowseStateApi::class.java), ErrorHandler()),
                    env.preference,
                )
            )
        }

        /** The like, favourite and message actions of the partner lists (ApproachFragment's and ApproachDialog's). */
        private val approachViewModelFactory by lazy {
            // One per session, passed to many fragments and graphs.
            // unnamed.CommunityRepositoryImpl is this package's class: the unqualified
            // CommunityRepositoryImpl in this file is the imported alias of the domain repository,
            // a different class.
            ApproachViewModelFactory(
                ApproachUseCase(
                    userRepository, env.partnerRepository, meRepository,
                    UserPickupRepository(UserPickupClient(retrofit.create(UserPickupApi::class.java), env.errorHandler)),
                ),
                CampaignUseCase(env.campaignRepository, env.preference),
                unnamed.CommunityRepositoryImpl(env.communityRepositoryImpl, communityUserRepository, analyticsService),
                userUseCase, LogForAcquisitionUseCase(application, appsFlyerLib), browseStateUseCase, env.preference,
                analyticsService, meRepository, env.partnerRepository, disposable,
            )
        }

        private val favoriteRepository by lazy {
            // One per session, shared by the like-favourite view models and their action creators.
            FavoriteRepository(FavoriteClient(retrofit.create(FavoriteApi::class.java), ErrorHandler()), env.partnerRepository)
        }

        private val boostRepository by lazy {
            // Shared by the boost graph, the boost visitor screen, the other tab and my page's
            // BoostIsActiveUseCase; the top view model and private-mode screen build their own.
            BoostRepository(BoostClient(retrofit.create(BoostService::class.java), env.errorHandler), env.partnerRepository)
        }

        /** The boost's countdown, kept for the session. */
        private val boostDurationStore by lazy { BoostDurationStore(backgroundTask, disposable) }

        /** The remote config values (the session's FirebaseRemoteConfigHandler fills them; the chat reads its review flag). */
        private val firebaseRemoteConfigRepository by lazy { FirebaseRemoteConfigRepository() }

        /** The chat screen's part (unnamed/ChatGraph.kt). */
        private val chatGraph by lazy {
            // Building it builds partnerProfileGraph too, since that graph is passed directly, not
            // through a lambda.
            ChatGraph(
                application, environment, retrofit, env.errorHandler, env.preference, env.database, env.stampDatabase, meRepository,
                env.partnerRepository, userRepository, scope, disposable, analyticsLogHandler, analyticsService, appStore, appRouter,
                webViewUrlProvider, billingHandler, userPaymentUseCase, pairsStoreUseCase, inAppMessageRepository, env.userConsentRepository,
                CampaignUseCase(env.campaignRepository, env.preference), browseStateUseCase, AbTestUseCase(env.abTestRepository),
                firebaseRemoteConfigRepository, MeStatusObserver(application, scope, meRepository, analyticsModule.provideAppsFlyerTracker(appsFlyerLib)),
                realMindRepository, partnerProfileGraph,
            )
        }

        /** The partner profile page's part (unnamed/PartnerProfileGraph.kt), with the session's visitors. */
        private val partnerProfileGraph by lazy {
            // The visitor and approach lambdas defer reading otherTabGraph and
            // approachViewModelFactory until the graph calls them.
            PartnerProfileGraph(
                application, environment, retrofit, appStore, analyticsService, analyticsLogHandler, meRepository, env.partnerRepository,
                { otherTabGraph.visitorRepository }, env.communityClient, env.communityRepository, env.masterRepository, inAppMessageRepository,
                browseStateUseCase, restModeStatusRepository, env.preference, workManager, appRouter, { approachViewModelFactory },
                AbTestUseCase(env.abTestRepository),
            )
        }

        /** The multiple-profile screen's part (unnamed/MultipleProfileGraph.kt): its pagers, on the session's lists, and their pages. */
        private val multipleProfileGraph by lazy {
            // The visitor and search-list lambdas defer building those; partnerProfileGraph is
            // passed directly and is built with it.
            MultipleProfileGraph(
                application, environment, appStore, env.partnerRepository, userRepository, meRepository,
                { otherTabGraph.visitorRepository }, { searchNormalRepository }, communityUserRepository, realMindRepository,
                env.communityClient, env.communityRepository, inAppMessageRepository, analyticsService, analyticsLogHandler,
                appRouter, { approachViewModelFactory }, AbTestUseCase(env.abTestRepository), partnerProfileGraph,
            )
        }

        /** The likes I sent, the badge sheet and single-status verification (unnamed/ProfileGraph.kt). */
        private val profileGraph by lazy {
            // The two use-case lambdas build a new PhotoUseCase or IdentityVerificationUseCase
            // each time they are called.
            ProfileGraph(
                application, appStore, retrofit, env.errorHandler, meRepository, env.partnerRepository, userSettingRepository,
                analyticsLogHandler, appRouter, webViewUrlProvider, { approachViewModelFactory },
                AbTestUseCase(env.abTestRepository),
                { PhotoUseCase(application, meRepository, PhotoRepository(env.legacyClient, PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), env.errorHandler))) },
                { IdentityVerificationUseCase(IdentityVerificationClient(environment, retrofit.create(IdentityVerificationClient.Api::class.java), env.errorHandler)) },
            )
        }

        /** The committed-membership photo pair's screens (unnamed/CommittedOptionPhotoGraph.kt). */
        private val committedOptionPhotoGraph by lazy { CommittedOptionPhotoGraph(appRouter, webViewUrlProvider, analyticsLogHandler) }

        /** The 1:1 call screens' part (unnamed/CallGraph.kt): a call's start is posted to the chat through the chat's sender. */
        private val callGraph by lazy {
            // The lambdas defer reading chatGraph and userUseCase, so building the call graph does
            // not build the chat graph.
            CallGraph(application, retrofit, backgroundTask, { chatGraph.chatService }, { userUseCase }, meRepository, scope, appRouter)
        }

        /** My page's part (unnamed/MyPageGraph.kt): the profile repository and the profile-editing screens. */
        private val myPageGraph by lazy {
            // Most arguments are lambdas, so each is read only when my page asks; the PhotoUseCase
            // and WorkerDispatcher lambdas build a new one per call.
            MyPageGraph(
                application, retrofit, env.errorHandler, meRepository, env.communityRepository, appStore,
                inAppMessageRepository, environment, appRouter, webViewUrlProvider, analyticsLogHandler,
                { env.masterRepository }, { restModeStatusRepository }, { browseStateUseCase }, { WorkerDispatcher(application, workManager) },
                { PhotoUseCase(application, meRepository, PhotoRepository(env.legacyClient, PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), env.errorHandler))) },
                { env.preference },
                { BoostIsActiveUseCase(boostRepository, environment) },
                { userRepository },
                { LogForAcquisitionUseCase(application, appsFlyerLib) },
            )
        }

        /** The other tab's part (unnamed/OtherTabGraph.kt), with the session's visitors. */
        private val otherTabGraph by lazy {
            // Holds the session's visitor repository, which the partner profile, multiple profile
            // and visitor graphs read from it.
            OtherTabGraph(
                application, environment, retrofit, env.errorHandler, meRepository, env.partnerRepository, env.masterRepository,
                boostRepository, boostDurationStore, backgroundTask, browseStateUseCase, env.preference, analyticsService,
                env.countStore, analyticsLogHandler, inAppMessageRepository, serviceAvailableRepository, userSettingRepository,
                restModeStatusRepository, appRouter, webViewUrlProvider,
            )
        }

        /** The rest mode setting page's part (unnamed/RestModeGraph.kt). */
        private val restModeGraph by lazy { RestModeGraph(retrofit, env.errorHandler, meRepository, appRouter, webViewUrlProvider) }

        /** The push receiver's part (unnamed/PushGraph.kt). */
        private val pushGraph by lazy {
            // chatGraph.chatUseCase is read directly, so the first push to reach the push graph
            // builds the chat graph as well.
            PushGraph(
                application, environment, appStore, loginRepository, inAppMessageRepository, scope, appRouter,
                shotDateCallingStateRepository, shotDateUserStateRepository, chatGraph.chatUseCase, messagingPartnersRepository,
            ) {
                // The trailing lambda builds a new RegisterPushTokenUseCase each time it is
                // called.
                RegisterPushTokenUseCase(
                    application, FirebaseMessaging.getInstance(), PushServiceStandIn.playServices,
                    credentialRepository, meRepository, loginRepository,
                )
            }
        }

        /** The incoming tab's part (unnamed/IncomingGraph.kt): the tab's and the received likes' view models. */
        private val incomingGraph by lazy {
            // likeFilterGraph is passed directly, so building this graph builds it too; both then
            // share its condition.
            IncomingGraph(
                application, environment, appStore, WorkerDispatcher(application, workManager), meRepository,
                env.searchConditionRepository, userRepository, browseStateUseCase, inAppMessageRepository, env.countStore,
                likeFilterGraph, retrofit, env.errorHandler, env.preference,
            )
        }

        /** The like filter's part (unnamed/LikeFilterGraph.kt): the session's condition, shared by the incoming tab and the sheet. */
        private val likeFilterGraph by lazy {
            // One per session; the incoming graph, visitor graph and the filter sheet use this
            // instance.
            LikeFilterGraph(retrofit, env.errorHandler, env.masterRepository, meRepository, environment)
        }

        /** The community detail screen's part (unnamed/CommunityDetailGraph.kt), on the session's communities and their members. */
        private val communityDetailGraph by lazy {
            // Built over the community implementation and the session's community members
            // repository.
            CommunityDetailGraph(
                environment, env.preference, env.communityRepositoryImpl, communityUserRepository, env.communityClient, env.partnerRepository,
                userRepository, env.masterRepository, meRepository, env.searchConditionRepository, analyticsService, analyticsLogHandler,
                appRouter, webViewUrlProvider,
            )
        }

        /** The visitor list's part (unnamed/VisitorGraph.kt), on the session's visitors. */
        private val visitorGraph by lazy {
            // Reads otherTabGraph.visitorRepository directly, so building this graph builds the
            // other tab's graph if not yet made.
            VisitorGraph(
                meRepository, env.partnerRepository, otherTabGraph.visitorRepository, userRepository, analyticsLogHandler,
                inAppMessageRepository, likeFilterGraph, appRouter, approachViewModelFactory, AbTestUseCase(env.abTestRepository),
            )
        }

        /** The prompt swipe's and my-page's part (unnamed/PromptGraph.kt), on the session's prompt repository. */
        private val promptGraph by lazy {
            // Shares the session's prompt repository with the prompt view models.
            PromptGraph(
                promptRepository, env.partnerRepository, inAppMessageRepository, meRepository, analyticsService, analyticsLogHandler,
                appRouter, approachViewModelFactory, AbTestUseCase(env.abTestRepository),
            )
        }

        /** The match dialogs' part (unnamed/MatchingDialogGraph.kt): a like back that makes a match opens one. */
        private val matchingDialogGraph by lazy {
            // The chat repository lambda defers building the chat graph until a match dialog needs
            // it.
            MatchingDialogGraph(meRepository, analyticsService, analyticsLogHandler, { chatGraph.chatRepository }, env.preference)
        }

        /** The boost intro sheet's part (unnamed/BoostGraph.kt), on the session's boost status. */
        private val boostGraph by lazy { BoostGraph(meRepository, boostRepository, analyticsLogHandler) }

        private val boostVisitorViewModelFactory = object : ViewModelFactory<BoostVisitorViewModel> {
            // A new action creator and BoostActionCreator per view model; the duration store and
            // boost repository are the session's.
            override fun create(handle: SavedStateHandle) = BoostVisitorViewModel(
                application, appStore, meRepository, BoostVisitorActionCreator(boostRepository, browseStateUseCase),
                boostDurationStore, boostRepository, analyticsService, BoostActionCreator(backgroundTask),
            )
        }

        /** Onboarding's introduction editor (unnamed/OnboardingGraph.kt). */
        private val onboardingGraph by lazy {
            // An OnboardingRepository for this graph, separate from the one in the onboarding view
            // model factory.
            val onboardingRepository =
                OnboardingRepository(OnboardingRemoteDataSource(retrofit.create(SurveyService::class.java), env.errorHandler), meRepository)
            // Takes onboardingViewModelFactory directly, so building this graph builds the factory
            // too.
            OnboardingGraph(appRouter, onboardingViewModelFactory, webViewUrlProvider, analyticsLogHandler, environment, onboardingRepository, meRepository, analyticsService)
        }

        /** Onboarding's wizard (the activity's and its fragment's view model), as OnboardingViewModelCreator builds it. */
        private val onboardingViewModelFactory by lazy {
            // A second OnboardingRepository, kept with the use case and creator below.
            val onboardingRepository =
                OnboardingRepository(OnboardingRemoteDataSource(retrofit.create(SurveyService::class.java), env.errorHandler), meRepository)
            // One survey repository for the session's onboarding view models.
            val surveyRepository = SurveyRepository(SurveyClient(retrofit.create(SurveyApi::class.java)))
            // One use case for the session: every onboarding view model from this factory shares
            // it.
            val useCase = OnboardingUseCase(
                application, env.masterRepository, meRepository, surveyRepository, loginRepository, GoogleAdvertisingId(application),
                AbTestUseCase(env.abTestRepository), onboardingRepository, analyticsService,
            )
            // The lambdas that return useCase, onboardingRepository and surveyRepository return
            // the same instances each time; the PhotoUseCase and other lambdas build new ones per
            // call.
            val creator = OnboardingViewModelCreator(
                { environment }, { useCase }, { onboardingRepository }, { analyticsService },
                { ProfileViewingOrderRepository(env.preference, environment) }, { env.homePageRepository },
                { SetOptInSettingsUseCase(userSettingRepository, meRepository) }, { userSettingUseCase },
                { OnboardingGetPreviewInfoUseCase(meRepository) }, { meRepository }, { surveyRepository }, { analyticsLogHandler },
                { PhotoUseCase(application, meRepository, PhotoRepository(env.legacyClient, PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), env.errorHandler))) },
            )
            // Wraps the creator in OnboardingViewModel.Factory so the activity and its fragment
            // can take it.
            object : OnboardingViewModel.Factory {
                override fun create(handle: SavedStateHandle) = creator.create(handle)
            }
        }

        private val likeFavoriteViewModelFactory = object : ViewModelFactory<LikeFavoriteViewModel> {
            // A new action creator per view model over the session's favourite and setting
            // repositories.
            override fun create(handle: SavedStateHandle) = LikeFavoriteViewModel(
                application, meRepository, LikeFavoriteActionCreator(favoriteRepository, userSettingRepository), appStore,
                favoriteRepository, userSettingRepository,
            )
        }

        /** The shot-date screens' part (unnamed/ShotDateGraph.kt). */
        private val shotDateGraph by lazy {
            // Shares the shot date client, user-state and calling-state repositories with the
            // entrance view model and the push graph.
            ShotDateGraph(
                application, env.preference, analyticsLogHandler, env.masterRepository, shotDateClient, shotDateUserStateRepository,
                meRepository, webViewUrlProvider, appRouter,
                firebaseRemoteConfigRepository, env.partnerRepository, shotDateCallingStateRepository,
            )
        }

        /** The server's popups and the dialogs that their links open (unnamed/PopupGraph.kt). */
        private val popupGraph by lazy { PopupGraph(appRouter, analyticsLogHandler) }

        /** The session's activities that this graph injects, by class. */
        private val dispatchingInjector: DispatchingAndroidInjector<Any> by lazy {
            // Built once per session; keys are classes and dagger-android looks up the injected
            // object's exact class, not its superclasses. An unmapped class makes inject throw
            // IllegalArgumentException, which is why some entries have empty blocks. mapOf keeps
            // only the last entry for a repeated class.
            DispatchingAndroidInjector_Factory.newInstance(
                mapOf(
                    injectorOf(MessageBottomSheetDialog::class.java, popupGraph::inject),
                    injectorOf(RewardFragment::class.java, popupGraph::inject),
                    injectorOf(PopupPaidDialog::class.java, popupGraph::inject),
                    injectorOf(PopupPremiumOptionDialog::class.java, popupGraph::inject),
                    injectorOf(PopupLadiesOptionDialog::class.java, popupGraph::inject),
                    injectorOf(PopupFemaleRegularPlanFeaturesDialog::class.java, popupGraph::inject),
                    injectorOf(PopupFemaleRegularPlanSubscriptionRequestDialog::class.java, popupGraph::inject),
                    injectorOf(GeneralErrorDialog::class.java, popupGraph::inject),
                    injectorOf(GatewayActivity::class.java) { activity ->
                        GatewayActivityInjector.injectNavigator(activity, appRouter)
                        // Fields are set through GatewayActivityInjector rather than directly, and
                        // each injection reuses the session's single gateway view model factory.
                        GatewayActivityInjector.injectViewModelFactory(activity, gatewayViewModelFactory)
                        // The launcher is the app's one intent stack handler, the same one that
                        // SplashActivity gets.
                        GatewayActivityInjector.injectLauncher(activity, intentStackHandler)
                        // The force-update dialog (NavigationEvent.NavigateToForceUpdate).
                        injectFragments(activity) { fragment ->
                            if (fragment is ExternalAppDialogFragment) {
                                // Only ExternalAppDialogFragment is filled here; other fragments
                                // of the gateway get only injectBase.
                                fragment.externalApplicationUseCase = storeIntentFactory
                                fragment.analyticsLogHandler = analyticsLogHandler
                            }
                        }
                    },
                    injectorOf(WelcomeActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        // The welcome screen gets the session's environment and its one welcome
                        // view model factory.
                        activity.environment = environment
                        activity.webViewUrlProvider = webViewUrlProvider
                        activity.factory = welcomeViewModelFactory
                        activity.analyticsService = analyticsService
                    },
                    injectorOf(PreventAccountTakeoverActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        // The provider goes into a field named webViewUrlProviderType.
                        activity.webViewUrlProviderType = webViewUrlProvider
                        // A new factory object per injection; each view model gets its own
                        // SavedStateHandle.
                        activity.factory = object : PreventAccountTakeoverViewModel.Factory {
                            override fun create(handle: SavedStateHandle) = PreventAccountTakeoverViewModel(handle, env.masterRepository, loginRepository)
                        }
                    },
                    injectorOf(PurchaseActivity::class.java) { activity ->
                        activity.webViewUrlProvider = webViewUrlProvider
                        // A new WebViewUrlReader for each injection.
                        activity.userAgentProvider = WebViewUrlReader()
                        activity.appRouter = appRouter
                        // The factory captures this activity; the helper reads the product
                        // category and page-view key from it only when the view model is created.
                        activity.factory = object : ViewModelFactory<PurchaseViewModel> {
                            override fun create(handle: SavedStateHandle) = PurchaseViewModel(
                                PrepareWebViewUseCase(credentialRepository), webViewUrlProvider,
                                PurchaseActivityHelper().getProductCategory(activity),
                                PurchaseActivityHelper().getPageViewLogSourceKey(activity),
                                billingHandler, DeepLinkHandler2(), analyticsService,
                            )
                        }
                    },
                    injectorOf(LegacyChatActivity::class.java) { activity -> chatGraph.inject(activity) },
                    injectorOf(OnboardingMainImageSourceBottomSheetDialog::class.java, onboardingGraph::inject),
                    injectorOf(ShotDateBoxBottomSheetDialog::class.java) { dialog -> dialog.androidInjector = dispatchingInjector },
                    injectorOf(ShotDateAreaSpotBottomSheetDialog::class.java) { dialog -> dialog.androidInjector = dispatchingInjector },
                    injectorOf(ShotDateCheckInBottomSheetDialog::class.java) { dialog -> dialog.androidInjector = dispatchingInjector },
                    injectorOf(OkToDateConfigureBottomSheetDialog::class.java) { dialog ->
                        dialog.androidInjector = dispatchingInjector
                        // The dialog gets the session's injector itself, then the chat graph's
                        // fields.
                        chatGraph.inject(dialog)
                    },
                    // Its fields are the sheet base class's, which injectBase sets.
                    injectorOf(OkToDateTutorialBottomSheetFragment::class.java) { },
                    injectorOf(TopActivity::class.java) { activity ->
                        activity.topViewModelFactory = topViewModelFactory
                        // Sets the top screen's factories and shared objects before registering
                        // its fragment injector, so each tab fragment that attaches later finds
                        // them in place.
                        activity.homeViewModelFactory = homeViewModelFactory
                        activity.shotDateEntranceViewModelFactory = shotDateEntranceViewModelFactory
                        activity.loginBonusViewModelFactory = loginBonusViewModelFactory
                        activity.permissionViewModelFactory = permissionViewModelFactory
                        activity.groupTalkMinimizedViewModelFactory = groupTalkMinimizedViewModelFactory
                        activity.badgesViewModelFactory = badgesViewModelFactory
                        activity.firstJackViewModelFactory = firstJackViewModelFactory
                        activity.messageViewModelFactory = messageViewModelFactory
                        activity.appRouter = appRouter
                        // The session's notification poster.
                        activity.localNotificationHandler = notificationPoster
                        // The tabs: home, message and other.
                        injectFragments(activity) { fragment ->
                            if (fragment is OtherFragment) otherTabGraph.inject(fragment, analyticsService)
                            // The first-jack campaign's dialog (FirstJackViewModel's ShowAppealCampaignDialog).
                            if (fragment is FirstJackDialogFragment) {
                                // A new CampaignUseCase per dialog injection.
                                fragment.campaignUseCase = CampaignUseCase(env.campaignRepository, env.preference)
                                fragment.appRouter = appRouter
                                fragment.analyticsLogHandler = analyticsLogHandler
                            }
                            // Each IncomingFragment goes to the incoming graph; the
                            // LikeFromPartnerFragment branch below uses its other overload.
                            if (fragment is IncomingFragment) incomingGraph.inject(fragment)
                            // The preset dialogs go to the search-condition graph's own injectors
                            // over the environment's search-condition repository.
                            if (fragment is SearchConditionPresetSaveDialog) SearchConditionGraph.injectPresetSave(fragment, env.searchConditionRepository, analyticsLogHandler, analyticsService)
                            if (fragment is SearchConditionPresetDeleteDialog) SearchConditionGraph.injectPresetDelete(fragment, env.searchConditionRepository)
                            // Called for every fragment the top screen attaches, not only
                            // group-talk ones, so the first attach builds groupTalkGraph with its
                            // engine handler and billing handler.
                            groupTalkGraph.inject(fragment)
                            // Also called for every attached fragment, which builds the match
                            // dialog graph on the first attach.
                            matchingDialogGraph.inject(fragment)
                            // In rest mode the top screen hosts the account graph (NavIds.myAccountGraph), which starts at my page.
                            myPageGraph.inject(fragment)
                            // The analytics service goes in alongside the fragment.
                            if (fragment is VisitorFragment) visitorGraph.inject(fragment, analyticsService)
                            if (fragment is LikeFromPartnerFragment) incomingGraph.inject(
                                fragment, appRouter, approachViewModelFactory, AbTestUseCase(env.abTestRepository),
                                analyticsLogHandler, analyticsService,
                            )
                            // The message tab shares the activity's messageViewModelFactory.
                            if (fragment is MessageFragment) {
                                fragment.appRouter = appRouter
                                fragment.deepLinkHandler = DeepLinkHandler2()
                                fragment.webViewUrlProvider = webViewUrlProvider
                                fragment.factory = messageViewModelFactory
                            }
                            // The home tab gets many factories; each is the session's single
                            // instance, except the new TicketActionHandler, DeepLinkHandler2,
                            // AbTestUseCase and WorkerDispatcher made per injection.
                            if (fragment is HomeFragment) {
                                fragment.groupTalkViewModelFactory = groupTalkRoomListViewModelFactory
                                fragment.ticketViewHelper = TicketActionHandler(appRouter, analyticsLogHandler, webViewUrlProvider)
                                fragment.webViewUrlProvider = webViewUrlProvider
                                fragment.analyticsLogHandler = analyticsLogHandler
                                fragment.appRouter = appRouter
                                fragment.approachViewModelFactory = approachViewModelFactory
                                fragment.sharedFactory = AbTestUseCase(env.abTestRepository)
                                fragment.homeViewModelFactory = homeViewModelFactory
                                fragment.shotDateEntranceViewModelFactory = shotDateEntranceViewModelFactory
                                fragment.promptTopViewModelFactory = promptTopViewModelFactory
                                fragment.deepLinkHandler = DeepLinkHandler2()
                                fragment.workerDispatcher = WorkerDispatcher(application, workManager)
                                fragment.pickupViewModelFactory = pickupViewModelFactory
                                fragment.realMindRecommendViewModelFactory = realMindRecommendViewModelFactory
                                fragment.searchNormalViewModelFactory = searchNormalViewModelFactory
                                fragment.searchGroupingViewModelFactory = searchGroupingViewModelFactory
                                fragment.communityViewModelFactory = communityViewModelFactory
                            }
                            // The curated-detail dialog gets the session's grouping repository,
                            // with a new WorkerDispatcher and AbTestUseCase.
                            if (fragment is SearchGroupingCuratedDetailDialog) injectSearchGroupingCuratedDetail(
                                fragment, searchGroupingRepository, meRepository, WorkerDispatcher(application, workManager), env.partnerRepository,
                                appRouter, approachViewModelFactory, AbTestUseCase(env.abTestRepository), analyticsLogHandler, analyticsService,
                            )
                        }
                    },
                    injectorOf(PromptSwipeActivity::class.java) { activity -> injectFragments(activity, promptGraph::inject) },
                    injectorOf(ShotDateActivity::class.java) { activity -> injectFragments(activity, shotDateGraph::inject) },
                    injectorOf(PromptMyPageActivity::class.java) { activity -> injectFragments(activity, promptGraph::inject) },
                    injectorOf(CommunityDetailActivity::class.java) { activity ->
                        injectFragments(activity) { if (it is CommunityDetailFragment) communityDetailGraph.inject(it) }
                    },
                    injectorOf(VisitorActivity::class.java) { activity ->
                        injectFragments(activity) { if (it is VisitorFragment) visitorGraph.inject(it, analyticsService) }
                    },
                    injectorOf(VisitorSettingActivity::class.java) { activity ->
                        activity.userSettingRepository = userSettingRepository
                    },
                    injectorOf(ProfileViewingOrderSettingActivity::class.java) { activity ->
                        activity.factory = object : ViewModelFactory<ProfileViewingOrderViewModel> {
                            // A new ProfileViewingOrderRepository for each view model over the
                            // environment's preference.
                            override fun create(handle: SavedStateHandle) =
                                ProfileViewingOrderViewModel(ProfileViewingOrderRepository(env.preference, environment), environment)
                        }
                    },
                    injectorOf(AccessibilitySettingsActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        // The accessibility view model reads the session's
                        // accessibilityRepository, the same one that BaseActivity gets.
                        activity.webViewUrlProvider = webViewUrlProvider
                        activity.factory = object : ViewModelFactory<AccessibilitySettingsViewModel> {
                            override fun create(handle: SavedStateHandle) =
                                AccessibilitySettingsViewModel(accessibilityRepository)
                        }
                    },
                    injectorOf(PrivateModeSettingActivity::class.java) { activity ->
                        activity.dispatcher = environment
                        // The environment goes into a field named dispatcher.
                        activity.appRouter = appRouter
                        activity.webViewUrlProvider = webViewUrlProvider
                        activity.analyticsService = analyticsService
                        activity.factory = object : ViewModelFactory<PrivateModeSettingViewModel> {
                            // Each view model gets its own ObserveListUseCase and BoostRepository,
                            // apart from the session's boostRepository.
                            override fun create(handle: SavedStateHandle) = PrivateModeSettingViewModel(
                                application, ObserveListUseCase(LegacyApiRepository(env.legacyClient)), meRepository,
                                BoostIsActiveUseCase(
                                    BoostRepository(BoostClient(retrofit.create(BoostService::class.java), env.errorHandler), env.partnerRepository),
                                    environment,
                                ),
                            )
                        }
                    },
                    injectorOf(EmailLoginFormActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        // The e-mail sign-in form shares the session's setting use case with the
                        // e-mail change screens.
                        activity.webViewUrlProvider = webViewUrlProvider
                        activity.factory = object : ViewModelFactory<EmailLoginFormViewModel> {
                            // A new ChallengeHandler per view model.
                            override fun create(handle: SavedStateHandle) =
                                EmailLoginFormViewModel(env.masterRepository, ChallengeHandler(), userSettingUseCase)
                        }
                    },
                    injectorOf(CommunityDiscoverActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        activity.factory = object : ViewModelFactory<CommunityDiscoverViewModel> {
                            override fun create(handle: SavedStateHandle): CommunityDiscoverViewModel {
                                val categories = retrofit.create(CommunityCategoryService::class.java)
                                // A new category service and category repository per view model;
                                // the community repository and members repository are the
                                // session's.
                                return CommunityDiscoverViewModel(
                                    env.communityRepositoryImpl,
                                    communityUserRepository,
                                    CommunityCategoryRepository(CommunityCategoryClient(categories, env.errorHandler), CommunityCategoryRepository2(categories)),
                                )
                            }
                        }
                    },
                    injectorOf(JoinedCommunityActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        activity.factory = object : JoinedCommunityViewModel.Factory {
                            // The handle gives each view model its own saved state.
                            override fun create(handle: SavedStateHandle) =
                                JoinedCommunityViewModel(handle, communityUserRepository, env.communityRepositoryImpl, userRepository)
                        }
                    },
                    injectorOf(CommunityTopSuggestCategoryActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        activity.factory = object : CommunityTopSuggestCategoryViewModel.Factory {
                            // The handle gives each view model its own saved state over the
                            // session's community repositories.
                            override fun create(handle: SavedStateHandle) =
                                CommunityTopSuggestCategoryViewModel(handle, env.communityRepositoryImpl, communityUserRepository)
                        }
                    },
                    injectorOf(AdviserActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        // A new DeepLinkHandler2 per injection.
                        activity.deepLinkHandler = DeepLinkHandler2()
                        // Built directly at injection, not through a factory. The intent must
                        // carry an Adviser under the key adviser: a missing extra makes the cast
                        // throw NullPointerException and another type makes it throw
                        // ClassCastException.
                        activity.viewModel = AdviserChatViewModel(
                            application,
                            activity.intent.getSerializableExtra("adviser") as Adviser,
                            StoreObservables(environment, appStore),
                            AdviserMessageUseCase(AdviserRepository(LegacyApiClient(retrofit.create(LegacyApiClient.AdviserApi::class.java)))),
                        )
                    },
                    injectorOf(DataSharingSettingActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        activity.webViewUrlProvider = webViewUrlProvider
                        activity.factory = object : ViewModelFactory<DataSharingSettingViewModel> {
                            // Only the session's setting repository.
                            override fun create(handle: SavedStateHandle) = DataSharingSettingViewModel(userSettingRepository)
                        }
                    },
                    injectorOf(GroupTalkRoomGuidelineActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        activity.webViewUrlProvider = webViewUrlProvider
                        activity.factory = object : ViewModelFactory<GroupTalkRoomGuidelineViewModel> {
                            // A new action creator per view model over the environment's
                            // preference.
                            override fun create(handle: SavedStateHandle) =
                                GroupTalkRoomGuidelineViewModel(application, appStore, GroupTalkRoomGuidelineActionCreator(env.preference))
                        }
                    },
                    injectorOf(GroupTalkResultActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        activity.factory = object : ViewModelFactory<GroupTalkResultViewModel> {
                            // Needs the launching intent to have extras: without them, !! throws
                            // NullPointerException when the view model is created. The result
                            // shares the session's ongoing engine handler.
                            override fun create(handle: SavedStateHandle) = GroupTalkResultViewModel(
                                application, appStore, GroupTalkResultActivityArgs.fromBundle(activity.intent.extras!!).result, groupTalkOngoingEngineHandler,
                            )
                        }
                    },
                    injectorOf(GroupTalkSharedBroadcastReceiver::class.java) { receiver ->
                        receiver.groupTalkUseCase = groupTalkUseCase
                    },
                    injectorOf(DesiredPartnerProfileActivity::class.java) { activity ->
                        activity.factory = desiredPartnerProfileViewModelFactory
                        // The activity and its six fragments take the same factory; any other
                        // fragment here gets only injectBase.
                        injectFragments(activity) { fragment ->
                            when (fragment) {
                                is DesiredPartnerProfileGroupSettingFragment -> fragment.factory = desiredPartnerProfileViewModelFactory
                                is DesiredPartnerProfileItemSettingFragment -> fragment.factory = desiredPartnerProfileViewModelFactory
                                is DesiredPartnerProfileListItemSettingFragment -> fragment.factory = desiredPartnerProfileViewModelFactory
                                is DesiredPartnerProfileRangeItemSettingFragment -> fragment.factory = desiredPartnerProfileViewModelFactory
                                is DesiredPartnerProfileResidenceItemSettingFragment -> fragment.factory = desiredPartnerProfileViewModelFactory
                                is DesiredPartnerProfileCommentEditingFragment -> fragment.factory = desiredPartnerProfileViewModelFactory
                            }
                        }
                    },
                    injectorOf(PhotoRequestActivity::class.java) { activity ->
                        injectFragments(activity) { fragment ->
                            if (fragment is PhotoRequestFragment) {
                                fragment.analyticsLogHandler = analyticsLogHandler
                                fragment.appRouter = appRouter
                                fragment.factory = object : ViewModelFactory<PhotoRequestViewModel> {
                                    // A new action creator per view model; both the action creator
                                    // and the view model use the session's photo request
                                    // repository.
                                    override fun create(handle: SavedStateHandle) = PhotoRequestViewModel(
                                        application, appStore, meRepository, PhotoRequestActionCreator(photoRequestRepository), photoRequestRepository,
                                    )
                                }
                            }
                        }
                    },
                    injectorOf(LikeFilterBottomSheetDialog::class.java) { dialog ->
                        dialog.androidInjector = dispatchingInjector
                        // The filter sheet gets the session's injector, scope and the like filter
                        // graph's shared condition.
                        likeFilterGraph.inject(dialog, scope, appRouter, analyticsService, analyticsLogHandler)
                    },
                    injectorOf(SearchSortTypeBottomSheetDialog::class.java) { dialog ->
                        dialog.androidInjector = dispatchingInjector
                        // The sort sheet's fields come from SearchSortGraph over the environment's
                        // preference and master repository.
                        SearchSortGraph.inject(dialog, env.preference, env.masterRepository, meRepository, appRouter, analyticsLogHandler, analyticsService)
                    },
                    injectorOf(SearchConditionBottomSheetDialog::class.java) { dialog ->
                        dialog.androidInjector = dispatchingInjector
                        // A new LocationPermissionUtil per injection over the environment's
                        // location client.
                        SearchConditionGraph.inject(
                            dialog, env.masterRepository, meRepository, env.searchConditionRepository,
                            LocationPermissionUtil(env.preference, scope, DeviceLocationStandIn.client(application), env.locationClient),
                            env.preference, environment, appRouter, analyticsLogHandler, analyticsService,
                        )
                    },
                    injectorOf(UserViolationBottomSheetDialog::class.java) { dialog ->
                        dialog.androidInjector = dispatchingInjector
                        // All three fields go through the violation injector; the view model
                        // factory is the session's single one.
                        UserViolationBottomSheetDialogInjector.injectCommonDependency(dialog, appRouter)
                        UserViolationBottomSheetDialogInjector.injectEventTracker(dialog, webViewUrlProvider)
                        UserViolationBottomSheetDialogInjector.injectViewModelFactory(dialog, userViolationViewModelFactory)
                    },
                    injectorOf(RegisterEmailActivity::class.java) { activity ->
                        activity.factory = registerEmailViewModelFactory
                        // Shares the registration factory of this session.
                        activity.appRouter = appRouter
                        activity.webViewUrlProvider = webViewUrlProvider
                    },
                    injectorOf(SetEmailActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        activity.webViewUrlProvider = webViewUrlProvider
                        // Only the two e-mail change fragments get their factories; others get
                        // only injectBase.
                        injectFragments(activity) { fragment ->
                            when (fragment) {
                                is EmailSettingInputFragment -> fragment.factory = emailSettingInputViewModelFactory
                                is EmailSettingPinCodeFragment -> fragment.factory = mailCodeViewModelFactory
                            }
                        }
                    },
                    injectorOf(SettingActivity::class.java) { activity ->
                        activity.factory = settingViewModelFactory
                        // The settings screen gets the environment's build config provider and the
                        // session's consent handler.
                        activity.environment = environment
                        activity.appRouter = appRouter
                        activity.webViewUrlProvider = webViewUrlProvider
                        activity.buildConfigProvider = env.buildConfigProvider
                        activity.sdkConsentHandler = sdkConsentHandler
                        activity.analyticsService = analyticsService
                    },
                    injectorOf(SampleProfileActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        // The sample profile shares the partner detail factory of the session.
                        activity.meRepository = meRepository
                        activity.factory = partnerDetailViewModelFactory
                    },
                    injectorOf(RestModeSettingActivity::class.java) { activity -> restModeGraph.inject(activity) },
                    injectorOf(HiddenMessagesActivity::class.java) { activity ->
                        activity.factory = object : ViewModelFactory<HiddenMessagesViewModel> {
                            // A new repository and remote source per view model.
                            override fun create(handle: SavedStateHandle) = HiddenMessagesViewModel(
                                HiddenMessagesRepository(
                                    HiddenMessageRemoteDataSource(retrofit.create(HiddenMessageApi::class.java), env.errorHandler),
                                    env.partnerRepository,
                                    env.communityRepository,
                                )
                            )
                        }
                    },
                    injectorOf(SkippedActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        // A new repository and action creator per injection.
                        activity.actionCreator =
                            SkippedActionCreator(SkippedRepository(retrofit.create(SkippedRepository.SkippedApi::class.java)))
                    },
                    injectorOf(SingleVerificationActivity::class.java) { activity ->
                        injectFragments(activity) { fragment ->
                            when (fragment) {
                                is SingleVerificationExplanationFragment -> { fragment.appRouter = appRouter; fragment.webViewUrlProvider = webViewUrlProvider }
                                is SingleVerificationInReviewFragment -> { fragment.appRouter = appRouter; fragment.webViewUrlProvider = webViewUrlProvider }
                                else -> profileGraph.inject(fragment)
                            }
                        }
                    },
                    injectorOf(PromptPostCreateActivity::class.java) { activity ->
                        activity.factory = promptPostCreateViewModelFactory
                        // The fragment takes the same factory as the activity.
                        injectFragments(activity) { fragment ->
                            if (fragment is PromptPostCreateFragment) fragment.factory = promptPostCreateViewModelFactory
                        }
                    },
                    injectorOf(LikeFavoriteActivity::class.java) { activity ->
                        injectFragments(activity) { fragment ->
                            if (fragment is LikeFavoriteFragment) {
                                // Each LikeFavoriteFragment gets the session's factory and
                                // approach factory, with a new AbTestUseCase.
                                fragment.factory = likeFavoriteViewModelFactory
                                fragment.analyticsService = analyticsService
                                fragment.appRouter = appRouter
                                fragment.approachViewModelFactory = approachViewModelFactory
                                fragment.sharedFactory = AbTestUseCase(env.abTestRepository)
                            }
                        }
                    },
                    injectorOf(CompulsoryConsentActivity::class.java) { activity ->
                        activity.userConsentUseCase = UserConsentUseCase(env.userConsentRepository)
                        // A new UserConsentUseCase per injection.
                        activity.appRouter = appRouter
                        activity.webViewUrlProvider = webViewUrlProvider
                        // The environment goes into a field named consentTracker.
                        activity.consentTracker = environment
                    },
                    injectorOf(MailFailedActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        // Only the router and URL provider.
                        activity.webViewUrlProvider = webViewUrlProvider
                    },
                    injectorOf(MyPageActivity::class.java) { activity ->
                        activity.viewModel = appRouter
                        // Every fragment that attaches to my page goes to myPageGraph.
                        injectFragments(activity, myPageGraph::inject)
                    },
                    injectorOf(ProfileSelectSingleBottomSheetFragment::class.java, myPageGraph::inject),
                    injectorOf(PrivateProfileImageSourceBottomSheetDialog::class.java, myPageGraph::inject),
                    injectorOf(PrivateProfileImageExplanationBottomSheetDialog::class.java, myPageGraph::inject),
                    injectorOf(FemaleRegularPlanFeaturesBottomSheetDialog::class.java, myPageGraph::inject),
                    injectorOf(PinnedCommunityRegisterActivity::class.java) { activity -> injectFragments(activity, myPageGraph::inject) },
                    injectorOf(PinnedCommunityEditActivity::class.java) { activity -> injectFragments(activity, myPageGraph::inject) },
                    injectorOf(jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentEditActivity::class.java) { activity -> injectFragments(activity, myPageGraph::inject) },
                    injectorOf(GroupTalkTopActivity::class.java) { activity ->
                        activity.screenIntentRouter = appRouter
                        // group_talk_graph's screens: its start, the room list, takes the home tab's view model factory
                        injectFragments(activity) { fragment ->
                            if (fragment is GroupTalkRoomListFragment) {
                                // The room list fragment shares the home tab's room list factory.
                                fragment.factory = groupTalkRoomListViewModelFactory
                                fragment.webViewUrlProvider = webViewUrlProvider
                            }
                            // Every fragment of the group talk top goes to the group talk graph.
                            groupTalkGraph.inject(fragment)
                        }
                    },
                    injectorOf(GroupTalkAfterTalkActivity::class.java) { activity ->
                        activity.store = appStore
                        // The after-talk screen gets the app store, and all its fragments the
                        // group talk graph.
                        injectFragments(activity) { fragment -> groupTalkGraph.inject(fragment) }
                    },
                    injectorOf(AgeVerificationActivity::class.java) { activity ->
                        activity.viewModelFactory = appRouter
                        // A new VerificationGraph per activity injection, so its objects live with
                        // this activity alone.
                        val verification = VerificationGraph(
                            application, retrofit, env.legacyClient, env.errorHandler, analyticsLogHandler,
                            appRouter, webViewUrlProvider, meRepository, env.abTestRepository, env.freezeRepository,
                        )
                        // Every fragment goes to the verification graph first; the description
                        // fragment then gets its own fields too.
                        injectFragments(activity) { fragment ->
                            verification.inject(fragment)
                            if (fragment is AgeVerificationDescriptionFragment) {
                                fragment.appRouter = appRouter
                                fragment.viewModelFactory = object : ViewModelFactory<AgeVerificationDescriptionViewModel> {
                                    // A new consent use case and P3 use case for each view model.
                                    override fun create(handle: SavedStateHandle) = AgeVerificationDescriptionViewModel(
                                        UserConsentUseCase(env.userConsentRepository), analyticsLogHandler,
                                        GetSelfieVerificationP3EnabledUseCase(env.abTestRepository),
                                    )
                                }
                            }
                        }
                    },
                    injectorOf(SelfieVerificationActivity::class.java) { activity ->
                        activity.dependencies = appRouter
                        // A new VerificationGraph per activity injection; the activity and its
                        // fragments share it.
                        val verification = VerificationGraph(
                            application, retrofit, env.legacyClient, env.errorHandler, analyticsLogHandler,
                            appRouter, webViewUrlProvider, meRepository, env.abTestRepository, env.freezeRepository,
                        )
                        // The activity takes the graph's factory.
                        activity.selfieVerificationViewModelFactory = verification.selfieVerificationViewModelFactory
                        injectFragments(activity) {
                            // newMatchingPartnersRepository runs inside the lambda, so each
                            // fragment that attaches gets a new repository.
                            verification.injectLiveness(
                                it, UserConsentUseCase(env.userConsentRepository), newMatchingPartnersRepository(), firebaseRemoteConfigRepository,
                            )
                        }
                    },
                    injectorOf(IcChipVerificationActivity::class.java) { activity ->
                        val icChip = IcChipVerificationGraph(
                            retrofit, env.errorHandler, env.masterRepository, analyticsLogHandler, analyticsService, appRouter,
                            meRepository, newMatchingPartnersRepository(), firebaseRemoteConfigRepository,
                        )
                        // One IC chip graph per activity injection with one matching-partners
                        // repository, shared by the activity and its fragments.
                        icChip.inject(activity)
                        injectFragments(activity, icChip::inject)
                    },
                    injectorOf(ImageDetailActivity::class.java) { },
                    injectorOf(HideAndBlockActivity::class.java) { activity ->
                        activity.factory = object : HideAndBlockViewModel.ViewModelFactory {
                            // A new hide-and-block use case per view model.
                            override fun create(handle: SavedStateHandle) = HideAndBlockViewModel(handle, UserHideBlockUseCase(userRepository))
                        }
                    },
                    injectorOf(FreezeActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        activity.webViewUrlProvider = webViewUrlProvider
                        activity.factory = object : ViewModelFactory<FreezeViewModel> {
                            // The factory captures the activity; its freezeStatus is read only
                            // when the view model is created. freezeHandler is the session's
                            // single one, the same one that Session gets.
                            override fun create(handle: SavedStateHandle) = FreezeViewModel(
                                application, activity.freezeStatus, appStore,
                                FreezeActionCreator(
                                    meRepository, env.freezeRepository,
                                    IdentityVerificationUseCase(
                                        IdentityVerificationClient(environment, retrofit.create(IdentityVerificationClient.Api::class.java), env.errorHandler)
                                    ),
                                ),
                                freezeHandler,
                            )
                        }
                    },
                    injectorOf(EditTemplateActivity::class.java) { activity ->
                        activity.factory = object : ViewModelFactory<EditTemplateViewModel> {
                            // Only the application and the environment's preference.
                            override fun create(handle: SavedStateHandle) = EditTemplateViewModel(application, env.preference)
                        }
                    },
                    injectorOf(NotificationSettingsActivity::class.java) { activity ->
                        activity.webViewUrlProvider = webViewUrlProvider
                        activity.environment = environment
                        activity.appRouter = appRouter
                        activity.factory = object : ViewModelFactory<NotificationSettingsViewModel> {
                            // A new DoNotDisturbUseCase per view model; the receiver provider is
                            // the session's.
                            override fun create(handle: SavedStateHandle) = NotificationSettingsViewModel(
                                application, environment, userSettingUseCase, userSettingRepository, DoNotDisturbUseCase(),
                                meRepository, env.preference, receiverProvider,
                                // The pickup notice's time, which AlarmScheduler.schedulePickup reads.
                                object : PositionListener {
                                    override fun onPositionChanged(previous: Int, current: Int) {
                                        // The first value becomes the alarm hour and the second
                                        // the alarm minute: onPositionChanged(21, 30) stores hour
                                        // 21 and minute 30.
                                        env.preference[SessionVolatilePreferenceType.Target.AlarmHour] = previous
                                        env.preference[SessionVolatilePreferenceType.Target.AlarmMinute] = current
                                    }
                                },
                            )
                        }
                    },
                    injectorOf(VideoCallPermissionActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        activity.viewModelFactory = object : VideoCallPermissionViewModel.VideoCallPermissionViewModelFactory {
                            // The handle gives each view model its own saved state.
                            override fun create(handle: SavedStateHandle) = VideoCallPermissionViewModel(application, appStore, handle)
                        }
                    },
                    injectorOf(VideoCallActivity::class.java) { callGraph.inject(it) },
                    injectorOf(AudioCallActivity::class.java) { callGraph.inject(it) },
                    injectorOf(VideoCallResultActivity::class.java) { callGraph.inject(it) },
                    injectorOf(CommitMembershipPhotoRegisterActivity::class.java) { activity ->
                        injectFragments(activity) { fragment ->
                            committedOptionPhotoGraph.inject(fragment)
                            // Every fragment goes to the committed photo graph first; the register
                            // fragment then gets its own fields as well.
                            if (fragment is CommitMembershipPhotoRegisterFragment) {
                                fragment.appRouter = appRouter
                                fragment.analyticsLogHandler = analyticsLogHandler
                                fragment.factory = object : CommitMembershipPhotoRegisterViewModel.Factory {
                                    // A new WorkerDispatcher per view model over the app's
                                    // WorkManager, which is also passed on its own.
                                    override fun create(handle: SavedStateHandle) = CommitMembershipPhotoRegisterViewModel(
                                        application, meRepository, handle, WorkerDispatcher(application, workManager), workManager,
                                    )
                                }
                            }
                        }
                    },
                    injectorOf(GroupTalkWaitingActivity::class.java) { activity ->
                        activity.handler = groupTalkWaitingEngineHandler
                        // The activity and its view model share the session's waiting engine
                        // handler.
                        activity.appRouter = appRouter
                        activity.reactionTicketViewHelper = DirectPurchaseActionHandler(appRouter, webViewUrlProvider)
                        activity.factory = object : ViewModelFactory<GroupTalkWaitingViewModel> {
                            // A new FeatureFlagRepository per view model.
                            override fun create(handle: SavedStateHandle) = GroupTalkWaitingViewModel(
                                application, meRepository, groupTalkWaitingEngineHandler, billingHandler, analyticsLogHandler,
                                env.partnerRepository, FeatureFlagRepository(),
                            )
                        }
                    },
                    injectorOf(GroupTalkOngoingActivity::class.java) { activity ->
                        activity.groupTalkOngoingEngineHandler = groupTalkOngoingEngineHandler
                        // The activity and the partner sheet share this factory and the ongoing
                        // engine handler.
                        activity.factory = groupTalkOngoingViewModelFactory
                        activity.appRouter = appRouter
                        // A new TicketActionHandler and DirectPurchaseActionHandler per injection.
                        activity.ticketViewHelper = TicketActionHandler(appRouter, analyticsLogHandler, webViewUrlProvider)
                        activity.reactionTicketViewHelper = DirectPurchaseActionHandler(appRouter, webViewUrlProvider)
                    },
                    injectorOf(GroupTalkRoomDetailBottomSheetDialog::class.java) { dialog ->
                        dialog.androidInjector = dispatchingInjector
                        // The room detail sheet gets the session's injector and the group talk
                        // graph's fields.
                        groupTalkGraph.inject(dialog)
                    },
                    injectorOf(GroupTalkUserRatingBottomSheetDialog::class.java) { dialog ->
                        dialog.androidInjector = dispatchingInjector
                        // The rating sheet gets the session's injector and the group talk graph's
                        // fields.
                        groupTalkGraph.inject(dialog)
                    },
                    injectorOf(GroupTalkOngoingPartnerBottomSheetDialog::class.java) { dialog ->
                        dialog.androidInjector = dispatchingInjector
                        // The partner sheet shares the ongoing activity's factory.
                        dialog.ongoingFactory = groupTalkOngoingViewModelFactory
                    },
                    injectorOf(GroupTalkGiftSelectBottomSheetDialog::class.java) { dialog ->
                        dialog.androidInjector = dispatchingInjector
                        dialog.appRouter = appRouter
                        dialog.analyticsLogHandler = analyticsLogHandler
                        dialog.webViewUrlProvider = webViewUrlProvider
                        dialog.factory = object : GroupTalkGiftSelectViewModel.Factory {
                            // The handle gives each view model its own saved state; gifts,
                            // payments and the engine handler are the session's.
                            override fun create(handle: SavedStateHandle) = GroupTalkGiftSelectViewModel(
                                handle, env.masterRepository, application, groupTalkOngoingEngineHandler, analyticsLogHandler, giftUseCase,
                                meRepository, billingHandler, userPaymentUseCase,
                            )
                        }
                    },
                    injectorOf(GroupTalkProbabilityBottomSheetDialog::class.java) { dialog ->
                        dialog.androidInjector = dispatchingInjector
                        dialog.factory = object : ViewModelFactory<GroupTalkProbabilityViewModel> {
                            // Reads the session's gift repository.
                            override fun create(handle: SavedStateHandle) = GroupTalkProbabilityViewModel(giftRepository, analyticsLogHandler)
                        }
                    },
                    injectorOf(GroupTalkGiftExchangeBottomSheetDialog::class.java) { dialog ->
                        dialog.androidInjector = dispatchingInjector
                    },
                    injectorOf(BoostIntroBottomSheetDialog::class.java) { sheet -> boostGraph.inject(sheet, dispatchingInjector) },
                    injectorOf(BoostVisitorActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        // The activity and its BoostVisitorFragment share one factory.
                        activity.factory = boostVisitorViewModelFactory
                        injectFragments(activity) { fragment ->
                            matchingDialogGraph.inject(fragment)
                            if (fragment is BoostVisitorFragment) {
                                fragment.analyticsLogHandler = analyticsLogHandler
                                fragment.appRouter = appRouter
                                fragment.approachViewModelFactory = approachViewModelFactory
                                fragment.sharedFactory = AbTestUseCase(env.abTestRepository)
                                fragment.factory = boostVisitorViewModelFactory
                                // Every attached fragment also goes to the match dialog graph,
                                // above.
                                fragment.analyticsService = analyticsService
                            }
                        }
                    },
                    injectorOf(OnboardingActivity::class.java) { activity ->
                        activity.factory = onboardingViewModelFactory
                        // The activity and OnboardingFragment share the one onboarding factory.
                        activity.appRouter = appRouter
                        activity.webViewUrlProvider = webViewUrlProvider
                        activity.workerDispatcher = WorkerDispatcher(application, workManager)
                        injectFragments(activity) { fragment ->
                            if (fragment is OnboardingFragment) {
                                fragment.analyticsLogHandler = analyticsLogHandler
                                fragment.factory = onboardingViewModelFactory
                            }
                            // Every fragment, including OnboardingFragment, then goes to the
                            // onboarding graph.
                            onboardingGraph.inject(fragment)
                        }
                    },
                    injectorOf(GatewayPartnerProfileActivity::class.java) { activity ->
                        activity.factory = object : ViewModelFactory<GatewayPartnerProfileViewModel> {
                            // The factory captures the activity; its source is read only when the
                            // view model is created.
                            override fun create(handle: SavedStateHandle) = GatewayPartnerProfileViewModel(
                                application, activity.source, PartnerActionCreator(env.partnerRepository, meRepository), env.partnerRepository,
                            )
                        }
                    },
                    // Its pagers' fragments (card, grid, my profile) and their profile pages: unnamed/MultipleProfileGraph.kt.
                    injectorOf(MultiplePartnerProfileActivity::class.java) { activity ->
                        activity.appRouter = appRouter
                        // Set before the fragment injector is registered, so every fragment that
                        // attaches later receives this factory.
                        activity.factory = object : ViewModelFactory<MultiplePartnerProfileViewModel> {
                            override fun create(handle: SavedStateHandle) = MultiplePartnerProfileViewModel(activity.source, env.partnerRepository)
                        }
                        // Each attached fragment goes in turn to the multiple-profile, profile and
                        // match dialog graphs.
                        injectFragments(activity) { multipleProfileGraph.inject(it, activity.factory); profileGraph.inject(it); matchingDialogGraph.inject(it) }
                    },
                    // The likes I sent: unnamed/ProfileGraph.kt. The chat's camera plays the shutter's click as the other cameras do.
                    injectorOf(LikeFromMeActivity::class.java) { activity -> injectFragments(activity) { profileGraph.inject(it); matchingDialogGraph.inject(it) } },
                    injectorOf(CameraActivity::class.java) { activity -> activity.mediaActionSound = android.media.MediaActionSound() },
                    injectorOf(ProofDocumentCameraActivity::class.java) { profileGraph.inject(it) },
                    injectorOf(SingleVerificationProofDocumentSelectionDialogFragment::class.java) { },
                    injectorOf(CommittedOptionOfficialPhotoActivity::class.java) { activity -> injectFragments(activity) { committedOptionPhotoGraph.inject(it) } },
                    injectorOf(PhotoCameraActivity::class.java) { committedOptionPhotoGraph.inject(it) },
                    injectorOf(CommittedOptionPhotoDialogFragment::class.java) { committedOptionPhotoGraph.inject(it) },
                    injectorOf(SelectProofDocumentDialog::class.java) { committedOptionPhotoGraph.inject(it) },
                    injectorOf(IdVerificationLpActivity::class.java) { activity ->
                        activity.webViewUrlProvider = webViewUrlProvider
                        activity.appRouter = appRouter
                        activity.viewModelFactory = object : ViewModelFactory<IdVerificationLpViewModel> {
                            // A new selfie repository and consent use case per view model.
                            override fun create(handle: SavedStateHandle) = IdVerificationLpViewModel(
                                meRepository,
                                SelfieVerificationRepository(IdentificationClient(retrofit.create(IdentificationApi::class.java), env.errorHandler)),
                                env.freezeRepository, GetSelfieVerificationP3EnabledUseCase(env.abTestRepository),
                                UserConsentUseCase(env.userConsentRepository),
                            )
                        }
                    },
                    injectorOf(CreateCommunityActivity::class.java) { activity ->
                        val categories = retrofit.create(CommunityCategoryService::class.java)
                        activity.appRouter = appRouter
                        activity.webViewUrlProvider = webViewUrlProvider
                        activity.communityUseCase = unnamed.CommunityRepositoryImpl(env.communityRepositoryImpl, communityUserRepository, analyticsService)
                        // A new category service and repository per injection; the community use
                        // case is this package's class over the session's community repositories.
                        activity.communityCategoryUseCase = CommunityCategoriesSource(
                            CommunityCategoryRepository(CommunityCategoryClient(categories, env.errorHandler), CommunityCategoryRepository2(categories)),
                        )
                    },
                    injectorOf(CommunityTableActivity::class.java) { activity ->
                        activity.legacyInjector = dispatchingInjector
                        // The table screen gets the session's injector itself, under the
                        // legacyInjector field.
                        activity.communityUseCase = unnamed.CommunityRepositoryImpl(env.communityRepositoryImpl, communityUserRepository, analyticsService)
                        activity.appRouter = appRouter
                        activity.environment = environment
                    },
                    injectorOf(RealMindSetupActivity::class.java) { activity ->
                        activity.viewModelFactory = realMindSetupViewModelFactory
                        // Only the setup fragment and the two confirmation dialogs get fields
                        // here; other fragments get only injectBase.
                        injectFragments(activity) { fragment ->
                            when (fragment) {
                                is RealMindSetupFragment -> {
                                    fragment.analyticsLogHandler = analyticsLogHandler
                                    fragment.appRouter = appRouter
                                    fragment.connectionProvider = ConnectionProvider(application)
                                    fragment.viewModelFactory = realMindSetupViewModelFactory
                                    fragment.webViewUrlProvider = webViewUrlProvider
                                }
                                is RealMindSetupConfirmResetDialog -> {
                                    fragment.analyticsLogHandler = analyticsLogHandler
                                    // The reset dialog shares the setup's factory.
                                    fragment.viewModelFactory = realMindSetupViewModelFactory
                                }
                                is RealMindSetupConfirmDiscardDialog -> fragment.analyticsLogHandler = analyticsLogHandler
                            }
                        }
                    },
                    // The setup's sheets inject themselves as they attach (InjectedBottomSheet).
                    injectorOf(RealMindSetupSelectorBottomSheetDialog::class.java) { fragment ->
                        fragment.androidInjector = dispatchingInjector
                        // The selector sheet shares the setup's factory; appRouter goes into a
                        // field named tracker.
                        fragment.analyticsLogHandler = analyticsLogHandler
                        fragment.viewModelFactory = realMindSetupViewModelFactory
                        fragment.tracker = appRouter
                    },
                    injectorOf(RealMindOpinionBoxBottomSheetDialog::class.java) { fragment ->
                        fragment.androidInjector = dispatchingInjector
                        fragment.analyticsLogHandler = analyticsLogHandler
                        // The opinion box's factory goes in through its injector.
                        RealMindOpinionBoxBottomSheetDialogInjector.injectViewModel(fragment, realMindOpinionBoxViewModelFactory)
                    },
                    injectorOf(BoostReceiver::class.java) { receiver ->
                        receiver.localNotificationHandler = notificationPoster
                    },
                    injectorOf(FcmReceiver::class.java) { receiver -> pushGraph.inject(receiver) },
                    injectorOf(IncomingConnectionReceiver::class.java) { receiver -> receiver.dispatcher = backgroundTask },
                    injectorOf(WebActivity::class.java) { activity ->
                        WebActivityInjector.injectNavigator(activity, analyticsService)
                        // Six fields are set through WebActivityInjector, including the session's
                        // single web view model factory.
                        WebActivityInjector.injectCommonDependency(activity, appRouter)
                        WebActivityInjector.injectRepository(activity, DeepLinkHandler2())
                        WebActivityInjector.injectSessionStore(activity, environment)
                        WebActivityInjector.injectViewModelFactory(activity, webViewModelFactory)
                        WebActivityInjector.injectEventTracker(activity, webViewUrlProvider)
                    },
                ),
                emptyMap(),
            )
        }

        /**
         * One accessibility repository per session over the environment's DataStore repository;
         * BaseActivity and the accessibility screen share it.
         */
        private val accessibilityRepository by lazy { AccessibilityRepository(env.dataStoreRepository) }

        /**
         * One freeze handler per session, shared by FreezeActivity's view models and Session.
         */
        private val freezeHandler by lazy { FreezeHandler(application, environment, appStore, scope, env.freezeRepository) }

        /** BaseActivity's own fields (BaseActivityInjector's), which every activity has, then the screen's entry. */
        override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { instance ->
            if (instance is BaseActivity) {
                // These four fields are set first for any BaseActivity, whatever its entry does
                // next.
                instance.accessibilityRepository = accessibilityRepository
                instance.eventController = analyticsLogHandler
                instance.resourceProvider = popupHandler
                // A new NetworkSnackbarFactory per injection.
                instance.snackbarFactory = NetworkSnackbarFactory(application)
            }
            // injectBase runs before the entry, so an entry can rely on the base fields already
            // being set.
            injectBase(instance)
            // Throws IllegalArgumentException for any object whose exact class has no entry in the
            // map.
            dispatchingInjector.inject(instance)
        }

        /** The screen fragments' base classes' own fields (the log handler; a sheet's injector), which every such screen has. */
        private fun injectBase(instance: Any) {
            // A when stops at the first matching type, so an object that were both a
            // ScreenFragment and one of the others would get the field through the first branch
            // only.
            when (instance) {
                is ScreenFragment -> instance.analyticsLogHandler = analyticsLogHandler
                is DialogScreenFragment -> instance.analyticsLogHandler = analyticsLogHandler
                is BottomSheetScreenFragment -> instance.analyticsLogHandler = analyticsLogHandler
            }
            // Checked apart from the when, so a sheet that is also a screen fragment gets both
            // fields.
            if (instance is InjectedBottomSheet) instance.androidInjector = dispatchingInjector
        }

        /** Injects the fragments that [activity] attaches: their base classes' fields, then the screen's own. */
        private fun injectFragments(activity: FragmentActivity, inject: (Fragment) -> Unit) =
            registerFragmentInjector(activity) { fragment -> injectBase(fragment); inject(fragment) }

        /**
         * The periodic worker needs only the log handler.
         */
        override fun inject(worker: PeriodicCheckWorker) {
            worker.analyticsLogHandler = analyticsLogHandler
        }

        override fun inject(worker: EnterHomeJustOnboardedWorker) {
            // Reads the environment's home page repository, the same one as the home view models.
            worker.homePageRepository = env.homePageRepository
        }

        override fun inject(worker: ExitHomeJustOnboardedWorker) {
            // Both repositories are the shared ones of the environment.
            worker.meRepository = meRepository
            worker.homePageRepository = env.homePageRepository
        }

        override fun inject(worker: UploadPhotoWorker) {
            // A new PhotoRepository per worker injection.
            worker.photoRepository = PhotoRepository(env.legacyClient, PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), env.errorHandler))
            worker.localNotificationHandler = notificationPoster
        }

        override fun inject(worker: RegisterCommitMembershipPhotoWorker) {
            // The worker posts through the session's notification poster.
            worker.meRepository = meRepository
            worker.analyticService = analyticsService
            worker.localNotificationHandler = notificationPoster
        }

        /**
         * One per session over a preference item of the environment's preference; the settings,
         * notification and receiver injections share it.
         */
        private val receiverProvider by lazy { SessionReceiverProvider(SessionVolatilePreferenceItem(env.preference)) }

        override fun unregisterLoginAppeal(receiver: LoginAppealReceiver) {
            // Despite the name, it only sets the receiver's notification handler.
            receiver.localNotificationHandler = notificationPoster
        }

        override fun unregisterPickup(receiver: PickupReceiver) {
            // Sets both fields on the pickup receiver.
            receiver.receiverProviderType = receiverProvider
            receiver.localNotificationHandler = notificationPoster
        }

        override fun unregister(receiver: ConfigurationChangeReceiver) {
            // Sets only the receiver provider.
            receiver.receiverProviderType = receiverProvider
        }

        /**
         * Builds over this component's env, so each Session's own component shares these
         * environment objects.
         */
        override fun sessionComponentBuilder(): SessionComponent.Builder = SessionComponentBuilder(env)

        /**
         * Hands each Session its handlers through SessionDependencies. Most are built afresh per
         * call, while disposable, scope, analytics, consent, freeze, popup and billing come from
         * this component.
         */
        override fun inject(session: Session) {
            val preference = env.preference
            SessionDependencies.setEventStore(session, appStore)
            SessionDependencies.setDisposable(session, disposable)
            SessionDependencies.setProfileData(session, scope)
            SessionDependencies.setAnalyticsLogHandler(session, analyticsLogHandler)
            SessionDependencies.setSessionVolatilePreferenceType(session, preference)
            // A MeStatusObserver of this Session's own, apart from the one built for the chat
            // graph.
            SessionDependencies.setMeStatusObserver(
                session,
                MeStatusObserver(application, scope, meRepository, analyticsModule.provideAppsFlyerTracker(appsFlyerLib))
            )
            SessionDependencies.setDraftMessageSaver(
                session,
                DraftMessageSaver(scope, DraftMessageStore(DraftMessageRepository(env.database.draftMessageDao())))
            )
            SessionDependencies.setSdkConsentHandler(session, sdkConsentHandler)
            SessionDependencies.setFreezeHandler(session, freezeHandler)
            SessionDependencies.setScreenRecordPermissionHandler(
                session,
                ScreenRecordPermissionHandler(
                    environment, appStore, scope,
                    ScreenRecordPermissionRepository(
                        UserScreenRecordPermissionClient(retrofit.create(ScreenRecordPermissionService::class.java), ErrorHandler())
                    ),
                )
            )
            SessionDependencies.setFirebaseRemoteConfigHandler(
                session,
                FirebaseRemoteConfigHandler(environment, appStore, scope, FirebaseRemoteConfig.getInstance(), firebaseRemoteConfigRepository)
            )
            // Takes the build config provider, whose versionCode also names the app database.
            SessionDependencies.setDataStoreService(session, DatabaseCleaner(application, environment, env.buildConfigProvider))
            SessionDependencies.setCrashlyticsHandler(session, CrashlyticsHandler(scope, meRepository, appModule.provideCrashlytics()))
            SessionDependencies.setAnalyticsService(session, analyticsService)
            SessionDependencies.setMasterUseCase(session, env.masterUseCase)
            SessionDependencies.setMeRepository(session, meRepository)
            SessionDependencies.setServiceAvailabilityHandler(
                session,
                ServiceAvailabilityHandler(
                    appStore, environment, scope,
                    ServiceAvailableRepository(ServiceAvailableClient(retrofit.create(ServiceAvailabilityService::class.java), env.errorHandler)),
                )
            )
            SessionDependencies.setAbTestRepository(session, env.abTestRepository)
            SessionDependencies.setAbTestRepositoryHandler(session, AbTestRepositoryHandler(appStore, environment, scope, env.abTestRepository))
            SessionDependencies.setWorkManager(session, workManager)
            SessionDependencies.setPopupRepository(session, popupRepository)
            SessionDependencies.setUtmCampaignRepository(session, env.utmCampaignStore)
            SessionDependencies.setWebViewUrlProvider(session, WebViewUrlProvider(environment, application))
            SessionDependencies.setMixpanelApi(session, env.mixpanel)
            SessionDependencies.setBillingRestorationHandler(
                session,
                BillingRestorationHandler({ billingHandler }, scope, appStore, environment)
            )
            SessionDependencies.setAccountUseCase(session, loginRepository)
            SessionDependencies.setRestModeStatusRepository(session, restModeStatusRepository)
            SessionDependencies.setCompulsoryConsentHandler(
                session,
                ConsentCoordinator(application, environment, appStore, UserConsentUseCase(env.userConsentRepository), disposable)
            )
            SessionDependencies.setAutoUpdater(
                session,
                NotificationBadgePresenter(appStore, disposable, meRepository, env.unreadCountUseCase, environment)
            )
            SessionDependencies.setUnreadNotificationPollingHandler(
                session,
                UnreadNotificationPollingHandler(appStore, environment, disposable)
            )
            SessionDependencies.setAnalyticsLogger(session, AnalyticsLogger(appStore, environment, analyticsLogHandler, disposable))
            SessionDependencies.setBackgroundTask(session, backgroundTask)
            SessionDependencies.setLocationUpdater(
                session,
                LocationUpdater(
                    application, environment, scope, appStore, StoreObservables(environment, appStore),
                    env.searchConditionRepository, meRepository, env.locationClient,
                    UserConsentUseCase(env.userConsentRepository),
                    LocationPermissionUtil(
                        env.preference, scope, DeviceLocationStandIn.client(application), env.locationClient
                    ),
                    disposable,
                )
            )
        }
    }
}

/**
 * A settings DataStore kept in [file]: the message's flags, one byte each in field order (an empty
 * or short file reads as the default's flags).
 */
private fun <T> settingsDataStore(
    file: File,
    default: T,
    fromFlags: (List<Boolean>) -> T,
    toFlags: (T) -> List<Boolean>,
): DataStore<T> = DataStoreFactory.create(
    serializer = object : Serializer<T> {
        // Returned when the file does not exist yet.
        override val defaultValue: T = default

        override suspend fun readFrom(input: InputStream): T {
            // Any non-zero byte reads as true: a byte of 2 is true just like 1, and only 0 is
            // false.
            val stored = input.readBytes().map { it != 0.toByte() }
            // Its size fixes how many flags are read: the accessibility store reads one, home two,
            // pickup none.
            val defaults = toFlags(default)
            // Missing bytes fall back to the default's flags, and extra bytes are ignored. A home
            // file holding the single byte 1 reads as [true, defaults[1]]; an empty file reads as
            // the defaults. No content makes this throw.
            return fromFlags(defaults.indices.map { stored.getOrElse(it) { defaults[it] } })
        }

        override suspend fun writeTo(t: T, output: OutputStream) {
            // One byte per flag in toFlags order: home with justOnboarded true and
            // hasShownTutorial false writes the bytes 1 and 0.
            output.write(toFlags(t).map { (if (it) 1 else 0).toByte() }.toByteArray())
        }
    },
    produceFile = { file },
)

/** An AndroidInjector.Factory entry of a dispatching injector: instances of [type] go to [inject]. */
private fun <T : Any> injectorOf(
    type: Class<T>,
    inject: (T) -> Unit,
): Pair<Class<*>, javax.inject.Provider<AndroidInjector.Factory<*>>> =
    type to javax.inject.Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } } }

/** Injects the fragments that [activity] attaches (the screens' own fragment injectors), before each attaches. */
private fun registerFragmentInjector(activity: FragmentActivity, inject: (Fragment) -> Unit) {
    // recursive is true, so child fragments of fragments in this manager get the callback too;
    // each call registers one more callback on the activity's own manager.
    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
        object : FragmentManager.FragmentLifecycleCallbacks() {
            // Pre-attach runs before the fragment's onAttach and onCreate, so its fields are set
            // before it uses them.
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) = inject(f)
        },
        true,
    )
}
