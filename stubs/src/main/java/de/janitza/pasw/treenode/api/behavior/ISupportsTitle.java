// Stand-in for the host program's API: title of a tree display.
package de.janitza.pasw.treenode.api.behavior;

@FunctionalInterface
public interface ISupportsTitle {

    String getTitle();
}
