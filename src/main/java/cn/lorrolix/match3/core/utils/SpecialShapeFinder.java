/*
 * Scans the board held in the board field, which must be set before either method runs.
 * markCrossMatch repeatedly claims 2x2 squares of one exact element class and makes the
 * bottom-left element the master of the other three. groupByType finds connected groups of one
 * class through the board's MatchFinder and writes a numeric label on every element of each group.
 */
package cn.lorrolix.match3.core.utils;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.MatchFinder;

import cn.lorrolix.jigsaw.utils.SdkInitTask;

import element.BaseElement;
import element.LabeledElement;

public final class SpecialShapeFinder {
   public BoardState board;

   // Links each 2x2 block of elements of the given type to its bottom-left element
   public final void markCrossMatch(Class<? extends BaseElement> type) {
      HashMap elementMap = this.board.elementMap;
      int x = this.board.width;
      int y = this.board.height;
      // Candidates cover the whole board. Because the getClass().equals checks below need the
      // exact class, subclasses of type never join a square.
      ArrayList connected = MatchFinder.collectByClass(elementMap, type, 0, x, 0, y);

      // Each pass claims at most one square, removes its four elements and scans again. A pass
      // that claims nothing ends the loop, and any leftovers stay unlinked.
      while(!connected.isEmpty()) {
         ArrayList removes = new ArrayList<BoardElement>();

         for(BoardElement element : (ArrayList<BoardElement>) connected) {
            BoardElement right = BoardState.getElement(this.board.elementMap, element.posX + 1, element.posY);
            BoardElement top = BoardState.getElement(this.board.elementMap, element.posX, element.posY + 1);
            BoardElement rightTop = BoardState.getElement(this.board.elementMap, element.posX + 1, element.posY + 1);
            BoardElement left = BoardState.getElement(this.board.elementMap, element.posX - 1, element.posY);
            BoardElement bottom = BoardState.getElement(this.board.elementMap, element.posX, element.posY - 1);
            // An element qualifies only when its right, top and top-right neighbours are still
            // unclaimed candidates and neither its left nor its bottom neighbour is. In a block 2
            // wide and 4 tall at x 0 to 1, y 0 to 3, (0,0) is claimed first. On the next pass
            // (0,1) has left the list, so (0,2) becomes a valid bottom-left corner.
            if(right == null || !right.getClass().equals(type) || !connected.contains(right)
                  || top == null || !top.getClass().equals(type) || !connected.contains(top)
                  || rightTop == null || !rightTop.getClass().equals(type) || !connected.contains(rightTop)
                  || left != null && connected.contains(left) || bottom != null && connected.contains(bottom)) {
               continue;
            }

            ((BaseElement)element).barrierHit = true;
            ((BaseElement)right).master = (BaseElement)element;
            ((BaseElement)top).master = (BaseElement)element;
            ((BaseElement)rightTop).master = (BaseElement)element;
            Array linkedElements = new Array();
            linkedElements.add(right);    				
            linkedElements.add(top);    				
            linkedElements.add(rightTop);    				
            ((BaseElement)element).linkedElements = linkedElements;
            // The corner gets barrierHit set and keeps its three partners in linkedElements, and
            // all four leave the candidate list after this pass.
            removes.add(element);
            removes.add(right);
            removes.add(top);
            removes.add(rightTop);
            break;
         }

         if ((removes.size() > 0)) {
            connected.removeAll(removes);
         } else {
            break;
         }
      }

   }

   // Numbers each connected group of elements of the given type, starting at 1
   public final void groupByType(Class<? extends LabeledElement> targetType) {
      MatchFinder context = this.board.context;
      HashSet exists = new HashSet<BoardElement>();
      ArrayList groups = new ArrayList();

      Iterator it;
      // Rows are scanned by rising y and columns by rising x, so group numbers follow the position
      // of each group's first-found element.
      for(int i = 0; i < context.model.height; ++i) {
         for(int j = 0; j < context.model.width; ++j) {
            BoardElement element = BoardState.getElement(context.model.elementMap, j, i);
            if (element != null && element.getClass().equals(targetType) && !exists.contains(element)) {
               exists.add(element);
               List group = null;

               // looks for a group that already holds the element
               for(it = groups.iterator(); it.hasNext(); group = null) {
                  group = (List)it.next();
                  if (group.contains(element)) {
                     break;
                  }
               }

               if (group == null) {
                  group = new ArrayList();
                  group.add(element);
                  // collectConnected grows the group from this element, given the element's layer.
                  // Adding the whole group to exists stops later cells of it from starting a new
                  // group.
                  context.collectConnected((ArrayList) group, element, targetType, element.layer);
                  groups.add(group);
                  exists.addAll(group);
               }
            }
         }
      }

      if(groups.size() > 0) {
         int count = 0;

         for(int i = 0; i < groups.size(); ++i) {
            List group = (List)groups.get(i);
            ++count;

            BoardElement element;
            // count rises by one per group starting at 1, and each element is labelled in the
            // update step after it is read. Two groups therefore get the SdkInitTask.intToString
            // forms of 1 and 2.
            for(it = group.iterator(); it.hasNext(); ((LabeledElement)element).label = SdkInitTask.intToString(count)) {
               element = (BoardElement)it.next();
            }
         }
      }

   }
}
