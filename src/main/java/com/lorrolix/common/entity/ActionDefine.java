package com.lorrolix.common.entity;

import java.util.ArrayList;
import java.util.HashMap;

/** One node of an action define file: its type, the name params are addressed by, its params and child actions. */
public class ActionDefine {

    /** The asset name the define was loaded under. */
    public String name;

    /** The name params are addressed by: "pmt.x" sets x on the action named "pmt". */
    public String actionName;

    public String type;

    public HashMap<String, Object> params = new HashMap<>();

    public ArrayList<ActionDefine> children = new ArrayList<>();

    /** A deep copy, so params can be applied without changing the cached define. */
    public ActionDefine copy() {
        ActionDefine c = new ActionDefine();
        c.name = name;
        c.actionName = actionName;
        c.type = type;
        c.params = new HashMap<>(params);
        for (ActionDefine child : children) c.children.add(child.copy());
        return c;
    }
}
