package com.google.android.gms.ads.internal.util;

import java.util.ArrayList;
import java.util.Map;

import app.action2.GameAction;

/** Runs board actions one after another: b(map) takes the next queued action and runs it with this as callback. */
public class g_2 {

    public final int a;

    /** The queued actions (an ArrayList of GameAction), or the value a caller keeps here. */
    public Object b;

    public g_2(int kind) {
        this.a = kind;
        this.b = new ArrayList<GameAction>();
    }

    public g_2(int kind, Object value) {
        this.a = kind;
        this.b = value;
    }

    @SuppressWarnings("unchecked")
    public void a(GameAction action) {
        ((ArrayList<GameAction>) b).add(action);
    }

    @SuppressWarnings("unchecked")
    public void b(Map map) {
        if (!(b instanceof ArrayList)) return;
        ArrayList<GameAction> queue = (ArrayList<GameAction>) b;
        if (queue.isEmpty()) return;
        queue.remove(0).execute(map, this);
    }
}
