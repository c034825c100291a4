/*
 * Shows a form of checkboxes and a combo box that mirror the display settings of one
 * IScopeConfigurationItem, and writes each user change straight back into that item. After
 * construction, setConfiguration must be called. It fills the texts from Bundle and copies the
 * current values into the controls. Only then does it attach one shared ItemListenerImpl, so
 * loading the values does not cause writes. The listener matches the event source to the right
 * property, keeps the calendar-week box enabled only while details are shown, and has the item
 * recompute its failure status. FocusDefinition gives the inner panel a fixed Tab order that skips
 * disabled or hidden controls.
 */
package de.com.ixnovel.richclient.node;

import de.com.ixnovel.core.api.IScopeConfigurationItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Panel for editing the display settings of a scope configuration item.
 */
public class ScopePanel extends javax.swing.JPanel {

    /**
     * The item being edited; it stays null until setConfiguration runs, and the listener reads and
     * writes it on every change.
     */
    private IScopeConfigurationItem m_Conf;
    /**
     * One listener instance serves every control and tells them apart by event source, so adding a
     * control means adding a branch in itemStateChanged.
     */
    private final ItemListenerImpl m_ItemListener;

    /**
     * Creates new form ScopePanel
     */
    public ScopePanel() {
        // Must run first, because getFocusOrder reads the component fields that initComponents
        // creates; called earlier, the focus list would hold only nulls.
        initComponents();

        // Making pnlCenter a focus cycle root is what lets its own traversal policy decide Tab and
        // Shift+Tab movement inside it.
        pnlCenter.setFocusCycleRoot(true);
        pnlCenter.setFocusTraversalPolicy(new FocusDefinition(getFocusOrder()));

        // Created here but attached only in setConfiguration, so changes made to controls before
        // then reach no configuration.
        m_ItemListener = new ItemListenerImpl();
    }

    /**
     * Returns the localized title, so the name "Form" given through setName in initComponents is
     * never what getName reports.
     */
    @Override
    public String getName() {
        return Bundle.Let_Scope_Title();
    }

    /**
     * Loads the item's values into the controls and then starts listening; the listeners are added
     * after all setSelected calls so the initial values are not written back to the item.
     */
    protected void setConfiguration(final IScopeConfigurationItem iConfigurationItem) {

        m_Conf = iConfigurationItem;

        taInfoText.setText(Bundle.Let_Scope_Infotext());
        cbShowLimits.setText(Bundle.Let_Scope_ShowLimits());
        cbShowLimits.setSelected(m_Conf.getShowLimits().getValue());
        cbShowEvents.setText(Bundle.Let_Scope_ShowEvents());
        cbShowEvents.setSelected(m_Conf.getShowEvents().getValue());
        cbShowTransients.setText(Bundle.Let_Scope_ShowTransients());
        cbShowTransients.setSelected(m_Conf.getShowTransients().getValue());
        cbShowOverview.setText(Bundle.Let_Scope_ShowOverview());
        // The overview box is always shown checked; it is disabled in initComponents and has no
        // listener, so it never changes the item.
        cbShowOverview.setSelected(true);
        cbShowHistogram.setText(Bundle.Let_Scope_ShowHistogram());
        cbShowHistogram.setSelected(m_Conf.getShowHistogram().getValue());
        cbShowHeatmap.setText(Bundle.Let_Scope_ShowHeatmap());
        cbShowHeatmap.setSelected(m_Conf.getShowHeatmap().getValue());
        cbShowDetails.setText(Bundle.Let_Scope_ShowDetails());
        cbShowDetails.setSelected(m_Conf.getShowDetails().getValue());
        cbShowCalendarWeek.setText(Bundle.Let_Scope_ShowCalendarWeek());
        cbShowCalendarWeek.setSelected(m_Conf.getShowCalendarWeek().getValue());
        // The calendar-week option only applies while details are shown: with ShowDetails false
        // the box keeps its value but cannot be toggled, and the listener updates this when
        // details change.
        cbShowCalendarWeek.setEnabled(m_Conf.getShowDetails().getValue());
        cbShowDetailTabs.setText(Bundle.Let_Scope_ShowDetailTabs());
        cbShowDetailTabs.setSelected(m_Conf.getShowDetailTabs().getValue());
        lbDeviceOrder.setText(Bundle.Let_Scope_DeviceOrder());
        // Clearing first leaves exactly two entries, so index 0 is the default order and index 1
        // is the ranking order, which matches the stored device order value.
        comboboxDeviceOrder.removeAllItems();
        comboboxDeviceOrder.addItem(Bundle.Let_Scope_DeviceOrder_Default());
        comboboxDeviceOrder.addItem(Bundle.Let_Scope_DeviceOrder_Ranking());
        // The stored value is used directly as the list position; JComboBox.setSelectedIndex
        // throws IllegalArgumentException for a value below -1 or of 2 or more.
        comboboxDeviceOrder.setSelectedIndex(m_Conf.getDeviceOrder().getValue());
        cbShowInsignificantLimits.setText(Bundle.Let_Scope_ShowInsignificantLimits());
        cbShowInsignificantLimits.setSelected(m_Conf.getShowInsignificantLimits().getValue());

        cbShowLimits.addItemListener(m_ItemListener);
        cbShowEvents.addItemListener(m_ItemListener);
        cbShowTransients.addItemListener(m_ItemListener);
        cbShowHistogram.addItemListener(m_ItemListener);
        cbShowHeatmap.addItemListener(m_ItemListener);
        cbShowLimits.addItemListener(m_ItemListener);
        cbShowDetails.addItemListener(m_ItemListener);
        cbShowCalendarWeek.addItemListener(m_ItemListener);
        cbShowDetailTabs.addItemListener(m_ItemListener);
        comboboxDeviceOrder.addItemListener(m_ItemListener);
        cbShowInsignificantLimits.addItemListener(m_ItemListener);

        // Lets the item evaluate its failure status once for the values just loaded, as the
        // listener does again after each change.
        m_Conf.setElementFailureStatus();
    }

