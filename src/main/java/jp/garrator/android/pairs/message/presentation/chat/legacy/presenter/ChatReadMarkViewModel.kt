/*
 * Drives the read-mark flow in a chat: exchanging it with points, picking a purchase route, using
 * stock, and marking messages read. Every method launches a coroutine on the shared scope, fetches
 * data from the partner, store and user sources, and ends by posting a UI event or calling the
 * chat use case. Implementers supply partnerId and all collaborators. Any failed fetch ends its
 * coroutine without posting an event, so the screen gets no error signal from here.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.message.usecase.ChatUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.AnalyticsLogHandler
import unnamed.BaseViewModel2
import unnamed.ExchangeResult
import unnamed.MeRepository
import unnamed.PairsStoreGateway
import unnamed.PartnerDataSource
import unnamed.PartnerRepository
import unnamed.PurchaseOption
import unnamed.ReadMarkOption
import unnamed.ShowExchangeConfirm
import unnamed.ShowPremiumLp
import unnamed.ShowPremiumOptions
import unnamed.ShowPurchase
import unnamed.ShowRegularLp
import unnamed.ShowShortfall

interface ChatReadMarkViewModel : BaseViewModel2 {

    val partnerRepository: PartnerRepository

    val gateway: PairsStoreGateway
    val chatUseCase: ChatUseCase
    val meRepository: MeRepository
    val analyticsLogHandler: AnalyticsLogHandler

    /**
     * 相手の詳細を取得し、取得できたら交換確認を表示する。
     */
    private fun fetchPairsStoreItemStock(stock: ExchangeResult) {
        val scope = scope

        // Nothing is posted if the partner fetch fails.
        scope.launch {
            partnerDataSource.fetchDetailPartner(CoreUserType.ID(partnerId))
                .onSuccess {
                    // The count comes from the stock passed in, so it reflects the caller's most
                    // recent fetch and is not re-read here.
                    it?.let { partner -> emitEvent(ShowExchangeConfirm(partner.nickname, stock.stocks.readMark)) }
                }
        }
    }

    /** 既読マークを使えたら、相手とメッセージを更新し、メッセージ取得に成功したら既読にする */
    fun onReadMarkConfirmation() {
        val scope = scope

        scope.launch {
            // Uses a read mark on the partner (the contract's fetchPartnerProfile is UserRepository's
            // POST user_read_mark); the returned detail is not read here, its success only gates the
            // refreshes below.
            partnerRepository.fetchPartnerProfile(partnerId)
                .onSuccess {
                    // The result of refreshPartner does not affect the next step; only
                    // refreshMessage's success leads to markRead.
                    chatUseCase.refreshPartner(CoreUserType.ID(partnerId))
                    chatUseCase.refreshMessage(CoreUserType.ID(partnerId))
                        .onSuccess {
                            chatUseCase.markRead(CoreUserType.ID(partnerId))
                        }
                }
        }
    }

    /**
     * [catalog] をポイントで交換し、成功したら相手と在庫に応じて次の表示を決める
     */
    fun onReadMarkExchangeWithPoint(catalog: PairsStoreCatalog) {
        val scope = scope

        scope.launch {
            // The partner and stock requests start only after the exchange succeeds, so both
            // reflect the new stock.
            gateway.exchangePoints(catalog.id, PageViewLogSourceKey.ACTION_SHEET, catalog.pricePoint)
                .onSuccess { _ ->
                    val partner = async { partnerDataSource.fetchDetailPartner(CoreUserType.ID(partnerId)) }
                    // Both requests run at once as child coroutines of the launched job.
                    val fetchedStock = async { gateway.fetchStoreItemStocks() }

                    // If either result failed, the whole coroutine returns silently, with no event
                    // and no fallback.
                    val detailPartner = partner.await().getOrNull() ?: return@launch
                    val stock = fetchedStock.await().getOrNull() ?: return@launch
                    ReadMarkOption
                        .from(detailPartner, stock)
                        .also {
                            // On Exchange, fetchPairsStoreItemStock fetches the partner a second
                            // time to get the nickname, while reusing the stock fetched above.
                            when (it) {
                                is ReadMarkOption.Exchange -> fetchPairsStoreItemStock(stock)
                                is ReadMarkOption.Other -> emitEvent(ShowPremiumOptions)
                            }
                        }
                }

        }
    }

    /** 自分の情報と [catalog] から購入方法を決め、対応するイベントを送る */
    fun onReadMarkSelection(catalog: PairsStoreCatalog) {
        val scope = scope

        scope.launch {
            // The user is reloaded before deciding, so PurchaseOption.fromCatalog sees current
            // data. A failed reload posts nothing.
            meRepository.reloadMe()
                .onSuccess {
                    when (val purchaseOption = PurchaseOption.fromCatalog(it, catalog)) {
                        is PurchaseOption.PurchaseAsPremium -> {
                            // Both landing-page routes track the same tap parameter and differ
                            // only in the event posted.
                            analyticsLogHandler.handleEvent(EventParameter.TapEventParameter.ReadMarkPremiumOptionLpButton)
                            emitEvent(ShowPremiumLp)
                        }

                        is PurchaseOption.PurchaseAsFemaleRegular -> {
                            analyticsLogHandler.handleEvent(EventParameter.TapEventParameter.ReadMarkPremiumOptionLpButton)
                            emitEvent(ShowRegularLp)
                        }

                        is PurchaseOption.ExchangeWithPoint -> {
                            emitEvent(ShowPurchase(catalog))
                        }

                        is PurchaseOption.PurchaseWithShortfall -> {
                            // The shortfall amount is taken from the chosen option and passed to
                            // the UI.
                            emitEvent(ShowShortfall(purchaseOption.shortfall))
                        }
                    }
                }
        }
    }

    /** 相手の詳細と在庫から、交換確認かプレミアムの選択肢のどちらを表示するか決める */
    fun onReadMarkTryToUse() {
        val scope = scope

        scope.launch {
            // Both requests run concurrently, as in onReadMarkExchangeWithPoint, but no exchange
            // happens first.
            val partner = async { partnerDataSource.fetchDetailPartner(CoreUserType.ID(partnerId)) }
            val fetchedStock = async { gateway.fetchStoreItemStocks() }

            // The partner is awaited first. If it failed, the stock result is never read.
            ReadMarkOption
                .from(partner.await().getOrNull() ?: return@launch, fetchedStock.await().getOrNull() ?: return@launch)
                .also {
                    // Unlike the exchange path, the nickname and stock come straight from the
                    // Exchange option, with no second fetch.
                    when (it) {
                        is ReadMarkOption.Exchange -> emitEvent(ShowExchangeConfirm(it.partner.nickname, it.stock.stocks.readMark))
                        is ReadMarkOption.Other -> emitEvent(ShowPremiumOptions)
                    }
                }

        }
    }
}
