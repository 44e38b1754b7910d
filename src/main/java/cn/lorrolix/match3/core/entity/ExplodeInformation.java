/*
 * Mutable record of one explosion: the matched elements and the one-time exploding elements, the
 * animation elements, the element that set it off, the object to create and the score.
 */
package cn.lorrolix.match3.core.entity;

import app.board.BoardElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆炸信息
 */
public final class ExplodeInformation {
    public boolean auto;
    //相应的匹配的元素列表
    public List<BoardElement> matchElements;
    //一次性相应的爆炸元素列表
    public List<BoardElement> oneTimeExplodeElements;
    //相应的动画效果元素列表
    public final ArrayList animationElements =new ArrayList<BoardElement>();
    //触发爆炸的元素
    public BoardElement touchElement;
    //是否需要匹配生成魔法
    public boolean checkCreateMagic=true;
    //创建对象
    public CreateObject createObject;
    //单次爆炸的分数
    public int theExplodeScore;

    @Override
    public final String toString() {
        return "ExplodeInformation{"+
                "auto=" + auto +
                ", matchElements=" + matchElements +
                ", oneTimeExplodeElements=" + oneTimeExplodeElements +
                ", animationElements=" + animationElements +
                ", touchElement=" + touchElement +
                ", checkCreateMagic=" + checkCreateMagic +
                ", createObject=" + createObject +
                ", theExplodeScore=" + theExplodeScore + "}";
    }
}
