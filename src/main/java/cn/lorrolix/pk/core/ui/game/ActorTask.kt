package cn.lorrolix.pk.core.ui.game

/**
 * Deferred step for a PK head: kind 2 hides the head's booster dialogue once it has shrunk away.
 */
class ActorTask(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as PlayHeadGroup).dialogue.isVisible = false
        }
    }
}
