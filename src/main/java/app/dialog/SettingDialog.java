/*
 * Shows the player's profile and settings: name, ID, avatar, version, and toggles for music and
 * sound. bindUI resolves the named actors into the GoalView holder, initUI fills them from a user
 * snapshot and the SoundPlayer flags, and bindListeners wires the controls. Each toggle pair swaps
 * visibility, updates SoundPlayer and saves the choice in the "_gameSetting" preferences. Other
 * controls open the language, consent, redeem-code, head and export dialogs, copy the ID, or start
 * nickname editing. A hidden run of taps on the title and then the version label flips the test
 * and edit flags.
 */
package app.dialog;

import android.app.Activity;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.BaseDialog;
import cn.lorrolix.ui.commons.ToastGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.engine.PreferenceFactory;
import app.battle.model.UiUpdateTask;
import app.config.GameConfig;
import app.core.GameStorage;
import app.debug.ActorLayout;
import app.debug.EventHelper;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import platform.PlatformServiceImpl;
import app.user.GameUserInfo;
import hud.GoalView;

public final class SettingDialog extends BaseDialog {

    /**
     * Holds the actors found in bindUI; the listeners and updateVersionLabel read them from here,
     * so bindUI must run before either.
     */
    public final GoalView ui = new GoalView();
    /**
     * Taken in initProperties and taken again in initUI after the labels are filled;
     * copyIdToClipboard reads the ID from it.
     */
    public GameUserInfo profile;
    /**
     * Set by ten taps on the title and cleared once the version label acts, so each toggle needs a
     * fresh unlock.
     */
    public boolean cheatUnlocked;

    @Override
    public void initProperties() {
        profile = GameStorage.getInstance().createUserSnapshot();
    }

    @Override
    public void bindUI() {
        UiLoader.loadFile(this, "ui/dialog/setting_dialog.xml");
        ui.idLabel = findActor("idLabel");
        ui.nameLabel = findActor("nameLabel");
        ui.versionLabel = findActor("version");
        ui.headImage = findActor("head");
        ui.musicOff = findActor("musicOff");
        ui.musicOn = findActor("musicOn");
        ui.soundOff = findActor("soundOff");
        ui.soundOn = findActor("soundOn");
        Image vipImage = findActor("vip");
        ImageButton closeButton = findActor("close");
        ui.copyButton = findActor("copy");
        ui.editNameButton = findActor("editName");
        ui.editHeadButton = findActor("editHead");
        ui.languageButton = findActor("language");
        ui.privacyPolicyButton = findActor("privacyPolicy");
        ui.redeemCodeButton = findActor("redeemCode");
        ui.titleLabel = findActor("title");
    }

    @Override
    public void initUI() {
        String playName = profile.user.getDisplayName();
        // A null display name is shown as an empty label.
        if (playName == null) {
            playName = "";
        }
        String name = playName;
        ui.nameLabel.setText(name);
        ui.idLabel.setText("ID: " + profile.user.getId());
        updateVersionLabel();

        // On iOS the redeem-code button is hidden, and the privacy button is centred in its parent
        // to fill the row.
        if (LorroLix.platform == LorroLix.Platform.ios) {
            ui.redeemCodeButton.setVisible(false);
            ActorLayout.centerHorizontally(ui.privacyPolicyButton, ui.privacyPolicyButton.getParent());
        }

        profile = GameStorage.getInstance().createUserSnapshot();

        // One button of each on/off pair is visible; the visible one is the control whose click
        // switches to the other state.
        if (SoundPlayer.musicEnabled) {
            ui.musicOn.setVisible(true);
            ui.musicOff.setVisible(false);
        } else {
            ui.musicOn.setVisible(false);
            ui.musicOff.setVisible(true);
        }

        if (SoundPlayer.soundEnabled) {
            ui.soundOn.setVisible(true);
            ui.soundOff.setVisible(false);
        } else {
            ui.soundOn.setVisible(false);
            ui.soundOff.setVisible(true);
        }
    }

