package app.battle.model;

/** The goal of a battle; controller is the battle it belongs to. */
public final class PassTarget {
    public BattleController controller;
}
