// Stand-in for the host program's API: makes the Swing component that shows a node tree.
package de.janitza.pasw.treenode.api;

import javax.swing.JComponent;

public interface ITreeNodeDisplayFactory {

    JComponent create(ITreeNodeDisplayContext ctx);
}
