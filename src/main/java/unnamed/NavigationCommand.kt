/*
 * The name that the shot date's theme-list commands (OpenLp, and at first GotoLeaveOrContinue and OpenUpdateDateArea)
 * give the commands ShotDateThemeListViewModel sends its fragment: ShotDateThemeListNavigationCommand.
 */
package unnamed

typealias NavigationCommand = ShotDateThemeListNavigationCommand
