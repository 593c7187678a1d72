/*
 * Serializable holder pairing one partner with the action taken on them; className gives its
 * qualified Java class name.
 */
package jp.garrator.android.pairs.approach.ui.approach

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

data class MultiplePartnerProfileResult(val value: Pair<Partner, PartnerProfileActionType>) : Serializable {
    companion object {
        val className: String = MultiplePartnerProfileResult::class.java.name
    }
}
