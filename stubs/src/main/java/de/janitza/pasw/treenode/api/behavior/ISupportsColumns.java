// Stand-in for the host program's API: property columns of a tree display.
package de.janitza.pasw.treenode.api.behavior;

@FunctionalInterface
public interface ISupportsColumns {

    /** Pairs of property name and column header. */
    String[] getColumns();
}
