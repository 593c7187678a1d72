package unnamed

/** Log tag used by the constraint trackers. */
private val TAG: String = WorkLogger.tagWithPrefix("ConstraintTracker")
