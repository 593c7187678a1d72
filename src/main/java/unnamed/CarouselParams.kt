/*
 * The prompt swipe graph's action id that PromptSwipeFactory's spec carries: DEFAULT leads to the dialog telling
 * that the user has already posted (res/navigation/prompt_swipe.xml).
 */
package unnamed

object CarouselParams {
    val DEFAULT = R.id.action_prompt_swipe_to_already_posted
}
