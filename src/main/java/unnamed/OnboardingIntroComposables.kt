/*
 * Provides three ready-made composable lambdas for an onboarding step where the user picks an
 * introduction: a button label, a gradient box shown inside an animated-visibility scope, and a
 * complete OnboardingSelectIntroductionPage fed with fixed sample data. The lambdas share no state
 * and need no call order. Each can run in any composition that supplies its receiver scope.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth as h
import androidx.compose.foundation.layout.height as i
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.onboarding.ui.page.OnboardingSelectIntroductionPage

object OnboardingIntroComposables {
    /**
     * The label text comes from a string resource, so it follows the device locale.
     */
    val primaryButtonLambda: @Composable (PrimaryButtonScope.() -> Unit) = {
        Text(
            text = stringResource(StringIds.onboardingSelectIntroductionButton)
        )
    }

    /**
     * The gradient runs from the result of Color.f() to Steel with alpha 0.3, so its far end is a
     * translucent tint.
     */
    val introBoxLambda: @Composable (androidx.compose.animation.AnimatedVisibilityScope.() -> Unit) = {
        Box(
            modifier = Modifier.i(120.dp).h().background(
                brush =
                    Brush.o(
                        listOf(
                            Color.f(),
                            Steel
                                .copy(0.3f)
                        )
                    )
            )
        )
    }

    /**
     * The page gets a persistent list of three samples with ids 0, 1 and 2. Each has a tone label,
     * a hex colour string and a multi-line body text. Both lambdas passed after the state are
     * empty.
     */
    val introPageLambda: @Composable (() -> Unit) = {
        OnboardingSelectIntroductionPage(
            OnboardingSelectIntroductionUiState(

                persistentListOf(

                    OnboardingSelectIntroductionSampleUiModel(

                        0L,

                        "落ち着いている",

                        "#F17C27",

                        "初めまして。\nプロフィールを見ていただき、ありがとうございます。\nNameと申します。\n\n普段はXXXで働いています。\n休日はXXX休みです。\n\n休みの日は、\nXXXとXXX\nをして過ごしています。\n\n気分の浮き沈みが激しいタイプではなく、\n性格は温和な方だと思います。\n周りからは優しいと言われることが多いです。\n\nよろしくお願いします。"
                    ),

                    OnboardingSelectIntroductionSampleUiModel(

                        1L,

                        "親しみやすい",

                        "#37A0F3",

                        "はじめまして！\nプロフィールを見ていただき、ありがとうございます\nNameといいます。\n\n普段はXXXで働いています。\n休日はXXX休みです。\n\n休みの日は、\nXXXとXXX\nをして過ごすことが多いです！\n\n柔軟な性格で、なんでも受け入れられる方です。\n思いやりの心を大切に日々過ごしています\n\nよろしくお願いします！"
                    ),

                    OnboardingSelectIntroductionSampleUiModel(

                        2L,

                        "シンプル",

                        "#8593FA",

                        "初めまして。\nプロフィールをご覧いただき、ありがとうございます。\nTaroといいます。\n\n◾ 仕事\n大手商社\n休日：土日\n\n◾ 趣味\nスポーツ、カラオケ、カフェ巡り\n\n◾ 性格\n優しい、素直、決断力がある\n\nよろしくお願いします。"
                    )
                )
            ),

            {

            },

            {

            }
        )
    }
}
