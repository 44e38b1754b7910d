/*
 * Runnable that, once run, waits 0.5 s through an action on the redeem dialog and then marks the
 * redeem as done. It calls onRedeemSuccess, saves data, shows a group, hides a button and sets the
 * success message formatted with the coin count.
 */
package app.dialog;

import cn.lorrolix.jigsaw.utils.SdkInitTask;

import app.core.DataSaver;
import app.i18n.LanguageProvider;
import app.widgets.LabelButton;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.lb;

public final class RedeemSuccessEffect implements Runnable
{
    public RedeemSuccessEffect(RedeemCodeDialog parent, int coin)
    {
        this.parent = parent;
        coinCount = coin;
    }

    public final void run()
    {
        parent.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {

            public final void run()
            {
                parent.onRedeemSuccess();
                // Saving after onRedeemSuccess makes whatever that call changes part of the save.
                DataSaver.save();
            	final lb widgets = parent.widgets;
            	((Group)widgets.c).setVisible(true);
            	((LabelButton)widgets.e).setVisible(false);
            	((Label)widgets.b).setText(LanguageProvider.format("vstring/msg_redeem_success", SdkInitTask.intToString(coinCount)));
            }
        })));
    }

   
    public final RedeemCodeDialog parent;
    public final int coinCount;
}
