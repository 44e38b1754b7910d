package cn.lorrolix.pk.core.ui.game

import app.core.GameApp
import app.widgets.TextureProgressBar

/**
 * Hp bar of a PK head: full at the start hp (total), shrinking by the hp lost.
 */
class HpProgressBar : TextureProgressBar(1f, GameApp.getInstance().assets.findRegion("gamePK/hpBg"), GameApp.getInstance().assets.findRegion("gamePK/hpBar")) {
    var total = 1f

    fun setLoss(loss: Float) {
        value = if (total > 0f) ((total - loss) / total).coerceIn(0f, 1f) else 0f
    }
}
