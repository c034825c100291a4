/*
 * Builds the configuration sub-panel for a value export item: a report-selection panel above a
 * tree of the item's value list, with a save-template control in the tree's header. createNew
 * gathers the tree's capabilities (list item, title, column pairs, header action) into a fixed
 * Lookup. It hands them, together with a context whose root node comes from NodeProvider, to the
 * ITreeNodeDisplayFactory found in the default Lookup. NodeProvider wraps each value list item as
 * a ValueDescriptionBoundsData leaf and lets an IValueTreeBuilder group and sort them into nodes.
 * The same config item feeds the load and save template panels, the list and every leaf.
 */
package de.com.ixnovel.richclient.node;

import de.com.ixnovel.core.api.IValueExportConfigItem;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configurationitems.spi.IValueListItem;
import de.janitza.pasw.device.core.value.api.tag.ISourceTag;
import de.janitza.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.janitza.pasw.project.value.tree.IValueTreeBuilder;
import de.janitza.pasw.treenode.api.ITreeNodeDisplayContext;
import de.janitza.pasw.treenode.api.ITreeNodeDisplayFactory;
import de.janitza.pasw.treenode.api.behavior.ISupportsColumns;
import de.janitza.pasw.treenode.api.behavior.ISupportsExtraHeaderAction;
import de.janitza.pasw.treenode.api.behavior.ISupportsListItem;
import de.janitza.pasw.treenode.api.behavior.ISupportsTitle;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.janitza.pasw.value.core.relation.IValueComparatorFactory;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.NbBundle.Messages;
import org.openide.util.lookup.Lookups;

/**
 * This class is a factory of the sub component created for an
 * {@link IValueExportConfigItem}.
 *
 */
public class HistExportSubComponentFactory implements IConfigSubComponentFactory {

    public HistExportSubComponentFactory() {
        super();
    }


    @Messages("Let.ThresholdValues.Values.Headline=Values")
    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        // The cast throws ClassCastException for any item that is not of the type getTargetClass
        // returns.
        final IValueExportConfigItem boundItem = (IValueExportConfigItem) configItem;
        NodeProvider nodeProvider = new NodeProvider(boundItem);
        // Entries alternate between a node property name and its column header, giving 12 columns,
        // so a name must be directly followed by its header. The second six repeat the first six
        // with " 2" appended to the header text.
        String[] propCols = new String[] { "nominalvalueElementProperty", Bundle.Let_ThresholdValues_NominalValue_Headline(),
                "minimumElementProperty", Bundle.Let_ThresholdValues_Minimum_Headline(),
                "maximumElementProperty", Bundle.Let_ThresholdValues_Maximum_Headline(),
                "significanceElementProperty", Bundle.Let_ThresholdValues_Significance_Headline(),
                "relativeElementProperty", Bundle.Let_ThresholdValues_Relative_Headline(),
                "measuretypeElementProperty", Bundle.Let_ThresholdValues_MeasureType_Label(),
                "nominalvalueElementProperty2", Bundle.Let_ThresholdValues_NominalValue_Headline() + " 2",
                "minimumElementProperty2", Bundle.Let_ThresholdValues_Minimum_Headline() + " 2",
                "maximumElementProperty2", Bundle.Let_ThresholdValues_Maximum_Headline() + " 2",
                "significanceElementProperty2", Bundle.Let_ThresholdValues_Significance_Headline() + " 2",
                "relativeElementProperty2", Bundle.Let_ThresholdValues_Relative_Headline() + " 2",
                "measuretypeElementProperty2", Bundle.Let_ThresholdValues_MeasureType_Label() + " 2" };

        // Bound to the item's save template sub-item and offered as the tree's extra header
        // action; each call of the lambda returns a new one-element list holding this same panel.
        SaveTemplatePanel saveTemplatePanel = new SaveTemplatePanel();
        saveTemplatePanel.setConfiguration(boundItem.getSaveTemplateConfigurationItem());
        ISupportsExtraHeaderAction  extraHeaderAction = () -> Arrays.asList(saveTemplatePanel);

        ISupportsListItem iSupportsListItem = () -> boundItem;
        ISupportsColumns iSupportsColumns = () -> propCols;
        ISupportsTitle iSupportsTitle = () -> Bundle.Let_ThresholdValues_Values_Headline();  //return title when using ITreeNodeDisplayFactory.create(ITreeNodeDisplayContext)

