/*
 * Gives token names to existing ContentPaddings values, so every token is just an alias for a
 * padding.
 */
package unnamed

object TokenHolder {

    val primaryTokens = ContentPaddings.smallAllPadding
    val secondaryTokens = ContentPaddings.tinyPadding
    val tertiaryTokens = ContentPaddings.compactPadding

    val surfaceTokens = ContentPaddings.mediumAllPadding
    val errorTokens = ContentPaddings.largeAllPadding

}
