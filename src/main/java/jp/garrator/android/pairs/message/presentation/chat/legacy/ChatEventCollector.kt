/*
 * Turns batches of chat events from the view model into actions on LegacyChatActivity.
 * ObserveEventCollect collects chatViewModel.events() into this collector, so each emitted list
 * arrives through emit and goes on to handleEvents. There, the last element is dispatched by a
 * single when. Some branches call activity methods directly, some go through LegacyChatActivity's
 * static FromCallback helpers, two build an AppealPaidDialog, and a few hand the event back to
 * chatViewModel. After dispatch, the event is reported back with onEventHandled, so the view model
 * learns which event the screen consumed.
 *
 * Merged in from ChatEventCollector.2.kt:
 * Adapts handleChatEvent to an emit overload so single ChatEvents can drive the activity.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.message.presentation.chat.legacy.presenter.ChatBannerState
import jp.garrator.android.pairs.payment.dialog.AppealPaidDialog
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApplyTemplateMessage
import unnamed.AudioCallNavigation
import unnamed.CatalogRefresh
import unnamed.CatalogUpdate
import unnamed.ChatEvent
import unnamed.CloseScreenEvent
import unnamed.DefaultInstance2
import unnamed.DefaultSingleton2
import unnamed.EmptyMarker2
import unnamed.EmptyMarker5
import unnamed.EmptyPlaceholder
import unnamed.GalleryPickerContract
import unnamed.HideSendingIndicator
import unnamed.HidingEvent
import unnamed.ImmutableList2
import unnamed.NoOpHandler2
import unnamed.NoOpInstance
import unnamed.NoOpLogger
import unnamed.NoOpMarker
import unnamed.NoOpSink2
import unnamed.NoneTarget
import unnamed.NullPlaceholder
import unnamed.Placeholder6
import unnamed.SendMessageEvent
import unnamed.Sentinel2
import unnamed.SetActivityResult
import unnamed.SharedInstance6
import unnamed.ShowAgeVerificationDialog
import unnamed.ShowAysErrorDialog
import unnamed.ShowBlockEvent
import unnamed.ShowCallEvent
import unnamed.ShowCallRoomError
import unnamed.ShowConsentMessage
import unnamed.ShowDefaultEvent
import unnamed.ShowHideOrBlockActivity
import unnamed.ShowLibrary
import unnamed.ShowMessageEvent
import unnamed.ShowOkToDateConfirmed
import unnamed.ShowOkToDateEmpty
import unnamed.ShowProfileCoaching
import unnamed.ShowSendDenied
import unnamed.ShowTutorial
import unnamed.ShowVideoConfirmDialog
import unnamed.ShowViolationState
import unnamed.StringEvent
import unnamed.TabChange
import unnamed.TextSelection
import unnamed.VideoCallArgs
import unnamed.VideoCallStartedEvent
import unnamed.galleryPickRequest
import unnamed.ImageSelected as ImageSelectedEvent
import unnamed.ConfirmUseTemplateDialogAction as ConfirmTemplateAction
import unnamed.DraftLoaded as DraftLoadedEvent
import androidx.lifecycle.whenResumed
import unnamed.FlowCollector2
import jp.garrator.android.pairs.message.presentation.chat.ChatEvent as UiChatEvent

/**
 * Keeps no state besides the activity reference. A new instance is built each time
 * ObserveEventCollect starts collecting, so nothing carries over between collections.
 * Handles each [ChatEvent] once the activity is resumed.
 */
class ChatEventCollector(private val activity: LegacyChatActivity) : FlowCollector<ImmutableList2<ChatEvent>> {

    /**
     * Flow collection is sequential, so each emitted list is fully handled before the next one is
     * delivered.
     */
    override suspend fun emit(value: ImmutableList2<ChatEvent>)=handleEvents(value)