        Lookup lkp = Lookups.fixed(iSupportsListItem, iSupportsTitle, iSupportsColumns, extraHeaderAction);
        // getRootNode delegates on every call, so each request rebuilds the tree from the item's
        // current list items, or gives the loading node while they are null.
        ITreeNodeDisplayContext ctx = new ITreeNodeDisplayContext() {

            @Override
            public Node getRootNode() {
                return nodeProvider.getRootNode();
            }

            @Override
            public Lookup getLookup() {
                return lkp;
            }
        };
        ITreeNodeDisplayFactory treeNodeFactory = Lookup.getDefault().lookup(ITreeNodeDisplayFactory.class);

        // The report selection, bound to the load template sub-item, sits at the top (NORTH) and
        // the tree outline fills the rest (CENTER); the panel also takes the outline's name.
        final JPanel jPanel = new JPanel();
        jPanel.setLayout(new BorderLayout());

        final ReportSelectionPanel reportSelectionPanel = new ReportSelectionPanel();
        reportSelectionPanel.setConfiguration(boundItem.getLoadTemplateConfigurationItem());
        jPanel.add(reportSelectionPanel, BorderLayout.NORTH);

        final JComponent treeOutline = treeNodeFactory.create(ctx);
        jPanel.add(treeOutline, BorderLayout.CENTER);
        jPanel.setName(treeOutline.getName());

        return jPanel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IValueExportConfigItem.class;
    }

    /**
     * Holds only the export item and builds the tree's root node from it on demand.
     */
    public class NodeProvider {

        private final IValueExportConfigItem m_ConfigItem;

        public NodeProvider(IValueExportConfigItem cfg) {
            m_ConfigItem = cfg;
        }

        /**
         * @return the root node of the value tree, or a placeholder node while the list items are not available
         */
        public Node getRootNode() {
            List<IValueListItem> valueDescs = m_ConfigItem.getListItems();
            if (valueDescs != null) {
                // Services come from the project's Lookup when the item's Lookup holds a Project,
                // otherwise from the global default Lookup; the formatter, the comparator and each
                // leaf node use this same Lookup.
                Project p = m_ConfigItem.getLookup().lookup(Project.class);
                Lookup lkp = (p != null) ? p.getLookup() : Lookup.getDefault();
                IValueNameFormatterFactory fac = lkp.lookup(IValueNameFormatterFactory.class);

                List<ValueDescriptionBoundsData> collect = valueDescs.stream().map(vd -> new ValueDescriptionBoundsData(vd, m_ConfigItem)).collect(Collectors.toList());

                // Nothing is built until build(): leaves are placed by their IValue under the
                // layout named "Default", mapped to their node classes and sorted with
                // buildComparator.
                IValueTreeBuilder<ValueDescriptionBoundsSubTree, ValueDescriptionBoundsData> builder = Lookup.getDefault().lookup(
                        IValueTreeBuilder.Factory.class).createIValueTreeBuilder();
                builder.setLeafs(collect);
                builder.setIValueAccessor(vs -> vs.getIValue());
                builder.setTreeLayoutName("Default");
                builder.setDomainLeafToLeafNode(v -> new ValueDescriptionBoundsNode(lkp, v));
                builder.setSort(buildComparator(lkp));
                builder.setIValueNameFormatterFactory(fac);
                builder.setDomainTreeToNode((iValueSelectableParent, children) -> new ValueDescriptionBoundsSubTreeNode(iValueSelectableParent, children));
                builder.setDomainTreeCreator(iValueSelectableParent -> new ValueDescriptionBoundsSubTree(iValueSelectableParent));
                return builder.build();
            }
            else {
                // Shown while getListItems returns null; an empty list still goes through the
                // builder.
                AbstractNode abstractNode = new AbstractNode(Children.LEAF);
                abstractNode.setDisplayName("Loading");
                return abstractNode;
            }
        }

        /**
         * Orders leaves by their IValue with the default value comparator, then by time base, then
         * by source. A missing time base tag counts as 0 and a missing source as the empty string,
         * e.g. two equal values, one without a time base and one with 10, sort the untagged one
         * first.
         */
        private Comparator<ValueDescriptionBoundsData> buildComparator(Lookup lkp) {
            Comparator<IValue> iValueComp = lkp.lookup(IValueComparatorFactory.class).getDefault();
            return Comparator.comparing(ValueDescriptionBoundsData::getIValue, iValueComp).thenComparing( //
                    vdbd -> vdbd.getIValue().lookup(ITimeBaseTag.class).map(ITimeBaseTag::getTimeBase).orElse(0)).thenComparing( //
                            vdbd -> vdbd.getIValue().lookup(ISourceTag.class).map(ISourceTag::getSource).orElse(""));
        }
    }


}
