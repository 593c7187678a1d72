/*
 * Builds a HumanLoopActivation by reading two string fields and one list of strings by their JSON
 * names; any other field is skipped.
 */
package unnamed

object HumanLoopActivationDeserializer {
  fun deserialize(deserializer: Deserializer): HumanLoopActivation {
    val builder = HumanLoopActivation.Builder()
    val descriptor0 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("HumanLoopActivationConditionsEvaluationResults"))
    val descriptor1 = SdkFieldDescriptor(SerialKind.List, JsonSerialName("HumanLoopActivationReasons"))
    val descriptor2 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("HumanLoopArn"))
    val structDeserializer = deserializer.deserializeStruct(
      SdkObjectDescriptor.build {
        field(descriptor0)
        field(descriptor1)
        field(descriptor2)
      }
    )
    // The loop runs until findNextFieldIndex returns null, which marks the end of the struct.
    while (true) {
      when (structDeserializer.findNextFieldIndex()) {
        descriptor0.index -> builder.humanLoopActivationConditionsEvaluationResults = structDeserializer.deserializeString()
        descriptor1.index -> {
          // The list is read through the outer deserializer using descriptor1. Null elements are
          // consumed and dropped, so ["a", null, "b"] becomes ["a", "b"].
          val listDeserializer = deserializer.deserializeList(descriptor1)
          val col2 = mutableListOf<String>()
          while (listDeserializer.hasNextElement()) {
            val el0 = if (listDeserializer.nextHasValue()) {
              listDeserializer.deserializeString()
            } else {
              listDeserializer.deserializeNull()
              null
            }
            el0?.let { col2.add(it) }
          }
          builder.humanLoopActivationReasons = col2
        }
        descriptor2.index -> builder.humanLoopArn = structDeserializer.deserializeString()

        null -> break
        else -> structDeserializer.skipValue()
      }
    }
    // correctErrors runs only after the loop, so it sees every field that was present before
    // build.
    builder.correctErrors()
    return builder.build()
  }
}
