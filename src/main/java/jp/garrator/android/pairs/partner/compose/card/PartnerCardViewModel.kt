/*
 * Keeps swipe-card state for partner cards: a score and an isFromPersonal flag for each user ID,
 * the current partner, the approach behavior and a processing flag. setApproachBehavior selects a
 * partner and resets its entries. likeCard and skipCard write fixed scores for that partner and
 * emit a CardAction on events. Callers wrap work in startProcessing and a finish method, and like
 * and skip do nothing while that flag is set. uiState combines all five flows and keeps collecting
 * for 5000 ms after the last subscriber leaves.
 */
package jp.garrator.android.pairs.partner.compose.card

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.partner.compose.value.GetCardApproachBehavior
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CardApproachUiState
import unnamed.SharedFlowFactory
import unnamed.getViewModelCoroutineScope
import unnamed.pairOf

class PartnerCardViewModel : BaseViewModel() {
    // ユーザーIDごとのスコアを管理
    private val cardScores = MutableStateFlow<Map<CoreUserType.ID, Float>>(emptyMap())

    // アプローチ動作を管理
    private val approachBehavior = MutableStateFlow(GetCardApproachBehavior.None)

    // ユーザーIDごとの isFromPersonal フラグを管理
    private val likeFlags = MutableStateFlow<Map<CoreUserType.ID, Boolean>>(emptyMap())

    // 現在のパートナーIDを管理
    private val currentPartnerId = MutableStateFlow<CoreUserType.ID?>(null)

    // 処理中状態を管理
    private val isProcessing = MutableStateFlow(false)

    // アクションを通知するEventFlow
    val events = SharedFlowFactory.create<CardAction>()

    // 特定のユーザーの isFromPersonal フラグを更新
    private fun updateLikeFlag(
        partnerId: CoreUserType.ID,
        isFromPersonal: Boolean
    ) {
        likeFlags.update { currentMap ->
            currentMap + pairOf(partnerId, isFromPersonal)
        }
    }

    private fun updateCardScore(
        partnerId: CoreUserType.ID,
        score: Float
    ) {
        cardScores.update { currentScores ->
            currentScores + pairOf(partnerId, score)
        }
    }

    /**
     * The guard only reads isProcessing and never sets it, so only startProcessing blocks later
     * calls. A like stores 0.8, and a skip stores -0.8.
     */
    fun likeCard(isFromPersonal: Boolean = false) {
        // 処理中の場合は実行しない
        if (isProcessing.value) return

        getViewModelCoroutineScope().launch {
            // The partner is read inside the coroutine, so the partner that is current when it
            // runs gets the score. With no partner, the event is still emitted but nothing is
            // written.
            val partnerId = currentPartnerId.value
            if (partnerId != null) {
                updateCardScore(partnerId, 0.8f)
                updateLikeFlag(partnerId, isFromPersonal)
            }
            events.emit(CardAction.LikeAction)
        }
    }

    // 処理中状態を解除してからカードを巻き戻す
    fun finishProcessingWithRewind() {
        isProcessing.update { false }
        // The flag is cleared before the rewind is launched, so it is already false when
        // RewindAction is emitted.
        rewindCard()
    }

    fun finishProcessing() {
        isProcessing.update { false }
    }

    fun startProcessing() {
        isProcessing.update { true }
    }

    // 表示中のパートナーを切り替え、そのスコアとフラグを初期化する
    fun setApproachBehavior(
        partnerId: CoreUserType.ID,
        behavior: GetCardApproachBehavior
    ) {
        approachBehavior.update { behavior }
        currentPartnerId.update { partnerId }
        // A new partner starts at score 0.0 and flag false, which overwrites any earlier values
        // for that ID.
        updateCardScore(partnerId, 0.0f)
        updateLikeFlag(partnerId, false)
    }

    fun boostCardScore(
        id: CoreUserType.ID,
        score: Float
    ) {
        // The score is stored exactly as given, with no sign change or clamping. lowerCardScore
        // behaves the same way.
        updateCardScore(id, score)
    }

    fun lowerCardScore(
        id: CoreUserType.ID,
        score: Float
    ) {
        updateCardScore(id, score)
    }

    fun rewindCard() {
        // Rewinding does not check isProcessing.
        getViewModelCoroutineScope().launch {
            events.emit(CardAction.RewindAction)
        }
    }

    fun skipCard(isFromPersonal: Boolean = false) {
        // 処理中の場合は実行しない
        if (isProcessing.value) return

        getViewModelCoroutineScope().launch {
            // The event is emitted before the score is written, which is the reverse of likeCard's
            // order.
            events.emit(CardAction.SkipAction)
            val partnerId = currentPartnerId.value
            if (partnerId != null) {
                updateCardScore(partnerId, -0.8f)
                updateLikeFlag(partnerId, isFromPersonal)
            }
        }
    }

    // UIに必要な情報をまとめて提供するコンビネーションフロー
    val uiState: StateFlow<CardApproachUiState> =
        combine(
            currentPartnerId,
            cardScores,
            approachBehavior,
            likeFlags,
            isProcessing
        ) { partnerId, scores, behavior, likeFlags, processing ->
            CardApproachUiState(
                currentPartnerId = partnerId,
                approachBehavior = behavior,
                cardScores = scores,
                likeFlags = likeFlags,
                isProcessing = processing
            )
        }.stateIn(
            scope = getViewModelCoroutineScope(),
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = CardApproachUiState()
        )
}
