/*
 * What the partner screens ask of the partner action creator (profile.presentation.PartnerActionCreator,
 * which PartnerModule provides under this type): a stream of LoadPartner actions for one partner, and
 * the signed-in user's own record as a LoadPartner for the my-profile screen. The screens import it
 * as PartnerActionCreator.
 */
package unnamed

interface PartnerActionCreatorContract {

    fun loadPartner(partnerId: String): RxSingle<AppAction.PartnerAction.PartnerDataAction.LoadPartner>

    suspend fun convertMeToPartnerForMyProfile(): Result<AppAction.PartnerAction.PartnerDataAction.LoadPartner>
}

typealias PartnerActionCreator = PartnerActionCreatorContract
