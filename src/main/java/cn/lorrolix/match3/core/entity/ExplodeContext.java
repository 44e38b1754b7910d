/*
 * Carries the mutable state of one explosion: flags, two counters, three lists of related elements
 * and magics, and the current ExplodeInformation. reset returns all of it to a starting state, so
 * one instance can serve explosion after explosion. The lists are emptied in place rather than
 * replaced, so any other holder of those list references sees them emptied too.
 */
package cn.lorrolix.match3.core.entity;

import app.magic.HelperMagic;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;

/**
 * 爆炸上下文信息
 */
public final class ExplodeContext {
    //道具魔法
    public HelperMagic helpMagic;
    //爆炸后替换创建的元素
    public ElementType createElementType;
    //移动到的元素的坐标
    public GridPoint2 moveTo;
    //爆炸序号
    public int explodeSeq;
    //统计元素被炸的次数
    public int explodeTimes;
    //是否强制爆炸
    public boolean forceExplode;
    public boolean boosterExplode;
    //是否不触发周边的元素
    public boolean notFireNearbyElements;
    //是否被伙伴触发
    public boolean fireByPartner;
    //邻近的相关爆炸元素列表
    public ArrayList nearbyRelatedElements;
    //相关的魔法载体
    public ArrayList magicRelatedElements;
    //相关的魔法列表
    public ArrayList relatedMagics;
    //当前的爆炸信息
    public ExplodeInformation information;

    public final void reset() {
        // The three lists are never created in this class, so they must be assigned before reset
        // is called, or it throws NullPointerException.
        nearbyRelatedElements.clear();
        magicRelatedElements.clear();
        relatedMagics.clear();
        helpMagic = null;
        createElementType = null;
        moveTo = null;
        explodeSeq = 0;
        // explodeTimes restarts at 1 rather than 0, unlike the other counter, explodeSeq.
        explodeTimes = 1;
        forceExplode = false;
        boosterExplode = false;
        notFireNearbyElements = false;
        fireByPartner = false;
        information = null;
    }

    @Override
    public final String toString() {
        return "ExplodeContext{"+
                ", helpMagic=" + helpMagic +
                ", createElementType=" + createElementType +
                ", moveTo=" + moveTo +
                ", explodeSeq=" + explodeSeq +
                ", explodeTimes=" + explodeTimes +
                ", forceExplode=" + forceExplode +
                ", boosterExplode=" + boosterExplode +
                ", notFireNearbyElements=" + notFireNearbyElements +
                ", fireByPartner=" + fireByPartner +
                ", nearbyRelatedElements=" + nearbyRelatedElements +
                ", magicRelatedElements=" + magicRelatedElements +
                ", relatedMagics=" + relatedMagics +
                ", information=" + information +
                '}';
    }
}
