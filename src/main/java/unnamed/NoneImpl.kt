/*
 * A stateless singleton that serves as both a SplashUiState event and a ClickHandler.
 */
package unnamed

object NoneImpl : SplashUiState.Event, ClickHandler
