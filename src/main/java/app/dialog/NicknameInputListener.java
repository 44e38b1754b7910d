/*
 * Handles the nickname typed in the settings dialog. The text is processed on the render thread
 * and shown in the name label. It is then saved locally with the profile and sent to the user
 * service, whose reply goes to OperationResultCallback.
 */
package app.dialog;

import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import app.core.GameStorage;
import api.ApiConfig;

public final class NicknameInputListener implements Input.TextInputListener {

    public final SettingDialog dialog;

    public NicknameInputListener(SettingDialog settingDialog) {

        this.dialog = settingDialog;
    }

    @Override
    public final void canceled() {

    }

    @Override
    public final void input(final String str) {

        // Posting the work means the label and profile are changed on the render thread.
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public final void run() {

                String str2 = str.trim();
                // Blank input, or a name equal to the current one, does nothing: no save and no
                // request.
                if (str2.length() > 0 && !str2.equals(dialog.profile.user.getDisplayName())) {

                    // Long nicknames are cut to 25 characters
                    if (str2.length() > 25) {
                        // The appended ellipsis makes a cut name 28 characters long; a
                        // 30-character name becomes its first 25 plus "...".
                        str2 = str2.substring(0, 25) + "...";
                    }
                    dialog.ui.nameLabel.setText(str2);
                    SocializeUser user = new SocializeUser();
                    dialog.profile.user.setDisplayName(str2);
                    GameStorage.getInstance().saveUser(dialog.profile);
                    user.setId(dialog.profile.user.getId());
                    user.setDisplayName(str2);
                    ApiConfig.userService.updateUser(user, new OperationResultCallback(dialog));
                }
            }
        });
    }
}