    @Override
    public void bindListeners() {
        // Tapping the visible "on" icon turns music off: it stops playback, swaps the icons and
        // saves false under "musicOn".
        ui.musicOn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SoundPlayer.musicEnabled = false;
                ui.musicOn.setVisible(false);
                ui.musicOff.setVisible(true);
                SoundPlayer.stopMusic();
                (PreferenceFactory.get("_gameSetting")).setBoolean("musicOn", false, true);
                SoundPlayer.musicEnabled = false;
            }
        });

        ui.musicOff.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SoundPlayer.musicEnabled = true;
                ui.musicOn.setVisible(true);
                ui.musicOff.setVisible(false);
                // Turning music back on restarts the "music.level.bg" track.
                SoundPlayer.playMusic("music.level.bg", true);
                (PreferenceFactory.get("_gameSetting")).setBoolean("musicOn", true, true);
                SoundPlayer.musicEnabled = true;
            }
        });

        ui.soundOn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SoundPlayer.soundEnabled = false;
                ui.soundOn.setVisible(false);
                ui.soundOff.setVisible(true);
                (PreferenceFactory.get("_gameSetting")).setBoolean("soundOn", false, true);
                SoundPlayer.soundEnabled = false;
            }
        });

        ui.soundOff.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SoundPlayer.soundEnabled = true;
                ui.soundOn.setVisible(true);
                ui.soundOff.setVisible(false);
                (PreferenceFactory.get("_gameSetting")).setBoolean("soundOn", true, true);
                SoundPlayer.soundEnabled = true;
            }
        });

        ui.languageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SelectLanguageDialog selectLanguage = (SelectLanguageDialog) new SelectLanguageDialog().build(getStage());
            }
        });

        ui.privacyPolicyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                ConsentDialog consentDialog = (ConsentDialog) new ConsentDialog().build(getStage());
            }
        });

        ui.redeemCodeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                RedeemCodeDialog redeemCode = (RedeemCodeDialog) new RedeemCodeDialog().build(getStage());
            }
        });

        // Ten taps on the title arm the hidden test switch on the version label
        ui.titleLabel.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // count is ActorGestureListener's count of consecutive taps; only a tap whose
                // count is exactly 10 arms the switch.
                if (count == 10) {
                    cheatUnlocked = true;
                    SoundPlayer.play("common/sound.button.click");
                }
            }
        });

        ui.versionLabel.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // Acts only while armed and on the label's own tenth tap. The new value is the
                // opposite of testMode and is copied into all four flags, so they stay in step
                // even if they differed before.
                if (cheatUnlocked && count == 10) {
                    SoundPlayer.play("common/sound.button.click");
                    boolean newValue = !GameConfig.testMode;
                    GameConfig.testMode = newValue;
                    GameConfig.s = newValue;
                    GameConfig.t = newValue;
                    GameConfig.editMode = newValue;
                    updateVersionLabel();

                    if (GameConfig.testMode) {
                        // Entering test mode writes fixed balances: 10000 stars, 4000 saving
                        // coins, 100000 coins and 20 of every booster. Leaving test mode does not
                        // restore the old values.
                        GameStorage.getInstance().preferences.setInteger("stars", 10000, true);
                        GameStorage.getInstance().preferences.setInteger("savingCoins", 4000, true);
                        GameStorage.getInstance().preferences.setInteger("coins", 100000, true);
                        for (BoosterType booster : BoosterType.values()) {
                            GameStorage.getInstance().preferences.setInteger(booster.code, 20, true);
                        }
                    }

                    // Disarms the switch, then calls EventHelper.refresh.
                    cheatUnlocked = false;
                    EventHelper.refresh();
                }
            }

            @Override
            public boolean longPress(Actor actor, float x, float y) {
                // A long press opens the level export dialog only in edit mode.
                if (!GameConfig.editMode) {
                    return false;
                }

                new ExportLevelDialog().build(getStage());
                return true;
            }
        });

        ui.editNameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");

                SettingDialog dialog = SettingDialog.this;

                NicknameInputListener listener = new NicknameInputListener(dialog);

                // The text input opens prefilled with the current name and an empty hint;
                // NicknameInputListener receives the entered text.
                String editTitle = LanguageProvider.getString("vstring/title_edit");
                String editText = ui.nameLabel.getText().toString();
                String hintText = "";

                Gdx.input.getTextInput(listener, editTitle, editText, hintText);
            }
        });

        ui.headImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SelectHeadDialog selectHead = (SelectHeadDialog) new SelectHeadDialog().build(getStage());
                // The avatar and the edit-head button open the same dialog and set the same
                // afterHide task, UiUpdateTask(9, this).
                selectHead.afterHide = new UiUpdateTask(9, SettingDialog.this);
            }
        });

        ui.editHeadButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SelectHeadDialog selectHead = (SelectHeadDialog) new SelectHeadDialog().build(getStage());
                selectHead.afterHide = new UiUpdateTask(9, SettingDialog.this);
            }
        });

        ui.copyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The copy button and the ID label both call copyIdToClipboard.
                copyIdToClipboard(SettingDialog.this);
            }
        });

        ui.idLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                copyIdToClipboard(SettingDialog.this);
            }
        });
    }

    /**
     * Static, taking the dialog as a parameter. Copies the ID as text to the system clipboard and
     * shows the localized "copied" message as a warning toast on the dialog's stage.
     */
    public static void copyIdToClipboard(SettingDialog dialog) {
        Gdx.app.getClipboard().setContents("" + dialog.profile.user.getId());
        String msg_copied = LanguageProvider.getString("vstring/msg_copied");

        ToastGroup toast = new ToastGroup();
        toast.setMessage(msg_copied);
        toast.showWarning(dialog.getStage());
    }

    public final void updateVersionLabel() {
        String versionName;
        // The version name comes from the Android package manager through the platform service's
        // activity; any exception falls back to an empty version string.
        Activity gameApplication = ((PlatformServiceImpl) LorroLix.platformService).activity;
        String str = "";
        try {
            versionName = gameApplication.getApplication().getPackageManager().getPackageInfo(gameApplication.getApplication().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = str;
        }
        String format = LanguageProvider.format("vstring/label_version", versionName);
        // Suffixes mark the active modes; with test and edit both on, the formatted text ends in
        // "-test-edit".
        if (GameConfig.testMode) {
            format += "-test";
        }
        if (GameConfig.editMode) {
            format += "-edit";
        }
        ui.versionLabel.setText(format);
    }

    @Override
    public String getGrayBgImageName() {
        return "interface/grayBg3";
    }
}
