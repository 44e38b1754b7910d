/*
 * Receives the text typed into ExportLevelDialog's "To" prompt and writes it into toLabel. The
 * write is posted with Gdx.app.postRunnable so that the label changes on the render thread. Cancel
 * leaves the label as it was.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ExportToInputListener implements Input.TextInputListener {

   public final ExportLevelDialog dialog;

   public ExportToInputListener(ExportLevelDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void input(final String text) {
      Gdx.app.postRunnable(new Runnable() {
         @Override
         public void run() {
            ((Label) dialog.ui.toLabel).setText(text);
         }
      });
   }

   @Override
   public final void canceled() {
   }
}
