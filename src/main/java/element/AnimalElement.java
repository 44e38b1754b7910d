/*
 * Defines a collectable animal tile whose variant, from 1 to 4, is fixed at construction. The
 * variant then picks its spine asset, its renderer class and its touch sound through three
 * parallel if-chains, so those chains must stay in step. It reports a match count only when it is
 * collectable and the spawn data has an entry at its cell, and only such cells let it fill or
 * fall. When refresh finishes, a spine actor found in the board's route map at this cell plays its
 * explode animation.
 */
package element;

import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.element.view.AnimalActor;
import app.element.view.CatActor;
import app.element.view.DogActor;
import app.element.view.PigActor;
import app.element.view.RabbitActor;
import app.reward.GameBoard;
import app.debug.SoundPlayer;
import app.widgets.SpineActor;
import animation.AnimalFlyTopEffect;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.core.GameApp;

public final class AnimalElement extends MatchElement {

    public int variant;

    public AnimalElement(int x, int y, ElementType elementType, StageHolder boardView) {
        super(x, y, elementType, boardView);
        // variant selects the sprite, renderer and touch sound. animal2 is always 2; other types
        // roll 1 to 4 inclusive; copy() then takes the original element's variant.
        variant = 1;
        if (elementType == ElementType.animal2) {
            variant = 2;
        } else {
            variant = MathUtils.random(1, 4);
        }
    }

    /**
     * The cast assumes createRenderer has already assigned the renderer.
     */
    @Override
    public void playNoMatchAnimation() {
        ((AnimalActor) renderer).onTouch();
    }

    @Override public int getBasePoints() {
        return 100;
    }

    @Override
    public String getImageName() {
        return TargetType.toys.code;
    }

    @Override
    public int getMatchCount() {
        // A non-collectable element counts nothing. Otherwise the count is read from the board
        // context's effect counter for the toys target, but only where the spawn data has an entry
        // for this cell.
        if (!canCollect) return 0;
        return board.spawnData.hasEntry(posX, posY) ? ((GameBoard) boardView).context.getEffects().getCount(TargetType.toys.code) : 0;
    }

    @Override public boolean canFill() {
        if (board.spawnData.hasEntry(posX, posY)) {
            return true;
        }
        return false;
    }

    /**
     * Falling follows the same spawn-data rule as filling.
     */
    @Override public boolean canFallFrom() {
        return canFill();
    }

    @Override
    public BoardElement copy() {
        // The constructor rolls a new random variant, so it is overwritten with this one before
        // state is copied; without that, a copy could change its sprite and sound.
        AnimalElement targetElement = new AnimalElement(posX, posY, elementType, boardView);
        targetElement.variant = variant;
        BoardElement.copyStateTo(this, targetElement);
        return targetElement;
    }

    @Override
    public Actor createActor() {
        // Variant 1, or any value outside 2 to 4, uses the first asset; for example, variant 3
        // loads game/eleAnimal3.
        String imageName = "game/eleAnimal1";
        if (variant == 2) {
            imageName = "game/eleAnimal2";
        } else if (variant == 3) {
            imageName = "game/eleAnimal3";
        } else if (variant == 4) {
            imageName = "game/eleAnimal4";
        }

        // The spine is loaded at scale 1.0 and set to the collect animation without looping.
        SpineActor sa = GameApp.getInstance().spines.loadSpine(imageName, 1.0f);
        sa.setAnimation("collect", false);
        return sa;
    }

    @Override
    public void createRenderer() {
        // Uses the same variant mapping as the assets: 2 is pig, 3 is dog, 4 is cat, and anything
        // else is rabbit.
        if (variant == 2) {
            renderer = new PigActor(this);
        } else if (variant == 3) {
            renderer = new DogActor(this);
        } else if (variant == 4) {
            renderer = new CatActor(this);
        } else {
            renderer = new RabbitActor(this);
        }
    }

    @Override
    public void registerHit() {
        // Base hit handling runs before the renderer's fall reaction.
        super.registerHit();
        ((AnimalActor) renderer).onFall();
    }

    @Override
    public void onHitStart() {
        String s;
        // Picks the sound with the same variant mapping as the renderer, falling back to rabbit.
        if (variant == 2) {
            s = "game/sound.touch.pig";
        } else if (variant == 3) {
            s = "game/sound.touch.dog";
        } else if (variant == 4) {
            s = "game/sound.touch.cat";
        } else {
            s = "game/sound.touch.rabbit";
        }

        SoundPlayer.play(s);
    }

    @Override
    public void onRefreshDone() {
        // The route map is keyed by grid position; a cell with no entry gets neither the sound nor
        // the animation.
        SpineActor actor = (SpineActor) board.routeMap.get(new GridPoint2(posX, posY));
        if (actor != null) {
            SoundPlayer.play("game/sound.spring.jump");
            actor.setAnimation("explode", false);
        }
    }

    @Override
    public CollectMover createFlyEffect() {
        return new AnimalFlyTopEffect();
    }

    @Override
    public String getCollectSound() {
        return null;
    }

    @Override
    public void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.hardbarrier");
    }
}
