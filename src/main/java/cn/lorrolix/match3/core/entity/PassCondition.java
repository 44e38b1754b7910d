/*
 * Holds a move limit and an ordered list of TargetPair goals, and finds a goal by its type string.
 */
package cn.lorrolix.match3.core.entity;

import java.util.ArrayList;
import java.util.List;

public class PassCondition {
    //移动次数限制
    int moveLimit;
    //目标列表
    List<TargetPair> targets=new ArrayList<TargetPair>();

    /**
     * 查找类型为type下的目标的序号
     * @return 未找到未能匹配，或者已经被匹配，返回0
     */
    public int findUnfinishedTargetId(String type){
        TargetPair targetPair=getTarget(type);
        // A target whose pairId is 0 gives the same result as a missing or complete one.
        if(targetPair==null || targetPair.isComplete()){
            return 0;
        }
        return targetPair.pairId;
    }

    public int getMoveLimit() {
        return moveLimit;
    }

    public TargetPair getTarget(String type){
        // Scans in list order and returns the first target whose type equals the argument. A null
        // argument throws NullPointerException once the list has an entry.
        for (TargetPair targetPair : targets) {
            if(type.equals(targetPair.type)){
                return targetPair;
            }
        }
        return null;
    }

    public List<TargetPair> getTargets() {
        return targets;
    }

    public boolean hasTarget(String type){
        return getTarget(type)!=null;
    }

    public void setMoveLimit(int moveLimit) {
        this.moveLimit = moveLimit;
    }

    public void setTargets(List<TargetPair> targets) {
        this.targets = targets;
    }

    @Override
    public String toString() {
        return "PassCondition{"+", moveLimit=" + moveLimit + ", targets=" + targets + "}";
    }
}
