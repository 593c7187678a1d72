/*
 * Holds the two composable lambda singletons of the top bar. Each is built once by
 * ComposableLambdaFactory.lambdaInstance from its key and its lambda object, then cast to its
 * function type.
 */
package unnamed

import androidx.compose.runtime.Composer

object NavigationTopBarComposables {
    var titleContent: ThreeArgFunction<TopBarRowScope, Composer, Int, Unit> =
        ComposableLambdaFactory.lambdaInstance(-1550869443, false, TopBarTitleLambda)
            as ThreeArgFunction<TopBarRowScope, Composer, Int, Unit>

    var actionContent: (Composer, Int) -> Unit =
        ComposableLambdaFactory.lambdaInstance(1032618053, false, TopBarActionLambda)
            as (Composer, Int) -> Unit
}
