/*
 * Material kinds used to filter the material list; each constant carries the fixed number the
 * server receives for it, read through getType.
 */
package com.sensetime.sensearsourcemanager;

/**
 * 素材类型, 拉取素材列表时用作过滤条件
 */
public enum SenseArMaterialType {
    /**特效素材 */
    Effect(1),

    /**Avatar 素材 */
    Avatar(2);

    private final int type;

    SenseArMaterialType(int type) {
        this.type = type;
    }

    /**
     * The number sent to the server as the material type.
     */
    public int getType() {
        return type;
    }
}
