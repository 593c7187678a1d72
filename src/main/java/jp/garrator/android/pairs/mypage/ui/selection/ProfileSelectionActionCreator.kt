/*
 * Builds synchronous actions that turn user edits on profile selection screens into dispatched
 * state updates. Each public method captures its inputs and returns a SyncAction. When that action
 * runs, its syncState reads the current screen state through the Selector and does nothing while
 * the state is initial or loading; otherwise it dispatches one SelectionAction through the
 * ActionContext. Only the single-select path reads the two repositories: it fetches the profile
 * master data and reloads the current user before building choices. None of these actions use the
 * NotifyListener argument.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import android.content.Context
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMasterType
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileValue
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import unnamed.ActionContext
import unnamed.AppState
import unnamed.MeRepository2
import unnamed.NotifyListener
import unnamed.ProfileRepository
import unnamed.Selector

/**
 * Both repositories are used only by updateSelectSingle; the other factories work purely from
 * their arguments and the selected state.
 */
class ProfileSelectionActionCreator constructor(
    private val masterRepository: ProfileRepository,
    private val meRepository: MeRepository2
) {

    /**
     * 自由入力複数タイプ
     */
    fun multipleInput(
        value1: String, value2: String, value3: String, profileType: ProfileType.Input.Multiple
    ) =
        object : SyncAction<ProfileSelectionState.ProfileInputState>() {
            // The state is read when the action runs, not when it is created, so inputs captured
            // while the screen is still Initial are dropped with no dispatch.
            override suspend fun syncState(
                state: Selector<ProfileSelectionState.ProfileInputState>,
                ac: ActionContext<ProfileSelectionState.ProfileInputState, AppState>,
                l: NotifyListener<ProfileSelectionViewModel.ProfileSelectionAction>
            ) {
                when (state.select()) {
                    is ProfileSelectionState.ProfileInputState.Initial -> {
                        return
                    }
                    is ProfileSelectionState.ProfileInputState.Active -> {
                        // Only non-blank inputs are kept, in their original order, each marked
                        // WAITING; for example "a", "  ", "c" gives two entries, "a" then "c", so
                        // a blank middle slot leaves no gap.
                        val reviewedValues = mutableListOf<ProfileValue.Input.Multiple.ReviewedValue>()
                        if (value1.isNotBlank()) {
                            reviewedValues.add(
                                ProfileValue.Input.Multiple.ReviewedValue(
                                    value1,
                                    ReviewStatus.WAITING
                                )
                            )
                        }
                        if (value2.isNotBlank()) {
                            reviewedValues.add(
                                ProfileValue.Input.Multiple.ReviewedValue(
                                    value2,
                                    ReviewStatus.WAITING
                                )
                            )
                        }
                        if (value3.isNotBlank()) {
                            reviewedValues.add(
                                ProfileValue.Input.Multiple.ReviewedValue(
                                    value3,
                                    ReviewStatus.WAITING
                                )
                            )
                        }

                        if (reviewedValues.isEmpty()) {
                            // 全て空の場合も空の値を1件保持する
                            reviewedValues.add(
                                ProfileValue.Input.Multiple.ReviewedValue(
                                    "",
                                    ReviewStatus.WAITING
                                )
                            )
                        }

                        // Because of the empty-value fallback above, the list wrapped here always
                        // holds between one and three entries.
                        ac.dispatch(SelectionAction.ProfileAction.UpdateProfile(
                            profileType.withValue(
                                ProfileValue.Input.Multiple(
                                    reviewedValues
                                )
                            )
                        ))
                    }
                }
            }
        }

    /**
     * 自由入力 1つ
     */
    fun singleInput(value: String, profileType: ProfileType.Input.Single) =
        object : SyncAction<ProfileSelectionState.DraftState>() {
            override suspend fun syncState(
                state: Selector<ProfileSelectionState.DraftState>,
                ac: ActionContext<ProfileSelectionState.DraftState, AppState>,
                l: NotifyListener<ProfileSelectionViewModel.ProfileSelectionAction>
            ) {
                when (state.select()) {
                    is ProfileSelectionState.DraftState.Initial -> {
                        return
                    }
                    is ProfileSelectionState.DraftState.Editing -> {
                        // An update is dispatched only when isDifferentValue reports a change, so
                        // submitting unchanged text dispatches nothing; the second argument of the
                        // new Single value is always an empty string on this path.
                        if (profileType.isDifferentValue(value)) {
                            // 変更を受け付ける
                            ac.dispatch(SelectionAction.DraftAction.UpdateDraft(
                                profileType.withValue(
                                    ProfileValue.Input.Single(
                                        value,
                                        ""
                                    )
                                ))
                            )
                        }
                    }
                }
            }

        }

    /**
     * マルチタイプ
     */
    fun multipleSelect(profileType: ProfileType.Select.Multiple) =
        object : SyncAction<ProfileSelectionState.ListSelectionState>() {
            override suspend fun syncState(
                state: Selector<ProfileSelectionState.ListSelectionState>,
                ac: ActionContext<ProfileSelectionState.ListSelectionState, AppState>,
                l: NotifyListener<ProfileSelectionViewModel.ProfileSelectionAction>
            ) {
                // Loading and Initial share one branch, so a multiple selection made before the
                // list is ready is ignored rather than queued.
                when (val s = state.select()) {
                    is ProfileSelectionState.ListSelectionState.Loading,
                    is ProfileSelectionState.ListSelectionState.Initial -> {
                        // 何もしない
                        return
                    }
                    is ProfileSelectionState.ListSelectionState.Ideal -> {
                        // The chosen values come from the Ideal state's current selectedList, not
                        // from profileType, so the dispatched type reflects whatever the list
                        // screen holds at run time; an empty selection still dispatches an empty
                        // Multiple value.
                        val selectedRawList = s.selectedList.map { it.value }
                        val newProfileType = profileType.withProfileValue(
                            ProfileValue.Select.Multiple(selectedRawList)
                        )
                        ac.dispatch(SelectionAction.MasterAction.UpdateIdeal(newProfileType))
                    }
                }
            }
        }

    /**
     * シングルタイプ
     */
    fun updateSelectSingle(context: Context, index: Int, profileType: ProfileType.Select.Single) =
        object : SyncAction<ProfileSelectionState.ConfirmState>() {
            override suspend fun syncState(
                state: Selector<ProfileSelectionState.ConfirmState>,
                ac: ActionContext<ProfileSelectionState.ConfirmState, AppState>,
                l: NotifyListener<ProfileSelectionViewModel.ProfileSelectionAction>
            ) {
                when (state.select()) {
                    is ProfileSelectionState.ConfirmState.Initial -> return
                    is ProfileSelectionState.ConfirmState.Active -> {
                        // If the master fetch fails, or succeeds without a profile, the action
                        // returns silently before reloadMe is called; a failed reload likewise
                        // ends it with no dispatch and no notification.
                        val master = masterRepository.fetchProfile().getOrNull()?.profile
                            ?: return
                        val me = meRepository.reloadMe().getOrNull() ?: return
                        // index must lie within choice.master's bounds, and the element found
                        // there is cast to ProfileMasterType, which throws if it is some other
                        // type.
                        val choice = profileType.createChoice(context, me, master)

                        // 変更を受け付ける
                        ac.dispatch(SelectionAction.PageAction.UpdateActive(
                            profileType.withProfileValue(
                                ProfileValue.Select.Single(
                                    choice.master[index] as ProfileMasterType
                                )
                            ))
                        )
                    }
                }
            }
        }
}
