/*
 * One step class whose mode picks among four board checks. Mode 0 returns without calling back
 * while the model is checking (reshowing messages), while it is swapping, or when checkResult is
 * true; otherwise it sets started and passes data on. Mode 1 flips every fridge between open and
 * closed, with matching animations. Mode 2 passes on while matches remain, and otherwise consults
 * the guide and the shuffler. Any other mode grows bubbles around the hit items over the bomb
 * magic's area and raises the bubble goal count by the bubbles actually placed.
 */
package app.action2;

import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.BubbleActor;
import app.board.Magic;
import app.actor.TargetItemGroup;
import app.debug.DebugLog;
import app.element.view.FridgeActor;
import app.magic.factory.MagicFactory;
import app.reward.GameBoard;
import element.FridgeElement;
import element.BeeElement;
import element.MultiHitElement;
import element.LockedElement;
import element.NestElement;
import element.CounterBarrierElement;
import element.BaseElement;
import element.AnimalElement;
import game.board.ActorLayer;

public final class MagicBoardStep extends GameAction {
	
	public final int mode;
	
	public MagicBoardStep(GameBoard board, int mode) {
		super(board);
		this.mode = mode;
	}
	
	@Override
	public final void execute(Map data,com.google.android.gms.ads.internal.util.g_2 cb) {
		switch(mode){
		case 0:{
			DebugLog.debug(MagicBoardStep.class.getName());
			
			BoardState model = state;
			if(model.checking){
				board.context.getMessages().show();
				return;
			}
			
			if(model.swapping){
				return;
			}
			
			if(board.checkResult()){
				return;
			}
			
			model.started=true;
			cb.b(data);
			return;
		}
		
		case 1:{
			ArrayList<BoardElement> list = state.context.collectOfClass(FridgeElement.class);
			if(list.size()>0){
				for(BoardElement e2:list){
					FridgeElement e=(FridgeElement) e2;
					FridgeActor renderer = (FridgeActor)e.renderer;
					// The animation follows the state being left: an open fridge plays close and
					// queues idleClose before the flag flips.
					if(e.open){
						renderer.animation.play("close",false, true);
						renderer.animation.queueAnimation("idleClose");
					}else{
						renderer.animation.play("open",false, true);
						renderer.animation.queueAnimation("idleOpen");
					}
					
					e.open = !e.open;
				}
			}
			cb.b(data);
			return;
		}
		
		case 2:{
			BoardState model = state;
			ArrayList<GridPoint2> positions = model.context.findMatches(model.elementMap, model.minX, model.maxX, model.minY, model.maxY);
			if(positions.size()>0){
				cb.b(data);
				return;
			}
			
			// comboCount is set to this step's priority only when no match remains.
			model.comboCount=priority;
			
			boolean isEnd=board.guide.check();
			
			// When guide.check() is true, the chain stops here and cb is not called. With no move
			// left the board is shuffled; its elements land through the dropper, which runs the chain
			// again. Only a board that no shuffle can mend is left checking.
			if(!isEnd){
				if(board.shuffler.shuffle()){
					return;
				}
				// Reached only when the shuffle returned false. If mode 0 runs while checking is
				// set, it reshows messages and returns without calling back.
				model.checking=true;
				cb.b(data);
			}
			return;
		}
			
			
		default:
			BoardState model = state;
			
			// As the drop steps' bubble spread, none once the goal is met (moving): a goal grown again would leave the board held.
			if(model.hitItems.size()>0 && !model.moving){
				
				ArrayList<GridPoint2> targetCells = new ArrayList<GridPoint2>();
				for(BoardElement e2:model.hitItems){
					BoardElement e=(BoardElement) e2;
					// Each hit item is treated as a bomb centre, and its affected cells are the
					// candidates for new bubbles.
					Magic magic = MagicFactory.createMagic(MagicType.bomb);
					List<GridPoint2> bombCells = magic.getAffectedCells(model.elementMap, e, model);
					if(bombCells!=null && bombCells.size()>0){
						for(GridPoint2 p:bombCells){
							// A cell is skipped if it is already chosen or already holds a cell
							// object. It is also skipped if its element is not collectable or is
							// one of the listed classes, or if its cell is hidden; an empty cell
							// passes the element tests.
							if(targetCells.contains(p)){
								continue;
							}
							
							if(model.getCell(p.x, p.y)!=null){
								continue;
							}
							
							BoardElement e3 = BoardState.getElement(model.elementMap,p.x, p.y);
							if(e3!=null && !e3.isCollectable()){
								continue;
							}else if(e3!=null 
									&& (e3 instanceof BeeElement || e3 instanceof MultiHitElement || e3 instanceof LockedElement || e3 instanceof NestElement
									|| e3 instanceof CounterBarrierElement || e3 instanceof BaseElement || e3 instanceof AnimalElement)){
								continue;
							}else if(model.getCellAt(p.x, p.y).hidden){
								continue;
							}else{
								targetCells.add(p);
							}
						}
					}
				}
				// The hit items' own cells are added after the bomb area, without the filters
				// above.
				for(BoardElement e2:model.hitItems){
					BoardElement e=(BoardElement) e2;

					GridPoint2 cellPos =new GridPoint2(e.posX, e.posY);
					if(!targetCells.contains(cellPos)){
						targetCells.add(cellPos);
					}
				}
				
				TargetItemGroup targetItem = board.context.getEffects().getAnimation(TargetType.bubble.code);
				if(targetItem!=null) {
					ActorLayer layer = board.bubbleLayer;
					if(layer!=null){
						int i=0;
						for(GridPoint2 p:targetCells) {
							// Cells that already hold a bubble in the layer are skipped and not
							// counted.
							if(layer.level.getCell(p.x, p.y)!=null) {
								continue;
							}
							Actor actor=new BubbleActor(p.x, p.y, layer.board);
							layer.level.cellMap.put(p, actor);
							// Cells are 76 units apart, so cell (2,3) is placed at (152,228).
							actor.setPosition(p.x*76f,  p.y*76f);
							actor.setScale(0f);
							actor.getColor().a=0;
							
							// The bubble fades in over 0.1 s while scaling from 0 to 1.3, then
							// 0.9, then 1.0, over 0.4 s in all.
							Action action1 = Actions.parallel(Actions.alpha(1f, 0.1f),
									Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.2f)
											, Actions.scaleTo(0.9f, 0.9f, 0.1f)
											, Actions.scaleTo(1.0f, 1.0f, 0.1f)));
							actor.addAction(Actions.sequence(action1));
							layer.addActor(actor);
							i++;
						}
						// Only bubbles actually placed are added: six target cells, two of them
						// already bubbled, raise the count by 4.
						targetItem.target.targetCount = targetItem.target.targetCount+i;
						targetItem.updateLabel();
					}
				}
				
				
				// hitItems is cleared only inside this branch. While moving is true, the items
				// stay for a later pass.
				model.hitItems.clear();
			}
			cb.b(data);
		}

	}

}
