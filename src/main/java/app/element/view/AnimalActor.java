/*
 * Base for the animal element actors, whose empty touch and fall hooks do nothing until a subclass
 * overrides them.
 */
package app.element.view;

public abstract class AnimalActor extends app.element.view.SpineElementActor {
    public AnimalActor(app.board.BoardElement element) {
        super(element);
    }

    public void onTouch() {
    }

    public void onFall() {
    }
}
