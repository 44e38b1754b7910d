/*
 * Shows a dialog of five buttons that each read a store URL from ConfigManager and open it through
 * StoreLinkOpener, and clicking the gray background hides the dialog with closeCallback. The
 * layout is loaded in bindUI. initUI then finds the button groups and the "new" image and stores
 * them in penguinButtons slots. bindListeners casts those same slots to Group, so the slots must
 * already hold the found actors when the listeners are bound.
 */
package app.dialog

import app.core.GameStorage
import app.core.StoreLinkOpener
import app.debug.ConfigManager
import app.debug.UiLoader
import cn.lorrolix.frame.BaseDialog
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.google.android.gms.internal.ads.kv

class MoreGamesDialog : BaseDialog() {

    val penguinButtons = kv()

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/more_games_dialog.xml")
    }

    override fun bindListeners() {
        bindClickListener(grayBg, Runnable { hide(closeCallback) })
        bindClickListener(penguinButtons.e as Group, Runnable {
            // The URL is looked up on each click rather than once at bind time, and the store is
            // opened only when l_2.l accepts it.
            val url = ConfigManager.getInstance().getString("url_triplepenguin")
            if(kotlin.jvm.internal.l_2.l(url)) StoreLinkOpener.openStoreUrl(url)

        })
        bindClickListener(penguinButtons.d as Group, Runnable {
            val url = ConfigManager.getInstance().getString("url_tilepenguin")
            if(kotlin.jvm.internal.l_2.l(url)) StoreLinkOpener.openStoreUrl(url)
        })
        bindClickListener(penguinButtons.a as Group, Runnable {
            val url = ConfigManager.getInstance().getString("url_bubblepenguin")
            if(kotlin.jvm.internal.l_2.l(url)) StoreLinkOpener.openStoreUrl(url)

        })
        bindClickListener(penguinButtons.b as Group, Runnable {
            val url = ConfigManager.getInstance().getString("url_linkpenguin")
            if(kotlin.jvm.internal.l_2.l(url)) StoreLinkOpener.openStoreUrl(url)

        })
        bindClickListener(penguinButtons.c as Group, Runnable {
            val url = ConfigManager.getInstance().getString("url_penguinfriends")
            if(kotlin.jvm.internal.l_2.l(url)) StoreLinkOpener.openStoreUrl(url)
        })
    }

    override fun initUI() {
        penguinButtons.a = findActor<Group>("bubblePenguin")
        penguinButtons.b = findActor<Group>("linkPenguin")
        penguinButtons.c = findActor<Group>("puzzlePenguin")
        penguinButtons.d = findActor<Group>("tilePenguin")
        penguinButtons.e = findActor<Group>("triplePenguin")
        penguinButtons.f = findActor<Image>("new")
        // The stored flag defaults to true, so the "new" image stays visible until the setting is
        // saved as false.
        var showNew =
            GameStorage.getInstance().settings.getBoolean("newGame_BlastPenguin", true)
        (penguinButtons.f as Image).setVisible(showNew)
    }
}
