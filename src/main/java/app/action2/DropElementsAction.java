/*
 * Drops 2x2 big-animal blocks that have barrierHit set straight down into free rows, then animates
 * every moved cell and checks which animals have landed. execute scans all BigAnimalElements and
 * drops at most one block per pass through dropElement, which rewrites grid positions and
 * elementMap. After each drop the scan starts over. pendingElements and originalPositions collect
 * the moved cells and where they started, and they are cleared at the start of each execute. If
 * anything moved, the board is paused, each cell slides to its new spot, and after the longest
 * slide a delayed action runs with onDropped. If nothing moved, the callback is called directly.
 */
package app.action2;

import app.board.BoardElement;
import app.board.BoardState;
import app.debug.DebugLog;
import app.debug.DistanceUtils;
import app.debug.SoundPlayer;
import app.element.view.BigAnimalView;
import app.match.logic.BoardController;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.entity.ExplodeInformation;
import cn.lorrolix.match3.core.enums.ElementType;
import com.android.billingclient.api.v_2;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.internal.util.g_2;
import element.BaseElement;
import element.BigAnimalElement;
import element.EmptyElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DropElementsAction extends GameAction {
   /**
    * Each moved cell is listed once, in the order it first moved during this execute.
    */
   public final ArrayList<BoardElement> pendingElements = new ArrayList<>();
   /**
    * Holds each element's grid position before its first move in this execute. Later drops do not
    * overwrite it, so the animation spans the whole fall.
    */
   public final HashMap<BoardElement, GridPoint2> originalPositions = new HashMap<>();

   public DropElementsAction(GameBoard board) {
      super(board);
      priority = 1110;
   }

   /**
    * Moves the block anchored at element (bottom-left) down by distance rows, together with its
    * right, top and top-right cells, which must all be non-null. The caller checks that the
    * landing rows are free.
    */
   public final void dropElement(BoardElement element, int distance) {
      BoardElement right = BoardState.getElement(this.boardState.elementMap, element.posX + 1, element.posY);
      BoardElement top = BoardState.getElement(this.boardState.elementMap, element.posX, element.posY + 1);
      BoardElement topRight = BoardState.getElement(this.boardState.elementMap, element.posX + 1, element.posY + 1);
      if (!this.pendingElements.contains(element)) {
         this.pendingElements.add(element);
         this.originalPositions.put(element, new GridPoint2(element.posX, element.posY));
      }

      if (!this.pendingElements.contains(right)) {
         this.pendingElements.add(right);
         this.originalPositions.put(right, new GridPoint2(right.posX, right.posY));
      }

      if (!this.pendingElements.contains(top)) {
         this.pendingElements.add(top);
         this.originalPositions.put(top, new GridPoint2(top.posX, top.posY));
      }

      if (!this.pendingElements.contains(topRight)) {
         this.pendingElements.add(topRight);
         this.originalPositions.put(topRight, new GridPoint2(topRight.posX, topRight.posY));
      }

      int x = element.posX;
      int y = element.posY;
      int newY = y - distance;
      element.posY = newY;
      right.posY = newY;
      int newTopY = newY + 1;
      top.posY = newTopY;
      topRight.posY = newTopY;
      BoardState state = this.boardState;
      // The four old cells are cleared before the new ones are written, so overlapping rows stay
      // correct. Example: anchor (2,5) with distance 1 moves the bottom pair to row 5 and the top
      // pair from row 6 to row 5+1-1... more simply, row 5 is first cleared and then refilled by
      // the top pair.
      state.putElement(x, y, null);
      state.putElement(x + 1, y, null);
      state.putElement(x, y + 1, null);
      state.putElement(x + 1, y + 1, null);
      state.putElement(x, newY, element);
      state.putElement(x + 1, newY, right);
      state.putElement(x, newTopY, top);
      state.putElement(x + 1, newTopY, topRight);
      BigAnimalView view = (BigAnimalView)((BigAnimalElement)element).renderer;
      // The fall animation plays only when the view's data has barrierHit set.
      if (view.data.barrierHit) {
         view.animation.setAnimation("fall", false, true);
         view.animation.addAnimation("idle");
      }

      Array<String> sounds = new Array<>();
      sounds.addAll(new String[]{"game/sound.touch.panda", "game/sound.touch.elephent"});
      // One of the two touch sounds is picked at random.
      SoundPlayer.play(sounds.random());
   }

   @Override
   public final void execute(Map<String, Object> params, g_2 callback) {
      this.pendingElements.clear();
      this.originalPositions.clear();
      // Each drop changes the board, so the scan starts over until nothing moves.
      scan:
      while (true) {
         for (BoardElement element : (ArrayList<BoardElement>) this.boardState.context.getElementsOfType(BigAnimalElement.class)) {
            BaseElement bigAnimal = (BaseElement)element;
            // Only animals that are hit and above row 0 can fall.
            if (!bigAnimal.barrierHit || bigAnimal.posY < 1) {
               continue;
            }

            int row = element.posY - 1;
            BoardElement below = BoardState.getElement(this.boardState.elementMap, element.posX, row);
            BoardElement belowRight = BoardState.getElement(this.boardState.elementMap, element.posX + 1, row);
            // When both cells directly below are null, the block drops one row and the scan
            // restarts, so repeated passes lower it row by row.
            if (below == null && belowRight == null) {
               this.dropElement(element, 1);
               continue scan;
            }

            ArrayList<Integer> distances = new ArrayList<>();

            // Walks down while both cells below are null or EmptyElement. A distance is recorded
            // only when that row and the row above it are all null, so the block can land on two
            // fully free rows. The first step never records, because its upper row is the animal's
            // own. Example: animal at row 5, an EmptyElement at row 4, rows 3 and 2 null, row 1
            // occupied: only distance 3 is recorded.
            for (int distance = 0; row >= 0 && (below == null || below instanceof EmptyElement) && (belowRight == null || belowRight instanceof EmptyElement); ) {
               ++distance;
               int aboveRow = row + 1;
               BoardElement above = BoardState.getElement(this.boardState.elementMap, element.posX, aboveRow);
               BoardElement aboveRight = BoardState.getElement(this.boardState.elementMap, element.posX + 1, aboveRow);
               if (below == null && belowRight == null && above == null && aboveRight == null) {
                  distances.add(distance);
               }

               --row;
               below = BoardState.getElement(this.boardState.elementMap, element.posX, row);
               belowRight = BoardState.getElement(this.boardState.elementMap, element.posX + 1, row);
            }

            if (distances.size() > 0) {
               // The deepest recorded landing spot is used.
               this.dropElement(element, distances.get(distances.size() - 1));
               continue scan;
            }
         }

         // Reached only after a full pass makes no drop.
         break;
      }

      DebugLog.info("dropElements.size=" + this.pendingElements.size());
      if (this.pendingElements.size() > 0) {
         Runnable onDropped = new Runnable() {
            @Override
            public final void run() {
               ArrayList<BoardElement> landed = new ArrayList<>();
               nextElement:
               for (BoardElement element : (ArrayList<BoardElement>) DropElementsAction.this.boardState.context.getElementsOfType(BigAnimalElement.class)) {
                  BaseElement bigAnimal = (BaseElement)element;
                  if (!bigAnimal.barrierHit) {
                     continue;
                  }

                  int x = bigAnimal.posX;
                  int y = bigAnimal.posY;
                  // An animal on row 0 always counts as landed. Otherwise every "elements" layer
                  // value below it in column x must be dropableBlank or blank; only the anchor
                  // column x is checked.
                  if (y != 0) {
                     // Only collect when every cell below is blank.
                     for (int row = 0; row < y; ++row) {
                        String layerValue = DropElementsAction.this.boardState.levelData.getLayerValue(x, row, "elements");
                        if (!layerValue.equals(ElementType.dropableBlank.code) && !layerValue.equals(ElementType.blank.code)) {
                           continue nextElement;
                        }
                     }
                  }

                  landed.add(bigAnimal);
                  // A booster-style blast collects it (canFallFrom); a forced one would ask canDrop,
                  // which a big animal refuses.
                  bigAnimal.data.boosterExplode = true;

                  // Each linked element is removed and its map cell set to null before the
                  // explosion is built.
                  Iterator iterator = bigAnimal.linkedElements.iterator();
                  while (iterator.hasNext()) {
                     BoardElement linked = (BoardElement)iterator.next();
                     linked.remove();
                     DropElementsAction.this.boardState.putElement(linked.posX, linked.posY, null);
                  }
               }

               // All landed animals go into one explode info handed to moveChecker.explode2. With
               // none landed, the controller is asked to check whether explosions have finished.
               if (landed.size() > 0) {
                  ExplodeInformation explodeInformation = DropElementsAction.this.boardState.addExplodeInfo(null, landed, true);
                  DropElementsAction.this.gameBoard.moveChecker.explode2(explodeInformation);
               } else {
                  ((BoardController)DropElementsAction.this.controller).checkExplodeFinished();
               }
            }
         };
         // Keeps the board paused while the drop animations run.
         this.boardState.started = false;
         float longest = 0.0F;

         for (BoardElement element : this.pendingElements) {
            GridPoint2 origin = this.originalPositions.get(element);
            if (origin != null) {
               // Duration is the pixel distance at 1200 px/s, with 76 px cells. A 3-row drop is
               // 228 px, 0.19 s. Cells with no recorded origin are not animated.
               float duration = DistanceUtils.distance(origin.x * 76.0F, origin.y * 76.0F, element.posX * 76.0F, element.posY * 76.0F) / 1200.0F;
               if (duration > longest) {
                  longest = duration;
               }

               element.addAction(Actions.moveTo(element.posX * 76.0F, element.posY * 76.0F, duration));
            }
         }

         // The delay equals the longest slide, so the follow-up starts only after every moved cell
         // has arrived.
         DelayAction delay = Actions.delay(longest, Actions.run(new v_2(8, this, onDropped)));
         this.gameBoard.addAction(delay);
      } else {
         callback.b(params);
      }
   }
}
