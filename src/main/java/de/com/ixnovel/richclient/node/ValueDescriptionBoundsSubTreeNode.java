package de.com.ixnovel.richclient.node;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.lookup.Lookups;

/**
 * Node of one quantity group in the threshold value tree; its children are the
 * {@link ValueDescriptionBoundsNode}s of the group's values.
 */
public class ValueDescriptionBoundsSubTreeNode extends AbstractNode {

    public ValueDescriptionBoundsSubTreeNode(ValueDescriptionBoundsSubTree subTree, Children children) {
        super(children, Lookups.singleton(subTree));
        setName(subTree.getDisplayName());
        setDisplayName(subTree.getDisplayName());
    }
}
