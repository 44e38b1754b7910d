/*
 * Immutable pair of a role code and a level number, serializable with a fixed version id; toString
 * gives, for example, Partner{role='B', level=2}.
 */
package cn.lorrolix.match3.core.entity;

import java.io.Serializable;

/**
 * 关卡伙伴：role为伙伴对应的基础元素代码（如"A"），level为其数值
 */
public class Partner implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String role;
    public final int level;

    public Partner(String role, int level) {
        this.role = role;
        this.level = level;
    }

    @Override
    public String toString() {
        return "Partner{role='" + role + "', level=" + level + '}';
    }
}
