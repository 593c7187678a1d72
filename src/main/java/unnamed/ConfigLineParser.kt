/*
 * Classifies config file lines by their text: lines starting with '#' or ';', bracketed headers,
 * indented key=value lines, and plain key=value lines. Bracket checks strip comments through
 * CommentStripper first, and brackets whose first word is sso-session are kept out of profile lines.
 */
package unnamed

fun FileLine.isSectionHeaderLine(): Boolean = content.trim().run {
  startsWith("#") || startsWith(";")
}

/**
 * content.first() throws on an empty line, so callers must pass non-empty content here and in the
 * other indentation checks.
 */
fun FileLine.isProfileHeaderLine(): Boolean = content.first().isWhitespace()
    && content.substring(1).isNotBlank()

fun FileLine.isProfileLine(): Boolean = isBracketedLine() && !isSsoSessionLine()

fun FileLine.isKeyValueLine(): Boolean = !content.first().isWhitespace()
    && content.containsKeyValue()

/**
 * Splits only at the first '=', so "a=b=c" passes, while " =x" fails because its key trims to
 * empty.
 */
private fun String.containsKeyValue(): Boolean = contains('=') && split('=', limit = 2)
  .run { size == 2 && get(0).trim().isNotEmpty() }

fun FileLine.isBracketedLine(): Boolean = CommentStripper.strip(content).trim()
  .run { startsWith('[') && endsWith(']') }

fun FileLine.isSsoSessionLine(): Boolean = isBracketedLine() && CommentStripper.strip(content).trim()
  .removePrefix("[").removeSuffix("]").trim().split(Regex("\\s+")).first() == "sso-session"

fun FileLine.isIndentedKeyValueLine(): Boolean = content.first().isWhitespace()
    && content.trimStart().containsKeyValue()
