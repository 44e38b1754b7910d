package z2

import app.debug.UiLoader
import cn.lorrolix.frame.PopDialog
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton

class PetHelpDialog : PopDialog() {
    @JvmField
    val holder = kotlin.jvm.internal.g_2()

    override fun bindUI() {
        // initUI can only find actors declared in this layout.
        UiLoader.loadUi(this, "ui/dialog/pet_help_dialog.xml")
    }

    override fun initUI() {
        val btnClose = findActor("close") as ImageButton?
    }
}
