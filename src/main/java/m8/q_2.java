package m8;

/** Gives a component the components it depends on. */
public interface q_2 {
}
