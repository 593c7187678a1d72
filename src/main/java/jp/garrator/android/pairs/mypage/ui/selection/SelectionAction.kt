/*
 * Defines the actions that move a profile-selection screen from one state to the next, each as a
 * transformer that takes the current state and returns a new one. The ROOT type parameter ties
 * every action group to one state family: list selection, profile input, draft, or confirm page.
 * Most actions check for one subtype and return the input unchanged for any other, so an action
 * sent at the wrong moment does nothing instead of failing. Actions with no payload are
 * singletons, and those carrying a profile type or master item are data classes.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMasterType
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import unnamed.LocalTransformer

/**
 * The type argument ROOT limits transform to one state family, while the second argument keeps
 * every result inside the shared ProfileSelectionState hierarchy.
 */
sealed class SelectionAction<ROOT : ProfileSelectionState> : LocalTransformer<ROOT, ProfileSelectionState> {

  /**
   * These actions edit the list of selected master items, and most of them act only when the state
   * is Ideal.
   */
  sealed class MasterAction : SelectionAction<ProfileSelectionState.ListSelectionState>() {
    /**
     * The replacement is built by the state's own toIdealWith, so this action passes the new
     * profile type through and never touches the selected list.
     */
    data class UpdateIdeal(private val profileType: ProfileType) : MasterAction() {
      override fun transform(
          state: ProfileSelectionState.ListSelectionState
      ): ProfileSelectionState.ListSelectionState {
        return if (state is ProfileSelectionState.ListSelectionState.Ideal) {
          state.toIdealWith(profileType)
        } else {
          state
        }
      }

      override fun toString(): String = "Update(profileType=$profileType)"
    }

    /**
     * Unlike the other list actions, this one applies to every ListSelectionState subtype, so it
     * can also turn a non-Ideal state into Ideal.
     */
    data class ToIdeal(private val selectedList: List<ProfileMasterType>) : MasterAction() {
      override fun transform(
          state: ProfileSelectionState.ListSelectionState
      ): ProfileSelectionState.ListSelectionState {
        // Each master entry is wrapped in the same order it was given, and any selection held by
        // the previous state is dropped. For example, entries A and B give an Ideal state holding
        // the items [A, B].
        val items = selectedList
            .map { item ->
              ProfileSelectionState.ListSelectionState.SelectedItem(item)
            }
        // The profileType is taken from the incoming state, so only the selection changes.
        return ProfileSelectionState.ListSelectionState.Ideal(items, state.profileType)
      }
    }

    data class Select(
        private val selected: ProfileMasterType
    ) : MasterAction() {
      override fun transform(
          state: ProfileSelectionState.ListSelectionState
      ): ProfileSelectionState.ListSelectionState {
        return if (state is ProfileSelectionState.ListSelectionState.Ideal) {
          val item = ProfileSelectionState.ListSelectionState.SelectedItem(selected)
          // The item is added to the end without checking for duplicates, so selecting the same
          // entry twice leaves two items.
          state.withSelectedList(state.selectedList + item)
        } else {
          state
        }
      }
    }

    data class Unselect(
        private val selected: ProfileMasterType
    ) : MasterAction() {
      override fun transform(
          state: ProfileSelectionState.ListSelectionState
      ): ProfileSelectionState.ListSelectionState {
        return if (state is ProfileSelectionState.ListSelectionState.Ideal) {
          // Items are matched by id rather than by equality, and every match is removed. For
          // example, ids [3, 5, 3] with id 3 unselected become [5].
          val list = state.selectedList
              .filter { selectedItem -> selectedItem.value.id != selected.id }
          state.withSelectedList(list)
        } else {
          state
        }
      }
    }

    object ReturnLoading : MasterAction() {
      override fun transform(
          state: ProfileSelectionState.ListSelectionState
      ): ProfileSelectionState.ListSelectionState {
        return if (state is ProfileSelectionState.ListSelectionState.Loading) {
          state.toLoading()
        } else {
          state
        }
      }
    }

    /**
     * This turns an Ideal list state into its loading form, and any other state passes through
     * unchanged.
     */
    object LoadIdeal : MasterAction() {
      override fun transform(
          state: ProfileSelectionState.ListSelectionState
      ): ProfileSelectionState.ListSelectionState {
        return if (state is ProfileSelectionState.ListSelectionState.Ideal) {
          state.toLoading()
        } else {
          state
        }
      }
    }

    /**
     * This keeps the Ideal state and its profile type but replaces the selection with an empty
     * list.
     */
    object ClearSelection : MasterAction() {
      override fun transform(
          state: ProfileSelectionState.ListSelectionState
      ): ProfileSelectionState.ListSelectionState {
        return if (state is ProfileSelectionState.ListSelectionState.Ideal) {
          state.withSelectedList(emptyList())
        } else {
          state
        }
      }
    }
  }

