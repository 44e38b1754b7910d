/*
 * When pending items exist, picks a random living opponent head from boardC and boardD. It sends a
 * flying image of each pending element to a random point on that head and starts an attack from
 * the first living own board. It then clears the pending list, counts the batch, and logs the
 * average time and count per batch. The state and pkBoardGroup fields must be set before execute
 * is called. The callback's b runs with the same params on every path, without waiting for the
 * queued animations.
 */
package app.battle.task;

import app.action2.GameAction;
import app.battle.model.LevelState2;
import app.battle.model.PKBoardGroup;
import app.board.BoardElement;
import app.debug.DebugLog;
import app.debug.DistanceUtils;
import app.reward.GameBoard;

import cn.lorrolix.match3.core.utils.ElementImageRegistry;
import cn.lorrolix.petsystem.entities.PetDefine;
import cn.lorrolix.pk.core.ui.game.PlayHeadGroup;

import com.android.billingclient.api.v_2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.internal.util.g_2;
import com.google.android.gms.internal.ads.r9_2;

import java.util.ArrayList;
import java.util.Map;

public final class PetAttackHandler extends GameAction {
   /**
    * Read without a null check in execute, so it must be assigned first.
    */
   public LevelState2 state;
   public PKBoardGroup pkBoardGroup;

   public PetAttackHandler(GameBoard board) {
      super(board);
   }

   @Override
   public final void execute(Map<String, Object> params, g_2 callback) {
      LevelState2 levelState = this.state;
      int pendingSize = levelState.pendingItems.size();
      if(pendingSize > 0) {
         GameBoard board = this.gameBoard;
         PKBoardGroup boardGroup = (PKBoardGroup)board.context.getEffects();
         // Only heads whose user has hp above 0 can be targeted. If both are down, no animation or
         // attack happens, but the batch is still counted below.
         Array targets = new Array();
         if(boardGroup.boardC.userInfo.getHp() > 0) {
            targets.add(boardGroup.boardC);
         }

         if(boardGroup.boardD.userInfo.getHp() > 0) {
            targets.add(boardGroup.boardD);
         }

         if(targets.size > 0) {
            PlayHeadGroup target = (PlayHeadGroup)targets.random();
            // Copied so that clearing pendingItems below does not empty the list used by the
            // delayed runnable and the loop.
            ArrayList items = new ArrayList(levelState.pendingItems);
            board.addAction(Actions.delay(0.3F, Actions.run(new r9_2(this, items, target, 2))));
            int index = 0;

            // Each element flies up, hits a random point on the target, then falls off screen
            for(BoardElement element : (ArrayList<BoardElement>)items) {
               PetDefine petDefine = target.petDefine;
               // The x offset stays within a quarter of the pet width, less 10 on each side. The y
               // offset runs from 20 up to half the height less 20. For example, w = 200 and h =
               // 300 give x in [-40, 40] and y in [20, 130].
               float halfWidth = petDefine.getW() * 0.5F;
               float halfHeight = petDefine.getH() * 0.5F;
               Vector2 hitPos = target.spineActor.localToStageCoordinates(new Vector2());
               hitPos.add(MathUtils.random(-halfWidth / 2.0F + 10.0F, halfWidth / 2.0F - 10.0F), MathUtils.random(20.0F, halfHeight - 20.0F));
               Vector2 startPos = board.getCellCornerStage(element.posX, element.posY);
               Actor image = ElementImageRegistry.createElementImage(element.elementType.code);
               image.setSize(76.0F, 82.0F);
               // Align value 1 is center, so the rotation below turns the image about its middle.
               image.setOrigin(1);
               board.getStage().addActor(image);
               image.setPosition(startPos.x, startPos.y);
               // The exit point lies 300 to 500 units left or right of the hit point and 100 units
               // below the stage's zero line.
               float offsetX = MathUtils.random(300, 500);
               if(MathUtils.randomBoolean()) {
                  offsetX = -offsetX;
               }

               Vector2 exitPos = new Vector2(hitPos.x + offsetX, -100.0F);
               RunnableAction hitAction = Actions.run(new v_2(3, target, hitPos));
               // The 0.07 s per index staggers the flights: the element at index 2 waits 0.14 s
               // after its lift.
               image.addAction(Actions.sequence(Actions.moveBy(0.0F, 100.0F, 0.1F), Actions.delay(index * 0.07F), Actions.parallel(Actions.rotateBy(MathUtils.random(45.0F, 135.0F), 0.5F), Actions.sequence(DistanceUtils.createFlightAction(hitPos.x, hitPos.y, 200.0F, 0.3F), hitAction, DistanceUtils.createFlightAction(exitPos.x, exitPos.y, 1000.0F, 0.4F))), Actions.removeActor()));
               ++index;
            }

            PKBoardGroup ownGroup = this.pkBoardGroup;
            // Own board A attacks if it is alive, else board B; the pending count taken before
            // clearing is passed on.
            if(ownGroup.boardA.userInfo.getHp() > 0) {
               ownGroup.boardA.attackTarget(target, pendingSize);
            } else if(ownGroup.boardB.userInfo.getHp() > 0) {
               ownGroup.boardB.attackTarget(target, pendingSize);
            }
         }

         levelState.pendingItems.clear();
         ++levelState.bonusCount;
         long now = levelState.lastUpdateTime = System.currentTimeMillis();
         long avgBeatTime = 0L;
         int batchCount = levelState.bonusCount;
         if(batchCount > 0) {
            long startTime = levelState.startTime;
            if(startTime > 0L) {
               // Integer division: 10000 ms since start over 4 batches gives 2500.
               avgBeatTime = (now - startTime) / batchCount;
            }
         }

         float avgBeatCount = 0.0F;
         int batches = levelState.bonusCount;
         if(batches > 0) {
            int totalCount = levelState.pendingCount2;
            if(totalCount > 0) {
               // With pendingCount2 = 10 and 4 batches the average is 2.5; it stays 0 when
               // pendingCount2 is not positive.
               avgBeatCount = (float)totalCount / (float)batches;
            }
         }

         StringBuilder message = new StringBuilder();
         message.append("+++++++++++++++++++++++,getAvgBatchBeatTime=");
         message.append(avgBeatTime);
         message.append(",getAvgBatchBeatCount=");
         message.append(avgBeatCount);
         DebugLog.info(message.toString());
      }

      callback.b(params);
   }
}
