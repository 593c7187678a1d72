package unnamed

import androidx.compose.ui.Modifier

class StateHolder(value: Any) :
    Modifier.Node(),
    It2,
    Gz1 {
    override var value: Any = value

    override fun applyModifier(context: DensityConversions, wrapped: Any?) = this
}
