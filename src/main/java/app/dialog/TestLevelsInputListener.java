/*
 * Receives the reply to AutoplayDialog's Test Levels prompt. On the render thread, it shows the
 * raw text in the levels label and replaces the dialog's testLevels with the parsed integers.
 * Cancel changes nothing.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public final class TestLevelsInputListener implements Input.TextInputListener {

   public final AutoplayDialog dialog;

   public TestLevelsInputListener(AutoplayDialog autoplayDialog) {
      this.dialog = autoplayDialog;
   }

   @Override
   public final void input(final String text) {
      Gdx.app.postRunnable(new Runnable() {
         @Override
         public void run() {
            ((Label) dialog.ui.levelsLabel).setText(text);
            // parse the comma delimited string to a list of levels
            ArrayList levels = new ArrayList<>();
            // Null or blank text gives an empty list and so clears testLevels, while "3,7,12"
            // gives [3, 7, 12].
            if (text != null && text.trim().length() > 0) {
               String[] parts = text.split(",");
               for (String part : parts) {
                  // Each part goes to parseInt untrimmed, so "3, 7" throws NumberFormatException
                  // on " 7", and testLevels then keeps its earlier list.
                  levels.add(Integer.valueOf(Integer.parseInt(part)));
               }
            }
            dialog.testLevels = levels;
         }
      });
   }

   @Override
   public final void canceled() {
   }
}
