/*
 * What the theme list shows (ShotDateThemeUseCase.getThemeListInfo): the first theme and the optional second, the call
 * ticket and its limit state, the user's area and spots, and the user's shot-date state.
 */
package unnamed

data class ShotDateThemeListInfo(
    val primaryTheme: ShotDateTheme,
    val secondaryTheme: ShotDateTheme?,
    val callTicket: CallTicket,
    val ticketStatus: ShotDateLimitState,
    val area: ShotDateAreaItem,
    val spots: List<ShotDateSpotItem>,
    val userState: Tagged,
)
