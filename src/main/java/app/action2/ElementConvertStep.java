/*
 * Handles one locked same-colour element per call. It finds every board element with the magic's
 * first type code and sends a staggered lightning bolt from the locked element to each one.
 * ConvertElementTask then converts each hit to the second type or keeps it as is. After the last
 * bolt, onComplete hands the whole group, led by the locked element, to the move checker's
 * explode2. started is false while bolts fly and is set back in onComplete. With no matches the
 * locked element explodes alone, and with no locked items the data goes to the callback.
 */
package app.action2;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.entity.ExplodeInformation;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.MatchFinder;
import app.actor.LightningActor;
import app.actor.ElementActorB;
import app.battle.model.TaskRunnable;
import app.battle.model.ScreenActionTask;
import app.magic.SameColorMagic;
import app.reward.GameBoard;
import app.callback.ErrorCallbackRunnable;
import app.core.GameApp;
import element.SameColorElement;
import tasks.TimedHitTask;

/**
  元素转换
 */
public final class ElementConvertStep extends GameAction {

	public ElementConvertStep(GameBoard board) {
		super(board);
		priority = 1450;
	}

	@Override
	public final void execute(final Map<String,Object> data, final com.google.android.gms.ads.internal.util.g_2 stepCallback) {
		BoardState model = state;
		// Only the first locked item is taken, and the rest wait for later runs of this step.
		if(model.lockedItems.size()>0){
			final SameColorElement e = (SameColorElement) model.lockedItems.remove(0);
			HashMap<GridPoint2, BoardElement> muB = model.elementMap;
			
			ElementType type1=((SameColorMagic)e.magic).firstType;
			
			MatchFinder matchScanner = model.context;
			String elementCode = type1.code;
			BoardState level = matchScanner.model;
			final ArrayList<BoardElement> all = MatchFinder.collectByCode(muB, elementCode, level.minX, level.maxX, level.minY, level.maxY);
			final ArrayList<BoardElement>  group=new ArrayList<BoardElement>();
			e.data.forceExplode=true;
			group.add(e);
			
			
			if(all.size()>0){
				model.started=false;
				
				final Runnable onComplete = new Runnable() {
					public void run() {
						final ExplodeInformation info = state.addExplodeInfo(null, group,true);
						board.moveChecker.explode2(info);
						state.started=true;
					}
				};
				
				final ElementType target=((SameColorMagic)e.magic).secondType;

				for(int i=0;i<all.size();i++){
					final BoardElement e2=all.get(i);

					Runnable task=new ConvertElementTask(this, target, group, e2);
					
					// Only the doneTask built with index all.size()-1 runs onComplete. Bolt i
					// starts 0.03*i s late with otherwise equal timings, so the run action holding
					// doneTask comes at startDelay+1.7 s. With three matches the last one fires at
					// 1.76 s, after every conversion (the latest at 0.46 s) has added to group.
					Runnable doneTask=new LastIndexCallbackTask(i, all, onComplete);
					Vector2 start=board.getCellCenterStage(e.posX, e.posY);
					Vector2 end=board.getCellCenterStage(e2.posX, e2.posY);
					final LightningActor lightningActor=new LightningActor();
					lightningActor.setPosition(start.x, start.y, Align.center);
					board.getStage().addActor(lightningActor);
					float startDelay=0.03f*i;
					Vector2 curPos=new Vector2(lightningActor.getX(),lightningActor.getY());
					
					lightningActor.updateTask=new TaskRunnable(7, lightningActor);
					// The two FloatActions run in parallel from zero to the bolt's x and y offsets
					// to the target over 0.2 s. They are kept in the actor's fadeInAction and
					// fadeOutAction fields.
					lightningActor.addAction(Actions.sequence(Actions.delay(startDelay)
						,Actions.visible(true)
						,Actions.parallel(lightningActor.fadeInAction=new FloatAction(0f, end.x-curPos.x, 0.2f, Interpolation.pow2In),lightningActor.fadeOutAction=new FloatAction(0f, end.y-curPos.y, 0.2f, Interpolation.pow2In))
						,Actions.delay(0.2f,Actions.run(new ScreenActionTask(10,task)))
						,Actions.delay(1.3f, Actions.run(new TimedHitTask(4, lightningActor, doneTask)))));
					
					// The circle at the target becomes visible at startDelay+0.2, when the bolt's
					// float actions end, and gets its own run action 1.3 s later.
					ElementActorB lightningCircleActor=new ElementActorB("game/lightningCircle",GameApp.instance().resources.getTexture("game/lightningCircle"),1f,GameApp.instance().resources.defaultScale);
					lightningCircleActor.playAnimation("idle", true, null);
					lightningCircleActor.setVisible(false);
					lightningCircleActor.setPosition(end.x, end.y, Align.center);
					board.getStage().addActor(lightningCircleActor);
					lightningCircleActor.addAction(Actions.sequence(
						Actions.delay(startDelay+0.2f)	
						,Actions.visible(true)
						,Actions.delay(1.3F, Actions.run(new ErrorCallbackRunnable(8, lightningCircleActor)))));
					
				}
				// The stage position is read before re-parenting because, once the element is
				// added to the stage root, its local coordinates would already be stage
				// coordinates. This keeps it in the same spot on screen.
				Vector2 stageRelativePos=e.localToStageCoordinates(new Vector2());
				board.getStage().addActor(e);
				e.setPosition(stageRelativePos.x, stageRelativePos.y);
				board.addAction(Actions.delay(0.2f, Actions.run(new LightingSoundTask())));
			}else{

				// With no matching element the locked element explodes at once, without
				// addExplodeInfo and without changing started.
				ExplodeInformation info = new ExplodeInformation();
				info.matchElements=group;
				info.auto=true;

				board.moveChecker.explode2(info);
			}
		}else{
			stepCallback.b(data);
		}

	}
}
