/*
 * Builds the actions behind the boost visitor screen: loading and paging the visitor list,
 * reloading it, opening a partner's detail, and using a boost. Each public method returns a new
 * StateSyncer whose syncState reads the current BoostState through the selector, calls
 * BoostRepository, and then either dispatches Boost and Partner actions through the ActionContext
 * or sends one-off Action2 events through the NotifyListener. Every list action fetches the boost
 * status first and stops with SetError if that fails, so list results always carry a status.
 * Paging depends on the offset and contents that earlier SetInitialize or SetIdeal actions stored
 * in the state.
 */
package jp.garrator.android.pairs.boost.ui

import jp.garrator.android.pairs.boost.data.repository.BoostRepository
import jp.garrator.android.pairs.boost.ui.BoostState.BoostVisitorContent
import jp.garrator.android.pairs.boost.ui.BoostState.ContentState
import jp.garrator.android.pairs.boost.ui.BoostVisitorViewModel.Action as Action2
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import unnamed.ActionContext
import unnamed.AppState
import unnamed.BrowseStateUseCase
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.StateSyncer
import unnamed.parseZonedDateTime

class BoostVisitorActionCreator(
    private val boostRepository: BoostRepository,
    private val userBrowseStateUseCase: BrowseStateUseCase,
) {
    fun fetchStatus(): StateSyncer<BoostState, AppState, BoostState, Action2> {
        return object : StateSyncer<BoostState, AppState, BoostState, Action2> {
            /**
             * dataSelector is ignored, and rootSelector is returned unchanged; every syncer in
             * this class does the same.
             */
            override fun select(rootSelector: Selector<BoostState>, dataSelector: Selector<AppState>): Selector<out BoostState> {
                return rootSelector
            }

            /**
             * The status goes out only as an Action2 event, with hasBoostUseExperience deciding
             * the dialog. State changes only when the fetch fails.
             */
            override suspend fun syncState(selector: Selector<out BoostState>, context: ActionContext<BoostState, AppState>, notifier: NotifyListener<Action2>) {
                boostRepository.fetchStatus().onSuccess { boostStatus ->
                    notifier.onNotify(Action2.ShowDecideBoostUseDialog(boostStatus.hasBoostUseExperience))
                }.onFailure {
                    context.dispatchBoostAction(BoostAction.SetError)
                }
            }
        }
    }

    fun initialize(): StateSyncer<BoostState, AppState, BoostState, Action2> {
        return object : StateSyncer<BoostState, AppState, BoostState, Action2> {
            override fun select(rootSelector: Selector<BoostState>, dataSelector: Selector<AppState>): Selector<out BoostState> {
                return rootSelector
            }

            override suspend fun syncState(selector: Selector<out BoostState>, context: ActionContext<BoostState, AppState>, notifier: NotifyListener<Action2>) {
                // A failed status fetch becomes null, so the visitor list is never requested
                // without a status to attach to the result.
                val boostStatus = boostRepository.fetchStatus().getOrNull()
                if (boostStatus == null) {
                    context.dispatchBoostAction(BoostAction.SetError)
                    return
                }

                // Always requests the first page, from offset 0, with PAGE_SIZE entries, whatever
                // the current state holds.
                boostRepository.fetchBoostVisitors(0, PAGE_SIZE).onSuccess {
                    // An empty first page is shown as the empty state rather than as an empty
                    // list.
                    if (it.contents.isEmpty()) {
                        context.dispatchBoostAction(BoostAction.SetEmpty(boostStatus))
                    } else {
                        // Partner details are stored before their ids are opened, so the partner
                        // screen can find every id it is given.
                        context.dispatchPartnerAction(PartnerAction.PutAllPartners(it.contents.map { it.partner.detailPartner }))
                        context.dispatchPartnerAction(PartnerAction.OpenPartnerScreen(it.contents.map { it.partner.id }))
                        val contents = it.contents.map {
                            BoostVisitorContent(
                                id = it.partner.id,
                                createdAt = parseZonedDateTime(it.createdAt)
                            )
                        }
                        // PAGE_SIZE is passed along with the total and the first page of contents,
                        // so the state can track how far loading has reached.
                        context.dispatchBoostAction(BoostAction.SetInitialize(it.totalCount, PAGE_SIZE, contents, boostStatus))
                    }
                }.onFailure {
                    context.dispatchBoostAction(BoostAction.SetError)
                }
            }
        }
    }

    fun paging(): StateSyncer<BoostState, AppState, BoostState, Action2> {
        return object : StateSyncer<BoostState, AppState, BoostState, Action2> {
            override fun select(rootSelector: Selector<BoostState>, dataSelector: Selector<AppState>): Selector<out BoostState> {
                return rootSelector
            }

            override suspend fun syncState(selector: Selector<out BoostState>, context: ActionContext<BoostState, AppState>, notifier: NotifyListener<Action2>) {
                // The status is fetched even when the state checks below return early, so a
                // request happens on every call.
                val boostStatus = boostRepository.fetchStatus().getOrNull()
                if (boostStatus == null) {
                    context.dispatchBoostAction(BoostAction.SetError)
                    return
                }

                // The cast assumes the selected state is a BoostState; any other type throws.
                val state = selector.currentState
                if (state == BoostState.Initial || state is ContentState.Loading) {
                    // 先行処理が終わっていないときは何もしない.
                    return
                }

                // Stops once the loaded contents reach the total. For example, totalCount 25 with 25 loaded contents
                // fetches nothing more.
                if (state.contents.size >= state.totalCount) {
                    // 全てのデータを取得済みなので何もしない
                    return
                }

                // Loading is set before the request, so another paging or refresh call that reads
                // this state returns at the guard above.
                context.dispatchBoostAction(BoostAction.SetLoading)

                // The offset comes from the last SetInitialize or SetIdeal, for example 10 after
                // the first page.
                boostRepository.fetchBoostVisitors(state.offset, PAGE_SIZE)
                    .onSuccess { result ->
                        val contents = result.contents.map {
                            BoostVisitorContent(
                                id = it.partner.id,
                                createdAt = parseZonedDateTime(it.createdAt)
                            )
                        }
                        // New entries are appended after the ones already loaded: 10 existing plus
                        // 5 new gives 15 in order.
                        val mergedContents = state.contents + contents
                        // This is empty only if nothing was loaded before and the new page is
                        // empty too.
                        if (mergedContents.isEmpty()) {
                            context.dispatchBoostAction(BoostAction.SetEmpty(boostStatus))
                        } else {
                            // Only the newly fetched partners are stored, but the screen is opened
                            // with the ids of the whole merged list.
                            context.dispatchPartnerAction(PartnerAction.PutAllPartners(result.contents.map { it.partner.detailPartner }))
                            context.dispatchPartnerAction(PartnerAction.OpenPartnerScreen(mergedContents.map { it.id }))
                            context.dispatchBoostAction(
                                BoostAction.SetIdeal(
                                    totalCount = result.totalCount,
                                    offset = state.offset + PAGE_SIZE,
                                    contents = mergedContents,
                                    boostStatus = boostStatus
                                )
                            )
                        }
                    }
                    .onFailure {
                        context.dispatchBoostAction(BoostAction.SetError)
                    }
            }
        }
    }

    /**
     * Unlike initialize, this needs an already settled state, marks it with SetRefresh instead of
     * SetLoading, and replaces the old contents with the first page instead of merging.
     */
    fun refresh(): StateSyncer<BoostState, AppState, BoostState, Action2> {
        return object : StateSyncer<BoostState, AppState, BoostState, Action2> {
            override fun select(rootSelector: Selector<BoostState>, dataSelector: Selector<AppState>): Selector<out BoostState> {
                return rootSelector
            }

            override suspend fun syncState(selector: Selector<out BoostState>, context: ActionContext<BoostState, AppState>, notifier: NotifyListener<Action2>) {
                val boostStatus = boostRepository.fetchStatus().getOrNull()
                if (boostStatus == null) {
                    context.dispatchBoostAction(BoostAction.SetError)
                    return
                }

                val state = selector.currentState
                if (state == BoostState.Initial || state is ContentState.Loading) {
                    // 先行処理が終わっていないときは何もしない.
                    return
                }

                context.dispatchBoostAction(BoostAction.SetRefresh)

                boostRepository.fetchBoostVisitors(0, PAGE_SIZE)
                    .onSuccess { result ->
                        val contents = result.contents.map {
                            BoostVisitorContent(
                                id = it.partner.id,
                                createdAt = parseZonedDateTime(it.createdAt)
                            )
                        }
                        if (contents.isEmpty()) {
                            context.dispatchBoostAction(BoostAction.SetEmpty(boostStatus))
                        } else {
                            context.dispatchPartnerAction(PartnerAction.PutAllPartners(result.contents.map { it.partner.detailPartner }))
                            context.dispatchPartnerAction(PartnerAction.OpenPartnerScreen(contents.map { it.id }))
                            context.dispatchBoostAction(
                                BoostAction.SetIdeal(
                                    totalCount = result.totalCount,
                                    offset = PAGE_SIZE,
                                    contents = contents,
                                    boostStatus = boostStatus
                                )
                            )
                        }
                    }
                    .onFailure {
                        context.dispatchBoostAction(BoostAction.SetError)
                    }
            }
        }
    }

    /**
     * Makes no network call. It stores the given partner and then moves the boost state back with
     * SetIdealFromPartner, in that order.
     */
    fun showPartnerDetail(partner: Partner.DetailPartner): StateSyncer<BoostState, AppState, BoostState, Action2> {
        return object : StateSyncer<BoostState, AppState, BoostState, Action2> {
            override fun select(rootSelector: Selector<BoostState>, dataSelector: Selector<AppState>): Selector<out BoostState> {
                return rootSelector
            }

            override suspend fun syncState(selector: Selector<out BoostState>, context: ActionContext<BoostState, AppState>, notifier: NotifyListener<Action2>) {
                context.dispatchPartnerAction(PartnerAction.RefreshPartner(partner))
                context.dispatchBoostAction(BoostAction.SetIdealFromPartner)
            }
        }
    }

    fun useBoost(): StateSyncer<BoostState, AppState, BoostState, Action2> {
        return object : StateSyncer<BoostState, AppState, BoostState, Action2> {
            override fun select(rootSelector: Selector<BoostState>, dataSelector: Selector<AppState>): Selector<out BoostState> {
                return rootSelector
            }

            override suspend fun syncState(selector: Selector<out BoostState>, context: ActionContext<BoostState, AppState>, notifier: NotifyListener<Action2>) {
                // On success the refresh syncer runs inline with the same selector, context and
                // notifier. Its guard still applies, so nothing is reloaded while the state is
                // Initial or Loading.
                boostRepository.use()
                    .onSuccess {
                        refresh().syncState(selector, context, notifier)
                    }
                    .exceptionOrNull()
                    ?.let { throwable ->
                        if (throwable is PairsError) {
                            // Each listed code sends its own dialog event holding the error.
                            // Unlisted codes and failures that are not PairsError send nothing and
                            // leave the state unchanged.
                            when (throwable.errorCode) {
                                9010 -> notifier.onNotify(Action2.ShowLackOfProfileErrorDialog(throwable))
                                9011 -> notifier.onNotify(Action2.ShowResidenceNotInJapanErrorDialog(throwable))
                                9014 -> notifier.onNotify(Action2.ShowProfileImageMissingErrorDialog(throwable))
                                9015 -> notifier.onNotify(Action2.ShowProfileImageInReviewErrorDialog(throwable))
                                9022 -> notifier.onNotify(Action2.ShowPrivateModeActiveErrorDialog(throwable))
                            }
                        }
                    }
            }
        }
    }

    companion object {
        /**
         * Used both as the request limit and as the step by which the stored offset grows.
         */
        private const val PAGE_SIZE = 10
    }
}
