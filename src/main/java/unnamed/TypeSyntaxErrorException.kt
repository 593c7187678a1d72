/*
 * Passes the TYPE_SYNTAX_ERROR string constant to the TypedBlock constructor.
 */
package unnamed

class TypeSyntaxErrorException : TypedBlock(TYPE_SYNTAX_ERROR) {
  companion object {
    const val TYPE_SYNTAX_ERROR = "androidx.credentials.TYPE_SYNTAX_ERROR"
  }
}
