/*
 * Stateless singleton ShotDateThemeListNavigationCommand with no members of its own.
 */
package unnamed

object EmptyFocusPolicy : ShotDateThemeListNavigationCommand
