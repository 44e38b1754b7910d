/*
 * Refills empty board cells after a clear and turns the moves that result into scene2d animations.
 * fillEmptyCells scans the grid again and again. At each pass it either pulls a removable element
 * in from a cell listed in the board's drop map, or, at spawn cells, creates a new element whose
 * type ChanceSpawnRule picks from chance maps. Each move is appended to the element's animQueue,
 * and the element is added once to the level's waitingElements. occupiedPoints tracks the cells
 * each element has entered during one fill. playDropAnimations consumes those queues, staggering
 * elements through updateDropOrder and turning each path into accelerated moves and a landing
 * effect.
 */
package app.match.logic;

import app.debug.DistanceUtils;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.MatchFinder;
import app.magic.factory.ElementFactory;
import app.reward.GameBoard;

import cn.lorrolix.jigsaw.utils.FeatureRegistrationTask;

import cn.lorrolix.match3.core.entity.DropGrid;
import cn.lorrolix.match3.core.entity.GridPosition2;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import cn.lorrolix.match3.core.utils.ActionRunnable;
import cn.lorrolix.match3.core.utils.ConditionalRunnable;
import cn.lorrolix.match3.core.utils.DispatchRunnable;
import cn.lorrolix.match3.core.utils.MoveSequence;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import game.motion.AccelMoveAction;

import app.core.GameApp;

import element.AnimalElement;
import element.BallElement;
import element.BirdElement;
import element.BucketElement;
import element.CompassElement;
import element.DiamondElement;
import element.DynamicElement;
import element.EggElement;
import element.JumpAnimalElement;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;

public final class ElementFiller {
	
	/**
	 * Board state that the filler reads and mutates: element map, drop map, spawn data and waiting
	 * list.
	 */
	public BoardState level;
	/**
	 * Maps each BoardElement to the list of GridPoint2 cells it has entered during the current
	 * fill; fillEmptyCells clears it at the start.
	 */
	public HashMap occupiedPoints;
	/**
	 * Creates spawned elements and owns the element layer they are added to.
	 */
	public GameBoard elementFactory;
	
	// Merges the counts of source into target, keeping the larger count per key
	public static void mergeMaxCounts(HashMap target, HashMap source) {
		// Example: target {a=5} merged with source {a=3, b=2} becomes {a=5, b=2}, and a later
		// source {a=8} raises a to 8. Keys missing from source stay untouched, and every value
		// must be an Integer or the unboxing casts fail.
		for (String key : (Set<String>) source.keySet()) {
			int count = (Integer) source.get(key);
			if (target.containsKey(key)) {
				int existing = (Integer) target.get(key);
				if (count < existing) {
					count = existing;
				}
			}
			target.put(key, count);
		}
	}
	
	public static boolean isAnimalCode(String code) {
	    // A null code gives false, since each comparison calls String.equals on a constant code.
	    return ElementType.animal1.code.equals(code) || ElementType.animal2.code.equals(code) || ElementType.animal3.code.equals(code) || ElementType.animal4.code.equals(code) || ElementType.animal5.code.equals(code) || ElementType.animal6.code.equals(code) || ElementType.animal7.code.equals(code);
	   }
	
	// Returns true if the element already visited this cell, otherwise records the cell
	public final boolean recordPlacement(int x, int y, BoardElement element) {
		// The list is created on first use, so an element's first visit to any cell returns false.
		// fillEmptyCells stops filling on a true result, which keeps an element from cycling back
		// into a cell it already passed.
		HashMap placements = this.occupiedPoints;
	    List list = (List) placements.get(element);
	    
		if (list == null) {
			list = new ArrayList<>();
			placements.put(element, list);
		}
		
		for (GridPoint2 point : (List<GridPoint2>) list) {
			if (x == point.x && y == point.y) {
				return true;
			}
		}
		
		list.add(new GridPoint2(x, y));
		return false;
	}
	