    /**
     * For example, a batch [A, B, C] dispatches and acknowledges only C, and A and B are neither
     * run nor reported. An empty batch does nothing, not even an onEventHandled call.
     */
    suspend fun handleEvents(events: ImmutableList2<ChatEvent>) {
        // Only the most recent event in the batch is handled.
        if (events.isNotEmpty()) {
            val ne = events.last()
            // Bare names are singleton values matched by equality. The is-branches match by type
            // and read their fields from ne through the smart cast. Both banner variants show
            // AppealPaidDialog under the same tag, the dialog's class name, through the activity's
            // dialog fragment manager.
            when (ne) {
                is ChatBannerState.WithCampaign -> AppealPaidDialog.newInstance(
                    AppealPaidDialog.AppealPaidType.HasCampaign(
                        ne.campaign.endAt,
                        ne.campaign.modalBannerImage
                    )
                ).show(activity.dialogFragmentManager(), AppealPaidDialog::class.java.name)

                is ChatBannerState.WithoutCampaign -> AppealPaidDialog.newInstance(
                    AppealPaidDialog.AppealPaidType.NoCampaign(ne.topMatchingPartners)
                ).show(activity.dialogFragmentManager(), AppealPaidDialog::class.java.name)

                is ShowConsentMessage -> LegacyChatActivity.showConsentDialogFromCallback(activity, ne.consent)

                NullPlaceholder -> activity.handleStampEvent()

                CloseScreenEvent -> LegacyChatActivity.closeScreenFromCallback(activity)

                HideSendingIndicator -> activity.handleNotificationEvent()

                NoOpMarker -> activity.hideLoading()

                EmptyMarker2 -> activity.handleTemplateEvent()

                is SetActivityResult -> LegacyChatActivity.setResultFromCallback(
                    activity,
                    ne.resultCode,
                    ne.data
                )

                is DraftLoadedEvent -> activity.handleIvEvent(ne.draft)

                is StringEvent -> activity.handleStringEvent(ne.value)

                is ShowAgeVerificationDialog -> activity.handleMeUpdate(ne.me)

                NoOpSink2 -> activity.handleCameraRequest()

                DefaultSingleton2 -> activity.handleDefaultEvent()

                DefaultInstance2 -> activity.handleRealMindEvent()

                is ImageSelectedEvent -> activity.handleImageSelected(ne.image)

                // Starts the gallery launcher with an image-only pick request, handing control to
                // an external picker instead of changing the chat views directly.
                NoneTarget -> LegacyChatActivity.getGalleryLauncher(activity).launch(galleryPickRequest(GalleryPickerContract.ImageOnly))

                HidingEvent -> activity.handleHidingEvent()

                is ShowHideOrBlockActivity -> activity.onPartnerDetailSelected(ne.partner)

                ShowBlockEvent -> activity.handleBlockEvent()

                ShowSendDenied -> activity.handleOkToDateEvent()

                ShowTutorial -> activity.handleTutorialEvent()

                NoOpLogger -> LegacyChatActivity.showProfilePageFromCallback(activity)

                ShowProfileCoaching -> activity.handleStickerEvent()

                ShowLibrary -> activity.handleLibraryEvent()

                is TabChange -> activity.handleTabChange(ne.index)

                ShowCallEvent -> activity.handleCallEvent()

                is TextSelection -> activity.handleTextSelection(ne.text, ne.position)

                is CatalogUpdate -> activity.handleCatalogUpdate(ne.catalog)

                is CatalogRefresh -> activity.handleCatalogRefresh()

                ShowOkToDateEmpty -> LegacyChatActivity.showVideoDatingTutorialFromCallback(activity)

                EmptyMarker5 -> activity.focusMessageInput()

                SharedInstance6 -> activity.showLoading()

                EmptyPlaceholder -> LegacyChatActivity.showChatPageFromCallback(activity)

                is ShowVideoConfirmDialog -> LegacyChatActivity.showVideoDatingConfirmFromCallback(activity, ne.partner, ne.availability)

                is ShowMessageEvent -> LegacyChatActivity.showConfirmErrorFromCallback(activity, ne.message)

                is ShowViolationState -> activity.handleDetailPartner(ne.partner)

                is SendMessageEvent -> activity.handleFlag(ne.flag)

                VideoCallStartedEvent -> LegacyChatActivity.showVideoDatingMannerFromCallback(activity)

                is VideoCallArgs -> LegacyChatActivity.showVideoCallWithAvailability(activity, ne.availability, ne.isLocalVideoEnabled)

                // These three singleton events are passed back to chatViewModel rather than the
                // activity, so their handling stays in the view model.
                Sentinel2 -> activity.chatViewModel.onSentinelEvent()

                NoOpInstance -> activity.chatViewModel.onNoOpInstanceEvent()

                Placeholder6 -> activity.chatViewModel.onPlaceholderEvent()

                is ShowAysErrorDialog -> LegacyChatActivity.showAysErrorFromCallback(activity, ne.code)

                is ShowOkToDateConfirmed -> LegacyChatActivity.showOkToDateConfigureFromCallback(activity)

                is ConfirmTemplateAction -> LegacyChatActivity.showUseTemplateDialogFromCallback(activity, ne.template)

                is ApplyTemplateMessage -> LegacyChatActivity.setMessageTextFromCallback(activity, ne.template)

                is NoOpHandler2 -> LegacyChatActivity.showOverflowMenuFromCallback(activity)

                is ShowCallRoomError -> LegacyChatActivity.showCallRoomErrorFromCallback(activity, ne.callType)

                is AudioCallNavigation -> LegacyChatActivity.startAudioCallFromCallback(activity, ne.availability, ne.recipient)

                is ShowDefaultEvent -> activity.chatViewModel.onShowDefaultEvent()
            }
            // Runs after whichever branch matched, and only for the last event. If a handler
            // throws, this call is skipped and the event is not acknowledged.
            activity.chatViewModel.onEventHandled(ne)
        }
    }

    /** Handles one [UiChatEvent] of a flow that is collected event by event. */
    internal suspend fun emit(value: UiChatEvent) {
        // whenResumed suspends emit until the activity is resumed, so the upstream flow waits
        // instead of acting while paused.
        activity.whenResumed {
            handleChatEvent(value, activity)
        }
    }
}
