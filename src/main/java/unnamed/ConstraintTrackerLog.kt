package unnamed

/** Log tag used by the constraint trackers. */
public val TAG: String = WorkLogger.tagWithPrefix("ConstraintTracker")
