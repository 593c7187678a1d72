/*
 * A builder of parameter maps holding deferred string values. It can produce a ParametersImpl view
 * or a new builder with deep-copied entries.
 */
package unnamed

import aws.smithy.kotlin.runtime.collections.ValuesMapBuilder
import aws.smithy.kotlin.runtime.http.b_2

class ParametersBuilder : ValuesMapBuilder<DeferredValue<out String>>(true, 8), DeepCopyable<ParametersBuilder> {
    fun get(): b_2 {
        val parameters = ParametersImpl(l())
        return parameters
    }

    override fun newInstance(): ParametersBuilder {
        // The entries are deep-copied before going into the new builder's own map, so the two
        // builders do not share value objects.
        val rawMap = deepCopy(l())
        val builder = ParametersBuilder()
        builder.l().putAll(rawMap)
        return builder
    }
}
