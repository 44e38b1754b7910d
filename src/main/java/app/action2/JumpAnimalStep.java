/*
 * Moves each jump animal that is not activated up one cell by swapping it with the element above,
 * when JumpTargetFilter accepts that element. execute scans the board row by row, and
 * findJumpTargets maps each animal to its top neighbour. Each pair then swaps with a
 * SwapCompleteTask, and all these tasks share one onComplete. started stays false during the swaps
 * and is set back in onComplete, which also refreshes magic groups and sets comboCount before
 * passing data on. With no animals or no valid targets, the data passes on at once.
 */
package app.action2;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.board.BoardElement;
import app.board.BoardState;
import app.reward.GameBoard;
import element.JumpAnimalElement;

public final class JumpAnimalStep extends GameAction {

	public JumpAnimalStep(GameBoard board) {
		super(board);
	}

	public final HashMap<BoardElement, BoardElement> findJumpTargets(ArrayList<BoardElement> targetList, StepFilter targetFilter) {
        HashMap<BoardElement, BoardElement> jumpMapping = new HashMap(4);
        ArrayList<BoardElement> chosen = new ArrayList(4);

        // chosen collects accepted targets across the loop, and the filter rejects any cell
        // already in it, so two animals can't claim the same cell.
        for (BoardElement sourceCell : targetList) {
            BoardElement aboveCell = sourceCell.getNeighbor(Direction.top);
            if (targetFilter.accept(aboveCell, chosen)) {
                chosen.add(aboveCell);
                jumpMapping.put(sourceCell, aboveCell);
            }
        }
        return jumpMapping;
	}

	@Override
	public final void execute(final Map<String,Object> data, final com.google.android.gms.ads.internal.util.g_2 cb) {
		final BoardState model = state;

		ArrayList<BoardElement> jumps=new ArrayList<BoardElement>();
		JumpAnimalElement e;
		// The bounds are half-open, so row maxY and column maxX are not scanned.
		for(int i=model.minY;i<model.maxY;i++){
			for(int j=model.minX;j<model.maxX;j++){
				BoardElement element = BoardState.getElement(model.elementMap, j, i);
				if(element!=null && element.elementType==ElementType.jumpAnimal){
					e=(JumpAnimalElement) element;
					if(e.activated){
						continue;
					}
					
					jumps.add(e);
				}
			}
		}
		if(!jumps.isEmpty()){
			HashMap<BoardElement, BoardElement> jumpMap = findJumpTargets(jumps, new JumpTargetFilter());
			if(jumpMap.size()>0){
				final Runnable onComplete = new Runnable() {
					@Override
					public void run() {
						// Runs once the swaps finish. It refreshes magic groups, records this
						// step's priority as comboCount, and continues; the board takes taps again.
						model.started=true;
						model.context.refreshMagicGroups();
						model.comboCount=priority;
						cb.b(data);
					}
				};
				
				// The board takes no tap while the animals jump.
				model.started=false;
				// i is raised before use, so the swap tasks get indices 1 to jumpMap.size().
				int i=0;
				for(BoardElement element:jumpMap.keySet()){
					final BoardElement target = jumpMap.get(element);
					i++;
					
					final Runnable task=new SwapCompleteTask(element, i, jumpMap, onComplete);
					
					element.swapPosition(target, task);
				}
			}else{
				cb.b(data);
			}
		}else{
			cb.b(data);
		}
		
	}
}
