package cn.lorrolix.match3.core.enums;

/** The judgement of a level's progress: keep playing, passed, passed with a reward, or failed. */
public enum JudgeResult {
    goOn, success, reward, fail
}