	/**
	 * Returns false and does nothing when waitingElements is null or empty. Otherwise each waiting
	 * element gets one sequence: stagger delay, queued pre-actions, moves, dispatch runnable,
	 * conditional runnable, a landing effect for in-bounds elements, and a final ActionRunnable.
	 * The method then returns true.
	 */
	public final boolean playDropAnimations() {
		BoardState state = this.level;
		ArrayList waiting = state.waitingElements;
		if (waiting != null && waiting.size() > 0) {
			// Must run before the loop because the stagger delay below reads comboLevel.
			this.updateDropOrder();
			for (BoardElement element : (ArrayList<BoardElement>) state.waitingElements) {
				element.onSettle();
				MoveSequence queue = element.animQueue;
				// Static and shared by every AccelMoveAction; fillEmptyCells reads it when timing
				// spawns, so spawn durations use the value this method last set, if it has run.
				AccelMoveAction.acceleration = 2000.0F;
				BoardElement target = (BoardElement) queue.element;
				target.setScale(1.0F);
				// Scale is forced back to 1 before the new sequence, and the origin sits at x 38,
				// half the 76 step used for cell positions.
				target.setOrigin(38.0F, 0.0F);
				// An action stored as the user object is removed and cleared so it cannot run
				// alongside the new sequence.
				Action pending = (Action) target.getUserObject();
				AccelMoveAction previous = null;
				
				if (pending != null) {
					target.removeAction(pending);
					target.setUserObject(null);
				}
				
				SequenceAction sequence = Actions.sequence();
				// Example: comboLevel 2 waits 0.08 s and comboLevel 0 starts at once.
				sequence.addAction(Actions.delay(target.comboLevel * 0.04F));
				ArrayList preActions = queue.pathList;
				if (preActions.size() > 0) {
					for (Action action : (ArrayList<Action>) preActions) {
						sequence.addAction(action);
					}
				}
				
				// Straight moves are replaced by accelerated moves chained to the previous one
				SequenceAction moves = Actions.sequence();
				int index = 0;
				while (true) {
					ArrayList actions = (ArrayList) queue.actions;
					if (index >= actions.size()) {
						break;
					}
					Action action = (Action) actions.get(index);
					if (action instanceof MoveSequence.DirectionalMoveAction) {
						MoveToAction moveTo = (MoveSequence.DirectionalMoveAction) action;
						AccelMoveAction accelMove = new AccelMoveAction();
						accelMove.startSpeed = 0.0F;
						accelMove.endTime = 0.0F;
						// Only the first accelerated move gets start speed 600, the same speed
						// fillEmptyCells uses to time spawn fades; later moves are linked through
						// previous. Non-directional actions such as a portal hop are copied
						// unchanged and do not reset previous, so a move after a hop still links
						// to the move before it.
						if (index > 0 && previous != null) {
							accelMove.previous = previous;
						}
						accelMove.setPosition(moveTo.getX(), moveTo.getY());
						moves.addAction(accelMove);
						if (previous == null) {
							accelMove.startSpeed = 600.0F;
						}
						previous = accelMove;
					} else {
						moves.addAction(action);
					}
					index++;
				}
				
				// Spawned elements carry their fade-in here, so it runs alongside the whole move
				// chain rather than before or after it.
				SequenceAction alongside = queue.sequence;
				if (alongside != null) {
					sequence.addAction(Actions.parallel(moves, alongside));
				} else {
					sequence.addAction(moves);
				}
				
				sequence.addAction(Actions.run(new DispatchRunnable(0, queue)));
				// The out-of-bounds flag is read once, at build time; it is passed to
				// ConditionalRunnable and also suppresses the landing effect.
				boolean outOfBounds = target.isOutOfBounds();
				sequence.addAction(Actions.run(new ConditionalRunnable(queue, outOfBounds)));
				if (!outOfBounds) {
					Direction direction = Direction.bottom;
					// Landing direction comes from the last recorded point against the element's
					// cell. Example: last (3,5) and cell (3,4) give bottom, so EleDropDown; last
					// (4,4) and cell (3,4) give left. Diagonal points and an empty point list keep
					// bottom.
					ArrayList points = (ArrayList) queue.points;
					if (points.size() > 0) {
						GridPoint2 last = (GridPoint2) points.get(points.size() - 1);
						int lastX = last.x;
						int posX = target.posX;
						if (lastX == posX) {
							if (last.y <= target.posY) {
								direction = Direction.top;
							}
						} else if (last.y == target.posY) {
							if (lastX > posX) {
								direction = Direction.left;
							} else {
								direction = Direction.right;
							}
						}
					}
					
					String name = "action_element/";
					String effectName;
					if (direction == Direction.top) {
						effectName = name + "EleDropUp";
					} else if (direction == Direction.left) {
						effectName = name + "EleDropLeft";
					} else if (direction == Direction.right) {
						effectName = name + "EleDropRight";
					} else {
						effectName = name + "EleDropDown";
					}
					
					GameApp app = GameApp.getInstance();
					// The effect action is created through the app's action factory while the
					// sequence is being built.
					sequence.addAction(app.actions.createAction(effectName));
				}
				
				// The final runnable comes after the landing effect, which in-bounds elements
				// always get.
				sequence.addAction(Actions.run(new ActionRunnable(0, queue)));
				target.addAction(sequence);
			}
			return true;
		}
		return false;
	}
	
