/*
 * Runnable that replaces each target cell with a new element of a randomly picked type. Each
 * element is placed centered 231 above the stage corner of the cell right of origin, and the old
 * target fades out. A runnable handed to l_2.f later stores the element in the element layer and
 * level grid.
 */
package app.action2

import app.board.BoardElement
import app.magic.factory.ElementFactory
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import element.BossBase
import kotlin.jvm.internal.l_2

class ElementGenerateTask(
    val controller: BossBadSmileAction,
    val targets: List<BoardElement>,
    val origin: BossBase
) : Runnable {
    /**
     * The element type comes from pickRandomElement with the level's getBossBadChance; either !!
     * throws on null.
     */
    override fun run() {
        for (index in targets.indices) {
            val target = targets[index]
            val ele: BoardElement = ElementFactory.createElement(
                target.posX,
                target.posY,
                hashMapOf(
                    Pair(
                        "elements",
                        ElementFactory.pickRandomElement(controller.state.levelData.getBossBadChance())!!.code
                    )
                ),
                controller.gameBoard
            )!!
            // removable stays true until the runnable given to l_2.f sets it back to false.
            ele.removable = true
            val srcPos = controller.gameBoard.getCellCornerStage(origin.posX + 1, origin.posY)
            val currPos = controller.gameBoard.getCellCornerStage(ele.posX, ele.posY)
            ele.setPosition(srcPos.x, srcPos.y + 231, Align.center);
            controller.gameBoard.stage.addActor(ele);
            // The target slot stays null until that runnable stores ele at 76 per cell, so cell
            // (1, 3) maps to (76, 228).
            controller.state.putElement(ele.posX, ele.posY, null);
            val targetOffsetX = ele.posX * 76f
            val targetOffsetY = ele.posY * 76f
            target.addAction(
                Actions.sequence(
                    Actions.alpha(0f, 0.3f),
                    Actions.removeActor()
                )
            )
            val runnable = Runnable {
                ele.setPosition(targetOffsetX, targetOffsetY);
                controller.gameBoard.elementLayer!!.addElement(ele);
                controller.gameBoard.level.putElement(ele.posX, ele.posY, ele);
                ele.removable = false;
            }
            l_2.f(
                ele, "action_element/EleGenerateElements",
                hashMapOf(
                    Pair("pmt.x", currPos.x),
                    Pair("pmt.y", currPos.y),
                    Pair("r.runnable", runnable)
                )
            )
        }

    }

}
