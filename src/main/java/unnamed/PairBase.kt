/*
 * The base of two-string holders such as TextPair; it holds nothing itself.
 */
package unnamed

abstract class PairBase
