package m8;

/** Makes a component from its container. */
public interface d_2 {
    Object b(q_2 container);
}
