/*
 * Base for debug list items that holds a type code. Its identity check always answers not the
 * same, and its content check always answers equal.
 */
package com.lanrotro.plantix.debug.model;

public abstract class AbsDebugItem implements DebugItem {
    public final int type;

    public AbsDebugItem(int id, int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean isSameItem(DebugItem other) {
        return false;
    }

    @Override
    public boolean isSameContent(DebugItem other) {
        return true;
    }
}
