/*
 * Loads the current campaign and, when one is found, records its code in session preferences and
 * emits one event asking the UI to show an appeal dialog. start() is the only entry point. It
 * launches a coroutine that queries the use case. A second coroutine updates two linked preference
 * keys, a code set and its update time, and a third emits the event on the events flow. A lookup
 * with no campaign writes nothing and emits nothing.
 */
package jp.garrator.android.pairs.campaign.presentation.firstjack

import java.time.Instant
import java.time.temporal.ChronoUnit

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType

import unnamed.BaseViewModel
import unnamed.CampaignState
import unnamed.CampaignUseCase2
import unnamed.MutableEventFlow
import unnamed.SharedFlowFactory
import unnamed.getViewModelCoroutineScope
import kotlinx.coroutines.launch

class FirstJackViewModel(
    private val campaignUseCase: CampaignUseCase2,
    private val preference: SessionVolatilePreferenceType,
) : BaseViewModel() {

    val events: MutableEventFlow<FirstJackEvent> = SharedFlowFactory.create<FirstJackEvent>()

    /* ********************************************************************************************
     * Public functions
     * ******************************************************************************************** */

    fun start() {
        setupFirstJack()
    }

    /* ********************************************************************************************
     * Private functions
     * ******************************************************************************************** */

    private fun setupFirstJack() {

        getViewModelCoroutineScope().launch {
            // Only a successful result is handled, so a failed lookup produces no event and no
            // preference write.
            campaignUseCase.fetchFirstJackAvailableCampaign().onSuccess { campaignResult ->
                when (campaignResult) {
                    is CampaignState.CampaignNone -> {
                        // Do nothing.
                    }
                    is CampaignState.CampaignResult.CampaignFound -> {
                        showCampaign(
                            campaignAvailable = campaignResult,
                        )
                    }
                }
            }
        }
    }

    private fun showCampaign(campaignAvailable: CampaignState.CampaignResult.CampaignFound) {

        getViewModelCoroutineScope().launch {
            val campaign = campaignAvailable.campaign

            // This is true only when the stored update time is later than now minus one day. With
            // no stored value, the default 0L is the epoch, so the result is false.
            val shouldClearPreviousShownCodeList = Instant.ofEpochMilli(
                preference.get(
                    SessionVolatilePreferenceType.Target.LastCampaignDialogShowCodeListUpdatedAt,
                    0L,
                )
            ).isAfter(
                Instant.now().minus(1, ChronoUnit.DAYS)
            )

            // Example: a stored set {A} updated three hours ago plus campaign code B gives {A, B}.
            // The same set updated two days ago gives {B}. Because this is a set, adding A again
            // leaves it unchanged.
            val newCodeSet = if (shouldClearPreviousShownCodeList) {
                val codes = preference.get(
                    SessionVolatilePreferenceType.Target.LastCampaignDialogShowCodeList,
                    emptySet<String>(),
                )
                codes.plus(campaign.campaignCode)
            } else {
                setOf(campaign.campaignCode)
            }

            preference.put(
                target = SessionVolatilePreferenceType.Target.LastCampaignDialogShowCodeList,
                value = newCodeSet,
            )
            // This is written after the set, so the next one-day check is measured from this
            // showing.
            preference.put(
                target = SessionVolatilePreferenceType.Target.LastCampaignDialogShowCodeListUpdatedAt,
                value = Instant.now().toEpochMilli(),
            )

            // The event is emitted whether or not the code was already in the stored set.
            emitEvent(
                event = FirstJackEvent.ShowAppealCampaignDialog(
                    campaign = campaign,
                )
            )
        }
    }

    private fun emitEvent(event: FirstJackEvent) {
        // Emission runs in its own coroutine, so a suspended emit does not hold up the preference
        // coroutine that called it.
        getViewModelCoroutineScope().launch { events.emit(event) }
    }
}
