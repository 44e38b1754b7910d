/*
 * Shows a consent prompt built from an XML layout and wires two click actions to it. bindUI loads
 * the actor tree, initUI looks up the accept label and the privacy-policy group by name and stores
 * them in the holder, and bindListeners reads them back, so the lookups must have run before
 * listeners are bound. Accepting writes acceptConsent=true to the game settings and hides the
 * dialog with its close callback. The privacy-policy group opens a URL read from the config.
 */
package app.dialog;

import cn.lorrolix.frame.BaseDialog;

import app.core.GameStorage;
import app.debug.ConfigManager;
import app.debug.SoundPlayer;
import app.debug.UiLoader;

import com.android.billingclient.api.r0_2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 同意隐私协议弹窗
 * 选项1：同意 - 点击即设置 acceptConsent=true 并关闭
 * 选项2：隐私政策 - 打开浏览器
 * 选项3：使用条款 - 只查找，未绑定点击事件
 */
public final class ConsentDialog extends BaseDialog {

    /** 组件引用容器 */
    public final r0_2 ui = new r0_2(14);

    // ================================================================
    //  UI 绑定
    // ================================================================

    @Override
    public final void bindUI() {
        // initUI finds its actors by name only among the actors this load adds to the dialog.
        UiLoader.load(this, "ui/dialog/consent_dialog.xml");
    }

    // ================================================================
    //  组件初始化 — 从 XML 树中查找关键组件
    // ================================================================

    @Override
    public final void initUI() {
        // findActor returns null for a name it does not find, and bindListeners would then
        // dereference that null; an actor of a different type fails the cast here.
        ui.b = (Label) findActor("accept");
        ui.c = (Group) findActor("privacyPolicy");
        Group termsOfUse = (Group) findActor("termsOfUse");
    }

    // ================================================================
    //  事件绑定
    // ================================================================

    @Override
    public final void bindListeners() {
        // 点击「同意」 → 设置已同意 + 关闭弹窗
        ((Label) ui.b).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                GameStorage.getInstance().settings.putBoolean("acceptConsent", true, true);
                hide(closeCallback);
            }
        });

        // 点击"隐私政策" → 打开浏览器
        ((Group) ui.c).addListener(new PrivacyPolicyListener());
    }

    // ================================================================
    //  内部类 — 打开隐私政策网址
    // ================================================================

    /**
     * 点击「隐私政策」打开浏览器。
     */
    private static final class PrivacyPolicyListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            SoundPlayer.play("common/sound.button.click");
            // The URL is read from ConfigManager on each click, not stored when the dialog is
            // built.
            Gdx.net.openURI(ConfigManager.getInstance().getString("privacy_policy_url"));
        }
    }
}