	public final void fillEmptyCells() {
		// Cleared so revisit tracking covers this fill only.
		this.occupiedPoints.clear();
		BoardState state = this.level;
		
		// Every jumpAnimal on the board is deactivated before any cell is filled.
		for (BoardElement element : (Collection<BoardElement>) state.elementMap.values()) {
			if (element != null && element.elementType == ElementType.jumpAnimal) {
				((JumpAnimalElement) element).activated = false;
			}
		}
		
		refill:
		while (true) {
			// After each single move or spawn the scan restarts from (0,0), so every decision sees
			// the board as left by the one before. The loop ends when a full scan finds nothing to
			// fill or an element would re-enter a cell.
			ArrayList waiting = state.waitingElements;
			scan:
			for (int y = 0; y < state.height; y++) {
				for (int x = 0; x < state.width; x++) {
					if (BoardState.getElement(state.elementMap, x, y) == null) {
						GridPoint2 point = new GridPoint2(x, y);
						// The drop map lists the DropGrid cells that can feed a cell. A missing or
						// empty list gives no candidate, and the cell falls through to the spawn
						// check.
						List sources = (List) ((Map) state.boardData.rootSettings).get(point);
						Map<String, String> spawnMap = null;
						FillCandidate candidate;
						if (sources != null && sources.size() > 0) {
							if (sources.size() == 1) {
								DropGrid source = (DropGrid) sources.get(0);
								BoardElement element = BoardState.getElement(state.elementMap, source.posX, source.posY);
								boolean throughBlank = false;
								int sourceY;
								int sourceX;
								// Follow the drop path through droppable blanks
								while (true) {
									sourceY = source.posY;
									sourceX = source.posX;
									// The walk stops at a non-blank element, an empty source or a
									// portal entry. Example: (2,0) is fed by a blank at (2,1),
									// which is fed only by (2,2) holding a removable element; that
									// element becomes the candidate. If a blank has zero or
									// several feeders, element becomes null and this route yields
									// no candidate.
									if (element == null || element.elementType != ElementType.dropableBlank || source.portal) {
										break;
									}
									GridPoint2 blankPoint = new GridPoint2(sourceX, sourceY);
									List next = (List) ((Map) state.boardData.rootSettings).get(blankPoint);
									if (next != null && next.size() > 0) {
										if (next.size() == 1) {
											source = (DropGrid) next.get(0);
											element = BoardState.getElement(state.elementMap, source.posX, source.posY);
										} else {
											element = null;
										}
										throughBlank = true;
										continue;
									}
									throughBlank = true;
									element = null;
								}
								// Only removable elements may be pulled. After crossing a blank, a
								// new DropGrid at the final source cell, built with true as its
								// third argument, replaces the original entry.
								if (element != null && element.isRemovable()) {
									if (throughBlank) {
										candidate = new FillCandidate(element, new DropGrid(sourceX, sourceY, true));
									} else {
										candidate = new FillCandidate(element, source);
									}
								} else {
									candidate = null;
								}
							} else {
								// With several feeders, one removable element is picked uniformly;
								// MathUtils.random bounds are inclusive, so three candidates give
								// an index from 0 to 2.
								ArrayList candidates = new ArrayList<>();
								for (DropGrid source : (List<DropGrid>) sources) {
									BoardElement element = BoardState.getElement(state.elementMap, source.posX, source.posY);
									if (element != null && element.isRemovable()) {
										candidates.add(new FillCandidate(element, source));
									}
								}
								if (candidates.size() > 0) {
									candidate = (FillCandidate) candidates.get(MathUtils.random(0, candidates.size() - 1));
								} else {
									candidate = null;
								}
							}
						} else {
							candidate = null;
						}
						
						if (candidate != null) {
							BoardElement element = candidate.element;
							// A repeat visit ends the whole scan, not just this cell, and control
							// goes to the final ordering step.
							if (this.recordPlacement(x, y, element)) {
								break scan;
							}
							int fromX = element.posX;
							int fromY = element.posY;
							// The origin is cleared after the move, so the next scan sees it as
							// empty and can fill it in turn.
							state.putElement(x, y, element);
							state.putElement(fromX, fromY, null);
							element.posX = x;
							element.posY = y;
							// Portal entries get a hop animation in place of a directional move.
							boolean portal = candidate.entry.portal;
							MoveSequence queue = element.animQueue;
							if (portal) {
								float duration = DistanceUtils.distance(76.0F, 0.0F, 76.0F, 152.0F) / 1200.0F;
								BoardElement target = (BoardElement) queue.element;
								MoveToAction move = Actions.moveTo(target.posX * 76.0F, target.posY * 76.0F, duration);
								float quarter = duration / 4.0F;
								// The hop moves to the cell over the whole duration. It shrinks to
								// half scale and fades out in the first quarter, holds for half,
								// and restores scale and alpha in the last quarter.
								ParallelAction action = Actions.parallel(move,
										Actions.sequence(Actions.parallel(Actions.scaleTo(0.5F, 0.5F, quarter),
										Actions.alpha(0.0F, quarter)), Actions.delay(duration / 2.0F),
										Actions.parallel(Actions.scaleTo(1.0F, 1.0F, quarter), Actions.alpha(1.0F, quarter))));
								((ArrayList) queue.actions).add(action);
								// Each step records its origin cell; playDropAnimations reads the
								// last of these.
								FeatureRegistrationTask.addGridPoint((ArrayList) queue.points, fromX, fromY);
							} else {
								BoardElement target = (BoardElement) queue.element;
								DistanceUtils.distance(fromX * 76.0F, fromY * 76.0F, target.posX * 76.0F, target.posY * 76.0F);
								MoveSequence.DirectionalMoveAction move = new MoveSequence.DirectionalMoveAction();
								move.setPosition(target.posX * 76.0F, target.posY * 76.0F);
								int toX = target.posX;
								int toY = target.posY;
								// In these coordinates a normal fall lowers y. Example: origin
								// (3,5) to (3,4) gives bottom; origin (4,5) to (3,4) has deltaX 1
								// and deltaY 1, giving leftBottom. Diagonal steps longer than one
								// cell keep bottom.
								Direction direction = Direction.bottom;
								if (fromX == toX) {
									if (fromY <= toY) {
										direction = Direction.top;
									}
								} else if (fromY == toY) {
									direction = fromX > toX ? Direction.left : Direction.right;
								} else {
									int deltaX = fromX - toX;
									if (deltaX == 1) {
										int deltaY = fromY - toY;
										if (deltaY == 1) {
											direction = Direction.leftBottom;
										} else if (deltaY == -1) {
											direction = Direction.leftTop;
										}
									} else if (deltaX == -1) {
										int deltaY = fromY - toY;
										if (deltaY == 1) {
											direction = Direction.rightBottom;
										} else if (deltaY == -1) {
											direction = Direction.rightTop;
										}
									}
								}
								move.direction = direction;
								ArrayList actions = (ArrayList) queue.actions;
								if (actions.size() == 0) {
									actions.add(move);
								} else {
									// Extend the previous move when it goes the same way
									Action last = (Action) actions.get(actions.size() - 1);
									// Only a directional move is extended; after a portal hop or
									// other action, a new move is always appended.
									if (last instanceof MoveSequence.DirectionalMoveAction) {
										MoveSequence.DirectionalMoveAction lastMove = (MoveSequence.DirectionalMoveAction) last;
										if (lastMove.direction == move.direction) {
											float duration = lastMove.getDuration();
											lastMove.setDuration(move.getDuration() + duration);
											lastMove.setPosition(move.getX(), move.getY());
										} else {
											actions.add(move);
										}
									} else {
										actions.add(move);
									}
								}
								FeatureRegistrationTask.addGridPoint((ArrayList) queue.points, fromX, fromY);
							}
							
							// An element that moves several steps is still listed once.
							if (!waiting.contains(element)) {
								waiting.add(element);
							}
							continue refill;
						}
						
						BoardState model = state.context.model;
						// A cell with no entry in the model's spawn data is skipped unless it lies
						// in row maxY - 1. Only spawn cells and that top row create new elements.
						if (model.spawnData.findEntry(x, y) == null) {
							int maxY = model.maxY;
							int topRow = maxY - 1;
							if (y != topRow) {
								int height = model.height;
								if (height <= 9 || maxY >= height || y != topRow) {
									continue;
								}
							}
						}
						
						// The lookup uses the level's own spawn data. A missing entry is created
						// with a null first argument and stored, so its counter persists across
						// spawns.
						GridPosition2 spawnPoint = state.spawnData.findEntry(x, y);
						if (spawnPoint == null) {
							spawnPoint = new GridPosition2(null, x, y);
							((ArrayList) state.spawnData.polynomials).add(spawnPoint);
						}
						// Post-increment: the first spawn at this point gets index 0 and the
						// second gets 1, giving pre-delays of 0 and 0.1 s.
						int spawnIndex = spawnPoint.state++;
						ArrayList rules = new ArrayList<>();
						// ChanceSpawnRule is the only rule. After sorting by ascending priority,
						// the first non-null map wins; if every rule returned null, null reaches
						// createElementAt.
						rules.add(new ChanceSpawnRule(state));
						Collections.sort(rules);
						for (SpawnRule rule : (ArrayList<SpawnRule>) rules) {
							spawnMap = rule.computeSpawnMap(spawnPoint);
							if (spawnMap != null) {
								break;
							}
						}
						
						Direction spawnDirection = spawnPoint.direction;
						GameBoard board = this.elementFactory;
						// createElementAt sets where the element starts, and the fall animates
						// from there to its cell.
						BoardElement element = board.createElementAt(x, y, spawnMap, spawnDirection);
						board.elementLayer.addElement(element);
						state.putElement(x, y, element);
						Direction moveDirection = spawnPoint.direction;
						MoveSequence queue = element.animQueue;
						float startX = element.getX();
						float startY = element.getY();
						BoardElement target = (BoardElement) queue.element;
						float endX = target.posX * 76.0F;
						float endY = target.posY * 76.0F;
						float acceleration = AccelMoveAction.acceleration;
						// Duration covers the distance from the start position to the cell, with
						// start speed 600 and the current shared acceleration.
						float duration = DistanceUtils.accelMoveDuration(DistanceUtils.distance(startX, startY, endX, endY), 600.0F, acceleration);
						// The element stays hidden and transparent until its pre-actions finish:
						// alpha 0, wait spawnIndex * 0.1 s, then visible.
						target.setVisible(false);
						ArrayList preActions = queue.pathList;
						preActions.add(Actions.alpha(0.0F));
						preActions.add(Actions.delay(spawnIndex * 0.1F));
						preActions.add(Actions.visible(true));
						float half = duration / 2.0F;
						// Example: with duration 0.4 s, the element waits 0.2 s, then fades in
						// over 0.2 s with pow2In.
						queue.sequence = Actions.sequence(Actions.delay(half, Actions.alpha(1.0F, half, Interpolation.pow2In)));
						MoveSequence.DirectionalMoveAction move = new MoveSequence.DirectionalMoveAction();
						move.setPosition(target.posX * 76.0F, target.posY * 76.0F);
						move.direction = moveDirection;
						((ArrayList) queue.actions).add(move);
						((ArrayList) queue.points).add(new GridPoint2(target.posX, target.posY));
						// The result is ignored because this is the element's first entry; the
						// call only marks the cell.
						this.recordPlacement(x, y, element);
						if (!waiting.contains(element)) {
							waiting.add(element);
						}
						continue refill;
					}
				}
			}
			
			ArrayList pending = state.waitingElements;
			if (pending != null && pending.size() > 0) {
				// Leaves comboLevel set for every waiting element once filling ends.
				this.updateDropOrder();
				for (BoardElement element : (ArrayList<BoardElement>) state.waitingElements) {
					int comboLevel = ((BoardElement) element.animQueue.element).comboLevel;
				}
			}
			return;
		}
	}
	
