/*
 * Ids of the prompt screens' string resources under the names that the my-page, its dialogs and the
 * swipe screen read (res/values/prompt.xml).
 */
package unnamed

object PromptStrings {
    const val myPageTitle = R.string.prompt_my_page_title
    const val myPageError = R.string.prompt_my_page_error
    const val retry = R.string.prompt_retry
    const val emptyContentTitle = R.string.prompt_swipe_empty_content_title
    const val delete_reviewing_answer_description = R.string.prompt_delete_reviewing_answer_description
    const val common_delete = R.string.prompt_common_delete
}
