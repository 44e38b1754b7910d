package cn.lorrolix.match3.core.enums;

/** State of a level button on a map: passed, the current level, or locked. */
public enum LevelState {
    hasPass, current, lock
}
