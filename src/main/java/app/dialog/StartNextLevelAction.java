/*
 * A Runnable that reads the next PK level's data and opens that level's description dialog on the
 * stage given at construction.
 */
package app.dialog;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.pk.core.utils.PKLevelDataReaderAgent;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.pk.dialog.PkDescDialog;

public final class StartNextLevelAction implements Runnable {

    public final Stage stage;

    public StartNextLevelAction(Stage stage) {
        this.stage = stage;
    }

    @Override
    public void run() {
        PKLevelDataReaderAgent agent = new PKLevelDataReaderAgent();
        LevelDataDefinition definition = agent.getNextLevelData();
        PkDescDialog pkDescDialog = (PkDescDialog) new PkDescDialog(definition).build(stage);
    }
}
