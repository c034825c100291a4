/*
 * Each configuration page is built as the host builds it, through the item's own component factory
 * on the Swing event thread. Controls are then driven by their component names, and the test
 * checks that the backing item changed. onEdt runs the UI work with invokeAndWait and rethrows the
 * call's exception on the test thread, so the assertions run after that work has finished. find
 * walks the component tree depth-first, which ties these tests to the names the panels give their
 * controls, such as cbPhaseL1. listed() reads the value-export item's list as sorted value ids, so
 * the effect of a page on the listed values can be compared as plain lists.
 */
package de.com.ixnovel.richclient.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.com.ixnovel.core.ReportFixture;
import de.com.ixnovel.core.conf.HeatmapConfigurationItemImpl;
import de.com.ixnovel.core.conf.InformationConfigurationItemImpl;
import de.com.ixnovel.core.conf.LoadTemplateConfigurationItemImpl;
import de.com.ixnovel.core.conf.SaveTemplateConfigurationItemImpl;
import de.com.ixnovel.core.conf.ScopeConfigurationItemImpl;
import de.com.ixnovel.core.conf.ValueExportConfigItem;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.janitza.pasw.host.config.HostConfiguration;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.persistence.IValuePersistence;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.swing.outline.Outline;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.OutlineView;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * Each page made by its registered factory on the event thread, as the host makes it, and one of
 * its controls driven headless.
 */
public class PagesTest {

    /**
     * Maps value ids to value objects and back, both for finding a row or item by id and for
     * turning listed values into comparable strings.
     */
    private static final IValuePersistence PERS = Lookup.getDefault().lookup(IValuePersistence.class);

    @TempDir
    Path m_Dir;
    /**
     * Each test fetches the items it needs from this configuration. m_Values is kept in a field
     * because several pages show or change the thresholds.
     */
    private HostConfiguration m_Conf;
    private ValueExportConfigItem m_Values;

    @BeforeEach
    void join() throws Exception {
        m_Conf = ReportFixture.host(m_Dir).getConfiguration();
        m_Values = m_Conf.getConfigurationItem(ValueExportConfigItem.class);
    }

