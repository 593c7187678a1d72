package unnamed

@Retention(AnnotationRetention.RUNTIME)
@Target()
annotation class NameList(val names: Array<String>)
