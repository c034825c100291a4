// Stand-in for the host program's API: extra components in the header of a tree display.
package de.janitza.pasw.treenode.api.behavior;

import java.util.List;

import javax.swing.JComponent;

@FunctionalInterface
public interface ISupportsExtraHeaderAction {

    List<? extends JComponent> getActions();
}
