package unnamed

interface NotifyListener<NOTIFY : Action2> {
    fun onNotify(notify: NOTIFY)

    // onNotify under the name the screens and engine handlers call
    fun postNotify(notify: NOTIFY) = onNotify(notify)

    // and the name the action creators call
    fun send(notify: NOTIFY) = onNotify(notify)
}
