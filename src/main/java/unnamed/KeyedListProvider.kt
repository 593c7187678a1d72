/*
 * Looks up rules by operation name, but the keyed map is empty, so every call returns the one-item
 * default list.
 */
package unnamed

class KeyedListProvider(
  private val source: SelectionSource? = null
) : ScreenStateSource {
  private val rulesByKey: Map<String, List<LabelSource>> = emptyMap()

  private val defaultRules: List<LabelSource> = listOf(buildRules())

  override suspend fun getRules(
    parameters: RekognitionAuthSchemeParameters
  ): List<LabelSource> = rulesByKey[parameters.operationName] ?: defaultRules
}
