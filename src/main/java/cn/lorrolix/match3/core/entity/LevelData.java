/*
 * Plain level record. Its toString prints fixed null/false text for userId, coin and firstTime,
 * fields it does not hold.
 */
package cn.lorrolix.match3.core.entity;

public final class LevelData {
    public Integer id;
    public Integer level;
    public Integer score;
    public Integer starNum;

    @Override
    public final String toString() {
        return "LevelData{id=" + id + ", userId=null, level=" + level + ", score=" + score + ", starNum=" + starNum
                + ", coin=null, firstTime=false}";
    }
}
