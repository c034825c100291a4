// Stand-in for the host program's value tree: groups the leaves into one subtree per quantity under a root node.
package de.janitza.pasw.host.config;

import de.janitza.pasw.project.value.tree.IValueSelectableParent;
import de.janitza.pasw.project.value.tree.IValueTreeBuilder;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.format.valuename.IValueNameFormatter;
import de.janitza.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.janitza.pasw.value.core.format.valuename.Style;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class HostValueTreeBuilder<T, L> implements IValueTreeBuilder<T, L> {

    private List<L> m_Leafs = new ArrayList<>();
    private Function<L, IValue> m_Accessor;
    private String m_LayoutName = "Default";
    private Function<L, Node> m_LeafToNode;
    private Comparator<L> m_Sort;
    private IValueNameFormatterFactory m_NameFormatterFactory;
    private BiFunction<T, Children, Node> m_TreeToNode;
    private Function<IValueSelectableParent<L>, T> m_TreeCreator;

    @Override
    public void setLeafs(List<L> leafs) {
        m_Leafs = new ArrayList<>(leafs);
    }

    @Override
    public void setIValueAccessor(Function<L, IValue> accessor) {
        m_Accessor = accessor;
    }

    /** Only one layout exists: one subtree per quantity. */
    @Override
    public void setTreeLayoutName(String name) {
        m_LayoutName = name;
    }

    @Override
    public void setDomainLeafToLeafNode(Function<L, Node> leafToNode) {
        m_LeafToNode = leafToNode;
    }

    @Override
    public void setSort(Comparator<L> sort) {
        m_Sort = sort;
    }

    @Override
    public void setIValueNameFormatterFactory(IValueNameFormatterFactory fac) {
        m_NameFormatterFactory = fac;
    }

    @Override
    public void setDomainTreeToNode(BiFunction<T, Children, Node> treeToNode) {
        m_TreeToNode = treeToNode;
    }

    @Override
    public void setDomainTreeCreator(Function<IValueSelectableParent<L>, T> creator) {
        m_TreeCreator = creator;
    }

    /**
     * Sorts the leaves, groups them by the quantity's long name (in the order of their first
     * leaf) and makes one subtree node per group under an AbstractNode root.
     */
    @Override
    public Node build() {
        final List<L> leafs = new ArrayList<>(m_Leafs);
        if (m_Sort != null) {
            leafs.sort(m_Sort);
        }
        final IValueNameFormatter names = (m_NameFormatterFactory == null) ? null : m_NameFormatterFactory.forValue(Style.Long);
        final Map<String, List<L>> groups = new LinkedHashMap<>();
        for (L leaf : leafs) {
            final IValue value = m_Accessor.apply(leaf);
            final String name = (names == null) ? String.valueOf(value) : names.format(value);
            groups.computeIfAbsent(name, k -> new ArrayList<>()).add(leaf);
        }
        final List<Node> groupNodes = new ArrayList<>();
        for (Map.Entry<String, List<L>> group : groups.entrySet()) {
            final List<L> members = Collections.unmodifiableList(group.getValue());
            final Children children = fixedChildren(members.stream().map(m_LeafToNode).collect(Collectors.toList()));
            final Node node;
            if ((m_TreeCreator != null) && (m_TreeToNode != null)) {
                node = m_TreeToNode.apply(m_TreeCreator.apply(new Parent<>(group.getKey(), members)), children);
            }
            else {
                final AbstractNode plain = new AbstractNode(children);
                plain.setDisplayName(group.getKey());
                node = plain;
            }
            groupNodes.add(node);
        }
        final AbstractNode root = new AbstractNode(fixedChildren(groupNodes));
        root.setName(m_LayoutName);
        root.setDisplayName("Values");
        return root;
    }

    /** Children that hold the given nodes from the start (no later add, so no mutex request). */
    private static Children fixedChildren(List<Node> nodes) {
        return new Children.Array(new ArrayList<>(nodes)) {
        };
    }

    private static final class Parent<L> implements IValueSelectableParent<L> {

        private final String m_DisplayName;
        private final List<L> m_Leafs;

        Parent(String displayName, List<L> leafs) {
            m_DisplayName = displayName;
            m_Leafs = leafs;
        }

        @Override
        public String getDisplayName() {
            return m_DisplayName;
        }

        @Override
        public List<L> getLeafs() {
            return m_Leafs;
        }
    }
}
