/*
 * The key under which SizedContent counts its spans. It declares no members.
 */
package unnamed

interface SpanKey
