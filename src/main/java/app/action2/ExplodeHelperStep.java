/*
 * Launches pending helper trail actors at the board's best empty tiles. For each trail in
 * fallingItems, every tile from collectEmptyTiles is scored. The score sums tile and bonus values
 * over the helper magic's affected collectable cells plus the magic-group expansion, computed on
 * the scorer's refilled tile map. The top tile is then reserved so no two trails share it. Each
 * chosen pair gets a staggered ArcMoveTask, the hit elements are tagged with the helper magic, and
 * trails left over play their explode. After 0.6 s one combined explosion goes to explode2 and
 * started is restored. With no trails, or no target found, the data passes straight to the
 * callback.
 */
package app.action2;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.actor.TrailGroup;
import app.battle.model.UiUpdateTask;
import app.board.BoardElement;
import app.board.BoardState;
import app.magic.HelperMagic;
import app.magic.factory.MagicFactory;
import app.reward.GameBoard;
import app.debug.SoundPlayer;
import cn.lorrolix.match3.core.entity.CallbackAdapter;
import cn.lorrolix.match3.core.entity.ExplodeInformation;
import app.config.GameConfig;
import match.scoring.MatchScorer;
import match.scoring.MoveSelector;
import match.scoring.MoveSelector.ScoredItem;

/* 
 * 处理进攻工具消除，检查棋盘上是否有助攻工具，若有则向最佳消除方向发射进攻工具，若进攻工具本身带有魔法效果，则触发对应魔法。
 */
public final class ExplodeHelperStep extends GameAction {

	public ExplodeHelperStep(GameBoard board) {
		super(board);
		priority = 140;
	}

