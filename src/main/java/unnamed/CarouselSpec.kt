/*
 * CarouselSpec is androidx navigation's NavDirections under the name its factories return
 * (CarouselSpecImpl is ActionOnlyNavDirections); CarouselMode holds the prompt answer graph's action
 * ids that PromptPostCreateConfig's specs carry: Default to the discard confirmation, Alternate to
 * the error dialog.
 */
package unnamed

typealias CarouselSpec = androidx.navigation.NavDirections

object CarouselMode {
    val Default = R.id.action_prompt_post_create_to_confirm_discard
    val Alternate = R.id.action_prompt_post_create_to_error
}
