/*
 * Shows a same-color cell as the game/eleSame Spine animation looping idle. getElementLetter
 * derives the skin name from the first element type of the cell's SameColorMagic.
 */
package app.element.view;

import app.board.BoardElement;
import app.magic.SameColorMagic;
import app.core.GameApp;
import element.SameColorElement;

public final class SameActor extends SpineElementActor {
    public SameActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void setupAnimation() {
        animation = GameApp.getContext().assets.loadAnimation("game/eleSame");
        animation.stateData.setDefaultMix(0.2F);
        animation.setAnimation("idle", true, true);
        String letter = getElementLetter();
        animation.setSkin(letter);
    }

    public final String getElementLetter() {
        SameColorElement state = (SameColorElement) element;
        // Assumes the element's magic is a SameColorMagic. Any other type throws
        // ClassCastException.
        SameColorMagic m = (SameColorMagic) state.magic;
        String letter = "A";
        // eleB to eleF map to their own letters. eleA or any other type keeps A, and a null
        // firstType makes the switch throw NullPointerException.
        switch (m.firstType) {
            case eleB:
                letter = "B";
                break;
            case eleC:
                letter = "C";
                break;
            case eleD:
                letter = "D";
                break;
            case eleE:
                letter = "E";
                break;
            case eleF:
                letter = "F";
                break;
            default:
                break;
        }
        return letter;
    }
}
