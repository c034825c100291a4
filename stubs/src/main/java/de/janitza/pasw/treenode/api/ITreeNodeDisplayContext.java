// Stand-in for the host program's API: what a tree display shows: a root node and optional behaviours.
package de.janitza.pasw.treenode.api;

import org.openide.nodes.Node;
import org.openide.util.Lookup;

public interface ITreeNodeDisplayContext {

    Node getRootNode();

    /** Holds optional ISupports... behaviours. */
    Lookup getLookup();
}
