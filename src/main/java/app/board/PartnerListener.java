package app.board;

import app.actor.RolePanel;

/** Fires a partner whose power is full. */
public interface PartnerListener {
    void fire(RolePanel role);
}