	public final int countElements(Class type) {
		// Counts elements that MatchFinder.collectByClass finds within the level's min and max
		// bounds; returns 0 when none are found.
		BoardState state = this.level;
		int minX = state.minX;
		int maxX = state.maxX;
		int minY = state.minY;
		int maxY = state.maxY;
		HashMap elements = state.elementMap;
		ArrayList found = MatchFinder.collectByClass(elements, type, minX, maxX, minY, maxY);
		return found.size() > 0 ? found.size() : 0;
	}
	
	// Sets each waiting element's drop delay relative to the shallowest drop depth
	public final void updateDropOrder() {
		// One GridPoint2 is reused as the lookup key; libGDX GridPoint2 compares by coordinates,
		// so it matches stored keys with the same x and y.
		GridPoint2 point = new GridPoint2();
		HashMap depths = new HashMap<>();
		BoardState state = this.level;
		int minDepth = Integer.MAX_VALUE;

		for (BoardElement element : (ArrayList<BoardElement>) state.waitingElements) {
			Integer depth = (Integer) ((Map) state.boardData.contextData).get(point.set(element.posX, element.posY));
			// A cell with no depth entry counts as depth 0.
			if (depth == null) {
				depth = 0;
			}
			if (depth.intValue() < minDepth) {
				minDepth = depth;
			}
			depths.put(element, depth);
		}

		for (BoardElement element : (ArrayList<BoardElement>) state.waitingElements) {
			// Example: depths 3, 5 and 4 give comboLevels 0, 2 and 1; out-of-bounds elements
			// always get 0. With no waiting elements this loop does nothing, so minDepth staying
			// at Integer.MAX_VALUE has no effect.
			int order = ((Integer) depths.get(element)).intValue() - minDepth;
			if (element.isOutOfBounds()) {
				order = 0;
			}
			element.comboLevel = order;
		}
	}
	
