/*
 * Click listener that plays the button sound and opens the store URL read from the "gp_url" config
 * key; ApkCrackDialog attaches it to its ok button.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.StoreLinkOpener;
import app.debug.ConfigManager;
import app.debug.SoundPlayer;

/**
 * Opens the configured Google Play page.
 */
public final class GooglePlayClickListener extends ClickListener {
   @Override
   public final void clicked(InputEvent event, float x, float y) {
      SoundPlayer.play("common/sound.button.click");
      String googlePlayUrl = ConfigManager.getInstance().getString("gp_url");
      // When gp_url is missing or empty, the click does nothing beyond the sound.
      if (googlePlayUrl != null && !"".equals(googlePlayUrl)) {
         StoreLinkOpener.openStoreUrl(googlePlayUrl);
      }
   }
}
