/*
 * The shot-date splash fragment's content: ShotDateSplashScreen on the fragment's view model (the one that its
 * viewModels delegate made), which records the day's animation once shown and then moves on.
 */
package jp.garrator.android.pairs.shotdate.ui.splash

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import unnamed.SplashUiState

@Composable
fun SplashScreenContent(fragment: ShotDateSplashFragment, viewState: SplashUiState) {
    val viewModel = remember(fragment) { ViewModelProvider(fragment)[ShotDateSplashViewModel::class.java] }
    ShotDateSplashScreen(
        uiState = viewState,
        onAnimationPlay = viewModel::saveSplashShown,
        onSplashFinish = viewModel::gotoNext,
        modifier = Modifier.fillMaxSize(),
    )
}
