/*
 * What the box sheet's button does for the user, as ShotDateBoxRepository picks it from the user's state. Blocked is
 * the status of a user who waits nowhere (ShotDateUserStateRepository makes UserStateBlocked of "not waiting"): the
 * button enters the box. In this box the user may be waiting (Entered), due to check in or past it (BoxLocked), or in
 * it otherwise (Other); a user who can't wait needs a paid plan (Premium), a ticket, calls left today, private mode
 * off, a proof reviewed, or an age or identity proof. Unknown: the button has nothing to do.
 */
package unnamed

enum class EntryAction {
    BoxLocked, Entered, Other, Blocked, Premium, NoTicket, CallCountZero, PrivateMode, InReview, AgeProof, IdentityProof, Unknown,
}