	/**
	 * Pairs the element chosen to fill a cell with the DropGrid it arrives through; entry.portal
	 * selects a hop or a directional move.
	 */
	public final class FillCandidate {
		
		public final BoardElement element;
		public final DropGrid entry;
		
		public FillCandidate(BoardElement element, DropGrid entry) {
			this.element = element;
			this.entry = entry;
		}
	}
	
	/**
	 * Inner rule with priority 1 that uses the enclosing filler's countElements and level.
	 */
	public final class ChanceSpawnRule extends SpawnRule {
		
		public ChanceSpawnRule(BoardState state) {
			this.priority = 1;
            this.level = state;
		}

		/**
		 * Returns a map whose single key, elements, holds the chosen code, so it never returns
		 * null. Starts from a copy of the level's base chances, and an extra code overrides its
		 * base value only when it passes the target checks below.
		 */
		@Override
		public final Map<String, String> computeSpawnMap(GridPosition2 position) {
			HashMap<String, String> result = new HashMap<>();
			BoardState ruleLevel = this.level;
			HashMap chances = new HashMap<>(ruleLevel.levelData.getElementChance());
			HashMap chance1 = this.parseSpawnChance("spawnChance", position);
			HashMap chance2 = this.parseSpawnChance("spawnChance2", position);
			HashMap chance3 = this.parseSpawnChance("spawnChance3", position);
			HashMap chance4 = this.parseSpawnChance("spawnChance4", position);
			HashMap chance5 = this.parseSpawnChance("spawnChance5", position);
			HashMap chance6 = this.parseSpawnChance("spawnChance6", position);
			// Holds the largest value per code across the six properties: x=5 from spawnChance and
			// x=8 from spawnChance3 give x=8.
			HashMap extra = new HashMap<>();
			if (chance1 != null) {
				ElementFiller.mergeMaxCounts(extra, chance1);
			}

			if (chance2 != null) {
				ElementFiller.mergeMaxCounts(extra, chance2);
			}

			if (chance3 != null) {
				ElementFiller.mergeMaxCounts(extra, chance3);
			}

			if (chance4 != null) {
				ElementFiller.mergeMaxCounts(extra, chance4);
			}

			if (chance5 != null) {
				ElementFiller.mergeMaxCounts(extra, chance5);
			}

			if (chance6 != null) {
				ElementFiller.mergeMaxCounts(extra, chance6);
			}

			if (extra.size() > 0) {
				candidates:
				for (String code : (Set<String>) extra.keySet()) {
					ElementFiller filler = ElementFiller.this;
					// Maps element codes to pass-condition target codes; unlisted codes are their
					// own target. The table is rebuilt for each code.
					HashMap targetCodes = new HashMap<>();
					targetCodes.put(ElementType.egg2.code, TargetType.chick.code);
					targetCodes.put(ElementType.egg3.code, TargetType.chick.code);
					targetCodes.put(ElementType.egg4.code, TargetType.chick.code);
					targetCodes.put(ElementType.birdA.code, TargetType.chick.code);
					targetCodes.put(ElementType.birdB.code, TargetType.chick.code);
					targetCodes.put(ElementType.birdC.code, TargetType.chick.code);
					targetCodes.put(ElementType.birdD.code, TargetType.chick.code);
					targetCodes.put(ElementType.birdE.code, TargetType.chick.code);
					targetCodes.put(ElementType.birdF.code, TargetType.chick.code);
					targetCodes.put(ElementType.diamond.code, TargetType.diamond.code);
					targetCodes.put(ElementType.diamond2.code, TargetType.diamond.code);
					targetCodes.put(ElementType.diamond3.code, TargetType.diamond.code);
					targetCodes.put(ElementType.animal1.code, TargetType.toys.code);
					targetCodes.put(ElementType.animal2.code, TargetType.toys.code);
					targetCodes.put(ElementType.animal3.code, TargetType.toys.code);
					targetCodes.put(ElementType.animal4.code, TargetType.toys.code);
					targetCodes.put(ElementType.animal5.code, TargetType.toys.code);
					targetCodes.put(ElementType.animal6.code, TargetType.toys.code);
					targetCodes.put(ElementType.animal7.code, TargetType.toys.code);
					targetCodes.put(ElementType.bucketA.code, TargetType.typeBucket.code);
					targetCodes.put(ElementType.bucketB.code, TargetType.typeBucket.code);
					targetCodes.put(ElementType.bucketC.code, TargetType.typeBucket.code);
					targetCodes.put(ElementType.bucketD.code, TargetType.typeBucket.code);
					targetCodes.put(ElementType.bucketE.code, TargetType.typeBucket.code);
					targetCodes.put(ElementType.bucketF.code, TargetType.typeBucket.code);
					String targetCode;
					if (targetCodes.get(code) != null) {
						targetCode = (String) targetCodes.get(code);
					} else {
						targetCode = code;
					}

					BoardState board = filler.level;
					TargetPair target = board.levelData.getPassCondition().getTarget(targetCode);
					// A code with no matching target skips every check and gets its extra value.
					if (target != null) {
						if (target.isComplete()) {
							continue;
						}

						HashMap targetClasses = new HashMap<>();
						targetClasses.put(TargetType.chick.code, new Class[]{EggElement.class, BirdElement.class});
						targetClasses.put(TargetType.diamond.code, new Class[]{DiamondElement.class});
						targetClasses.put(TargetType.toys.code, new Class[]{AnimalElement.class});
						targetClasses.put(TargetType.typeBucket.code, new Class[]{BucketElement.class});
						targetClasses.put(TargetType.dynamic.code, new Class[]{DynamicElement.class});
						targetClasses.put(TargetType.jumpAnimal.code, new Class[]{JumpAnimalElement.class});
						targetClasses.put(TargetType.compass.code, new Class[]{CompassElement.class});
						// target.type selects the element classes to count; types missing from
						// this table fall back to counting by code.
						Class[] classes = (Class[]) targetClasses.get(target.type);
						ArrayList waiting = board.waitingElements;
						int count;
						// Count matching elements on the board plus those still dropping
						if (classes != null) {
							count = 0;
							for (Class type : classes) {
								int onBoard = filler.countElements(type);
								int dropping = 0;
								for (BoardElement element : (ArrayList<BoardElement>) waiting) {
									// Dropping elements must match the class exactly; board counts
									// come from countElements.
									if (element != null && element.getClass().equals(type)) {
										dropping++;
									}
								}
								count += onBoard + dropping;
							}
						} else {
							int minX = board.minX;
							int maxX = board.maxX;
							int minY = board.minY;
							int maxY = board.maxY;
							HashMap elements = board.elementMap;
							ArrayList found = MatchFinder.collectByCode(elements, code, minX, maxX, minY, maxY);
							int onBoard = found.size() > 0 ? found.size() : 0;
							int dropping = 0;
							for (BoardElement element : (ArrayList<BoardElement>) waiting) {
								if (element != null && element.elementType.code.equals(code)) {
									dropping++;
								}
							}
							count = onBoard + dropping;
						}

						// Example: targetCount 10, progress 6 and 4 counted present skip the code;
						// with 3 present it is added.
						if (count + target.progress >= target.targetCount) {
							continue;
						}

						if (ElementFiller.isAnimalCode(code)) {
							// When a pointSeeds layer exists, animal codes spawn only at points
							// whose labels include an animal code; null labels skip the code.
							if (ruleLevel.levelData.hasLayerByPrefix("pointSeeds")) {
								List<String> labels = position.labels;
								if (labels == null) {
									continue;
								}

								// Reads labels until one is an animal code; running out skips this
								// code through the outer label.
								Iterator<String> iterator = labels.iterator();
								do {
									if (!iterator.hasNext()) {
										continue candidates;
									}
								} while (!ElementFiller.isAnimalCode(iterator.next()));
							}
						} else if (ElementType.rabbit.code.equals(code)) {
							// Counts rabbits and hats in the spawn column, rows minY to maxY - 1.
							// Two hats and one rabbit allow a rabbit; one of each skips it.
							int column = position.x;
							int row = board.minY;
							int hats = 0;
							int rabbits = 0;
							for (; row < board.maxY; row++) {
								BoardElement element = BoardState.getElement(board.elementMap, column, row);
								if (element != null) {
									ElementType elementType = element.elementType;
									if (elementType == ElementType.rabbit) {
										rabbits++;
									} else if (elementType == ElementType.rabbitHat) {
										hats++;
									}
								}
							}

							if (hats <= rabbits) {
								continue;
							}
						}
					}

					chances.put(code, (Integer) extra.get(code));
				}
			}

			// Whatever pickRandomElement returns from the final map becomes the code under
			// elements.
			result.put("elements", ElementFactory.pickRandomElement(chances).code);
			return result;
		}

