/*
 * Reduces the data half of a partner session (PartnerDomain) for StateReducer: loaded partners,
 * one partner or one partner's content replace the models held under their ids. A logged-out
 * domain holds nothing, so it stays as it is.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import unnamed.AppAction.PartnerAction.PartnerDataAction

object ScreenReducers {
    fun reduce(domain: PartnerDomain.LoggedInDomain, action: PartnerDataAction): PartnerDomain.LoggedInDomain = when (action) {
        is PartnerDataAction.LoadPartners -> domain.withPartners(action.partners.map { PartnerModel.from(it) })
        is PartnerDataAction.LoadPartner -> domain.withPartners(listOf(PartnerModel.from(action.partner)))
        is PartnerDataAction.LoadPartnerContent -> domain.withPartners(listOf(action.partnerContent.partner))
    }

    fun reduceLite(domain: PartnerDomain.LoggedOutDomain): PartnerDomain.LoggedOutDomain = domain
}
