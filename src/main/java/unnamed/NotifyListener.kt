package unnamed

interface NotifyListener<NOTIFY : Action2> {
    fun onNotify(notify: NOTIFY)
}
