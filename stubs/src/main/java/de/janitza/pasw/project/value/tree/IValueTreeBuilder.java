// Stand-in for the host program's API: builds a node tree over value leaves, one subtree per quantity.
package de.janitza.pasw.project.value.tree;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

public interface IValueTreeBuilder<T, L> {

    void setLeafs(List<L> leafs);

    void setIValueAccessor(Function<L, IValue> accessor);

    void setTreeLayoutName(String name);

    void setDomainLeafToLeafNode(Function<L, Node> leafToNode);

    void setSort(Comparator<L> sort);

    void setIValueNameFormatterFactory(IValueNameFormatterFactory fac);

    void setDomainTreeToNode(BiFunction<T, Children, Node> treeToNode);

    void setDomainTreeCreator(Function<IValueSelectableParent<L>, T> creator);

    Node build();

    interface Factory {

        <T, L> IValueTreeBuilder<T, L> createIValueTreeBuilder();
    }
}
