/*
 * What the matching formation screen shows of a new match (MatchingFormationContent): the
 * partner's nickname, the partner's photo and the user's own photo (none until the user is loaded).
 * ImageUri is the address of a photo as the screens hand it to ProfileImageFromUri.
 */
package unnamed

typealias ImageUri = String?

data class PartnerUiModel(
    val name: String,
    val partnerImage: ImageUri,
    val userImage: ImageUri,
)
