package unnamed

/**
 * NoOp is a [CheckInState2] implementation that adds no members of its own.
 */
public object NoOp : CheckInState2
