/*
 * Takes text typed into a platform input prompt and shows it in a label of the redeem-code dialog;
 * cancelling changes nothing.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class RedeemCodeInputListener implements Input.TextInputListener
{
    public RedeemCodeInputListener(RedeemCodeDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void canceled()
    {
    }

    public final void input(final String text)
    {
            final RedeemCodeDialog dialog = this.dialog;
            // The label is updated through postRunnable so the change runs on the render thread.
            // For example, "ab-12 cd" becomes "ab12cd".
            Gdx.app.postRunnable(new Runnable() {
       
                public final void run()
                {
                    // 过滤输入，最多保留 15 个字符
                    	String s1 = (text == null || text.length() == 0) ? "" : text.replaceAll("[^a-zA-Z0-9]", "");
                    ((Label)dialog.widgets.a)
                        .setText((s1.length() > 15) ? s1.substring(0, 15) : s1);
                }
            });
        
    }

    public final RedeemCodeDialog dialog;
}