	@Override
	public final void execute(final Map<String,Object> data, final com.google.android.gms.ads.internal.util.g_2 call) {
		final BoardState model = state;
		if(model.fallingItems.size()>0){
			final ArrayList<TrailGroup> elements=model.fallingItems;
			
			MoveSelector cascader = board.cascader;
			MatchScorer matchScorer0=(MatchScorer) cascader.scorer;
			matchScorer0.refreshCaches();
			final HashMap<TrailGroup, BoardElement> bestMap=new HashMap<TrailGroup, BoardElement>();
			final ArrayList<BoardElement> emptyList = cascader.collectEmptyTiles();
			final ArrayList<ScoredItem> all=new ArrayList<ScoredItem>();
			for(TrailGroup e:elements) {

				all.clear();

				for(BoardElement e2:emptyList) {
					
					//评估助攻工具消除这个位置的得分
					HelperMagic helperMagic = e.owner;

					CallbackAdapter holder = new CallbackAdapter(0);
					holder.payload = e2;
					ScoredItem scoredItem=new ScoredItem();
					scoredItem.item = holder;
						
					HashMap<GridPoint2, BoardElement> elements_copy = matchScorer0.tileMap;
					// The scorer's shared tileMap is cleared and refilled from the scoring state
					// for each candidate, so one candidate's evaluation starts from the same map
					// as the next.
					elements_copy.clear();
					BoardState scoreState = matchScorer0.board;
					GameConfig.fillTileMap(scoreState.elementMap, elements_copy, scoreState.width, scoreState.maxY);
					
					BoardElement sampleElement = elements_copy.get(new GridPoint2(e2.posX,e2.posY));
					
					List<BoardElement> list = new ArrayList<BoardElement>();
					list.add(sampleElement);
					
					List<GridPoint2> affectedCells = MagicFactory.createMagic(helperMagic.magicType).getAffectedCells(elements_copy, sampleElement, scoreState);
					if(affectedCells!=null && affectedCells.size()>0){
						for(GridPoint2 p:affectedCells){
							BoardElement target = BoardState.getElement(elements_copy, p.x, p.y);
							// Only collectable elements in the affected cells join, each at most
							// once, and the sampled tile stays first in the list.
							if(target!=null && target.isCollectable()){
								if(!list.contains(target)){
									list.add(target);
								}
							}
						}
					}
					
					int theScore = 0;
					List<BoardElement> expandMagicGroups = scoreState.context.expandMagicGroups(elements_copy, (ArrayList) list);
					for(BoardElement e3:expandMagicGroups){
						// For example, three expanded elements scoring 10 each, one of them a
						// bonus tile worth 5 more, give a score of 35.
						int value = matchScorer0.scoreTile(e3);
						
						if(matchScorer0.isBonusTile(e3)){
							value+=matchScorer0.getBonusValue();
						}
						
						theScore+=value;
					}
						
					scoredItem.score=theScore;
					
					all.add(scoredItem);
				}
				
				if(all.size()>0){
					// Collections.sort is stable, so shuffling first means that among equal scores
					// the random order decides which item ends up first and is taken.
					Collections.shuffle(all);
					Collections.sort(all);
					ScoredItem item=all.get(0);
					BoardElement e2 = (BoardElement) item.item.payload;
					bestMap.put(e, e2);
					// Removing the chosen tile keeps later trails from picking it. When there are
					// more trails than empty tiles, the extra trails find no candidates and get no
					// entry in bestMap.
					emptyList.remove(e2);
				}
				
			}
			
			if(bestMap.size()>0){
				SoundPlayer.play("game/sound.explode.helper");
				// list starts with all chosen targets and grows with each magic's collectable
				// cells. It becomes the element set of the single combined explosion.
				ArrayList<BoardElement> list = new ArrayList<BoardElement>(bestMap.values());
				
				int i=0;
				for(TrailGroup e:bestMap.keySet()){
					BoardElement e2 = bestMap.get(e);
					HelperMagic magic = e.owner;


					// The flight aims at the cell's corner point, while ArcMoveTask centres the
					// magic effect on the cell centre.
					Vector2 aim = board.getCellCornerStage(e2.posX, e2.posY);
					
					// Trail number i waits i*0.1 s before its flight, so the third trail starts at
					// 0.2 s.
					e.addAction(Actions.sequence(Actions.delay(i*0.1f),Actions.run(new ArcMoveTask(this, e, aim, magic, e2))));
					i++;

					// Launched trails are taken out of fallingItems, so whatever remains
					// afterwards are trails without a target.
					elements.remove(e);
					{
						MagicType magicType = magic.magicType;
						if(magicType!=null){
							List<BoardElement> own = new ArrayList<BoardElement>();
							own.add(e2);
							List<GridPoint2> affectedCells = MagicFactory.createMagic(magicType).getAffectedCells(model.elementMap, e2, model);
							if(affectedCells!=null && affectedCells.size()>0){
								for(GridPoint2 p:affectedCells){
									int posX = p.x;
									int posY = p.y;
									BoardElement target = BoardState.getElement(model.elementMap,posX, posY);
									if(target!=null && target.isCollectable()){
										// list is shared by all trails, so an element already
										// claimed by an earlier trail is not added again. own gets
										// only this trail's target and its newly added cells, and
										// only those receive helpMagic and notFireNearbyElements.
										if(!list.contains(target)){
											list.add(target);
											own.add(target);
										}
									}
								}
							}
							
							for(BoardElement e3:own){
								e3.data.helpMagic=magic;
								e3.data.notFireNearbyElements=true;
							}
						}
					}
					
				}
				
				if(elements.size()>0){
					for(TrailGroup e:elements){
						// Trails left without a target play their explode animation and are then
						// cleared from the list.
						e.effect.playAnimation("explode", false, new UiUpdateTask(11, e));
					}
					elements.clear();
				}
				
				model.started=false;
				final List<BoardElement> elements2=list;
				final ExplodeInformation info= model.addExplodeInfo(null, elements2,true);
				info.checkCreateMagic = false;
				// The 0.6 s delay equals the first trail's 0.1 s turn plus its 0.5 s flight.
				board.addAction(Actions.delay(0.6f, Actions.run(new Runnable() {
					@Override
					public void run() {
						board.moveChecker.explode2(info);
						model.started=true;
					}
				})));
			}else{
				// When no trail found a target, every trail actor is removed without an animation.
				if(elements.size()>0){
					for(TrailGroup e:elements){
						e.remove();
					}
					elements.clear();
				}
				call.b(data);
				return;
			}
		}else{
			call.b(data);
		}
	}

}
