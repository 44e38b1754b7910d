/*
 * Runs one of two board steps, chosen by the mode fixed at construction. Mode 0 checks the score
 * against an interval from the level state and may switch the next element on the PK board group.
 * Any other mode scans the board for activated directional elements and follows each one to the
 * end of its leaf chain. It calls onActivated on every member of the plant chains those ends
 * belong to. Then it removes the chain ends, or queues plant ends for a forced explosion. The
 * callback's b gets the same params only when nothing is left to explode; otherwise control passes
 * to the move checker's explode2.
 */
package app.battle.task;

import app.action2.GameAction;
import app.battle.model.LevelState2;
import app.battle.model.PKBoardGroup;
import app.board.BoardElement;
import app.board.BoardState;
import app.debug.DebugLog;
import element.DirectionalElement;
import element.PlantElement;
import element.PlantLeafElement;
import app.reward.GameBoard;

import cn.lorrolix.match3.core.entity.ExplodeInformation;

import com.google.android.gms.ads.internal.util.g_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ChainClearHandler extends GameAction {
   /**
    * Any value other than 0 selects the chain-clearing branch. Because mode is final, one handler
    * always runs the same branch.
    */
   public final int mode;
   public ChainClearHandler(GameBoard board, int mode){
      super(board);
      this.mode = mode;
   }

   @Override
   public final void execute(Map params, g_2 callback){
      switch(this.mode){
      case 0: {
         DebugLog.debug(ChainClearHandler.class.getName());
         BoardState state = this.boardState;
         int interval = ((LevelState2)state).score2;
         int score = state.score;
         // Fires on every exact positive multiple of the interval: with score2 = 5, a score of 10
         // switches the element, while 7 or 0 does not.
         if(score > 0 && score % interval == 0){
            ((PKBoardGroup)this.gameBoard.context.getEffects()).chooseNextElement();
         }

         callback.b(params);
         return;
      }
      default: {
         // Holds the end of each activated chain, once per element, in board scan order.
         ArrayList activated = new ArrayList();
         BoardState state = this.boardState;

         // Each bound runs from its min, inclusive, to its max, exclusive, so cells at maxX or
         // maxY are never visited.
         for(int y = state.minY; y < state.maxY; ++y){
            for(int x = state.minX; x < state.maxX; ++x){
               BoardElement element = BoardState.getElement(state.elementMap, x, y);
               if(element != null && element instanceof DirectionalElement){
                  DirectionalElement directional = (DirectionalElement)element;
                  if(directional.activated){
                     // The flag is cleared before the chain is followed, so this element is not
                     // picked up again on a later pass.
                     directional.activated = false;
                     // Follow the chain of leaves to its last element
                     for(BoardElement next = directional.getNeighbor(directional.direction); next != null && next instanceof PlantLeafElement; next = directional.getNeighbor(directional.direction)){
                        directional = (PlantLeafElement)next;
                     }

                     // Two activated elements on the same chain reach the same last leaf, so this
                     // check keeps that end only once.
                     if(!activated.contains(directional)){
                        activated.add(directional);
                     }
                  }
               }
            }
         }

         ArrayList<BoardElement> exploding = new ArrayList<>();
         if(activated.size() > 0){
            ArrayList toActivate = new ArrayList();
            ArrayList plantChains = new ArrayList();
            // Each run rebuilds every plant's chain from scratch: the plant, then each consecutive
            // leaf in its direction, stopping at the first neighbor that is null or not a leaf.
            ArrayList plants = state.context.getElements(PlantElement.class);
            if(plants.size() > 0){
               for(BoardElement plantElement : (ArrayList<BoardElement>)plants){
                  PlantElement plant = (PlantElement)plantElement;
                  ArrayList chain = new ArrayList();
                  chain.add(plant);

                  PlantLeafElement leaf;
                  for(BoardElement next = plant.getNeighbor(plant.direction); next != null && next instanceof PlantLeafElement; next = leaf.getNeighbor(leaf.direction)){
                     leaf = (PlantLeafElement)next;
                     chain.add(leaf);
                  }

                  plantChains.add(chain);
               }
            }

            // Each chain end is matched with the first plant chain that contains it. Ends that
            // belong to no chain add nothing.
            for(DirectionalElement directional : (ArrayList<DirectionalElement>)activated){
               List chain = null;
               Iterator chainIterator = plantChains.iterator();
               while(chainIterator.hasNext()){
                  List candidate = (List)chainIterator.next();
                  if(candidate.contains(directional)){
                     chain = candidate;
                     break;
                  }
               }

               if(chain != null){
                  for(DirectionalElement member : (List<DirectionalElement>)chain){
                     // A chain reached from several ends still has each member activated only
                     // once.
                     if(!toActivate.contains(member)){
                        toActivate.add(member);
                     }
                  }
               }
            }

            if(toActivate.size() > 0){
               for(DirectionalElement member : (ArrayList<DirectionalElement>)toActivate){
                  member.onActivated();
               }
            }

            // A plant end is flagged to force its explosion and collected; any other end is taken
            // off the board at once.
            Iterator iterator = activated.iterator();

            while(iterator.hasNext()){
               BoardElement element = (DirectionalElement)iterator.next();
               if(element instanceof PlantElement){
                  element.data.forceExplode = true;
                  exploding.add(element);
                  continue;
               }

               element.removeFromBoard();
            }
         }

         // With no plant ends, the step finishes here. Otherwise the callback is not called on
         // this path, and the step continues in explode2 with the collected elements.
         if(exploding.isEmpty()){
            callback.b(params);
         }else{
            ExplodeInformation info = state.addExplodeInfo(null, exploding, true);
            info.checkCreateMagic = false;
            this.gameBoard.moveChecker.explode2(info);
         }
         return;
      }
      }
   }
}
