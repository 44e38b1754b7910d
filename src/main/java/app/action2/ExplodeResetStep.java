/*
 * Resets hedgehog elements left exploded from an earlier score. Any hedgehog marked exploded whose
 * savedCounter differs from the model's score has its flag cleared and its counter zeroed. Its
 * renderer then plays "return", followed by HedgehogIdleListener. Afterwards the data passes to
 * the callback whether or not any hedgehog was reset.
 */
package app.action2;

import java.util.ArrayList;
import java.util.Map;

import app.board.BoardElement;
import app.board.BoardState;
import app.debug.DebugLog;
import app.element.view.HedgehogActor;
import app.element.view.HedgehogIdleListener;
import app.reward.GameBoard;
import element.HedgehogElement2;

public final class ExplodeResetStep extends GameAction {

	public ExplodeResetStep(GameBoard board) {
		super(board);
		priority = 150;
	}

	@Override
	public final void execute(Map data,com.google.android.gms.ads.internal.util.g_2 cb) {
			BoardState model = state;
			ArrayList<BoardElement> hedgehogs = model.context.collectOfClass(HedgehogElement2.class);
			if(hedgehogs.size()>0){
				for(BoardElement e3:hedgehogs){
					HedgehogElement2 e=(HedgehogElement2) e3;
					if(e.exploded){
						DebugLog.info("=======================================e.getExplodeNum()="+e.savedCounter+",model.explodeNum="+model.score);
					}
					// A hedgehog whose savedCounter equals model.score keeps its state for this
					// pass. Saved 5 with score 5 stays, while saved 4 with score 5 resets.
					if(e.exploded && e.savedCounter!=model.score){
						e.exploded=false;
						e.savedCounter=0;
						HedgehogActor renderer = (HedgehogActor) e.renderer;
						renderer.animation.play("return",false,false).setListener(new HedgehogIdleListener(renderer));
					}
				}
			}
		cb.b(data);
	}

}
