/*
 * Stateless singleton usable both as a SplashUiState and a TargetKind.
 */
package unnamed

public object NoOpTarget : SplashUiState, TargetKind
