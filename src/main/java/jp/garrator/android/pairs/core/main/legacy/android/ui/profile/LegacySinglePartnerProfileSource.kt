/*
 * Describes where a single partner's profile was opened from. Each subtype supplies the partner,
 * an icon resource, the action sources for page-view and action logging, and a card-click signal.
 * Approached is the only variant. Its two action sources return equal from-list values, and a new
 * one is built on every read.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.profile

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources

import unnamed.Action3
import unnamed.IconResources

sealed class LegacySinglePartnerProfileSource : Serializable {

    abstract val partner: Partner
    abstract val imageResource: Int
    abstract val likeSourceForPageViewLog: ActionSource
    abstract val actionSource: ActionSource
    abstract fun getCardClickSignal(index: Int): Action3

    data class Approached(override val partner: Partner) : LegacySinglePartnerProfileSource() {

        override val imageResource
            get() = IconResources.approached

        override val likeSourceForPageViewLog: ActionSource
            get() = ActionSource(ActionSources.FROM_PARTNER_PERSONAL_FROM_LIST)

        override val actionSource: ActionSource
            get() = ActionSource(ActionSources.FROM_PARTNER_PERSONAL_FROM_LIST)

        /**
         * Each call builds a new signal that pairs this partner with the given card index.
         */
        override fun getCardClickSignal(index: Int): Action3 =
            Action3.Event.CardAction.CardClick.ClickCard(partner, index)
    }
}
