/*
 * Builds the reducers that drive the list of likes the user has sent. initialize loads the first
 * page, paginate appends later pages, refresh reloads from offset zero, and
 * ShowPartnerDetailAction applies one updated partner. Each reducer reads the current ListState
 * through the selector and calls fetchLikes with a page size of LIMIT. It then dispatches
 * PartnerAction.PutAllPartners and ToPartnerScreen to the app state before a Transition2, and a
 * failed fetch always ends in ToError. The show-inactive flag is read from settings only in initialize;
 * after that it is carried in the list state, so paginate and refresh reuse it.
 */
package jp.garrator.android.pairs.approaching.presentation

import jp.garrator.android.pairs.approaching.presentation.LikeFromMeViewModel.Action2
import jp.garrator.android.pairs.approaching.presentation.ListState.Initial
import jp.garrator.android.pairs.approaching.presentation.ListState.LikeFromMeContent
import jp.garrator.android.pairs.approaching.presentation.ListState.ListContent
import jp.garrator.android.pairs.approaching.usecase.GetLikesFromMeUseCase
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.StateSyncer

class LikeFromMeActionCreator(
    private val getLikesFromMeUseCase: GetLikesFromMeUseCase,
    private val userSettingRepository: UserSettingRepository
) {
    /**
     * 初期化
     */
    fun initialize(): PartnerReducer {
        return object : PartnerReducer() {
            override suspend fun syncState(
                selector: Selector<out ListState>,
                actionContext: ActionContext<ListState, AppState>,
                notifyListener: NotifyListener<Action2>
            ) {
                // A failed settings read falls back to false instead of failing the load. The
                // value chosen here is stored through ToInitialize as isShowInactive and is used
                // for all later pages.
                val show = userSettingRepository.getShowInactive().getOrDefault(false)
                // Unlike paginate and refresh, this reducer does not check the current state, so
                // it always requests the first page at offset 0.
                getLikesFromMeUseCase.fetchLikes(0, LIMIT, show)
                    .onSuccess {
                        // An empty first page goes straight to the empty state without dispatching
                        // any partners.
                        if (it.detailPartners.isEmpty()) {
                            actionContext.dispatch(Transition2.ToEmpty)
                        } else {
                            val partners = it.detailPartners.map(Partner.DetailPartner::toDetailPartner)
                            actionContext.dispatchGlobal(PartnerAction.PutAllPartners(partners))
                            actionContext.dispatchGlobal(PartnerAction.ToPartnerScreen(partners.map { partner -> partner.id }))
                            // The next offset is LIMIT however many items came back, so a first
                            // page of 7 partners still records offset 10.
                            actionContext.dispatch(
                                Transition2.ToInitialize(
                                    isShowInactive = show,
                                    offset = LIMIT,
                                    contents = partners.map { partner -> LikeFromMeContent(partner.id) },
                                    totalCount = it.totalCount
                                )
                            )
                        }
                    }
                    .onFailure {
                        actionContext.dispatch(Transition2.ToError)
                    }
            }
        }
    }

    /**
     * 次のページを取得し、現在のリストに追加する
     */
    fun paginate(): PartnerReducer {
        return object : PartnerReducer() {
            override suspend fun syncState(
                selector: Selector<out ListState>,
                actionContext: ActionContext<ListState, AppState>,
                notifyListener: NotifyListener<Action2>
            ) {
                when (val state = selector.select()) {
                    // 初期化と読み込み状態には処理は出さない
                    Initial, is ListContent.Loading ->
                        return
                    // 通常とエラーケースのみ処理を行う
                    is ListContent.Ideal, is ListContent.Error -> {
                        // これ以上データそのものがないか、削除されてしまってこれ以上のスクロールが発生しない場合
                        if (state.totalCount == state.contents.size) return
                        // Loading is requested before the fetch, so a paginate call that reads the
                        // Loading state returns early instead of fetching the same page again.
                        actionContext.dispatch(Transition2.ToLoading)
                        // The page is requested from the offset saved in the state, using the
                        // show-inactive flag chosen at initialization.
                        getLikesFromMeUseCase.fetchLikes(state.offset, LIMIT, state.isShowInactive)
                            .onSuccess {
                                // New ids are appended to the existing ones, and distinct drops
                                // repeats while keeping first-occurrence order. For example, with
                                // 10 ids shown and a page of 10 in which one id is already shown,
                                // the list grows to 19.
                                val contents = (state.contents + it.detailPartners.map(Partner.DetailPartner::toDetailPartner).map { partner -> LikeFromMeContent(partner.id) }).distinct()
                                if (contents.isEmpty()) {
                                    actionContext.dispatch(Transition2.ToEmpty)
                                } else {
                                    // Only the newly fetched page is stored as partners, while
                                    // ToPartnerScreen below receives the ids of the whole merged
                                    // list.
                                    val partners = it.detailPartners.map(Partner.DetailPartner::toDetailPartner)
                                    actionContext.dispatchGlobal(PartnerAction.PutAllPartners(partners))
                                    actionContext.dispatchGlobal(PartnerAction.ToPartnerScreen(contents.map(LikeFromMeContent::contentId)))
                                    // The offset advances by LIMIT rather than by the number of
                                    // added items, so offset 10 becomes 20 even when duplicates
                                    // shrank the page. totalCount is taken from the latest
                                    // response.
                                    actionContext.dispatch(
                                        Transition2.ToIdeal(
                                            offset = state.offset + LIMIT,
                                            contents = contents,
                                            totalCount = it.totalCount
                                        )
                                    )
                                }
                            }
                            .onFailure {
                                actionContext.dispatch(Transition2.ToError)
                            }
                    }
                    // Empty の場合処理をしない
                    is ListContent.Empty -> return
                }
            }
        }
    }

    /**
     * リフレッシュした場合に実行される
     * 通常の取得処理と若干違うのは、 LoadingやInitializeの状態に移らないことと、 offsetが0固定であることである
     */
    fun refresh(): PartnerReducer {
        return object : PartnerReducer() {
            override suspend fun syncState(
                selector: Selector<out ListState>,
                actionContext: ActionContext<ListState, AppState>,
                notifyListener: NotifyListener<Action2>
            ) {
                when (val state = selector.select()) {
                    // 初期化と読み込み状態には処理は出さない
                    Initial, is ListContent.Loading ->
                        return
                    // 通常、エラー、空のケースで処理を行う
                    is ListContent.Ideal, is ListContent.Error, is ListContent.Empty -> {
                        // Refresh also runs from the Empty state, so a list that came back empty
                        // can be reloaded; paginate skips Empty.
                        actionContext.dispatch(Transition2.ToRefresh)
                        getLikesFromMeUseCase.fetchLikes(0, LIMIT, state.isShowInactive)
                            .onSuccess {
                                // The list is rebuilt from this page alone, so items added by
                                // earlier paginate calls are dropped and the offset resets to
                                // LIMIT.
                                val contents = it.detailPartners.map(Partner.DetailPartner::toDetailPartner).map { partner -> LikeFromMeContent(partner.id) }
                                // RefreshPartner is notified only in the non-empty branch, after
                                // the Ideal transition; an empty result sends no notification.
                                if (contents.isEmpty()) {
                                    actionContext.dispatch(Transition2.ToEmpty)
                                } else {
                                    val partners = it.detailPartners.map(Partner.DetailPartner::toDetailPartner)
                                    actionContext.dispatchGlobal(PartnerAction.PutAllPartners(partners))
                                    actionContext.dispatchGlobal(PartnerAction.ToPartnerScreen(contents.map(LikeFromMeContent::contentId)))
                                    actionContext.dispatch(
                                        Transition2.ToIdeal(
                                            offset = LIMIT,
                                            contents = contents,
                                            totalCount = it.totalCount
                                        )
                                    )
                                    // Partnerの取得が終わったことを通知する
                                    notifyListener.onNotify(Action2.RefreshPartner)
                                }
                            }
                            .onFailure {
                                actionContext.dispatch(Transition2.ToError)
                            }
                    }
                }
            }
        }
    }

    /**
     * Wraps one partner in a StateSyncer, so a caller can apply that partner's updated details to
     * the list state.
     */
    fun createPartnerDetailAction(partner: Partner.DetailPartner): StateSyncer<ListState, AppState, ListState, Action2> {
        return ShowPartnerDetailAction(partner)
    }

    class ShowPartnerDetailAction(private val partner: Partner.DetailPartner) :
        StateSyncer<ListState, AppState, ListState, Action2> {
        override fun select(
            localSelector: Selector<ListState>,
            globalSelector: Selector<AppState>
        ): Selector<ListState> {
            // The global AppState selector is ignored, so syncState only ever sees the local list
            // state.
            return localSelector
        }

        override suspend fun syncState(
            selector: Selector<out ListState>,
            actionContext: ActionContext<ListState, AppState>,
            notifyListener: NotifyListener<Action2>
        ) {
            // The partner is dispatched before the transition is requested, so the state change
            // follows the updated partner data.
            actionContext.dispatchGlobal(PartnerAction.RefreshPartner(partner))
            actionContext.dispatch(Transition2.ToIdealFromLoading)
        }
    }

    companion object {
        /**
         * Page size for every fetch, and also the step by which the stored offset advances.
         */
        private const val LIMIT = 10
    }
}
