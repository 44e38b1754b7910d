package com.google.android.gms.internal.drive;

import java.util.Comparator;

import cn.lorrolix.match3.core.entity.CameraTarget;

/** Orders camera targets by their index along the level, lowest first. */
public final class r2_2 implements Comparator<CameraTarget> {
    public final int kind;

    public r2_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(CameraTarget a, CameraTarget b) {
        return Integer.compare(a.index, b.index);
    }
}