    /**
     * Protected and empty here, so the per-change call from the listener has an effect only when a
     * subclass overrides it.
     */
    protected void updateFailureStatus() {
        //The current implementation doesnt support that.
    }

    /**
     * An inner class rather than a static one, because it reaches the panel's controls and m_Conf
     * directly.
     */
    class ItemListenerImpl implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent evt) {
            // Other state changes are ignored; the item and its failure status are touched only
            // for selection and deselection events.
            if (evt.getStateChange() == ItemEvent.SELECTED || evt.getStateChange() == ItemEvent.DESELECTED) {

                ItemSelectable item = evt.getItemSelectable();
                if (item instanceof JCheckBox) {
                    // Reads the checkbox's current state, not the event's state change, so the
                    // value written is whatever the box shows after the click.
                    boolean selected = ((JCheckBox) item).isSelected();

                    if (evt.getSource() == cbShowLimits) {
                        m_Conf.getShowLimits().setValue(selected);
                    }
                    if (evt.getSource() == cbShowEvents) {
                        m_Conf.getShowEvents().setValue(selected);
                    }
                    if (evt.getSource() == cbShowTransients) {
                        m_Conf.getShowTransients().setValue(selected);
                    }
                    if (evt.getSource() == cbShowHistogram) {
                        m_Conf.getShowHistogram().setValue(selected);
                    }
                    if (evt.getSource() == cbShowHeatmap) {
                        m_Conf.getShowHeatmap().setValue(selected);
                    }
                    if (evt.getSource() == cbShowDetails) {
                        m_Conf.getShowDetails().setValue(selected);
                        // Unchecking details disables the calendar-week box but leaves its stored
                        // value unchanged; checking details enables it again with that value.
                        cbShowCalendarWeek.setEnabled(selected);
                    }
                    if (evt.getSource() == cbShowCalendarWeek) {
                        m_Conf.getShowCalendarWeek().setValue(selected);
                    }
                    if (evt.getSource() == cbShowDetailTabs) {
                        m_Conf.getShowDetailTabs().setValue(selected);
                    }
                    if (evt.getSource() == cbShowInsignificantLimits) {
                        m_Conf.getShowInsignificantLimits().setValue(selected);
                    }
                } else if (item instanceof JComboBox) {
                    // A combo box fires DESELECTED for the old entry and SELECTED for the new one.
                    // Switching from Default to Ranking therefore runs this branch twice, and both
                    // times getSelectedIndex returns 1, so the same value is written twice.
                    int selected = ((JComboBox) item).getSelectedIndex();
                    if (evt.getSource() == comboboxDeviceOrder) {
                        m_Conf.getDeviceOrder().setValue(selected);
                    }
                }
                // Runs after every handled event, whichever control sent it.
                m_Conf.setElementFailureStatus();
                updateFailureStatus();
            }
        }
    }

    /**
     * The list order is the Tab order used by FocusDefinition; the disabled overview box, the
     * labels and the text area are left out, so focus never lands on them. A new ArrayList is
     * returned, so the list can be changed without writing through to the array.
     */
    private ArrayList<Component> getFocusOrder() {
        return new ArrayList<Component>(
                /* 
                         * Tab-Reihenfolge der Komponenten. 
                 */
                Arrays.asList(
                        new JComponent[]{
                            cbShowLimits,
                            cbShowEvents,
                            cbShowTransients,
                            cbShowHistogram,
                            cbShowHeatmap,
                            cbShowDetails,
                            cbShowCalendarWeek,
                            cbShowDetailTabs,
                            comboboxDeviceOrder,
                            cbShowInsignificantLimits
                        }
                )
        );
    }

    /**
     * Walks the fixed list from getFocusOrder and ignores the container passed in, so the same
     * order applies whichever container asks.
     */
    class FocusDefinition extends FocusTraversalPolicy {

        /**
         * Kept as given, not copied; later changes to that list change the traversal.
         */
        ArrayList<Component> order;

        public FocusDefinition(ArrayList<Component> order) {
            this.order = order;
        }

        @Override
        public Component getComponentAfter(Container aContainer, Component aComponent) {
            // Wraps from the end to the start: from cbShowInsignificantLimits at index 9 of 10, (9
            // + 1) % 10 = 0 gives cbShowLimits. A component not in the list has indexOf -1 and so
            // also leads to index 0.
            int index = (order.indexOf(aComponent) + 1) % order.size();
            Component ret = order.get(index);
            // Skips forward past disabled or hidden entries: from cbShowDetails at 5, with
            // cbShowCalendarWeek disabled at 6, focus goes on to cbShowDetailTabs at 7.
            while (index < order.size() && (!ret.isEnabled() || !ret.isVisible())) {
                ret = order.get(++index);
            }
            return ret;
        }

        @Override
        public Component getComponentBefore(Container aContainer, Component aComponent) {
            // Moving back from cbShowLimits gives -1, which the next check turns into the last
            // index, 9.
            int index = order.indexOf(aComponent) - 1;
            if (index < 0) {
                index = order.size() - 1;
            }
            Component ret = order.get(index);
            // Skips backward past disabled or hidden entries: from cbShowDetailTabs at 7, with
            // cbShowCalendarWeek disabled at 6, focus goes back to cbShowDetails at 5.
            while (index >= 0 && (!ret.isEnabled() || !ret.isVisible())) {
                ret = order.get(--index);
            }
            return ret;
        }

        @Override
        public Component getFirstComponent(Container aContainer) {
            // Starts at index 0 and returns the first entry that is both enabled and visible.
            int index = 0;
            Component ret = order.get(index);
            while (index < order.size() && (!ret.isEnabled() || !ret.isVisible())) {
                ret = order.get(++index);
            }
            return ret;
        }

        @Override
        public Component getLastComponent(Container aContainer) {
            // Starts at the last index and returns the last entry that is both enabled and
            // visible.
            int index = order.size() - 1;
            Component ret = order.get(index);
            while (index >= 0 && (!ret.isEnabled() || !ret.isVisible())) {
                ret = order.get(--index);
            }
            return ret;
        }

        @Override
        public Component getDefaultComponent(Container aContainer) {
            // The component that takes focus first is the same as the first in Tab order.
            return getFirstComponent(aContainer);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCenter = new javax.swing.JPanel();
        cbShowOverview = new javax.swing.JCheckBox();
        spInfoText = new javax.swing.JScrollPane();
        taInfoText = new javax.swing.JTextArea();
        cbShowHistogram = new javax.swing.JCheckBox();
        cbShowHeatmap = new javax.swing.JCheckBox();
        cbShowLimits = new javax.swing.JCheckBox();
        cbShowDetailTabs = new javax.swing.JCheckBox();
        lbDeviceOrder = new javax.swing.JLabel();
        comboboxDeviceOrder = new javax.swing.JComboBox<>();
        lbShowAnomaly = new javax.swing.JLabel();
        cbShowEvents = new javax.swing.JCheckBox();
        cbShowTransients = new javax.swing.JCheckBox();
        lbShowFunction = new javax.swing.JLabel();
        cbShowInsignificantLimits = new javax.swing.JCheckBox();
        cbShowDetails = new javax.swing.JCheckBox();
        cbShowCalendarWeek = new javax.swing.JCheckBox();

        // Minimum and preferred size are both 410 by 440, and pnlCenter repeats the same pair.
        setMinimumSize(new java.awt.Dimension(410, 440));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(410, 440));
        setLayout(new java.awt.BorderLayout());

        pnlCenter.setMinimumSize(new java.awt.Dimension(410, 440));
        pnlCenter.setName("pnlCenter"); // NOI18N
        pnlCenter.setPreferredSize(new java.awt.Dimension(410, 440));

        // This placeholder text and the other literal texts below are replaced by Bundle texts in
        // setConfiguration.
        cbShowOverview.setText("Show Overview");
        // Disabled, so the user cannot change the overview box.
        cbShowOverview.setEnabled(false);
        cbShowOverview.setFocusPainted(false);
        cbShowOverview.setName("cbShowOverview"); // NOI18N

        spInfoText.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        spInfoText.setName("spInfoText"); // NOI18N

        taInfoText.setEditable(false);
        taInfoText.setBackground(new java.awt.Color(240, 240, 240));
        taInfoText.setColumns(20);
        taInfoText.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        taInfoText.setForeground(new java.awt.Color(153, 0, 0));
        taInfoText.setLineWrap(true);
        taInfoText.setRows(1);
        // Placeholder only; setConfiguration sets the real info text.
        taInfoText.setText("To be defined...");
        taInfoText.setWrapStyleWord(true);
        taInfoText.setAutoscrolls(false);
        taInfoText.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        taInfoText.setMargin(new java.awt.Insets(10, 10, 10, 10));
        taInfoText.setName("taInfoText"); // NOI18N
        spInfoText.setViewportView(taInfoText);

        cbShowHistogram.setText("Show Histogram");
        cbShowHistogram.setFocusPainted(false);
        cbShowHistogram.setName("cbShowHistogram"); // NOI18N

        cbShowHeatmap.setText("Show Heatmap");
        cbShowHeatmap.setFocusPainted(false);
        cbShowHeatmap.setName("cbShowHeatmap"); // NOI18N

        // These initial selections are overwritten by the item's values in setConfiguration.
        cbShowLimits.setSelected(true);
        cbShowLimits.setText("Show Limits");
        cbShowLimits.setFocusPainted(false);
        cbShowLimits.setName("cbShowLimits"); // NOI18N

        cbShowDetailTabs.setText("Show Detail Tabs");
        cbShowDetailTabs.setFocusPainted(false);
        cbShowDetailTabs.setName("cbShowDetailTabs"); // NOI18N

        lbDeviceOrder.setText("Device Order");
        lbDeviceOrder.setName("lbDeviceOrder"); // NOI18N

        comboboxDeviceOrder.setName("comboboxDeviceOrder"); // NOI18N

        lbShowAnomaly.setText("Which anomalies should be shown?");
        lbShowAnomaly.setName("lbShowAnomaly"); // NOI18N

        cbShowEvents.setSelected(true);
        cbShowEvents.setText("Show Events");
        cbShowEvents.setFocusPainted(false);
        cbShowEvents.setName("cbShowEvents"); // NOI18N

        cbShowTransients.setSelected(true);
        cbShowTransients.setText("Show Transients");
        cbShowTransients.setFocusPainted(false);
        cbShowTransients.setName("cbShowTransients"); // NOI18N

        lbShowFunction.setText("Which functions should be shown?");
        lbShowFunction.setName("lbShowFunction"); // NOI18N

        cbShowInsignificantLimits.setText("Show insignificant Limits");
        cbShowInsignificantLimits.setName("cbShowInsignificantLimits"); // NOI18N

        cbShowDetails.setText("Show Details");
        cbShowDetails.setName("cbShowDetails"); // NOI18N

        cbShowCalendarWeek.setText("Show Calendar Week");
        cbShowCalendarWeek.setName("cbShowCalendarWeek"); // NOI18N

        javax.swing.GroupLayout pnlCenterLayout = new javax.swing.GroupLayout(pnlCenter);
        pnlCenter.setLayout(pnlCenterLayout);
        // Two columns: the anomaly checkboxes on the left and the function checkboxes on the
        // right, indented 10 pixels, with the calendar-week box a further 21 pixels in to show
        // that it depends on details. The device-order row, the insignificant-limits box and the
        // 381-pixel-wide info area span below them.
        pnlCenterLayout.setHorizontalGroup(
            pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCenterLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cbShowTransients)
                    .addComponent(cbShowEvents)
                    .addGroup(pnlCenterLayout.createSequentialGroup()
                        .addComponent(lbDeviceOrder)
                        .addGap(30, 30, 30)
                        .addComponent(comboboxDeviceOrder, javax.swing.GroupLayout.PREFERRED_SIZE, 210, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(cbShowInsignificantLimits)
                    .addComponent(spInfoText, javax.swing.GroupLayout.PREFERRED_SIZE, 381, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlCenterLayout.createSequentialGroup()
                        .addGroup(pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbShowAnomaly)
                            .addComponent(cbShowLimits))
                        .addGap(128, 128, 128)
                        .addGroup(pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbShowFunction)
                            .addGroup(pnlCenterLayout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(cbShowHistogram)
                                    .addComponent(cbShowOverview)
                                    .addComponent(cbShowHeatmap)
                                    .addComponent(cbShowDetails)
                                    .addComponent(cbShowDetailTabs)
                                    .addGroup(pnlCenterLayout.createSequentialGroup()
                                        .addGap(21, 21, 21)
                                        .addComponent(cbShowCalendarWeek)))))))
                .addContainerGap(57, Short.MAX_VALUE))
        );
        // Rows pair the left and right columns by baseline: headings, then Limits with Overview,
        // Events with Histogram, and Transients with Heatmap. The remaining right-column boxes,
        // the device-order row, the insignificant-limits box and the info area, 100 pixels high,
        // follow one under another.
        pnlCenterLayout.setVerticalGroup(
            pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCenterLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbShowAnomaly)
                    .addComponent(lbShowFunction))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cbShowLimits)
                    .addComponent(cbShowOverview))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cbShowEvents)
                    .addComponent(cbShowHistogram))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cbShowTransients)
                    .addComponent(cbShowHeatmap))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbShowDetails)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbShowCalendarWeek)
                .addGap(5, 5, 5)
                .addComponent(cbShowDetailTabs)
                .addGap(18, 18, 18)
                .addGroup(pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDeviceOrder)
                    .addComponent(comboboxDeviceOrder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(cbShowInsignificantLimits)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(spInfoText, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(88, Short.MAX_VALUE))
        );

        // pnlCenter takes the BorderLayout centre, so it fills the whole panel.
        add(pnlCenter, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cbShowCalendarWeek;
    private javax.swing.JCheckBox cbShowDetailTabs;
    private javax.swing.JCheckBox cbShowDetails;
    private javax.swing.JCheckBox cbShowEvents;
    private javax.swing.JCheckBox cbShowHeatmap;
    private javax.swing.JCheckBox cbShowHistogram;
    private javax.swing.JCheckBox cbShowInsignificantLimits;
    private javax.swing.JCheckBox cbShowLimits;
    private javax.swing.JCheckBox cbShowOverview;
    private javax.swing.JCheckBox cbShowTransients;
    /**
     * Holds the two localized order names; the selected position is the stored device order value.
     */
    private javax.swing.JComboBox<String> comboboxDeviceOrder;
    private javax.swing.JLabel lbDeviceOrder;
    private javax.swing.JLabel lbShowAnomaly;
    private javax.swing.JLabel lbShowFunction;
    private javax.swing.JPanel pnlCenter;
    private javax.swing.JScrollPane spInfoText;
    private javax.swing.JTextArea taInfoText;
    // End of variables declaration//GEN-END:variables
}
