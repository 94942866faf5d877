package app.flow

class SessionAction(
    @JvmField val target: SessionHolder,
    @JvmField val mode: Int,
) : () -> Unit {
    override fun invoke() {
        // Only mode 1 keeps the holder and clears current; every other mode releases it.
        when (mode) {
            0 -> target.release()
            1 -> {
                // The last active event is looked up but not used; only the current reference is cleared.
                val lastActive = target.events.lastOrNull { it.active }
                target.current = null
            }
            else -> target.release()
        }
    }
}
