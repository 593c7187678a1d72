/*
 * How the boost visitor screen's action creator hands its transitions to the store: a BoostAction
 * steps the screen's own state, a PartnerAction the app-wide state (its partners and partner
 * screens). Both are written over the marker type UiState, so they are handed on as transformers
 * of the state they act on.
 */
package jp.garrator.android.pairs.boost.ui

import unnamed.ActionContext
import unnamed.AppState
import unnamed.LocalTransformer

@Suppress("UNCHECKED_CAST")
fun ActionContext<BoostState, AppState>.dispatchBoostAction(action: BoostAction) =
    dispatch(action as LocalTransformer<BoostState, BoostState>)

@Suppress("UNCHECKED_CAST")
fun ActionContext<BoostState, AppState>.dispatchPartnerAction(action: PartnerAction) =
    dispatchGlobal(action as LocalTransformer<AppState, AppState>)