    /**
     * invokeAndWait blocks until the call has finished on the event thread. The result and any
     * failure cross threads through AtomicReferences, because the lambda cannot assign the
     * method's locals.
     */
    private static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            }
            catch (Exception e) {
                failure.set(e);
            }
        });
        // Rethrowing on the test thread keeps the original exception type instead of the
        // InvocationTargetException wrapper.
        if (failure.get() != null) {
            throw failure.get();
        }
        // Null when the call returns null, as the lambdas below that only act on controls do.
        return result.get();
    }

    /** The page the host shows: the item's factory whose target class the item implements. */
    private static JComponent page(IConfigurationItem item) throws Exception {
        List<IConfigSubComponentFactory> factories = ((IProvidesComponentFactory) item).getComponentFactoryLookup().lookupAll(IConfigSubComponentFactory.class)
                .stream().filter(f -> f.getTargetClass().isInstance(item)).collect(Collectors.toList());
        // Exactly one factory must match, because zero or several would leave the page undefined.
        // The item's name in the message tells which item failed.
        assertEquals(1, factories.size(), item.getName());
        // createNew builds Swing components, so it runs on the event thread.
        return onEdt(() -> factories.get(0).createNew(item));
    }

    /**
     * The search is pre-order: a child is tested before its own children, and the first match in
     * component order wins. A null name matches any name. The method returns null when nothing
     * matches, and callers that dereference the result then fail with a NullPointerException.
     */
    private static <T extends Component> T find(Container c, Class<T> type, String name) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && ((name == null) || name.equals(child.getName()))) {
                return type.cast(child);
            }
            // Every JComponent is a Container, so the search descends into all Swing controls, not
            // just panels.
            if (child instanceof Container) {
                T found = find((Container) child, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<String> listed() {
        // Sorted so that the comparisons do not depend on the item's list order.
        return m_Values.getListItems().stream().map(i -> PERS.getValueId(i.getValue())).sorted().collect(Collectors.toList());
    }

    @Test
    void informationPageTicksPhasesAndOrdersDevices() throws Exception {
        // containsAll lets other factories be registered as well; only these six are required.
        assertTrue(Lookup.getDefault().lookupAll(IConfigSubComponentFactory.class).stream().map(f -> f.getClass()).collect(Collectors.toSet())
                .containsAll(List.of(InformationPanelComponentFactory.class, HistExportSubComponentFactory.class, HeatmapPanelComponentFactory.class,
                        LoadTemplatePanelComponentFactory.class, SaveTemplatePanelComponentFactory.class, ScopePanelComponentFactory.class)));
        InformationConfigurationItemImpl info = m_Conf.getConfigurationItem(InformationConfigurationItemImpl.class);
        JComponent page = page(info);
        // Before any click, all three phases are listed, along with the frequency and a harmonic
        // on L1.
        assertEquals(List.of("F/Main/600", "U_H5/L1/600", "U_LN/L1/600", "U_LN/L2/600", "U_LN/L3/600"), listed());
        onEdt(() -> {
            // doClick toggles the L1 checkbox off. The assertions below show that this drops the
            // L1 values (U_H5/L1/600, U_LN/L1/600) from both the list and the selection, while
            // F/Main/600 stays.
            find(page, JCheckBox.class, "cbPhaseL1").doClick();
            // Combobox index 1 shows up as device order value 1 on the item.
            find(page, JComboBox.class, "comboboxDeviceOrder").setSelectedIndex(1);
            return null;
        });
        assertFalse(info.getPhaseL1().getValue());
        assertEquals(List.of("F/Main/600", "U_LN/L2/600", "U_LN/L3/600"), listed());
        m_Values.validate();
        assertTrue(m_Values.getSelectedValues().stream().map(PERS::getValueId).noneMatch(id -> id.endsWith("/L1/600")));
        assertEquals(1, info.getDeviceOrder().getValue());
    }

    @Test
    void informationPageShowsAndTakesAMediumVoltage() throws Exception {
        InformationConfigurationItemImpl info = m_Conf.getConfigurationItem(InformationConfigurationItemImpl.class);
        // Set before the page is built, so the field shows it from creation. 20000 is formatted
        // with a thousands separator and one decimal: 20,000.0.
        info.getVoltageLL().setValue(20000f);
        ExtTextField field = find(page(info), ExtTextField.class, "tfVoltageLL");
        assertEquals("20,000.0", field.getText());
        onEdt(() -> {
            // setText alone writes through to the item; no focus loss or Enter key is simulated.
            field.setText("11000");
            return null;
        });
        assertEquals(11000f, info.getVoltageLL().getValue());
    }

    @Test
    void textFieldsKeepTheirPrefix() throws Exception {
        // Neither field sits on a page. They are still configured on the event thread because they
        // are Swing components.
        ExtTextField text = new ExtTextField();
        ExtTextField number = new ExtTextField();
        onEdt(() -> {
            // With USE_TEXT and 3, four characters are cut to the first three: getText gives xyz.
            text.setOptions("ab", 3, ExtTextField.USE_TEXT);
            text.setText("xyzw");
            // With USE_DOUBLE, 230 comes back from getText as 230.00 and from getDoubleValue as
            // 230.0. The V option does not appear in getText.
            number.setOptions("V ", 7, ExtTextField.USE_DOUBLE);
            number.setText("230");
            return null;
        });
        assertEquals(List.of("xyz", "230.00", 230.0), List.of(text.getText(), number.getText(), number.getDoubleValue()));
    }

    @Test
    void thresholdPageListsTheQuantitiesAndEditsACell() throws Exception {
        JComponent page = page(m_Values);
        assertNotNull(find(page, ReportSelectionPanel.class, null));
        // The save button of the embedded save-template panel is enabled with the fixture's
        // thresholds in place.
        assertTrue(find(find(page, SaveTemplatePanel.class, null), JButton.class, "btnSave").isEnabled());
        OutlineView view = find(page, OutlineView.class, null);
        // The view's root context comes from its ExplorerManager. Its children are one node per
        // quantity, in the order asserted next.
        Node root = ExplorerManager.find(view).getRootContext();
        assertEquals(List.of("Voltage L-N", "Frequency", "Voltage harmonic 5"),
                Arrays.stream(root.getChildren().getNodes()).map(Node::getDisplayName).collect(Collectors.toList()));
        IValue l2 = PERS.getByValueId("U_LN/L2/600", Lookup.EMPTY);
        String shown = onEdt(() -> {
            Outline outline = view.getOutline();
            // The first quantity node, Voltage L-N, is expanded so that its per-value rows exist
            // in the outline.
            view.expandNode(root.getChildren().getNodes()[0]);
            int col = 0;
            // The column is found by its localized headline rather than a fixed index. If no
            // headline matches, getColumnName is eventually called past the last column.
            while (!outline.getColumnName(col).equals(Bundle.Let_ThresholdValues_Maximum_Headline())) {
                col++;
            }
            for (int row = 0; row < outline.getRowCount(); row++) {
                // Column 0 holds the row's visualizer node, and the original node's lookup carries
                // the bounds data. Rows without that data are skipped.
                ValueDescriptionBoundsData data = Visualizer.findNode(outline.getValueAt(row, 0)).getLookup().lookup(ValueDescriptionBoundsData.class);
                if ((data != null) && l2.equals(data.getIValue())) {
                    // The edit goes through the property into m_Values, as the assertion after
                    // this block checks.
                    outline.setValueAt(12.5, row, col);
                    Node.Property<?> cell = (Node.Property<?>) outline.getValueAt(row, col);
                    // The editor is given the cell's current value before getAsText, so the text
                    // shows what the property holds after the edit, with a percent sign: 12.5 %.
                    cell.getPropertyEditor().setValue(cell.getValue());
                    return cell.getPropertyEditor().getAsText();
                }
            }
            // No matching row gives null, and the assertEquals on shown then fails.
            return null;
        });
        assertEquals(12.5, m_Values.getMaximum(new ValueListItem(l2)).getValue());
        assertEquals("12.5 %", shown);
    }

    @Test
    void heatmapPageMarksAFallingThresholdAndSetsAWeight() throws Exception {
        HeatmapConfigurationItemImpl heatmap = m_Conf.getConfigurationItem(HeatmapConfigurationItemImpl.class);
        JComponent page = page(heatmap);
        ExtTextField limits2 = find(page, ExtTextField.class, "tfLimits2");
        onEdt(() -> {
            limits2.setText("5");
            find(page, ExtTextField.class, "tfRatingEvents").setText("2.5");
            return null;
        });
        // The 5 is stored although it is flagged as a failure. The panel gives that field the
        // failure border, tfLimits3 keeps the default one, and the item's validate fails.
        assertEquals(5, heatmap.getLimits2().getValue());
        assertTrue(heatmap.getLimits2().hasFailure());
        assertSame(HeatmapPanel.BORDER_FAILURE, limits2.getBorder());
        assertSame(HeatmapPanel.BORDER_DEFAULT, find(page, ExtTextField.class, "tfLimits3").getBorder());
        // The field named tfRatingEvents writes to the item's ranking-events value.
        assertEquals(2.5, heatmap.getRankingEvents().getValue());
        assertFalse(heatmap.validate());
    }

    @Test
    void loadTemplatePageLoadsTheChosenSet() throws Exception {
        LoadTemplateConfigurationItemImpl load = m_Conf.getConfigurationItem(LoadTemplateConfigurationItemImpl.class);
        JComponent page = page(load);
        JComboBox<?> box = find(page, JComboBox.class, "comboBoxPreselection");
        onEdt(() -> {
            // Choosing index 4 in the box loads that set at once, without a separate load call.
            box.setSelectedIndex(4);
            return null;
        });
        assertEquals(4, load.getSelection().getValue());
        assertEquals(box.getSelectedItem(), load.getSelectionName());
        // Set 4 gives a voltage minimum of 8.0, the same value ThresholdTemplatesTest expects for
        // selection 4.
        assertEquals(8.0, m_Values.getMinimum(new ValueListItem(PERS.getByValueId("U_LN/L1/600", Lookup.EMPTY))).getValue());
    }

    @Test
    void saveTemplatePageWritesTheThresholds() throws Exception {
        // The factory for this item must build a SaveTemplatePanel; otherwise the cast fails.
        SaveTemplatePanel page = (SaveTemplatePanel) page(m_Conf.getConfigurationItem(SaveTemplateConfigurationItemImpl.class));
        assertTrue(find(page, JButton.class, "btnSave").isEnabled());
        // the button asks for the file in a modal chooser; this is what it calls with the chosen file
        onEdt(() -> {
            // Given mine without an extension, the file written is mine.xml, as the read below
            // shows.
            page.saveConfiguration(m_Dir.resolve("mine").toString());
            return null;
        });
        String xml = Files.readString(m_Dir.resolve("mine.xml"));
        // The XML is the assertion message, so a failure shows what was written.
        assertTrue(xml.contains("<Name>U_LN/L1/600</Name>") && xml.contains("<Name>F/Main/600</Name>"), xml);
    }

    @Test
    void scopePageSetsItsItem() throws Exception {
        // The scope item is built directly rather than taken from the host configuration, so
        // page() works on a detached item here.
        ScopeConfigurationItemImpl scope = new ScopeConfigurationItemImpl();
        JComponent page = page(scope);
        onEdt(() -> {
            // Both checkboxes start ticked, since one click each leaves them false.
            find(page, JCheckBox.class, "cbShowEvents").doClick();
            find(page, JCheckBox.class, "cbShowDetails").doClick();
            find(page, JComboBox.class, "comboboxDeviceOrder").setSelectedIndex(1);
            return null;
        });
        assertFalse(scope.getShowEvents().getValue());
        assertFalse(scope.getShowDetails().getValue());
        // After both clicks, the calendar-week checkbox is disabled.
        assertFalse(find(page, JCheckBox.class, "cbShowCalendarWeek").isEnabled());
        assertEquals(1, scope.getDeviceOrder().getValue());
    }
}