		/**
		 * Returns null when the property is absent or a condition fails; otherwise the parsed map
		 * for that key.
		 */
		public final HashMap parseSpawnChance(String key, GridPosition2 position) {
			BoardState state = this.level;
			String chanceText = state.levelData.getProperty(key);
			String condition = state.levelData.getProperty(key.concat("_condition"));
			HashMap none = null;
			if (chanceText != null) {
				HashMap chances = ElementFactory.parseChanceMap(chanceText);
				if (condition != null) {
					// Unescape XML entities in the condition text
					condition = StringEscapeUtils.unescapeXml(condition);

					String secondCondition;
					// Only the first two ';'-separated parts are used. Example:
					// countOfToy&lt;3;targetColumns=2,4 unescapes to countOfToy<3 and
					// targetColumns=2,4.
					if (condition.contains(";")) {
						String[] parts = condition.split(";");
						condition = parts[0];
						secondCondition = parts[1];
					} else {
						secondCondition = null;
					}

					// Both must hold; a null second condition counts as true.
					chances = this.checkCondition(condition, position) && this.checkCondition(secondCondition, position) ? chances : none;
				}
				return chances;
			}

			return null;
		}

		/**
		 * A null condition passes.
		 */
		public final boolean checkCondition(String condition, GridPosition2 position) {
			if (condition == null) {
				return true;
			}
			int lessIndex = condition.indexOf("<");
			int equalsIndex = condition.indexOf("=");
			ElementFiller filler = ElementFiller.this;
			// A '<' that is absent (index -1) or first sends the text to the '=' form; '=' absent
			// or first makes it fail.
			if (lessIndex <= 0) {
				if (equalsIndex > 0) {
					String name = condition.substring(0, equalsIndex);
					String value = condition.substring(equalsIndex + 1);
					if (name != null && value != null) {
						switch (name) {
							case "countOfBeachball":
							case "countofbeachball":
								{
									int expected = Integer.parseInt(value);
									if (filler.countElements(BallElement.class) == expected) {
										break;
									}
									return false;
								}
							case "countOfEgg":
							case "countOfPumpkin":
								{
									int expected = Integer.parseInt(value);
									if (filler.countElements(EggElement.class) == expected) {
										break;
									}
									return false;
								}
							case "countOfToy":
								{
									int expected = Integer.parseInt(value);
									if (filler.countElements(AnimalElement.class) == expected) {
										break;
									}
									return false;
								}
							// Example: value 2,4 with position.x 4 passes, and with position.x 3
							// fails.
							case "targetColumns":
								{
									ArrayList columns = new ArrayList<>();
									String[] parts = {value};
									if (value.contains(",")) {
										parts = value.split(",");
									}
									int length = parts.length;
									for (int i = 0; i < length; i++) {
										columns.add(Integer.valueOf(Integer.parseInt(parts[i])));
									}
									if (columns.contains(position.x)) {
										break;
									}
									return false;
								}
							// These three cases return their comparison directly; the earlier
							// cases break to the shared true.
							case "countOfCandyjar":
								{
									int expected = Integer.parseInt(value);
									return filler.countElements(BirdElement.class) == expected;
								}
							case "countOfDoublejar":
								{
									int expected = Integer.parseInt(value);
									return filler.countElements(BucketElement.class) == expected;
								}
							case "countOfPiggy":
								{
									int expected = Integer.parseInt(value);
									return filler.countElements(DiamondElement.class) == expected;
								}
							// Unknown names fail.
							default:
								return false;
						}
						return true;
					}
				}
				return false;
			}

			String name = condition.substring(0, lessIndex);
			String value = condition.substring(lessIndex + 1);
			// '<' takes precedence over '='. The text after it must be a plain integer, or
			// Integer.parseInt throws NumberFormatException before the null check.
			int limit = Integer.parseInt(value);
			if (name == null || value == null) {
				return false;
			}

			// Strict less-than: countOfToy<3 passes with 2 toys and fails with 3; targetColumns
			// has no '<' form and fails through default.
			switch (name) {
				case "countOfBeachball":
				case "countofbeachball":
					if (filler.countElements(BallElement.class) < limit) {
						break;
					}
					return false;
				case "countOfEgg":
				case "countOfPumpkin":
					if (filler.countElements(EggElement.class) < limit) {
						break;
					}
					return false;
				case "countOfToy":
					if (filler.countElements(AnimalElement.class) < limit) {
						break;
					}
					return false;
				case "countOfCandyjar":
					if (filler.countElements(BirdElement.class) < limit) {
						break;
					}
					return false;
				case "countOfDoublejar":
					if (filler.countElements(BucketElement.class) < limit) {
						break;
					}
					return false;
				case "countOfPiggy":
					if (filler.countElements(DiamondElement.class) < limit) {
						break;
					}
					return false;
				default:
					return false;
			}
			return true;
		}
	}
	
	/**
	 * Base rule: a null map from computeSpawnMap means no choice, and the filler moves on to the
	 * next rule in priority order.
	 */
	public class SpawnRule implements Comparable {
		
		public int priority;
		public BoardState level;
		
		public Map<String, String> computeSpawnMap(GridPosition2 position) {
			return null;
		}

		/**
		 * Orders rules by ascending priority, so 1 sorts before 2; a non-SpawnRule argument throws
		 * ClassCastException.
		 */
		@Override
		public final int compareTo(Object other) {
			SpawnRule rule = (SpawnRule) other;
			return this.priority - rule.priority;
		}
	}
}
