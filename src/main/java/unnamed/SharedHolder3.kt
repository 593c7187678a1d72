package unnamed

object SharedHolder3
