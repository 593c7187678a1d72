package unnamed

object DefaultSerializerHolder : NavigationCommand
