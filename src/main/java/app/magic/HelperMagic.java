/*
 * Marks only the origin cell and, on activation, spawns a TrailGroup helper actor centred on this
 * magic's stage position. The helper is registered in model.helperActors and added to the stage.
 * The magicType passed in is the kind the helper carries, while getType always reports help.
 */
package app.magic;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.actor.TrailGroup;
import app.board.BoardElement;
import app.board.BoardState;
import app.board.Magic;
import app.debug.SoundPlayer;
import cn.lorrolix.jigsaw.utils.FeatureRegistrationTask;

public class HelperMagic extends Magic {
	public HelperMagic() {
		// The no-argument form defaults to smallCross, so subclasses that call super() implicitly
		// get that type.
		this(MagicType.smallCross);
	}

	public HelperMagic(MagicType targetType) {
		this.magicType = targetType;
	}

	public MagicType magicType;

	@Override
	public Magic nextMagic() {
		// Builds through the default constructor and then copies magicType, so the follow-up keeps
		// this instance's helper kind.
		HelperMagic magic = new HelperMagic();
		magic.magicType = magicType;
		return magic;
	}

	@Override
	public void onActivate() {
		SoundPlayer.play("game/sound.explode.helper");
	}

	@Override
	public MagicType getType() {
		return MagicType.help;
	}

	@Override
	public List<GridPoint2> getAffectedCells(Map<GridPoint2, BoardElement> grid, BoardElement origin, BoardState state) {
		List<GridPoint2> result = new ArrayList<GridPoint2>(4);

		// The result holds just the origin position.
		FeatureRegistrationTask.addGridPoint(result, origin.posX, origin.posY);

		return result;
	}

	@Override
	public void activate(Stage stage) {
		// Super runs first, so the base activation happens before the helper appears on the stage.
		super.activate(stage);
		spawnHelper(stage);
	}

	public void spawnHelper(Stage stage) {
		Vector2 center = getCenterOnStage();
		{
			Actor helper = new TrailGroup(this);
			helper.setPosition(center.x, center.y, Align.center);
			{
				// The helper is recorded in the model before it is attached to the stage.
				model.helperActors.add(helper);
			}
			stage.addActor(helper);
		}
	}
}
