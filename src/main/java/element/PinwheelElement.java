/*
 * Pinwheel that fills four color slots, A to D, each held in a collected flag. collectElement and
 * collectElementAlt fill the next empty slot in order and have the PinwheelActor renderer's
 * explode show it. onHit does the same for a partner hit. Otherwise it fills slots from the hit's
 * ExplodeContext: one per magic-related element, one for helpMagic and the matching color for each
 * nearby element. It then plays one explode animation whose listener gets the new colors.
 * canExplode projects the same fill on copies of the flags without changing them, and canDrop
 * answers for partner hits.
 */
package element;

import animation.SpineEleFlyTopEffect;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.core.GameApp;
import app.debug.DistanceUtils;
import app.debug.SoundPlayer;
import app.element.view.ElementUseListener;
import app.element.view.PinwheelActor;
import app.element.view.SpineElementActor;
import app.widgets.SpineActor;
import cn.lorrolix.match3.core.entity.ExplodeContext;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;

public final class PinwheelElement extends BoardElement {

    /**
     * One flag per slot. The collect methods and the magic and helpMagic steps of onHit fill them
     * in order A to D, while nearby elements in onHit set the slot of their own color.
     */
    public boolean collectedA, collectedB, collectedC, collectedD;


    public PinwheelElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }

    public PinwheelElement(int posX, int posY, ElementType elementType) {
        // Board-less constructor; copy uses it and then attaches this element's boardView.
        super(posX, posY, elementType);
    }

    @Override
    public final void onTouch() {
        SoundPlayer.play("game/sound.element.nomatch");
        // Plays the nudge twice. Each pass runs for 0.16 seconds, scaling to 1.5 and back within
        // the first 0.12 while rotating -8, +16 and -8 degrees, so the net rotation is zero.
        this.addAction(Actions.repeat(2,
                Actions.parallel(
                        Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.06f), Actions.scaleTo(1f, 1f, 0.06f)),
                        Actions.sequence(Actions.rotateBy(-8f, 0.04f), Actions.rotateBy(16f, 0.08f), Actions.rotateBy(-8f, 0.04f)))));
    }

    @Override
    public final boolean canSwapInto(BoardElement e) {
        // Accepts only eleA to eleD whose slot is still empty; any other type, or a filled slot,
        // refuses. It reads the elementType field rather than getElementType(), so a
        // MushroomElement, whose field holds its mushroom type, is always refused.
        if ((e.elementType == ElementType.eleA && !collectedA) || (e.elementType == ElementType.eleB && !collectedB) || (e.elementType == ElementType.eleC && !collectedC) || (e.elementType == ElementType.eleD && !collectedD)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isBubble() {
        return true;
    }

    @Override
    public final BoardElement copy() {
        PinwheelElement element = new PinwheelElement(this.posX, this.posY, this.elementType);
        element.attachTo(boardView);
        element.collectedA = this.collectedA;
        element.collectedB = this.collectedB;
        element.collectedC = this.collectedC;
        element.collectedD = this.collectedD;
        copyStateTo(this, element);
        return element;
    }

    @Override
    public final void createRenderer() {
        this.renderer = new PinwheelActor(this);
    }

    @Override
    public final boolean canDrop() {
        // Counts filled slots and then adds one, so three filled slots are enough. A, B and C give
        // 3 + 1 = 4 and true, while two slots give 3 and false.
        int cc = 0;
        if (collectedA) {
            cc++;
        }
        if (collectedB) {
            cc++;
        }
        if (collectedC) {
            cc++;
        }
        if (collectedD) {
            cc++;
        }
        cc++;
        return cc >= 4;
    }

    @Override
    public final void collectElement() {//吸收
        // Takes the first empty slot in order A to D; with all four filled, ele stays null and
        // nothing happens.
        ElementType ele = null;
        if (!collectedA) {
            ele = ElementType.eleA;
            collectedA = true;
        } else if (!collectedB) {
            ele = ElementType.eleB;
            collectedB = true;
        } else if (!collectedC) {
            ele = ElementType.eleC;
            collectedC = true;
        } else if (!collectedD) {
            ele = ElementType.eleD;
            collectedD = true;
        }
        // Once ele is set, a flag has just been turned on, so the inner check always passes and
        // the renderer's explode shows that one color.
        if (ele != null) {
            if (collectedA || collectedB || collectedC || collectedD) {
                PinwheelActor marble = (PinwheelActor) this.renderer;
                marble.explode(ele);
            }
        }
    }

    @Override
    public final void collectElementAlt() {//吸收
        // Same steps as collectElement: fill the next slot in order and show it through the
        // renderer's explode.
        ElementType ele = null;
        if (!collectedA) {
            ele = ElementType.eleA;
            collectedA = true;
        } else if (!collectedB) {
            ele = ElementType.eleB;
            collectedB = true;
        } else if (!collectedC) {
            ele = ElementType.eleC;
            collectedC = true;
        } else if (!collectedD) {
            ele = ElementType.eleD;
            collectedD = true;
        }
        if (ele != null) {
            if (collectedA || collectedB || collectedC || collectedD) {
                PinwheelActor marble = (PinwheelActor) this.renderer;
                marble.explode(ele);
            }
        }

    }

    @Override
    public final boolean canExplode() {
        ExplodeContext data = this.data;
        // A partner hit makes onHit fill one slot through collectElement, which matches canDrop's
        // count-plus-one projection.
        if (data.fireByPartner) {
            return canDrop();
        }
        // Projects the count a hit would reach without changing the flags. Magic-related elements
        // fill the next empty slots in order A to D on local copies, so elements beyond the free
        // slots add nothing. helpMagic adds one and takes the next empty slot in the copies.
        int currentCollectedCount = 0;
        if (collectedA) {
            currentCollectedCount++;
        }
        if (collectedB) {
            currentCollectedCount++;
        }
        if (collectedC) {
            currentCollectedCount++;
        }
        if (collectedD) {
            currentCollectedCount++;
        }
        int maxCollectCount = 4;
        boolean btnA = collectedA, btnB = collectedB, btnC = collectedC, btnD = collectedD;
        if (data.magicRelatedElements.size() > 0) {
            for (BoardElement element : (ArrayList<BoardElement>) data.magicRelatedElements) {
                if (!btnA) {
                    currentCollectedCount++;
                    btnA = true;
                } else if (!btnB) {
                    currentCollectedCount++;
                    btnB = true;
                } else if (!btnC) {
                    currentCollectedCount++;
                    btnC = true;
                } else if (!btnD) {
                    currentCollectedCount++;
                    btnD = true;
                }
            }
        }
        if (data.helpMagic != null) {
            // The count rises even when all four copies are already set, though the threshold is
            // then reached anyway.
            currentCollectedCount++;
            if (!btnA) {
                btnA = true;
            } else if (!btnB) {
                btnB = true;
            } else if (!btnC) {
                btnC = true;
            } else if (!btnD) {
                btnD = true;
            }
        }
        // Each nearby element adds one only if the slot of its own color is still empty in the
        // local copies, so two nearby eleC count once. Example: with A and B collected, helpMagic
        // set and one nearby eleD, the count is 2 + 1 + 1 = 4, so true.
        if (data.nearbyRelatedElements.size() > 0) {
            for (BoardElement pwe : (ArrayList<BoardElement>) data.nearbyRelatedElements) {
                if (pwe.elementType == ElementType.eleA && !btnA) {
                    currentCollectedCount++;
                    btnA = true;
                } else if (pwe.elementType == ElementType.eleB && !btnB) {
                    currentCollectedCount++;
                    btnB = true;
                } else if (pwe.elementType == ElementType.eleC && !btnC) {
                    currentCollectedCount++;
                    btnC = true;
                } else if (pwe.elementType == ElementType.eleD && !btnD) {
                    currentCollectedCount++;
                    btnD = true;
                }
            }
        }
        if (currentCollectedCount >= maxCollectCount) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final Actor createActor() {
        SpineActor actor = GameApp.getInstance().spineLoader.createSpineActor("game/elePinWheel", 1.0f);
        actor.setAnimation("collect", false);
        return actor;
    }

    @Override
    public final float getDelay() {
        return 0.4f;
    }

    @Override
    public final CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public final void onHit() {
        ExplodeContext data = this.data;
        if (data.fireByPartner) {
            // A partner hit fills just the next slot and skips the context lists below.
            collectElement();
        } else {
            // Holds the newly filled colors in fill order and hands them to the animation
            // listener.
            List<ElementType> colors = new ArrayList<>();
            // Follows the same order as canExplode's projection, but on the real flags. Magic
            // elements take the next empty slots, and any beyond the free slots add nothing.
            if (data.magicRelatedElements.size() > 0) {
                for (BoardElement element : (ArrayList<BoardElement>) data.magicRelatedElements) {
                    if (!collectedA) {
                        collectedA = true;
                        colors.add(ElementType.eleA);
                    } else if (!collectedB) {
                        collectedB = true;
                        colors.add(ElementType.eleB);
                    } else if (!collectedC) {
                        collectedC = true;
                        colors.add(ElementType.eleC);
                    } else if (!collectedD) {
                        collectedD = true;
                        colors.add(ElementType.eleD);
                    }
                }
            }
            // helpMagic takes the next slot still empty after the magic loop, and adds nothing
            // when all four are filled.
            if (data.helpMagic != null) {
                if (!collectedA) {
                    collectedA = true;
                    colors.add(ElementType.eleA);
                } else if (!collectedB) {
                    collectedB = true;
                    colors.add(ElementType.eleB);
                } else if (!collectedC) {
                    collectedC = true;
                    colors.add(ElementType.eleC);
                } else if (!collectedD) {
                    collectedD = true;
                    colors.add(ElementType.eleD);
                }
            }
            // Nearby elements fill only their own color, once per color. Example: with A
            // collected, one magic element, and nearby eleB and eleD, magic fills B, eleB then
            // adds nothing, eleD fills D, and colors ends as [eleB, eleD].
            if (data.nearbyRelatedElements.size() > 0) {
                for (BoardElement pwe : (ArrayList<BoardElement>) data.nearbyRelatedElements) {
                    if (pwe.elementType == ElementType.eleA && !collectedA) {
                        collectedA = true;
                        colors.add(ElementType.eleA);
                    } else if (pwe.elementType == ElementType.eleB && !collectedB) {
                        collectedB = true;
                        colors.add(ElementType.eleB);
                    } else if (pwe.elementType == ElementType.eleC && !collectedC) {
                        collectedC = true;
                        colors.add(ElementType.eleC);
                    } else if (pwe.elementType == ElementType.eleD && !collectedD) {
                        collectedD = true;
                        colors.add(ElementType.eleD);
                    }
                }
            }
            // With no new color nothing plays. Otherwise explode plays once for all of them, idle
            // is queued after it, and ElementUseListener receives the renderer and the colors.
            if (colors.size() > 0) {
                List<ElementType> finalColors = colors;
                PinwheelActor marble = (PinwheelActor) this.renderer;
                com.esotericsoftware.spine.AnimationState.TrackEntry animation = marble.animation.playAnimation("explode", false, false);
                marble.animation.addAnimation("idle");
                animation.setListener(new ElementUseListener(marble, (ArrayList<ElementType>) finalColors));
            }
        }
    }

    @Override
    public final void onBeforeDrop() {
    }

    /**
     * After updateName, schedules the open animation after 1 second plus 0.1 per unit of the
     * distance DistanceUtils reports between (0, 0) and the grid position. A distance of 5 gives a
     * 1.5 second delay, and each call adds another such action.
     */
    @Override
    public final void onUpdate() {
        updateName();
        addAction(Actions.sequence(
                Actions.delay(1f + 0.1f * DistanceUtils.distanceBetween(0f, 0f, posX, posY)),
                Actions.run(new Runnable() {
                    @Override
                    public final void run() {
                        SpineElementActor sa = (PinwheelActor) PinwheelElement.this.renderer;
                        // When the delay ends, open plays once and idle is queued after it.
                        sa.animation.playAnimation("open", false, true);
                        sa.animation.addAnimation("idle");
                    }
                })
        ));
    }
}
