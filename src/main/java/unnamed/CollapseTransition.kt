/*
 * Replaces any incoming state with a new CollapseState built from the two alignments, and calls
 * cancel on it first when it is an AnimationState.
 */
package unnamed

class CollapseTransition(private val whenCollapsed: Alignments, private val whenExpanded: Alignments) : StateTransformer {
    override fun DensityConversions.transform(state: Any?): Any {
        if (state is AnimationState) {
            state.cancel()
        }
        return CollapseState(whenCollapsed, whenExpanded)
    }
}
