package sa;

/**
 * A coroutine result still wrapped while its completion is in progress.
 */
public class MagicElement {
    public final Object value;

    public MagicElement(Object value) {
        this.value = value;
    }
}
