/*
 * Debug dialog for automated play that shows the test level list, start and end level rows, and
 * start/stop buttons whose visibility follows the static AutoPlayManager.enabled flag. Tapping the
 * levels label opens a text prompt, and TestLevelsInputListener parses the reply back into
 * testLevels on the render thread. Start hides the dialog and runs onClose. Stop clears the flag,
 * swaps the buttons and shows a message. testLevels, startLevel and endLevel are read once by
 * initUI, so they must be set before it runs.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

import app.autoplay.AutoPlayManager;
import app.core.DialogHelper;
import app.debug.UiLoader;
import app.debug.SoundPlayer;
import app.hud.items.PropertyLineGroup;
import app.widgets.LabelButton;

public final class AutoplayDialog extends PopDialog {
   public AutoplayDialogViews ui;

   public ArrayList testLevels;
   public int startLevel, endLevel, currentLevel;

   public Runnable onClose;
   public PropertyLineGroup startRow, endRow;

   /**
    * Builds a comma-separated string, e.g. [3, 7, 12] gives "3,7,12"; a null or empty list gives
    * "". Each element is cast to Integer, so a list holding another type throws
    * ClassCastException.
    */
   public static String joinLevels(List levels) {
      StringBuffer sb = new StringBuffer();
      if (levels != null && levels.size() > 0) {
         for (int i = 0; i < levels.size(); i++) {
            sb.append((Integer) levels.get(i));
            // A comma goes only between elements, so the result has no trailing separator.
            if (i < levels.size() - 1) {
               sb.append(",");
            }
         }
      }
      return sb.toString();
   }

   @Override
   public final void initUI() {
      ui.levelsLabel = (Label) findActor("levelsLabel");
      ui.contentGroup = (Group) findActor("contentGroup");
      Image close = (Image) findActor("close");
      ui.startButton = (LabelButton) findActor("start");
      ui.stopButton = (LabelButton) findActor("stop");

      // The rows go into a table inside a scroll pane sized to contentGroup; horizontal scrolling
      // is disabled, so a long list only scrolls vertically.
      Table table = new Table();
      ScrollPane scrollPane = new ScrollPane(table);
      scrollPane.setScrollingDisabled(true, false);
      scrollPane.setSize(((Group) ui.contentGroup).getWidth(), ((Group) ui.contentGroup).getHeight());
      scrollPane.setPosition(0, 0);
      ((Group) ui.contentGroup).addActor(scrollPane);

      // map the joined test levels to the levels label
      ((Label) ui.levelsLabel).setText(joinLevels(testLevels));
      // The rows show the levels as text; appending "" turns each int into a string.
      this.startRow = new PropertyLineGroup("start", startLevel + "");
      this.endRow = new PropertyLineGroup("end", endLevel + "");
      table.row();
      table.add(startRow);
      table.row();
      table.add(endRow);

      ((LabelButton) ui.startButton).setVisible(!AutoPlayManager.enabled);
      ((LabelButton) ui.stopButton).setVisible(AutoPlayManager.enabled);
   }

   @Override
   public final void bindUI() {
      UiLoader.load(this, "ui/dialog/autoplay_dialog.xml");
   }

   @Override
   public final void bindListeners() {
      // start closes the dialog, stop turns autoplay off
      bindClickListener((LabelButton) ui.startButton, new Runnable() {
         @Override
         public void run() {
            SoundPlayer.play("common/sound.button.click");
            hide(onClose);
         }
      });
      bindClickListener((LabelButton) ui.stopButton, new Runnable() {
         @Override
         public void run() {
            SoundPlayer.play("common/sound.button.click");

            // Clearing the static flag is what turns autoplay off; the start button is then shown
            // again so the dialog can be closed to restart it.
            AutoPlayManager.enabled = false;

            ((LabelButton) ui.startButton).setVisible(true);
            ((LabelButton) ui.stopButton).setVisible(AutoPlayManager.enabled);
            DialogHelper.showMessageDialog("Autoplay stoped!", getStage());
         }
      });

      ((Label) ui.levelsLabel).addListener(new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            Input.TextInputListener listener = new TestLevelsInputListener(AutoplayDialog.this);
            String text = joinLevels(testLevels);
            // The prompt is prefilled with the current list joined by commas, and the answer
            // arrives later through TestLevelsInputListener.
            Gdx.input.getTextInput(listener, "Test Levels", text, "");
            super.clicked(event, x, y);
         }
      });
   }
}
