/*
 * Turns each combined snapshot of nine screen inputs into one MessageScreenUiState for the message
 * top screen. The screen flow wraps each downstream collector in this class. Every tuple from the
 * source is destructured, converted with the view model's mapping helpers, and passed on as
 * exactly one state. The messaging partner list decides the content: null gives an error, an empty
 * list with no matches gives an empty screen, and anything else gives the ideal list. The
 * collector keeps no state of its own, so each emission depends only on the current tuple.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import com.zhuinden.tupleskt.Tuple9
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.FlowCollector2
import unnamed.ProfileState

/**
 * Maps each combined tuple of screen inputs to a [MessageScreenUiState] and forwards it.
 */
class MessageViewModelTupleCollector<T>(
    private val collector: FlowCollector2<MessageScreenUiState>,
    private val viewModel: MessageViewModel,
) : FlowCollector2<T> {
    /**
     * Components bind by position, so the source must supply the nine values in exactly this
     * order.
     */
    override suspend fun emit(value: T) {
        val (
            isFetching,
            messagingPartnersLoadingFailed,
            matchingPartnersLoadingFailed,
            inactiveUsersHidden,
            me,
            profileState,
            messagingPartners,
            matchingPartners,
            isPlusCapacityEnabled
        ) = value as Tuple9<Boolean, Boolean, Boolean, Boolean, Me, ProfileState, List<*>?, List<*>, Boolean>

        // Computed once before branching because both the empty and the ideal content need it.
        val myProfile = viewModel.invokeToMyProfile(me)
        // The menu takes whether inactive users are shown, so the hidden flag is inverted here.
        val messageMenu = viewModel.invokeToMenu(!inactiveUsersHidden)
        collector.emit(
            when {
                // A null list gives error content; the loading-failure flags are ignored here, and
                // only fetching shows as progress.
                messagingPartners == null -> MessageScreenUiState(
                    content = MessageScreenUiState.Content.Error,
                    messageProgress = when {
                        isFetching -> MessageScreenUiState.MessageProgress.Fetching
                        else -> MessageScreenUiState.MessageProgress.Idle
                    },
                    messageMenu = messageMenu,
                )
                // With no messaging partners, any matching partner still gives the ideal screen
                // with an empty message list.
                messagingPartners.isEmpty() -> when {
                    matchingPartners.isEmpty() -> MessageScreenUiState(
                        content = MessageScreenUiState.Content.Empty(myProfile = myProfile),
                        messageProgress = when {
                            isFetching -> MessageScreenUiState.MessageProgress.Fetching
                            else -> MessageScreenUiState.MessageProgress.Idle
                        },
                        messageMenu = messageMenu,
                    )
                    else -> MessageScreenUiState(
                        content = MessageScreenUiState.Content.Ideal(
                            profileState = profileState,
                            matchingPartners = viewModel.invokeToMatchingPartnerUiModels(matchingPartners),
                            messages = viewModel.invokeToMessageUiModels(messagingPartners, me),
                            isPlusCapacityEnabled = isPlusCapacityEnabled,
                            myProfile = myProfile,
                        ),
                        messageProgress = when {
                            isFetching -> MessageScreenUiState.MessageProgress.Fetching
                            messagingPartnersLoadingFailed -> MessageScreenUiState.MessageProgress.MessagingPartnersLoadingFailed
                            matchingPartnersLoadingFailed -> MessageScreenUiState.MessageProgress.MatchingPartnersLoadingFailed
                            else -> MessageScreenUiState.MessageProgress.Idle
                        },
                        messageMenu = messageMenu,
                    )
                }
                else -> MessageScreenUiState(
                    content = MessageScreenUiState.Content.Ideal(
                        profileState = profileState,
                        matchingPartners = viewModel.invokeToMatchingPartnerUiModels(matchingPartners),
                        messages = viewModel.invokeToMessageUiModels(messagingPartners, me),
                        isPlusCapacityEnabled = isPlusCapacityEnabled,
                        myProfile = myProfile,
                    ),
                    messageProgress = when {
                        // Priority is fetching, then messaging failure, then matching failure; for
                        // example, not fetching with both failures set yields
                        // MessagingPartnersLoadingFailed.
                        isFetching -> MessageScreenUiState.MessageProgress.Fetching
                        messagingPartnersLoadingFailed -> MessageScreenUiState.MessageProgress.MessagingPartnersLoadingFailed
                        matchingPartnersLoadingFailed -> MessageScreenUiState.MessageProgress.MatchingPartnersLoadingFailed
                        else -> MessageScreenUiState.MessageProgress.Idle
                    },
                    messageMenu = messageMenu,
                )
            }
        )
    }
}
