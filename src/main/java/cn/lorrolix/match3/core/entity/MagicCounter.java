/*
 * Tallies how many times each MagicType is used, in an untyped map. The map fields start null, so
 * magicCounts must be assigned before countMagic is called. A missing key counts from 0, so the
 * first call stores 1.
 */
package cn.lorrolix.match3.core.entity;

import cn.lorrolix.match3.core.enums.MagicType;

import java.util.HashMap;

public final class MagicCounter {
    public int moves;
    public HashMap magicCounts;
    public HashMap counters;
    public HashMap counts;

    public final void countMagic(MagicType magicType) {
        HashMap<MagicType, Integer> magicCounts2 = magicCounts;
        Integer currentCount = (Integer) magicCounts2.get(magicType);
        if (currentCount == null) { currentCount = 0; }
        int updatedCount = currentCount + 1;
        magicCounts2.put(magicType, Integer.valueOf(updatedCount));
    }
}
