/*
 * Holds the UI state for choosing a gift in a group talk. The screen is either loading or has
 * loaded the partner's profile, the state of the gift store, pending dialogs and a finished flag.
 * Each dialog slot is shown when it is non-null. The exchange-point confirmation is a hand-written
 * Parcelable: its private fields are written and read back in a fixed order, and are exposed only
 * through formatted text.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import unnamed.StringResources2
import unnamed.UserNotice

/**
 * The screen stays in Loading until every part of Ideal is known; no partial state is modelled.
 */
internal sealed interface GroupTalkGiftSelectUiState {
    object Loading : GroupTalkGiftSelectUiState

    data class Ideal(
        val partner: Partner,
        val giftStore: GiftStoreState,
        val dialogs: Dialogs,
        val isFinished: Boolean,
    ) : GroupTalkGiftSelectUiState

    data class Partner(
        val iconUrl: String,
        val name: String,
        val age: Int,
        val residenceState: String,
    )

    /**
     * The store has three cases: Ideal when it has categories, Unavailable, and Empty.
     */
    sealed interface GiftStoreState {
        data class Ideal(
            val categories: List<GroupTalkStoreGiftCategory>,
        ) : GiftStoreState

        object Unavailable : GiftStoreState
        object Empty : GiftStoreState
    }

    /**
     * Every slot defaults to null, so Dialogs() means no dialog. Nothing here stops several slots
     * from being set at once.
     */
    data class Dialogs(
        val alert: Alert? = null,
        val toast: UserNotice? = null,
        val exchangePointConfirmation: ExchangePointConfirmation? = null,
        val directPurchase: DirectPurchase? = null,
        val randomBoxProbability: RandomBoxProbability? = null,
    ) {
        data class Alert(
            @param:StringRes val title: Int,
            @param:StringRes val message: Int,
        )

        /**
         * The name, quantity and partner fields are private and reach the UI only through
         * getItemText, so the item label format lives in one place.
         */
        data class ExchangePointConfirmation(
            private val itemName: String,
            private val itemQuantity: Int,
            private val partnerName: String,
            val cost: Int,
            val currentPoints: Int,
        ) : Parcelable {
            /**
             * This is computed on each read. For example, currentPoints 100 and cost 30 give 70.
             * It goes negative when cost exceeds the balance.
             */
            val remainingPoints: Int
                get() {
                    return currentPoints - cost
                }

            fun getItemText(resources: Resources): String {
                return resources.getString(
                    StringResources2.gift_exchange_confirmation_item_text,
                    partnerName,
                    itemLabel()
                )
            }

            fun getCostText(resources: Resources): String {
                return resources.getString(StringResources2.gift_exchange_confirmation_cost_text, cost)
            }

            /**
             * A quantity of exactly 1 shows the bare name. Any other value, including 0, appends
             * "×" and the count, so name "Rose" with quantity 3 gives "Rose×3".
             */
            private fun itemLabel(): String {
                return when {
                    itemQuantity == 1 -> itemName
                    else -> "$itemName×$itemQuantity"
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The write order must match the read order in createFromParcel, or the fields are
             * restored into the wrong slots.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    writeString(itemName)
                    writeInt(itemQuantity)
                    writeString(partnerName)
                    writeInt(cost)
                    writeInt(currentPoints)
                }
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ExchangePointConfirmation> {
                    override fun createFromParcel(parcel: Parcel) = with(parcel) {
                        ExchangePointConfirmation(
                            itemName = readString()!!,
                            itemQuantity = readInt(),
                            partnerName = readString()!!,
                            cost = readInt(),
                            currentPoints = readInt(),
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<ExchangePointConfirmation>(size)
                }
            }
        }

        data class DirectPurchase(
            val logInfo: DirectPurchaseLogInfo,
            val pointBalance: Int,
            val pointRequired: Int,
            val pointProducts: PointProducts,
        )

        /**
         * It carries no data; a non-null value in Dialogs is enough to show the probability
         * dialog.
         */
        object RandomBoxProbability
    }
}