  /**
   * These actions drive the profile input state, and all of them except ResolveProfile require the
   * Active subtype.
   */
  sealed class ProfileAction : SelectionAction<ProfileSelectionState.ProfileInputState>() {
    data class UpdateProfile(private val profileType: ProfileType) : ProfileAction() {
      override fun transform(
          state: ProfileSelectionState.ProfileInputState
      ): ProfileSelectionState.ProfileInputState {
        return if (state is ProfileSelectionState.ProfileInputState.Active) {
          state.toIdealWith(profileType)
        } else {
          state
        }
      }

      override fun toString(): String = "Update(profileType=$profileType)"
    }

    object ReturnProfile : ProfileAction() {
      override fun transform(
          state: ProfileSelectionState.ProfileInputState
      ): ProfileSelectionState.ProfileInputState {
        return if (state is ProfileSelectionState.ProfileInputState.Active) {
          state.toLoading()
        } else {
          state
        }
      }
    }

    object ReturnSelectedProfile : ProfileAction() {
      override fun transform(
          state: ProfileSelectionState.ProfileInputState
      ): ProfileSelectionState.ProfileInputState {
        // The state's own toReturned builds the returned form, and a non-Active state is left
        // unchanged.
        return if (state is ProfileSelectionState.ProfileInputState.Active) {
          state.toReturned()
        } else {
          state
        }
      }
    }

    object ResolveProfile : ProfileAction() {
      override fun transform(
          state: ProfileSelectionState.ProfileInputState
      ): ProfileSelectionState.ProfileInputState {
        // This has no subtype check, so toReady runs on whatever ProfileInputState is current.
        return state.toReady()
      }
    }
  }

  /**
   * These actions drive the draft state in the same way as ProfileAction: Editing is required
   * except by ResolveDraft.
   */
  sealed class DraftAction : SelectionAction<ProfileSelectionState.DraftState>() {
    object LoadEditing : DraftAction() {
      override fun transform(
          state: ProfileSelectionState.DraftState
      ): ProfileSelectionState.DraftState {
        return if (state is ProfileSelectionState.DraftState.Editing) {
          state.toLoading()
        } else {
          state
        }
      }
    }

    data class UpdateDraft(private val profileType: ProfileType) : DraftAction() {
      override fun transform(
          state: ProfileSelectionState.DraftState
      ): ProfileSelectionState.DraftState {
        return if (state is ProfileSelectionState.DraftState.Editing) {
          state.toIdealWith(profileType)
        } else {
          state
        }
      }

      override fun toString(): String = "Update(profileType=$profileType)"
    }

    object ReturnEditing : DraftAction() {
      override fun transform(
          state: ProfileSelectionState.DraftState
      ): ProfileSelectionState.DraftState {
        return if (state is ProfileSelectionState.DraftState.Editing) {
          state.toReturned()
        } else {
          state
        }
      }
    }

    object ResolveDraft : DraftAction() {
      override fun transform(
          state: ProfileSelectionState.DraftState
      ): ProfileSelectionState.DraftState {
        // Like ResolveProfile, this converts any DraftState to ready without checking its subtype.
        return state.toReady()
      }
    }
  }

  /**
   * These actions drive the confirm page, where StartLoading and ResolveLoading together form a
   * load cycle.
   */
  sealed class PageAction : SelectionAction<ProfileSelectionState.ConfirmState>() {
    object StartLoading : PageAction() {
      override fun transform(
          state: ProfileSelectionState.ConfirmState
      ): ProfileSelectionState.ConfirmState {
        // This matches any Active state, including one that is already loading.
        return if (state is ProfileSelectionState.ConfirmState.Active) {
          state.toLoading()
        } else {
          state
        }
      }
    }

    object ResolveLoading : PageAction() {
      override fun transform(
          state: ProfileSelectionState.ConfirmState
      ): ProfileSelectionState.ConfirmState {
        // This check is narrower than the one in StartLoading: only the Active.Loading subtype
        // returns to Ideal, so an Active state that is not loading stays unchanged.
        return if (state is ProfileSelectionState.ConfirmState.Active.Loading) {
          state.toIdeal()
        } else {
          state
        }
      }
    }

    data class UpdateActive(private val profileType: ProfileType) : PageAction() {
      override fun transform(
          state: ProfileSelectionState.ConfirmState
      ): ProfileSelectionState.ConfirmState {
        return if (state is ProfileSelectionState.ConfirmState.Active) {
          state.toIdealWith(profileType)
        } else {
          state
        }
      }

      override fun toString(): String = "Update(profileType=$profileType)"
    }

    object ResolveReady : PageAction() {
      override fun transform(
          state: ProfileSelectionState.ConfirmState
      ): ProfileSelectionState.ConfirmState {
        // The confirm state becomes ready whatever its current subtype.
        return state.toReady()
      }
    }
  }
}
