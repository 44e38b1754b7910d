/*
 * Pet help popup that builds its layout from an XML file in bindUI and looks up its close button
 * in initUI.
 */
package z2

import app.debug.UiLoader
import cn.lorrolix.frame.PopDialog
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton

class PetHelpDialog : PopDialog() {
    override fun bindUI() {
        UiLoader.loadUi(this, "ui/dialog/pet_help_dialog.xml")
    }

    override fun initUI() {
        val btnClose = findActor("close") as ImageButton?
    }
}
