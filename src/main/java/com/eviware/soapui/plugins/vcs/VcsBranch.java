/*
 * Pairs a branch name with a flag that marks the current branch; both values are fixed when the
 * object is constructed.
 */
package com.eviware.soapui.plugins.vcs;

public class VcsBranch {
    private final String name;
    private final boolean current;

    public VcsBranch(String name, boolean current) {
        this.name = name;
        this.current = current;
    }

    public String getName() {
        return name;
    }

    public boolean isCurrent() {
        return current;
    }

    /**
     * The branch list shows branches by name.
     */
    @Override
    public String toString() {
        return name;
    }
}
