/*
 * A stateless callback that answers every result by calling drawContent on the scope it is given.
 */
package unnamed

private object ActionDispatcher : ResultCallback4 {

  override fun onResult(scope: ContentScope) {
    scope.drawContent()
  }
}
