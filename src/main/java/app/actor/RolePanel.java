/*
 * Group that shows one partner role: a progress bar with a count/maxCount label, an element image
 * picked by roleType, and a Spine role animation. The constructor loads the "rolePanel" layout,
 * looks up its widgets by name and swaps the placeholder "role" actor for one created for
 * roleType. act runs a phase machine: in phase 1, once idleDelay has passed, it plays a bored
 * animation and moves to phase 2. playPowerupAnim sets phase 6, and PowerupListener returns it to
 * 1. feedRole resets count and, while the board is not moving, adds one to this role's entry in
 * the layer cache counts.
 */
package app.actor;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.utils.ElementImageRegistry;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.List;

import app.battle.model.ScreenActionTask;
import app.board.BoardElement;
import app.board.BoardState;
import app.board.StageHolder;
import app.core.GameApp;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.reward.GameBoard;
import app.ui.RoleWidgets;
import app.widgets.NinePatchProgressBar;
import app.widgets.SpineActor;

public class RolePanel extends Group {
    public final RoleWidgets widgets;
    public final SpineActor roleActor;
    public final String roleType;
    public final BoardState levelState;
    public final StageHolder game;
    /** The same board as game and levelState, under the names the partner kinds use. */
    public final StageHolder stage;
    public final BoardState levelBoard;
    /**
     * Cleared by PowerupListener when the power-up animation ends. It is not set here.
     */
    public boolean active;
    /**
     * Delay in milliseconds before a bored animation. It is picked once per panel.
     */
    public final long idleDelay;

    public final int maxCount;
    public int count;
    public long lastActionTime;
    public int phase; // 1: normal idle, 2: bored, 6: power up

    public RolePanel(String roleType, int maxCount, StageHolder game) {
        this.roleType = roleType;
        this.maxCount = maxCount;
        this.game = game;
        // game must be a GameBoard, or this cast throws ClassCastException.
        this.levelState = ((GameBoard) game).level;
        this.stage = game;
        this.levelBoard = levelState;
        count = 0;
        phase = 1;
        System.currentTimeMillis();
        lastActionTime = System.currentTimeMillis();
        // MathUtils.random(int, int) includes both ends, so the delay is anywhere from 15000 to
        // 25000 ms.
        idleDelay = MathUtils.random(15000, 25000);
        UiLoader.load(this, "rolePanel");
        widgets = new RoleWidgets();
        // Names must match actors in the "rolePanel" layout. A missing actor comes back null and
        // fails where it is used below.
        widgets.numLabel = (Label) findActor("numLabel");
        widgets.progressGroup = (Group) findActor("progressGroup");
        widgets.roleGroup = (Group) findActor("roleGroup");
        widgets.image = (Image) findActor("img");
        widgets.progressBar = (NinePatchProgressBar) findActor("progressBar");
        widgets.role = (SpineActor) findActor("role");
        this.roleActor = ElementImageRegistry.createRoleActor(roleType);
        roleActor.setAnimationWithCallback("idle", true, null);
        roleActor.setName("role");
        // The new role actor takes the placeholder's position. The placeholder is then removed and
        // widgets.role points at the new actor.
        roleActor.setPosition(((SpineActor) widgets.role).getX(), ((SpineActor) widgets.role).getY());
        ((Group) widgets.roleGroup).addActor(roleActor);
        ((SpineActor) widgets.role).remove();
        widgets.role = roleActor;
        // A 0.2 s default mix blends the switches between idle, the bored animations and "use".
        roleActor.stateData.setDefaultMix(0.2f);
        ((NinePatchProgressBar) widgets.progressBar).maxValue = maxCount;
        ((NinePatchProgressBar) widgets.progressBar).setValue(0);
        ((Label) widgets.numLabel).setText(count + "/" + maxCount);
        ((Image) widgets.image).setDrawable(GameApp.get().images.getDrawable(ElementType.eleA.code.equals(roleType) ? "element/eleA" : (ElementType.eleB.code.equals(roleType) ? "element/eleB" : (ElementType.eleC.code.equals(roleType) ? "element/eleC" : (ElementType.eleD.code.equals(roleType) ? "element/eleD" : (ElementType.eleE.code.equals(roleType) ? "element/eleE" : (ElementType.eleF.code.equals(roleType) ? "element/eleF" : null)))))));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Only phase 1 counts down. For example, with idleDelay 18000 the bored animation starts
        // on the first frame at least 18 s after lastActionTime.
        if (phase != 1 || System.currentTimeMillis() - lastActionTime < idleDelay) {
            return;
        }
        // Restarting the timer here means the next bored animation waits a full idleDelay after
        // this one begins.
        lastActionTime = System.currentTimeMillis();
        SoundPlayer.play("game/sound.hungry.role." + roleType);
        phase = 2;
        Array actions = new Array();
        // One of the two bored animations is picked at random, played once, and followed by the
        // idle loop.
        actions.add("boring", "boring2");
        roleActor.setAnimationWithCallback((String) actions.random(), false, new ScreenActionTask(11, this));
        roleActor.queueAnimation("idle", true, 0f, null);
    }

    public void feedRole(Runnable callback) {
        count = 0;
        refreshView();
        // counts holds boxed Integers keyed by role type. A missing key starts at 1; an existing
        // key goes up by one.
        if (!levelState.moving) {
            HashMap counts = levelState.layerCache.counts;
            final String s = roleType;
            if (counts.get(s) == null) {
                counts.put(s, 1);
            } else {
                counts.put(s, (Integer) counts.get(s) + 1);
            }
        }
    }

    /**
     * Returns null, meaning no targets, unless a subclass overrides it.
     */
    public List<BoardElement> collectTargets() {
        return null;
    }

    /**
     * Syncs the bar and label to count; for example, count 3 with maxCount 10 shows "3/10". While
     * the board is swapping it also hides the progress group, and this method never shows it
     * again.
     */
    public final void refreshView() {
        ((NinePatchProgressBar) widgets.progressBar).setValue(count);
        ((Label) widgets.numLabel).setText(count + "/" + maxCount);
        if (levelState.swapping) {
            ((Group) widgets.progressGroup).setVisible(false);
        }
    }

    public final void playPowerupAnim(Runnable callback) {
        SoundPlayer.play("pet/sound.role.powerup");
        // Resetting lastActionTime and leaving phase 1 stop act from starting a bored animation
        // during the power-up.
        lastActionTime = System.currentTimeMillis();
        phase = 6;
        com.esotericsoftware.spine.AnimationState.TrackEntry entry = roleActor.setAnimationWithCallback("use", false, null);
        roleActor.queueAnimation("idle", true, 0f, null);
        // The listener is set on the "use" entry only, so that entry's end and its "use" event,
        // not the queued idle, drive the phase and the callback.
        entry.setListener(new PowerupListener(this, callback));
    }

}
