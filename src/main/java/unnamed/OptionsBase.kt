/*
 * The open base whose behaviour OptionsHolder takes whole. It declares no members.
 */
package unnamed

open class OptionsBase
