/*
 * Ids of the vector drawables that the prompt screens draw as a feeling type's two attribute marks: each field is the id of the drawable of the matching name.
 */
package unnamed

object AttributeResources {
    const val promptFeelingActionsAttribute1 = R.drawable.prompt_feeling_actions_attribute1
    const val promptFeelingActionsAttribute2 = R.drawable.prompt_feeling_actions_attribute2
    const val promptFeelingAltruismAttribute1 = R.drawable.prompt_feeling_altruism_attribute1
    const val promptFeelingAltruismAttribute2 = R.drawable.prompt_feeling_altruism_attribute2
    const val promptFeelingGenerosityAttribute1 = R.drawable.prompt_feeling_generosity_attribute1
    const val promptFeelingGenerosityAttribute2 = R.drawable.prompt_feeling_generosity_attribute2
    const val promptFeelingThoughtsAttribute1 = R.drawable.prompt_feeling_thoughts_attribute1
    const val promptFeelingThoughtsAttribute2 = R.drawable.prompt_feeling_thoughts_attribute2
}
