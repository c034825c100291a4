package de.com.ixnovel.richclient.node;

import de.janitza.pasw.project.value.tree.IValueSelectableParent;

import java.util.List;

/**
 * Domain object of one quantity group in the threshold value tree. It holds the group that the
 * tree builder formed and hands out its display name and its leaves.
 */
public class ValueDescriptionBoundsSubTree implements IValueSelectableParent<ValueDescriptionBoundsData> {

    private final IValueSelectableParent<ValueDescriptionBoundsData> m_Parent;

    public ValueDescriptionBoundsSubTree(IValueSelectableParent<ValueDescriptionBoundsData> parent) {
        m_Parent = parent;
    }

    /**
     * @return the name of the quantity of this group
     */
    @Override
    public String getDisplayName() {
        return m_Parent.getDisplayName();
    }

    /**
     * @return the values of this group
     */
    @Override
    public List<ValueDescriptionBoundsData> getLeafs() {
        return m_Parent.getLeafs();
    }
}
