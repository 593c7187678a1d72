/*
 * The partner profile store's transitions (ProfileAction over ProfileState): a partner state starts
 * from any state with its id, the loading and photo-request steps carry the current partner's id
 * on, and neither moves a screen that shows no partner yet.
 */
package jp.garrator.android.pairs.profile.presentation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ProfileActionTest {

    private fun ProfileState.after(vararg actions: ProfileAction.TransitionAction): ProfileState =
        actions.fold(this) { state, action -> action.transform(state) }

    @Test
    fun aPartnerStateStartsFromAnyStateWithTheGivenPartner() {
        val idle = ProfileState.idle()

        assertEquals(ProfileState.PartnerState.Summary("p1"), idle.after(ProfileAction.TransitionAction.ToSummary("p1")))
        assertEquals(
            ProfileState.PartnerState.Ideal("p2"),
            idle.after(ProfileAction.TransitionAction.ToSummary("p1"), ProfileAction.TransitionAction.ToIdeal("p2")),
        )
    }

    @Test
    fun loadingAndPhotoRequestKeepTheShownPartner() {
        val shown = ProfileState.idle().after(ProfileAction.TransitionAction.ToIdeal("p1"))

        assertEquals(ProfileState.PartnerState.Loading("p1"), shown.after(ProfileAction.TransitionAction.ToLoading))
        assertEquals(
            ProfileState.PartnerState.SentPhotoRequest("p1"),
            shown.after(ProfileAction.TransitionAction.ToLoading, ProfileAction.TransitionAction.ToSentPhotoRequest),
        )
        assertEquals(
            ProfileState.PartnerState.Ideal("p1"),
            shown.after(ProfileAction.TransitionAction.ToLoading, ProfileAction.TransitionAction.ToIdeal("p1")),
        )
    }

    @Test
    fun withNoPartnerShownLoadingAndPhotoRequestLeaveTheStateAsItIs() {
        val idle = ProfileState.idle()

        assertSame(idle, idle.after(ProfileAction.TransitionAction.ToLoading))
        assertSame(idle, idle.after(ProfileAction.TransitionAction.ToSentPhotoRequest))
    }
}
