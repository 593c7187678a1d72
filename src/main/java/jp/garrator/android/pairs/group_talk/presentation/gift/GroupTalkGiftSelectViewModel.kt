/*
 * Builds the screen state for choosing a gift to send to one partner in a group talk, and runs the
 * point exchange and direct purchase that follow a choice. The partner comes from combining
 * profile master data with engine events, and it is merged with the gift store, five dialog slots
 * and two busy flags into one uiState flow. selectGift stores the choice and fetches the point
 * balance, then opens either an exchange confirmation or a direct purchase offer. confirmPurchase
 * runs billing and then calls confirmExchange, which sends the stored gift. So selectGift must run
 * before either confirm call.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkPartnerGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import jp.garrator.android.pairs.group_talk.domain.usecase.GiftUseCase
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.payment.value.BillingException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.EventController
import unnamed.GiftSelection
import unnamed.GroupTalkView
import unnamed.Logger5
import unnamed.MeRepository2
import unnamed.PartnerUiState
import unnamed.PointProductApi
import unnamed.ProfileRepository
import unnamed.PurchasingState
import unnamed.StringResources2
import unnamed.UserNotice
import unnamed.ViewModelFactory
import unnamed.getViewModelCoroutineScope

/**
 * savedStateHandle and masterRepository are used only while the properties are initialized, so
 * they are not kept as fields.
 */
