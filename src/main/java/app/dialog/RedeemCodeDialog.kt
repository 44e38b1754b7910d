/*
 * Lets the player type a redeem code, submits it for lookup, and animates the coins once it is
 * redeemed. Tapping the text group opens the platform text input, prefilled with the current label
 * text. The submit button parses that text and hides itself, then hands the number to the service
 * together with a RedeemCodeCallback. That callback reads dateFormat from this dialog and calls
 * back into showSubmitButton. onRedeemSuccess reads redeemedCoins, which must be set before it
 * runs.
 */
package app.dialog

import app.i18n.LanguageProvider
import app.debug.SoundPlayer
import app.debug.UiLoader
import api.ApiConfig
import app.widgets.LabelButton
import app.support.CommonUtils
import cn.lorrolix.ui.commons.CoinFlyAnimation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.google.android.gms.internal.ads.lb
import java.text.SimpleDateFormat

class RedeemCodeDialog : ShopDialogBase(true) {

    @JvmField val widgets = lb()
    /**
     * Both code start and end times are parsed with this pattern, so server times must match it
     * exactly.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /** Coins of the redeemed code, set by the success step before RedeemSuccessEffect runs. */
    @JvmField var redeemedCoins = 0

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/redeem_code_dialog.xml")
        val widgets = this.widgets
        // Slot a holds the label whose text is both the input prefill and the value parsed on
        // submit.
        widgets.a = findActor<Label>("textLabel")
        widgets.b = findActor<Label>("msgLabel")
        widgets.c = findActor<Group>("msgGroup")
        widgets.d = findActor<Group>("textGroup")

        findActor<Image>("close")
        widgets.e = findActor<LabelButton>("submit")
    }

    override fun bindListeners() {

        val widgets = this.widgets

        (widgets.d as Group).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                Gdx.input.getTextInput(
                    RedeemCodeInputListener(this@RedeemCodeDialog),
                    LanguageProvider.getText("vstring/title_redeem_code"),
                    (widgets.a as Label).text.toString(), ""
                )
                super.clicked(event, x, y)
            }
        })

        (widgets.e as LabelButton).addListener(object : ClickListener() {


            override fun clicked(event: InputEvent?, x: Float, y: Float) {

                SoundPlayer.play("common/sound.button.click")

                // The value starts at EMPTY_AMOUNT, so empty text or a parse exception leaves 0
                // and reaches the error branch.
                var code = EMPTY_AMOUNT
                val text = (widgets.a as Label).text.toString()
                if (text.isNotEmpty()) {
                    try {
                        code = kotlin.jvm.internal.l_2.q(text.trim())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Only positive numbers are sent. Hiding submit stops a second request, since a
                // hidden scene2d actor receives no touches, until showSubmitButton makes it
                // visible again.
                if (code > 0) {
                    (widgets.e as LabelButton).setVisible(false)
                    ApiConfig.redeemCodeService.findRedeemCode(code, RedeemCodeCallback(this@RedeemCodeDialog, code))
                } else {
                    Gdx.app.postRunnable(RedeemErrorRunnable(this@RedeemCodeDialog))
                }

                super.clicked(event, x, y)
            }
        })
    }

    /**
     * Flies the redeemed coins from the message group to the coin helper; BonusCoinCallback adds
     * them to storage as they land.
     */
    fun onRedeemSuccess() {
        val from = widgets.c as Group
        // One flying coin is made per chunk, so the flight count is chunks.size, and
        // BonusCoinCallback gets the same list to credit as each coin lands.
        val chunks = CommonUtils.splitEvenly(redeemedCoins, 10)
        val flying = CoinFlyAnimation(chunks.size).setIntervalTime(0.1f).setMoveTime(0.3f)
        // The start point is the centre of the message group, converted from its local coordinates
        // to stage coordinates.
        flying.setStartVec(from.localToStageCoordinates(Vector2(from.width / 2, from.height / 2)))
        flying.setEndVec(helperCoins.iconStagePosition)
        flying.setPerRunnable(BonusCoinCallback(this, chunks))
        stage.addActor(flying)
        flying.start()
    }

    override fun initUI() {
        addCoinsHelper()
        addLines()
        slideIn()
    }

    companion object {
        const val EMPTY_AMOUNT = 0

        /**
         * Called by RedeemCodeCallback when the lookup fails. It restores the submit button and
         * posts the failure notice.
         */
        @JvmStatic
        fun showSubmitButton(dialog: RedeemCodeDialog) {
            (dialog.widgets.e as LabelButton).setVisible(true)
            Gdx.app.postRunnable(RedeemOperFailedNotifier(dialog))
        }
    }
}
