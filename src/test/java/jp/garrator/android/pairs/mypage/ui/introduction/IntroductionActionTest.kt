// The introduction screen's reducer: actions move the state along Idle -> Ready -> Loading -> Ideal
// and keep the text; an action that arrives out of order leaves the state as it is.
package jp.garrator.android.pairs.mypage.ui.introduction

import jp.garrator.android.pairs.mypage.ui.introduction.IntroductionState.TextState.ContentState
import org.junit.Assert.assertEquals
import org.junit.Test

class IntroductionActionTest {

    @Test
    fun editingMovesThroughTheStatesKeepingTheText() {
        var state: IntroductionState = IntroductionState.idle
        state = IntroductionAction.Initialize("hello").transform(state)
        assertEquals(ContentState.Ready("hello"), state)
        state = IntroductionAction.ToLoading.transform(state)
        assertEquals(ContentState.Loading("hello"), state)
        state = IntroductionAction.Refresh.transform(state)
        assertEquals(ContentState.Ideal("hello"), state)
        state = IntroductionAction.ToIdeal("bye").transform(state)
        assertEquals(ContentState.Ideal("bye"), state)
    }

    @Test
    fun actionsOutOfOrderAreIgnored() {
        val idle = IntroductionState.idle
        assertEquals(idle, IntroductionAction.ToLoading.transform(idle))
        assertEquals(idle, IntroductionAction.Refresh.transform(idle))
        assertEquals(idle, IntroductionAction.ToIdeal("x").transform(idle))
        val ready = ContentState.Ready("text")
        assertEquals(ready, IntroductionAction.Initialize("other").transform(ready))
    }
}