class GroupTalkGiftSelectViewModel(
  savedStateHandle: SavedStateHandle,
  masterRepository: ProfileRepository,
  private val application: Application,
  private val engineHandler: GroupTalkView,
  private val analyticsLogHandler: EventController,
  private val giftUseCase: GiftUseCase,
  private val meRepository: MeRepository2,
  private val billingHandler: BillingHandler,
  private val paymentUseCase: PointProductApi,
) : BaseViewModel() {

  interface Factory : ViewModelFactory<GroupTalkGiftSelectViewModel>

  /**
   * Holds the last gift accepted by selectGift. confirmExchange sends this value, so a purchase
   * started from a selection ends by sending that same gift.
   */
  private var selectedStoreGift: GiftSelection? = null

  /**
   * The !! throws if the saved state has no "partnerId" entry, so the screen has to be opened with
   * that argument.
   */
  private val partnerId: CoreUserType.ID = savedStateHandle.get<String>("partnerId")!!
    .let(CoreUserType::ID)

  /**
   * Emits only while the engine reports an active talk that contains this partner. Any other
   * state, or a missing partner, maps to null and filterNotNull drops it, so uiState keeps its
   * previous value.
   */
  private val partner: Flow<GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo>
    = combine(
            masterRepository.profileMasterFlow,
            engineHandler.events,
        ) { master, voiceEngineView ->
            when (voiceEngineView) {
                is PartnerUiState.RoomState.Ongoing -> {
                    // The match is made on the raw id value, and the partner's gift is fixed to
                    // GroupTalkPartnerGift.None.
                    voiceEngineView.partnerInfos
                        .find { it.id == partnerId.value }
                        ?.toDetailInfo(master.residenceState, GroupTalkPartnerGift.None)
                }
                is PartnerUiState.RoomState.Joining -> null
                is PartnerUiState.Idle -> null
                is PartnerUiState.RoomState.Terminated -> null
            }
        }.filterNotNull()

  /**
   * Starts as Unavailable, and loadGifts replaces it with the fetched categories or Empty.
   */
  private val giftsState: MutableStateFlow<GroupTalkGiftSelectUiState.GiftStoreState>
    = MutableStateFlow(GroupTalkGiftSelectUiState.GiftStoreState.Unavailable)

  /**
   * Each dialog slot is shown while it is non-null and hidden again by the matching clear or hide
   * method.
   */
  private val alertDialog: MutableStateFlow<GroupTalkGiftSelectUiState.Dialogs.Alert?> = MutableStateFlow(null)
  private val exchangeResult: MutableStateFlow<UserNotice?> = MutableStateFlow(null)
  private val exchangeConfirmation: MutableStateFlow<GroupTalkGiftSelectUiState.Dialogs.ExchangePointConfirmation?> = MutableStateFlow(null)
  private val purchaseConfirmation: MutableStateFlow<GroupTalkGiftSelectUiState.Dialogs.DirectPurchase?> = MutableStateFlow(null)
  /**
   * This slot holds the RandomBoxProbability dialog and is toggled by showLoadingDialog and
   * hideLoadingDialog.
   */
  private val loadingDialog: MutableStateFlow<GroupTalkGiftSelectUiState.Dialogs.RandomBoxProbability?> = MutableStateFlow(null)

  /**
   * Every source is a StateFlow that emits at once, so the first Dialogs value has all five slots
   * set to null.
   */
  private val dialogs: Flow<GroupTalkGiftSelectUiState.Dialogs> = combine(
    alertDialog,
    exchangeResult,
    exchangeConfirmation,
    purchaseConfirmation,
    loadingDialog,
  ) { alertDialog, exchangeResult, exchangeConfirmation, purchaseConfirmation, loadingDialog ->
    GroupTalkGiftSelectUiState.Dialogs(
      alert = alertDialog,
      toast = exchangeResult,
      exchangePointConfirmation = exchangeConfirmation,
      directPurchase = purchaseConfirmation,
      randomBoxProbability = loadingDialog
    )
  }

  /**
   * While either flag is true, selectGift ignores taps. confirmExchange also returns early while
   * purchasing is true.
   */
  private val exchanging = MutableStateFlow(false)
  private val purchasing = MutableStateFlow(false)

  private val purchasingState: Flow<PurchasingState> = combine(
    exchanging,
    purchasing,
  ) { exchanging, purchasing ->
    PurchasingState(exchanging = exchanging, purchasing = purchasing)
  }

  /**
   * combine waits for all four sources, so the value stays Loading until the partner first
   * appears. WhileSubscribed(5000L) keeps the upstream running for five seconds after the last
   * collector leaves.
   */
  internal val uiState: StateFlow<GroupTalkGiftSelectUiState> = combine(
        partner,
        giftsState,
        dialogs,
        purchasingState,
    ) { partner, giftStoreState, dialog, purchasingState ->
        GroupTalkGiftSelectUiState.Ideal(
            partner = partner.run {
                GroupTalkGiftSelectUiState.Partner(
                  iconUrl = avatarUrl,
                  name = name,
                  age = age,
                  residenceState = residenceState
                )
              },
            giftStore = giftStoreState.run {
              // While an exchange or billing flow is running, the store is shown as Unavailable
              // even if categories have loaded.
              when (purchasingState.exchanging) {
                true -> GroupTalkGiftSelectUiState.GiftStoreState.Unavailable
                else -> when (this) {
                  // The stamp category is left out of the gift list
                  is GroupTalkGiftSelectUiState.GiftStoreState.Ideal -> copy(
                    categories = categories.filter {
                      it.id != GroupTalkStoreGiftCategory.Id.Stamp }
                  )
                  else -> this
                }
              }
            },
            dialogs = dialog,
            isFinished = purchasingState.purchasing
        )
    }.stateIn(
    scope = getViewModelCoroutineScope(this),
    started = SharingStarted.WhileSubscribed(5000L),
    initialValue = GroupTalkGiftSelectUiState.Loading
  )

  /**
   * Loading the gifts and logging the screen view both start as soon as the object is created.
   */
  init {
    loadGifts()
    sendScreenViewAnalytics()
  }

  /**
   * Does nothing unless uiState currently holds a Loaded value. The name shown for an Item is the
   * category title. A RandomBox gets a suffix added to that title, so a normal box reads as the
   * title followed by the random_box_normal_suffix string.
   */
  private fun showExchangeConfirmation(category: GroupTalkStoreGiftCategory, gift: GroupTalkStoreGift, point: Int) {
    (uiState.value as? GroupTalkGiftSelectUiState.Ideal)
      ?.run {
        partner?.let {
          exchangeConfirmation.value = GroupTalkGiftSelectUiState.Dialogs.ExchangePointConfirmation(
            itemName = when(gift) {
              is GroupTalkStoreGift.Item -> category.title
              is GroupTalkStoreGift.RandomBox -> {
                when(gift.randomBoxType) {
                  GroupTalkStoreGift.RandomBox.RandomBoxType.Normal -> category.title + application.getString(
                    StringResources2.random_box_normal_suffix)
                  GroupTalkStoreGift.RandomBox.RandomBoxType.Special -> category.title + application.getString(
                    StringResources2.random_box_special_suffix)
                }
              }
            },
            itemQuantity = gift.quantity,
            partnerName = it.name,
            cost = gift.price,
            currentPoints = point,
          )
        }
      }
  }

  /**
   * Sets Unavailable first, so a reload hides the old list while the fetch runs. A failure is
   * logged and shown as Empty, which looks the same as a store with no categories.
   */
  private fun loadGifts() {
    getViewModelCoroutineScope(this)
      .launch {
        giftsState.value = GroupTalkGiftSelectUiState.GiftStoreState.Unavailable
        giftUseCase.fetchGiftStore()
          .apply {
            exceptionOrNull()?.let { Logger5.logException(it) }
          }
          .run {
            giftsState.value = fold(
              onSuccess = { GroupTalkGiftSelectUiState.GiftStoreState.Ideal(it) },
              onFailure = { GroupTalkGiftSelectUiState.GiftStoreState.Empty }
            )
          }
      }
  }

  /**
   * Only the first engine event is checked. If it is not an active talk, no screen event is sent.
   */
  private fun sendScreenViewAnalytics() {
    //画面に入ったイベントを送る
    getViewModelCoroutineScope(this).launch {
      engineHandler.events.firstOrNull()
        .apply {
          if (this is PartnerUiState.RoomState.Ongoing) {
            val id = createdRoom.room.id
            analyticsLogHandler.handleEvent(
              EventParameter.ScreenEventParameter.GroupTalkGiftSelect(
                timestamp = System.currentTimeMillis(),
                talkId = id.value,
                partnerId = partnerId.value
              )
            )
          }
        }
    }
  }

  /**
   * Passes the host's lifecycle to billingHandler.
   */
  // The billing handler here opens its connection for each purchase and holds none bound to the
  // screen's lifecycle.
  fun connectLifecycle(lifecycle: Lifecycle) = Unit

  fun clearExchangeConfirmation() {
    exchangeConfirmation.value = null
  }

  fun showLoadingDialog() {
    loadingDialog.value = GroupTalkGiftSelectUiState.Dialogs.RandomBoxProbability
  }

  fun hideLoadingDialog() {
    loadingDialog.value = null
  }

  /**
   * All alerts share one slot, so this replaces any alert already showing.
   */
  private fun showPointShortageDialog() {
    alertDialog.value = GroupTalkGiftSelectUiState.Dialogs.Alert(
      title = StringResources2.point_shortage_title,
      message = StringResources2.point_shortage_message
    )
  }

  private fun showErrorDialog() {
    alertDialog.value = GroupTalkGiftSelectUiState.Dialogs.Alert(
      title = StringResources2.error_title,
      message = StringResources2.error_message
    )
  }

  fun reloadGifts() {
    loadGifts()
  }

  /**
   * Returns without feedback while busy, when not yet Loaded, or when the id is not in the store.
   * For a gift that needs 300 points, a balance of 120 leads to the purchase offer, while a
   * balance of exactly 300 leads to the exchange confirmation, because the check is strictly
   * greater than.
   */
  fun selectGift(selectedGift: GiftSelection) {
    if (purchasing.value || exchanging.value) return
    (uiState.value as? GroupTalkGiftSelectUiState.Ideal) ?: return
    val (category, gift) = giftUseCase.findGift(selectedGift.giftId) ?: return

    selectedStoreGift = selectedGift

    getViewModelCoroutineScope(this)
      .launch {
        meRepository.fetchMe()
          .map { it.pointBalance }
          .apply {
            // When the fetch fails, the error dialog opens and getOrNull yields null, so no
            // further dialog follows.
            exceptionOrNull()?.let {
              Logger5.logException(it)
              showErrorDialog()
            }
          }
          .getOrNull()
          ?.apply {
            // Not enough points: offer buying them first
            if (gift.price > this) {
              directPurchaseSelectedGift(category, gift, this)
            } else {
              showExchangeConfirmation(category, gift, this)
            }
          }
      }
  }

  /**
   * Asks for point products that cover the gift's requiredPoint. It then tags the purchase with
   * log info chosen by the gift's category, and offers the products together with the current and
   * needed points.
   */
  private suspend fun directPurchaseSelectedGift(category: GroupTalkStoreGiftCategory, gift: GroupTalkStoreGift, point: Int) {
    val needPoint = gift.price
    paymentUseCase.getPointProducts(needPoint)
      .apply {
        // let returns Unit after a failure, so the elvis branch runs only on success, and there
        // getOrThrow cannot throw.
        exceptionOrNull()
          ?.let {
            Logger5.logException(it)
            showErrorDialog()
          }
          ?: getOrThrow()
            .also { productList ->
              val directPurchaseLogInfo = when(category.id) {
                GroupTalkStoreGiftCategory.Id.TalkTicket -> DirectPurchaseLogInfo.GroupTalkTicket(isGift = true)
                GroupTalkStoreGiftCategory.Id.ReactionTicket -> DirectPurchaseLogInfo.GroupTalkReaction(isGift = true)
                // A RandomBox category whose gift is not a RandomBox shows the error dialog and
                // offers nothing.
                GroupTalkStoreGiftCategory.Id.RandomBox -> {
                  if (gift is GroupTalkStoreGift.RandomBox) {
                    DirectPurchaseLogInfo.GroupTalkRandomBox(gift.randomBoxType)
                  } else {
                    showErrorDialog()
                    // also is inline, so this return leaves directPurchaseSelectedGift entirely
                    // and no purchase dialog is set.
                    return
                  }
                }
                GroupTalkStoreGiftCategory.Id.Like -> DirectPurchaseLogInfo.Like(isGift = true)
                GroupTalkStoreGiftCategory.Id.Boost -> DirectPurchaseLogInfo.Boost(isGift = true)
                GroupTalkStoreGiftCategory.Id.Readmark -> DirectPurchaseLogInfo.ReadMark(isGift = true)
                // Stamp gifts get an error instead of a purchase offer, matching their removal
                // from the gift list.
                GroupTalkStoreGiftCategory.Id.Stamp -> {
                  showErrorDialog()
                  return
                }
              }
              // The arguments are passed by position: log info, current balance, needed points,
              // then products.
              purchaseConfirmation.value = GroupTalkGiftSelectUiState.Dialogs.DirectPurchase(
                directPurchaseLogInfo,
                point,
                needPoint,
                productList
              )
            }
      }
  }

  fun clearExchangeResult() {
    exchangeResult.value = null
  }

  fun clearAlertDialog() {
    alertDialog.value = null
  }

  fun confirmExchange() {
    if (purchasing.value) return

    // Setting exchanging hides the gift list through uiState and blocks further selection.
    exchanging.value = true
    val selectedGift = selectedStoreGift ?: return

    getViewModelCoroutineScope(this).launch {
      giftUseCase.sendGift(
        id = partnerId,
        selection = selectedGift
      ).apply {
        // Both checks read the same Result, so on any outcome only one of them acts.
        if (isSuccess) {
          (uiState.value as? GroupTalkGiftSelectUiState.Ideal)?.apply {
            val partnerName = partner.name
            // The name comes from the partner in the current Loaded state at the moment the send
            // finishes.
            exchangeResult.value = UserNotice.GiftSent(partnerName)
          }
        }
        exceptionOrNull()?.let {
          Logger5.logException(it)
          showErrorDialog()
        }
      }

      purchasing.value = true
    }
  }

  /**
   * exchanging is set before billing starts, so the list stays hidden and selection stays blocked
   * while the billing flow is open.
   */
  fun confirmPurchase(activity: Activity, target: PurchaseTarget) {
    getViewModelCoroutineScope(this).launch {
      exchanging.value = true
      billingHandler
        .launchBillingFlow(
          activity = activity,
          purchaseTarget = target
        )
        .apply {
          if (isSuccess) {
            // After a successful purchase, the stored gift is sent at once through the exchange
            // path.
            confirmExchange()
          }
          exceptionOrNull()
            ?.let {
              // exchanging is reset only on failure.
              exchanging.value = false
              when(it) {
                is BillingException -> {
                  // A BillingException from a user cancel closes quietly. Every other failure is
                  // logged and shows the point shortage alert.
                  if (!it.isUserCanceled) {
                    Logger5.logException(it)
                    showPointShortageDialog()
                  }
                }
                else -> {
                  Logger5.logException(it)
                  showPointShortageDialog()
                }
              }
            }
        }
    }
  }

  fun clearPurchaseConfirmation() {
    purchaseConfirmation.value = null
  }
}
