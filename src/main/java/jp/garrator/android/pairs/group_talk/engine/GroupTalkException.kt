/*
 * Unchecked exception whose nullable message replaces Throwable's; as a data class, equality
 * compares only that message.
 */
package jp.garrator.android.pairs.group_talk.engine

data class GroupTalkException(override val message: String?) : RuntimeException() {

}
