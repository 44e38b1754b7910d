package hud;

/** Holds the actors of the PK screen layout. */
public final class PKScreenUi {
}
