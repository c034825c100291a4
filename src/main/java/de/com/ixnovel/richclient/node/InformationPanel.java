/*
 * Edits one report configuration item in a Swing panel. setConfiguration copies each stored value
 * into a check box, combo box or text field, and only then attaches shared listeners, so later
 * user edits are written straight back into that item. Toggles and combo changes go through
 * ItemListenerImpl, which also keeps dependent controls enabled or disabled and refreshes the logo
 * failure border. Text changes go through DocumentListenerImpl, and numeric changes also trigger a
 * nominal value update on the item. A chosen logo file is stored as a Base64 string with its file
 * name and decoded again to confirm it is an image. Tab movement inside the central panel follows
 * a fixed list in FocusDefinition.
 */
package de.com.ixnovel.richclient.node;

import de.com.ixnovel.core.api.IInformationConfigurationItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.filechooser.FileFilter;

import org.openide.util.Exceptions;

/**
 * Lays out a report title section and four titled sections inside pnlCenter, which initComponents
 * places in the centre of this panel's BorderLayout.
 */
public class InformationPanel extends JPanel
{
    /**
     * Set only by setConfiguration. Every listener and both logo button handlers dereference it,
     * so setConfiguration must run before the user can click the logo buttons, whose action
     * listeners are already attached in initComponents.
     */
    private IInformationConfigurationItem m_Conf;
    /**
     * Each listener is a single instance shared by many controls. The handlers tell the sources
     * apart by comparing the event source or document with each field by identity.
     */
    private final ItemListenerImpl m_ItemListener;
    private final DocumentListenerImpl m_DocumentListener;
    /**
     * Both borders are public, static and shared by every instance. updateFailureStatus switches
     * lbLogoInfo between the light grey default and the red failure border.
     */
    public static final Border BORDER_DEFAULT = new LineBorder(Color.LIGHT_GRAY);
    public static final Border BORDER_FAILURE = new LineBorder(Color.RED);
    /**
     * Static, so one remembered heatmap choice is shared by every InformationPanel in the JVM.
     * checkHeatmap stores the heatmap selection here when all three deviation boxes are cleared,
     * and restores it when one of them is checked again. It starts out false.
     */
    private static boolean showHeatmapValue = false;

    /**
     * One chooser is reused for every logo selection, so the filter setup done in the constructor
     * stays in force for each dialog.
     */
    private final JFileChooser m_FileChooser;

    /**
     * Holds the decoded logo, or null when there is none or the data could not be read as an
     * image. The code reads it only to decide whether the delete button may be enabled.
     */
    private BufferedImage m_Logo;

    public InformationPanel()
    {
        // initComponents must run first, because getFocusOrder and the focus settings below use
        // components it creates.
        initComponents();

        // As a focus cycle root, pnlCenter uses its own traversal policy for Tab and Shift+Tab.
        // Focus therefore moves only through the list returned by getFocusOrder and wraps within
        // it.
        pnlCenter.setFocusCycleRoot(true);
        pnlCenter.setFocusTraversalPolicy(new FocusDefinition(getFocusOrder()));

        // The listeners are created here but attached only in setConfiguration, after the stored
        // values have been loaded into the controls.
        m_ItemListener = new ItemListenerImpl();
        m_DocumentListener = new DocumentListenerImpl();

        m_FileChooser = new JFileChooser();
        // With the accept-all filter removed, ImageFilter is the only filter offered. The dialog
        // then lists only directories and files with one of its six image extensions.
        m_FileChooser.addChoosableFileFilter(new ImageFilter());
        m_FileChooser.setAcceptAllFileFilterUsed(false);

        m_Logo = null;
    }

    /**
     * Overrides Component.getName to return the localized title from Bundle. Because of this, the
     * name "Form" set in initComponents is never what getName reports.
     */
    @Override
    public String getName()
    {
        return Bundle.Let_Information_Title();
    }

    /**
     * Stored values are pushed into the controls before each control's listener is attached. As a
     * result, the setSelected, setText and setSelectedIndex calls made while loading do not echo
     * back into m_Conf, and they do not trigger updateThresholds or updateNominalValues.
     */
    protected void setConfiguration(final IInformationConfigurationItem iConfigurationItem)
    {
        m_Conf = iConfigurationItem;

        // Summary
        cbShowDate.setText(Bundle.Let_Information_ShowDate());
        cbShowDate.setSelected(m_Conf.getShowDate().getValue());
        cbShowPageNumber.setText(Bundle.Let_Information_ShowPageNumber());
        cbShowPageNumber.setSelected(m_Conf.getShowPageNumber().getValue());
        // Only the text is set here; the selection of cbShowLinks comes from setShowLinks further
        // down.
        cbShowLinks.setText(Bundle.Let_Information_ShowLinks());

        // LayoutSettings

        // a) Header
        lbHeadline.setText(Bundle.Let_Information_Headline());

        // b) Logo
        cbShowLogo.setText(Bundle.Let_Information_Logo());
        cbShowLogo.setSelected(m_Conf.getShowLogo().getValue());
        // The logo controls follow cbShowLogo. The delete button additionally needs a decoded
        // image in m_Logo, and setImageInfo below enables it again once the stored logo decodes.
        btnLogo.setEnabled(cbShowLogo.isSelected());
        btnLogoDelete.setEnabled(m_Logo != null && cbShowLogo.isSelected());

        lbLogoInfo.setEnabled(cbShowLogo.isSelected());
        btnLogo.setText(Bundle.Let_Information_btnSlectLogo());
        // A non-empty stored Base64 string is decoded and shown. An empty one goes through
        // clearImageInfo, which resets the label text and disables the delete button. An
        // IOException while decoding is only reported through Exceptions.printStackTrace.
        if (m_Conf.getLogo().getValue().length() > 0)
        {
            try
            {
                setImageInfo(m_Conf.getLogo().getValue());
            }
            catch (IOException ex)
            {
                Exceptions.printStackTrace(ex);
            }
        }
        else
        {
            clearImageInfo();
        }

        // c) Headline text
        tfHeadline.setText(m_Conf.getHeadline().getValue());

        // d) Global link
        tfGlobalLink.setText(m_Conf.getGlobalLink().getValue());

        // e) Device order
        lbDeviceOrder.setText(Bundle.Let_Information_DeviceOrder());

        // f) Link Selection
        comboboxLinkSelection.removeAllItems();
        comboboxLinkSelection.addItem(Bundle.Let_Information_LinkSelection_Device());
        comboboxLinkSelection.addItem(Bundle.Let_Information_LinkSelection_Global());
        // JComboBox.setSelectedIndex accepts only -1 or an index of one of the two entries. Any
        // other stored value throws IllegalArgumentException.
        comboboxLinkSelection.setSelectedIndex(m_Conf.getLinkSelection().getValue());
        // Sets cbShowLinks from the stored flag and derives the enabled state of the combo box and
        // the global link field from it.
        setShowLinks();

        // Document listeners are added after setText above, so loading the headline and global
        // link does not write them back into the configuration.
        tfHeadline.getDocument().addDocumentListener(m_DocumentListener);
        tfGlobalLink.getDocument().addDocumentListener(m_DocumentListener);
        cbShowDate.addItemListener(m_ItemListener);
        cbShowPageNumber.addItemListener(m_ItemListener);
        cbShowLinks.addItemListener(m_ItemListener);
        comboboxLinkSelection.addItemListener(m_ItemListener);

        // Link description
        taLink.setText(Bundle.Let_Information_Link());

        // Measurement errors
        // a) Show limits
        cbShowLimits.setText(Bundle.Let_Information_ShowLimits());
        cbShowLimits.setSelected(m_Conf.getShowLimits().getValue());
        // b) Show events
        cbShowEvents.setText(Bundle.Let_Information_ShowEvents());
        cbShowEvents.setSelected(m_Conf.getShowEvents().getValue());
        // c) Show transients
        cbShowTransients.setText(Bundle.Let_Information_ShowTransients());
        cbShowTransients.setSelected(m_Conf.getShowTransients().getValue());

        // Plot description
        // a) Show histogram
        cbShowHistogram.setText(Bundle.Let_Information_ShowHistogram());
        cbShowHistogram.setSelected(m_Conf.getShowHistogram().getValue());
        lbShowHistogram.setText(Bundle.Let_Information_ShowHistogramInfo());
        // b) Show heatmap
        cbShowHeatmap.setText(Bundle.Let_Information_ShowHeatmap());
        cbShowHeatmap.setSelected(m_Conf.getShowHeatmap().getValue());
        // The heatmap box is usable only while at least one of the three deviation boxes is
        // selected. checkHeatmap keeps enforcing the same rule after user changes.
        cbShowHeatmap.setEnabled(cbShowLimits.isSelected() || cbShowEvents.isSelected() || cbShowTransients.isSelected());
        lbShowHeatmap.setText(Bundle.Let_Information_ShowHeatmapInfo());
        // c) Show details
        cbShowDetails.setText(Bundle.Let_Information_ShowDetails());
        cbShowDetails.setSelected(m_Conf.getShowDetails().getValue());
        lbShowDetails.setText(Bundle.Let_Information_ShowDetailsInfo());
        //d) Show Calendar Week
        cbShowCalendarWeek.setText(Bundle.Let_Information_ShowCalendarWeek());
        cbShowCalendarWeek.setSelected(m_Conf.getShowCalendarWeek().getValue());
        // The calendar week box starts enabled according to the stored ShowDetails flag. From then
        // on, ItemListenerImpl ties it to the cbShowDetails selection.
        cbShowCalendarWeek.setEnabled(m_Conf.getShowDetails().getValue());
        // e) Show detail tabs
        cbShowDetailTabs.setText(Bundle.Let_Information_ShowDetailTabs());
        cbShowDetailTabs.setSelected(m_Conf.getShowDetailTabs().getValue());
        lbShowDetailTabs.setText(Bundle.Let_Information_ShowDetailTabsInfo());


        // Device Order
        comboboxDeviceOrder.removeAllItems();
        comboboxDeviceOrder.addItem(Bundle.Let_Information_DeviceOrder_Default());
        comboboxDeviceOrder.addItem(Bundle.Let_Information_DeviceOrder_Ranking());
        comboboxDeviceOrder.setSelectedIndex(m_Conf.getDeviceOrder().getValue());


        // These listeners are attached only after every check box and combo box above has received
        // its stored value.
        cbShowLogo.addItemListener(m_ItemListener);
        cbShowLimits.addItemListener(m_ItemListener);
        cbShowEvents.addItemListener(m_ItemListener);
        cbShowTransients.addItemListener(m_ItemListener);
        cbShowHistogram.addItemListener(m_ItemListener);
        cbShowHeatmap.addItemListener(m_ItemListener);
        cbShowDetails.addItemListener(m_ItemListener);
        cbShowCalendarWeek.addItemListener(m_ItemListener);
        cbShowDetailTabs.addItemListener(m_ItemListener);
        comboboxDeviceOrder.addItemListener(m_ItemListener);

        // Nominal Values
        tfVoltageLN.setOptionsForDouble(5, 1);
        tfVoltageLL.setOptionsForDouble(5, 1);
        tfFrequency.setOptionsForDouble(5, 1);
        lbVoltageLN.setText(Bundle.Let_Information_VoltageLN());
        lbVoltageLL.setText(Bundle.Let_Information_VoltageLL());
        lbFrequency.setText(Bundle.Let_Information_Frequency());
        lbVoltageUnit.setText(Bundle.Let_Information_VoltageUnit());
        lbFrequencyUnit.setText(Bundle.Let_Information_FrequencyUnit());


        // Shows the stored number through toString. Its document listener is attached only
        // afterwards, so this initial text does not call updateNominalValues.
        tfVoltageLN.setText(m_Conf.getVoltageLN().getValue().toString());
        tfVoltageLN.getDocument().addDocumentListener(m_DocumentListener);

        tfVoltageLL.setText(m_Conf.getVoltageLL().getValue().toString());
        tfVoltageLL.getDocument().addDocumentListener(m_DocumentListener);

        tfFrequency.setText(m_Conf.getFrequency().getValue().toString());
        tfFrequency.getDocument().addDocumentListener(m_DocumentListener);


        // Phase selection
        lbPhaseSelection.setText(Bundle.Let_Information_PhaseSelection());
        cbPhaseL1.setText(Bundle.Let_Information_L1());
        cbPhaseL2.setText(Bundle.Let_Information_L2());
        cbPhaseL3.setText(Bundle.Let_Information_L3());
        cbPhaseL4.setText(Bundle.Let_Information_L4());
        cbPhaseL5.setText(Bundle.Let_Information_L5());
        cbPhaseL6.setText(Bundle.Let_Information_L6());

        // Each phase box is loaded before its listener is attached. Because of this, loading does
        // not call updateThresholds on the configuration once per phase.
        cbPhaseL1.setSelected(m_Conf.getPhaseL1().getValue());
        cbPhaseL1.addItemListener(m_ItemListener);

        cbPhaseL2.setSelected(m_Conf.getPhaseL2().getValue());
        cbPhaseL2.addItemListener(m_ItemListener);

        cbPhaseL3.setSelected(m_Conf.getPhaseL3().getValue());
        cbPhaseL3.addItemListener(m_ItemListener);

        cbPhaseL4.setSelected(m_Conf.getPhaseL4().getValue());
        cbPhaseL4.addItemListener(m_ItemListener);

        cbPhaseL5.setSelected(m_Conf.getPhaseL5().getValue());
        cbPhaseL5.addItemListener(m_ItemListener);

        cbPhaseL6.setSelected(m_Conf.getPhaseL6().getValue());
        cbPhaseL6.addItemListener(m_ItemListener);

        // Set panel titles
        ((TitledBorder)pnlReportTitle.getBorder()).setTitle(Bundle.Let_Information_PanelReportTitle());
        ((TitledBorder)pnlNominalValues.getBorder()).setTitle(Bundle.Let_Information_PanelNominalValues());
        ((TitledBorder)pnlReportFunctionality.getBorder()).setTitle(Bundle.Let_Information_PanelReportFunctionality());
        ((TitledBorder)pnlLayoutSettings.getBorder()).setTitle(Bundle.Let_Information_PanelLayoutSettings());
        ((TitledBorder)pnlDeviationTypes.getBorder()).setTitle(Bundle.Let_Information_PanelDeviationTypes());

        // Runs once, after all controls hold their stored values. For example, when the logo is
        // shown but no logo is stored, this turns the lbLogoInfo border red.
        m_Conf.setElementFailureStatus();
        updateFailureStatus();
    }

    /**
     * Reads the links flag from the configuration rather than from the box. For example, with
     * links on and index 1 selected, both the combo box and tfGlobalLink are enabled. With index 0
     * only the combo box is enabled, and with links off both are disabled. When called from the
     * listener, setSelected receives the value the box already has, so no further item event
     * follows.
     */
    protected void setShowLinks()
    {
        boolean bStatus = m_Conf.getShowLinks().getValue();
        cbShowLinks.setSelected(bStatus);
        comboboxLinkSelection.setEnabled(bStatus);
        tfGlobalLink.setEnabled(bStatus && comboboxLinkSelection.getSelectedIndex() == 1);
    }

    /**
     * Resets the border first and then marks a failure only when the logo is to be shown but the
     * stored Base64 string is empty. For example, checking Show Logo before choosing a file turns
     * lbLogoInfo red; choosing a readable image or unchecking the box turns it grey again.
     */
    protected void updateFailureStatus()
    {
        lbLogoInfo.setBorder(BORDER_DEFAULT);

        if (cbShowLogo.isSelected() && m_Conf.getLogo().getValue().isEmpty())
        {
            lbLogoInfo.setBorder(BORDER_FAILURE);
        }
    }

    /**
     * Only these eight controls take part in Tab traversal within pnlCenter. Traversal starts at
     * tfHeadline and ends at btnLogoDelete, and FocusDefinition wraps from the last entry back to
     * the first.
     */
    private ArrayList<Component> getFocusOrder()
    {
        return new ArrayList<>(Arrays.asList(new JComponent[]
        {
            tfHeadline,
            cbShowDate,
            cbShowPageNumber,
            cbShowLinks,
            comboboxLinkSelection,
            tfGlobalLink,
            btnLogo,
            btnLogoDelete,
        }));
    }

    /**
     * Routes every check box and combo box change into the matching configuration value and then
     * updates dependent controls. Each branch compares the source by identity with one field, so a
     * newly added control needs its own branch here as well as an addItemListener call in
     * setConfiguration.
     */
    class ItemListenerImpl implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent evt)
        {
            // Only SELECTED and DESELECTED events are handled; any other state change returns
            // before the configuration or the failure status is touched.
            if ((evt.getStateChange() != ItemEvent.SELECTED && evt.getStateChange() != ItemEvent.DESELECTED))
            {
                return;
            }

            ItemSelectable item = evt.getItemSelectable();

            if (item instanceof JCheckBox)
            {
                // The state is read from the box itself rather than from the event, so both event
                // kinds store the box's current state.
                boolean selected = ((JCheckBox)item).isSelected();

                if (evt.getSource() == cbShowDate)
                {
                    m_Conf.getShowDate().setValue(selected);
                }

                if (evt.getSource() == cbShowPageNumber)
                {
                    m_Conf.getShowPageNumber().setValue(selected);
                }

                // Stores the flag first, because setShowLinks reads it back from m_Conf to enable
                // or disable the combo box and the global link field.
                if (evt.getSource() == cbShowLinks)
                {
                    m_Conf.getShowLinks().setValue(selected);
                    setShowLinks();
                }

                // checkHeatmap may change cbShowHeatmap's selection. That fires this listener
                // again before this call returns, and the nested call writes ShowHeatmap to the
                // configuration.
                if (evt.getSource() == cbShowLimits)
                {
                    m_Conf.getShowLimits().setValue(selected);
                    checkHeatmap();
                }

                if (evt.getSource() == cbShowEvents)
                {
                    m_Conf.getShowEvents().setValue(selected);
                    checkHeatmap();
                }

                if (evt.getSource() == cbShowTransients)
                {
                    m_Conf.getShowTransients().setValue(selected);
                    checkHeatmap();
                }

                if (evt.getSource() == cbShowHistogram)
                {
                    m_Conf.getShowHistogram().setValue(selected);
                }

                if (evt.getSource() == cbShowHeatmap)
                {
                    m_Conf.getShowHeatmap().setValue(selected);
                }

                // Turning details off disables the calendar week box but keeps its selection and
                // its stored value.
                if (evt.getSource() == cbShowDetails)
                {
                    m_Conf.getShowDetails().setValue(selected);
                    cbShowCalendarWeek.setEnabled(selected);
                }

                if (evt.getSource() == cbShowCalendarWeek)
                {
                    m_Conf.getShowCalendarWeek().setValue(selected);
                }

                if (evt.getSource() == cbShowDetailTabs)
                {
                    m_Conf.getShowDetailTabs().setValue(selected);
                }

                // Each phase change is stored first, and only then is updateThresholds called on
                // the configuration, so that call sees the new phase selection.
                if (evt.getSource() == cbPhaseL1)
                {
                    m_Conf.getPhaseL1().setValue(selected);
                    m_Conf.updateThresholds();
                }

                if (evt.getSource() == cbPhaseL2)
                {
                    m_Conf.getPhaseL2().setValue(selected);
                    m_Conf.updateThresholds();
                }

                if (evt.getSource() == cbPhaseL3)
                {
                    m_Conf.getPhaseL3().setValue(selected);
                    m_Conf.updateThresholds();
                }

                if (evt.getSource() == cbPhaseL4)
                {
                    m_Conf.getPhaseL4().setValue(selected);
                    m_Conf.updateThresholds();
                }

                if (evt.getSource() == cbPhaseL5)
                {
                    m_Conf.getPhaseL5().setValue(selected);
                    m_Conf.updateThresholds();
                }

                if (evt.getSource() == cbPhaseL6)
                {
                    m_Conf.getPhaseL6().setValue(selected);
                    m_Conf.updateThresholds();
                }

                // Stores the flag and updates the logo controls. The delete button is enabled only
                // if an image is also decoded in m_Logo.
                if (evt.getSource() == cbShowLogo)
                {
                    m_Conf.getShowLogo().setValue(selected);

                    btnLogo.setEnabled(selected);
                    btnLogoDelete.setEnabled(m_Logo != null && selected);
                    lbLogoInfo.setEnabled(selected);
                }
            }
            else if (item instanceof JComboBox)
            {
                // A JComboBox selection change delivers a DESELECTED and a SELECTED event, and
                // both pass the filter above. Reading getSelectedIndex from the box means each of
                // them stores the index the box shows at that moment.
                int selected = ((JComboBox)item).getSelectedIndex();

                if (evt.getSource() == comboboxLinkSelection)
                {
                    m_Conf.getLinkSelection().setValue(selected);
                    setShowLinks();
                }

                if (evt.getSource() == comboboxDeviceOrder)
                {
                    m_Conf.getDeviceOrder().setValue(selected);
                }
            }
            // Every accepted event ends with a failure status refresh, including events that do
            // not concern the logo.
            m_Conf.setElementFailureStatus();
            updateFailureStatus();
        }
    }

    /**
     * Keeps the heatmap box usable only while a deviation type is shown. For example, with heatmap
     * checked, clearing Limits, Events and Transients remembers true, then unchecks and disables
     * the box. Checking Events again finds the box disabled, restores true and re-enables it. A
     * box that is already enabled is left unchanged.
     */
    private void checkHeatmap()
    {
        if (cbShowEvents.isSelected() || cbShowLimits.isSelected() || cbShowTransients.isSelected())
        {
            if (!cbShowHeatmap.isEnabled())
            {
                // setSelected fires an item event when the state changes, so restoring the
                // remembered value also writes it into the configuration's ShowHeatmap through
                // ItemListenerImpl.
                cbShowHeatmap.setSelected(showHeatmapValue);
                cbShowHeatmap.setEnabled(true);
            }
        }
        else
        {
            // The selection is remembered before it is cleared. The following setSelected(false)
            // fires an item event that stores false in the configuration.
            showHeatmapValue = cbShowHeatmap.isSelected();
            cbShowHeatmap.setSelected(false);
            cbShowHeatmap.setEnabled(false);
        }
    }

    /**
     * Clears the image info.
     */
    protected void clearImageInfo()
    {
        // Empties both the stored Base64 logo and the stored file name, so the configuration holds
        // no logo afterwards.
        m_Conf.getLogo().setValue("");
        m_Conf.getLogoInfo().setValue("");

        m_Logo = null;

        lbLogoInfo.setForeground(Color.BLACK);
        // The default label text comes from Bundle and replaces the file name that setImageInfo
        // showed.
        lbLogoInfo.setText(Bundle.Let_Information_LogoInfo());

        btnLogoDelete.setEnabled(false);
        // With cbShowLogo still selected, this refresh marks lbLogoInfo red, because the stored
        // logo is now empty.
        m_Conf.setElementFailureStatus();
        updateFailureStatus();
    }

    /**
     * Sets the image info.
     *
     * @param base64 Base64-encoded image data
     *
     * @throws IOException
     */
    protected void setImageInfo(final String base64) throws IOException
    {
        // The basic Base64 decoder turns the string into raw image bytes. An empty string decodes
        // to zero bytes.
        InputStream is = new ByteArrayInputStream(Base64.getDecoder().decode(base64.getBytes()));

        try
        {
            // ImageIO.read returns null when no installed reader recognizes the data, for example
            // for zero bytes. That null is what sends control to clearImageInfo below.
            m_Logo = ImageIO.read(is);
        }
        finally
        {
            is.close();
        }

        if (m_Logo != null)
        {
            // The label shows the stored file name. Callers must therefore store LogoInfo before
            // calling, as btnLogoActionPerformed does.
            lbLogoInfo.setText(m_Conf.getLogoInfo().getValue());
            lbLogoInfo.setForeground(Color.BLACK);
            btnLogoDelete.setEnabled(true);
            m_Conf.setElementFailureStatus();
            updateFailureStatus();
        }
        else
        {
            // Data that does not decode to an image is removed from the configuration together
            // with its file name.
            clearImageInfo();
        }
    }

    /**
     * All three document callbacks go to the same handler, so insertions, removals and attribute
     * changes are treated alike.
     */
    private class DocumentListenerImpl implements javax.swing.event.DocumentListener
    {

        @Override
        public void insertUpdate(DocumentEvent evt)
        {
            updateFromDocumentChange(evt);
        }

        @Override
        public void removeUpdate(DocumentEvent evt)
        {
            updateFromDocumentChange(evt);
        }

        @Override
        public void changedUpdate(DocumentEvent evt)
        {
            updateFromDocumentChange(evt);
        }
    }

    /**
     * Finds the changed field by comparing the event's document with each field's current document
     * by identity. Each insertion or removal fires its own event, so the stored values follow the
     * text as it is being typed.
     */
    private void updateFromDocumentChange(final DocumentEvent evt)
    {
        // Text fields
        if (evt.getDocument() == tfHeadline.getDocument())
        {
            m_Conf.getHeadline().setValue(tfHeadline.getText());
        }

        if (evt.getDocument() == tfGlobalLink.getDocument())
        {
            m_Conf.getGlobalLink().setValue(tfGlobalLink.getText());
        }

        if (evt.getDocument() == tfVoltageLN.getDocument())
        {
            // When getDoubleValue returns null, 0 is stored. Otherwise the double is narrowed to
            // float before being stored.
            final float voltageLN = tfVoltageLN.getDoubleValue() != null ? tfVoltageLN.getDoubleValue().floatValue() : 0f;
            m_Conf.getVoltageLN().setValue(voltageLN);
            // Called after every change to any of the three numeric fields, once the new value is
            // stored.
            m_Conf.updateNominalValues();
        }

        if (evt.getDocument() == tfVoltageLL.getDocument())
        {
            final float voltageLL = tfVoltageLL.getDoubleValue() != null ? tfVoltageLL.getDoubleValue().floatValue() : 0f;
            m_Conf.getVoltageLL().setValue(voltageLL);
            m_Conf.updateNominalValues();
        }

        if (evt.getDocument() == tfFrequency.getDocument())
        {
            final float frequency = tfFrequency.getDoubleValue() != null ? tfFrequency.getDoubleValue().floatValue() : 0f;
            m_Conf.getFrequency().setValue(frequency);
            m_Conf.updateNominalValues();
        }
    }

     /**
      * Accepts directories, so the user can navigate folders, plus files whose extension after the
      * last dot is one of six image types, compared in lower case.
      */
     class ImageFilter extends FileFilter
    {
            public boolean accept(File f)
            {
                if (f.isDirectory())
                {
                    return true;
                }

                String extension = null;
                String s = f.getName();

                int i = s.lastIndexOf('.');

                // The extension is taken only when the dot is neither the first nor the last
                // character. For example, "Logo.PNG" gives "png", while ".png" (dot at index 0)
                // and "logo." (dot at the end) give none.
                if (i > 0 && i < s.length() - 1)
                {
                    extension = s.substring(i + 1).toLowerCase();
                }

                if (extension != null)
                {
                    // The check is against the lower-cased extension, so "photo.JPG" is accepted
                    // and "photo.bmp" is rejected.
                    if (!extension.equals("tiff") &&
                            !extension.equals("tif") &&
                            !extension.equals("gif") &&
                            !extension.equals("jpeg") &&
                            !extension.equals("jpg") &&
                            !extension.equals("png"))
                    {
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }

                // A file without a usable extension is rejected.
                return false;
            }

        @Override
            public String getDescription()
            {
                // Text shown in the chooser's filter selection.
                return "Images (*.tiff, *.tif, *.gif, *.jpeg, *.jpg; *.png)";
            }
    }

    /**
     * Returns the contents of an image file as a Base64-encoded string.
     *
     * @param file the image file
     * @return the Base64-encoded file contents
     *
     * @throws IOException
     */
    protected String getImageAsBase64(final File file) throws IOException
    {
        // Stays null if the FileInputStream constructor throws, which is why the finally block
        // checks it before closing.
        FileInputStream fis = null;

        try
        {
            fis = new FileInputStream(file);
            // The buffer is sized from file.length(). An empty file gives a zero-length array,
            // which encodes to "". setImageInfo then decodes that to zero bytes and clears the
            // logo.
            byte[] data = new byte[(int)file.length()];

            // Repeats read until the buffer is full or read returns -1. For example, a 10,000-byte
            // file may arrive as 8,192 bytes and then 1,808 bytes, with offset advancing to
            // 10,000.
            for (int offset = 0, bytesRead; offset < data.length && (bytesRead = fis.read(data, offset, data.length - offset)) > 0; offset += bytesRead)
            {
                ;
            }

            // Each 3 input bytes become 4 Base64 characters, with padding at the end. For example,
            // 10 bytes encode to 16 characters.
            return Base64.getEncoder().encodeToString(data);
        }
        finally
        {
            if (fis != null)
            {
                fis.close();
            }
        }
    }

    /**
     * Tab and Shift+Tab move through the given list and skip entries that are disabled or not
     * visible. For example, tfGlobalLink is skipped while links are off or the device link choice
     * is selected.
     */
    class FocusDefinition extends FocusTraversalPolicy
    {
        ArrayList<Component> order;

        public FocusDefinition(ArrayList<Component> order)
        {
            this.order = order;
        }

        public Component getComponentAfter(Container aContainer, Component aComponent)
        {
            // indexOf returns -1 for a component outside the list, so traversal then starts at
            // entry 0. The modulo wraps the last entry to the first: with 8 entries, after index 7
            // comes (7 + 1) % 8 = 0, tfHeadline.
            int index = (order.indexOf(aComponent) + 1) % order.size();
            Component after = order.get(index);

            // Skips disabled or hidden entries by advancing with wrap-around. For example, from
            // comboboxLinkSelection (index 4), a disabled tfGlobalLink (5) is passed over and
            // btnLogo (6) is returned.
            while (index < order.size() && (!after.isEnabled() || !after.isVisible()))
            {
                // wrap around to the start of the order
                after = order.get(++index % order.size());
            }

            return after;
        }

        public Component getComponentBefore(Container aContainer, Component aComponent)
        {
            // Stepping back from tfHeadline gives -1, which wraps to the last entry, index 7,
            // btnLogoDelete.
            int index = order.indexOf(aComponent) - 1;

            if (index < 0)
            {
                index = order.size() - 1;
            }

            Component before = order.get(index);

            // Walks backwards over disabled or hidden entries. For example, from btnLogo (6) with
            // tfGlobalLink disabled, the result is comboboxLinkSelection (4).
            while (index >= 0 && (!before.isEnabled() || !before.isVisible()))
            {
                before = order.get(--index);
            }

            return before;
        }

        public Component getFirstComponent(Container aContainer)
        {
            int index = 0;
            Component first = order.get(index);

            // Returns the first enabled and visible entry, which is normally tfHeadline.
            while (index < order.size() && (!first.isEnabled() || !first.isVisible()))
            {
                first = order.get(++index);
            }

            return first;
        }

        public Component getLastComponent(Container aContainer)
        {
            int index = order.size() - 1;
            Component last = order.get(index);

            // Searches from btnLogoDelete backwards. While no logo is decoded the delete button is
            // disabled, so btnLogo is returned.
            while (index >= 0 && (!last.isEnabled() || !last.isVisible()))
            {
                last = order.get(--index);
            }

            return last;
        }

        public Component getDefaultComponent(Container aContainer)
        {
            // The default focus is the same as the first traversable component.
            return getFirstComponent(aContainer);
        }
    }




    /**
     * Builds every control and the GroupLayout of each section. The English texts and default
     * selections set here are shown only until setConfiguration replaces them with localized texts
     * and stored values.
     */
    private void initComponents()
    {

        pnlCenter = new javax.swing.JPanel();
        pnlReportTitle = new javax.swing.JPanel();
        tfHeadline = new javax.swing.JTextField();
        lbHeadline = new javax.swing.JLabel();
        pnlLayoutSettings = new javax.swing.JPanel();
        btnLogo = new javax.swing.JButton();
        lbLogoInfo = new javax.swing.JLabel();
        cbShowPageNumber = new javax.swing.JCheckBox();
        cbShowDate = new javax.swing.JCheckBox();
        btnLogoDelete = new javax.swing.JButton();
        cbShowLinks = new javax.swing.JCheckBox();
        cbShowLogo = new javax.swing.JCheckBox();
        comboboxLinkSelection = new javax.swing.JComboBox<>();
        tfGlobalLink = new javax.swing.JTextField();
        taLink = new javax.swing.JTextArea();
        lbDeviceOrder = new javax.swing.JLabel();
        comboboxDeviceOrder = new javax.swing.JComboBox<>();
        pnlDeviationTypes = new javax.swing.JPanel();
        cbShowTransients = new javax.swing.JCheckBox();
        cbShowEvents = new javax.swing.JCheckBox();
        cbShowLimits = new javax.swing.JCheckBox();
        pnlReportFunctionality = new javax.swing.JPanel();
        cbShowHistogram = new javax.swing.JCheckBox();
        cbShowHeatmap = new javax.swing.JCheckBox();
        cbShowDetails = new javax.swing.JCheckBox();
        cbShowCalendarWeek = new javax.swing.JCheckBox();
        cbShowDetailTabs = new javax.swing.JCheckBox();
        lbShowDetails = new javax.swing.JTextArea();
        lbShowHistogram = new javax.swing.JTextArea();
        lbShowDetailTabs = new javax.swing.JTextArea();
        lbShowHeatmap = new javax.swing.JTextArea();
        lbPhaseSelection = new javax.swing.JLabel();
        cbPhaseL1 = new javax.swing.JCheckBox();
        cbPhaseL2 = new javax.swing.JCheckBox();
        cbPhaseL3 = new javax.swing.JCheckBox();
        cbPhaseL4 = new javax.swing.JCheckBox();
        cbPhaseL5 = new javax.swing.JCheckBox();
        cbPhaseL6 = new javax.swing.JCheckBox();
        pnlNominalValues = new javax.swing.JPanel();
        lbFrequency = new javax.swing.JLabel();
        lbVoltageUnit = new javax.swing.JLabel();
        lbFrequencyUnit = new javax.swing.JLabel();
        lbVoltageLN = new javax.swing.JLabel();
        lbVoltageLL = new javax.swing.JLabel();
        tfFrequency = new ExtTextField();
        tfVoltageLL = new ExtTextField();
        tfVoltageLN = new ExtTextField();
        lbVoltageUnit2 = new javax.swing.JLabel();

        setMinimumSize(new java.awt.Dimension(20, 18));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(920, 650));
        setLayout(new java.awt.BorderLayout());

        pnlCenter.setName("pnlCenter"); // NOI18N
        pnlCenter.setPreferredSize(new java.awt.Dimension(900, 650));

        // Each section border is created as a titled border around an etched border.
        // setConfiguration relies on that when it casts the border to TitledBorder to set the
        // localized title.
        pnlReportTitle.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Report Title"));
        pnlReportTitle.setName("pnlReportTitle"); // NOI18N

        tfHeadline.setName("tfHeadline"); // NOI18N

        lbHeadline.setText("Headline of Report");
        lbHeadline.setName("lbHeadline"); // NOI18N

        javax.swing.GroupLayout pnlReportTitleLayout = new javax.swing.GroupLayout(pnlReportTitle);
        pnlReportTitle.setLayout(pnlReportTitleLayout);
        pnlReportTitleLayout.setHorizontalGroup(
            pnlReportTitleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlReportTitleLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlReportTitleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbHeadline)
                    .addComponent(tfHeadline, javax.swing.GroupLayout.PREFERRED_SIZE, 416, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlReportTitleLayout.setVerticalGroup(
            pnlReportTitleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlReportTitleLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tfHeadline, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbHeadline)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlLayoutSettings.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Layout Settings"));
        pnlLayoutSettings.setName("pnlLayoutSettings"); // NOI18N

        btnLogo.setText("Select Logo");
        btnLogo.setName("btnLogo"); // NOI18N
        // Opens the logo file dialog through btnLogoActionPerformed.
        btnLogo.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnLogoActionPerformed(evt);
            }
        });

        // This text is replaced by clearImageInfo with the localized default, or by setImageInfo
        // with the stored file name.
        lbLogoInfo.setText("No Image selected (max. 420x60 px)");
        lbLogoInfo.setName("lbLogoInfo"); // NOI18N

        cbShowPageNumber.setText("Show Page Number");
        cbShowPageNumber.setFocusPainted(false);
        cbShowPageNumber.setName("cbShowPageNumber"); // NOI18N

        cbShowDate.setText("Show Date");
        cbShowDate.setFocusPainted(false);
        cbShowDate.setName("cbShowDate"); // NOI18N

        // The delete button has fixed minimum, maximum and preferred sizes with no border or
        // margin. The layout below then gives it a width and height of 23.
        btnLogoDelete.setFont(new java.awt.Font("Tahoma", 0, 10));
        btnLogoDelete.setText("X");
        btnLogoDelete.setAlignmentY(0.0F);
        btnLogoDelete.setBorder(null);
        btnLogoDelete.setBorderPainted(false);
        btnLogoDelete.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnLogoDelete.setMaximumSize(new java.awt.Dimension(7, 15));
        btnLogoDelete.setMinimumSize(new java.awt.Dimension(7, 15));
        btnLogoDelete.setName("btnLogoDelete"); // NOI18N
        btnLogoDelete.setPreferredSize(new java.awt.Dimension(7, 15));
        // Asks for confirmation through btnLogoDeleteActionPerformed before clearing the logo.
        btnLogoDelete.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnLogoDeleteActionPerformed(evt);
            }
        });

        cbShowLinks.setText("Show Links");
        cbShowLinks.setFocusPainted(false);
        cbShowLinks.setName("cbShowLinks"); // NOI18N

        cbShowLogo.setText("Show Logo");
        cbShowLogo.setFocusPainted(false);
        cbShowLogo.setName("cbShowLogo"); // NOI18N

        // Replaced in setConfiguration by the two localized entries, which keep the same order.
        comboboxLinkSelection.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Show Device Links", "Show Global Link" }));
        comboboxLinkSelection.setName("comboboxLinkSelection"); // NOI18N

        tfGlobalLink.setName("tfGlobalLink"); // NOI18N

        // A non-editable, word-wrapping text area with a panel-grey background serves as a
        // multi-line description under the link controls. The lbShow* text areas further down use
        // the same settings.
        taLink.setEditable(false);
        taLink.setBackground(new java.awt.Color(240, 240, 240));
        taLink.setColumns(20);
        taLink.setFont(new java.awt.Font("Tahoma", 0, 11));
        taLink.setLineWrap(true);
        taLink.setRows(3);
        taLink.setText("The devices are provided with a link to their device homepage or a global link.");
        taLink.setWrapStyleWord(true);
        taLink.setName("taLink"); // NOI18N

        lbDeviceOrder.setText("Device Order");
        lbDeviceOrder.setName("lbDeviceOrder"); // NOI18N

        comboboxDeviceOrder.setName("comboboxDeviceOrder"); // NOI18N

        javax.swing.GroupLayout pnlLayoutSettingsLayout = new javax.swing.GroupLayout(pnlLayoutSettings);
        pnlLayoutSettings.setLayout(pnlLayoutSettingsLayout);
        pnlLayoutSettingsLayout.setHorizontalGroup(
            pnlLayoutSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLayoutSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlLayoutSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlLayoutSettingsLayout.createSequentialGroup()
                        .addGroup(pnlLayoutSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlLayoutSettingsLayout.createSequentialGroup()
                                .addGap(21, 21, 21)
                                .addGroup(pnlLayoutSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(taLink)
                                    .addGroup(pnlLayoutSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(tfGlobalLink, javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(comboboxLinkSelection, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 294, javax.swing.GroupLayout.PREFERRED_SIZE))))
                            .addGroup(pnlLayoutSettingsLayout.createSequentialGroup()
                                .addGroup(pnlLayoutSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(cbShowDate)
                                    .addComponent(cbShowPageNumber)
                                    .addComponent(cbShowLogo)
                                    .addComponent(cbShowLinks)
                                    .addGroup(pnlLayoutSettingsLayout.createSequentialGroup()
                                        .addGap(21, 21, 21)
                                        .addGroup(pnlLayoutSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addGroup(pnlLayoutSettingsLayout.createSequentialGroup()
                                                .addComponent(lbLogoInfo, javax.swing.GroupLayout.PREFERRED_SIZE, 191, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnLogoDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                                            .addComponent(btnLogo, javax.swing.GroupLayout.PREFERRED_SIZE, 118, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addGap(72, 72, 72))
                    .addGroup(pnlLayoutSettingsLayout.createSequentialGroup()
                        .addGroup(pnlLayoutSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbDeviceOrder, javax.swing.GroupLayout.PREFERRED_SIZE, 191, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(comboboxDeviceOrder, javax.swing.GroupLayout.PREFERRED_SIZE, 315, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        pnlLayoutSettingsLayout.setVerticalGroup(
            pnlLayoutSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlLayoutSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbDeviceOrder)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(comboboxDeviceOrder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbShowLogo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnLogo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlLayoutSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbLogoInfo)
                    .addComponent(btnLogoDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbShowDate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbShowPageNumber)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbShowLinks)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(comboboxLinkSelection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfGlobalLink, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(taLink, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlDeviationTypes.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Deviation Types"));
        pnlDeviationTypes.setName("pnlDeviationTypes"); // NOI18N

        // Selected here, so the heatmap box would be enabled before setConfiguration applies the
        // stored deviation flags.
        cbShowTransients.setSelected(true);
        cbShowTransients.setText("Show Transients");
        cbShowTransients.setFocusPainted(false);
        cbShowTransients.setName("cbShowTransients"); // NOI18N

        cbShowEvents.setSelected(true);
        cbShowEvents.setText("Show Events");
        cbShowEvents.setFocusPainted(false);
        cbShowEvents.setName("cbShowEvents"); // NOI18N

        cbShowLimits.setSelected(true);
        cbShowLimits.setText("Show Limits");
        cbShowLimits.setFocusPainted(false);
        cbShowLimits.setName("cbShowLimits"); // NOI18N

        javax.swing.GroupLayout pnlDeviationTypesLayout = new javax.swing.GroupLayout(pnlDeviationTypes);
        pnlDeviationTypes.setLayout(pnlDeviationTypesLayout);
        pnlDeviationTypesLayout.setHorizontalGroup(
            pnlDeviationTypesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDeviationTypesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDeviationTypesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cbShowTransients)
                    .addComponent(cbShowEvents)
                    .addComponent(cbShowLimits))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlDeviationTypesLayout.setVerticalGroup(
            pnlDeviationTypesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDeviationTypesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbShowLimits)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbShowEvents)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbShowTransients)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlReportFunctionality.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Report Functionality"));
        pnlReportFunctionality.setName("pnlReportFunctionality"); // NOI18N

        cbShowHistogram.setText("Histogram");
        cbShowHistogram.setFocusPainted(false);
        cbShowHistogram.setName("cbShowHistogram"); // NOI18N

        cbShowHeatmap.setText("Heatmap");
        cbShowHeatmap.setFocusPainted(false);
        cbShowHeatmap.setName("cbShowHeatmap"); // NOI18N

        cbShowDetails.setText("Details");
        cbShowDetails.setName("cbShowDetails"); // NOI18N

        cbShowCalendarWeek.setText("Show Calendar Week");
        cbShowCalendarWeek.setName("cbShowCalendarWeek"); // NOI18N

        cbShowDetailTabs.setText("Detail Tabs");
        cbShowDetailTabs.setFocusPainted(false);
        cbShowDetailTabs.setName("cbShowDetailTabs"); // NOI18N

        lbShowDetails.setEditable(false);
        lbShowDetails.setBackground(new java.awt.Color(240, 240, 240));
        lbShowDetails.setColumns(20);
        lbShowDetails.setFont(new java.awt.Font("Tahoma", 0, 11));
        lbShowDetails.setLineWrap(true);
        lbShowDetails.setRows(3);
        lbShowDetails.setText("Extensive overview of all deviations");
        lbShowDetails.setWrapStyleWord(true);
        lbShowDetails.setName("lbShowDetails"); // NOI18N

        lbShowHistogram.setEditable(false);
        lbShowHistogram.setBackground(new java.awt.Color(240, 240, 240));
        lbShowHistogram.setColumns(20);
        lbShowHistogram.setFont(new java.awt.Font("Tahoma", 0, 11));
        lbShowHistogram.setLineWrap(true);
        lbShowHistogram.setRows(3);
        lbShowHistogram.setText("Statistical evaluation of the number of deviations occurred");
        lbShowHistogram.setWrapStyleWord(true);
        lbShowHistogram.setName("lbShowHistogram"); // NOI18N

        lbShowDetailTabs.setEditable(false);
        lbShowDetailTabs.setBackground(new java.awt.Color(240, 240, 240));
        lbShowDetailTabs.setColumns(20);
        lbShowDetailTabs.setFont(new java.awt.Font("Tahoma", 0, 11));
        lbShowDetailTabs.setLineWrap(true);
        lbShowDetailTabs.setRows(3);
        lbShowDetailTabs.setText("For each measuring point, a separate tab (Excel report) is created");
        lbShowDetailTabs.setWrapStyleWord(true);
        lbShowDetailTabs.setName("lbShowDetailTabs"); // NOI18N

        lbShowHeatmap.setEditable(false);
        lbShowHeatmap.setBackground(new java.awt.Color(240, 240, 240));
        lbShowHeatmap.setColumns(20);
        lbShowHeatmap.setFont(new java.awt.Font("Tahoma", 0, 11));
        lbShowHeatmap.setLineWrap(true);
        lbShowHeatmap.setRows(3);
        lbShowHeatmap.setText("Color representation of the deviations that have occurred");
        lbShowHeatmap.setWrapStyleWord(true);
        lbShowHeatmap.setName("lbShowHeatmap"); // NOI18N

        lbPhaseSelection.setText("Relevant Phases for Report");
        lbPhaseSelection.setName("lbPhaseSelection"); // NOI18N

        // L1 to L3 start selected and L4 to L6 unselected, until setConfiguration loads the stored
        // phase flags.
        cbPhaseL1.setSelected(true);
        cbPhaseL1.setText("L1");
        cbPhaseL1.setName("cbPhaseL1"); // NOI18N

        cbPhaseL2.setSelected(true);
        cbPhaseL2.setText("L2");
        cbPhaseL2.setName("cbPhaseL2"); // NOI18N

        cbPhaseL3.setSelected(true);
        cbPhaseL3.setText("L3");
        cbPhaseL3.setName("cbPhaseL3"); // NOI18N

        cbPhaseL4.setText("L4");
        cbPhaseL4.setName("cbPhaseL4"); // NOI18N

        cbPhaseL5.setText("L5");
        cbPhaseL5.setName("cbPhaseL5"); // NOI18N

        cbPhaseL6.setText("L6");
        cbPhaseL6.setName("cbPhaseL6"); // NOI18N

        javax.swing.GroupLayout pnlReportFunctionalityLayout = new javax.swing.GroupLayout(pnlReportFunctionality);
        pnlReportFunctionality.setLayout(pnlReportFunctionalityLayout);
        pnlReportFunctionalityLayout.setHorizontalGroup(
            pnlReportFunctionalityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlReportFunctionalityLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlReportFunctionalityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlReportFunctionalityLayout.createSequentialGroup()
                        .addGroup(pnlReportFunctionalityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(cbShowHistogram)
                            .addComponent(cbShowDetails)
                            .addComponent(cbShowHeatmap)
                            .addGroup(pnlReportFunctionalityLayout.createSequentialGroup()
                                .addGap(21, 21, 21)
                                .addGroup(pnlReportFunctionalityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(cbShowCalendarWeek)
                                    .addComponent(lbShowDetails, javax.swing.GroupLayout.PREFERRED_SIZE, 400, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addContainerGap(20, Short.MAX_VALUE))
                    .addGroup(pnlReportFunctionalityLayout.createSequentialGroup()
                        .addGroup(pnlReportFunctionalityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlReportFunctionalityLayout.createSequentialGroup()
                                .addComponent(cbPhaseL1)
                                .addGap(2, 2, 2)
                                .addComponent(cbPhaseL2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cbPhaseL3)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cbPhaseL4)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cbPhaseL5)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbPhaseL6))
                            .addComponent(lbPhaseSelection, javax.swing.GroupLayout.PREFERRED_SIZE, 191, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbShowDetailTabs)
                            .addGroup(pnlReportFunctionalityLayout.createSequentialGroup()
                                .addGap(21, 21, 21)
                                .addGroup(pnlReportFunctionalityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(lbShowHeatmap, javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lbShowHistogram, javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lbShowDetailTabs, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 400, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        pnlReportFunctionalityLayout.setVerticalGroup(
            pnlReportFunctionalityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlReportFunctionalityLayout.createSequentialGroup()
                .addGroup(pnlReportFunctionalityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlReportFunctionalityLayout.createSequentialGroup()
                        .addComponent(cbShowHistogram)
                        .addGap(34, 34, 34))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlReportFunctionalityLayout.createSequentialGroup()
                        .addComponent(lbShowHistogram, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)))
                .addGroup(pnlReportFunctionalityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlReportFunctionalityLayout.createSequentialGroup()
                        .addComponent(cbShowHeatmap)
                        .addGap(34, 34, 34))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlReportFunctionalityLayout.createSequentialGroup()
                        .addComponent(lbShowHeatmap, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)))
                .addGroup(pnlReportFunctionalityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlReportFunctionalityLayout.createSequentialGroup()
                        .addComponent(cbShowDetails)
                        .addGap(18, 18, 18))
                    .addComponent(lbShowDetails, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbShowCalendarWeek)
                .addGap(10, 10, 10)
                .addComponent(cbShowDetailTabs)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbShowDetailTabs, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(lbPhaseSelection)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlReportFunctionalityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cbPhaseL1)
                    .addComponent(cbPhaseL2)
                    .addComponent(cbPhaseL3)
                    .addComponent(cbPhaseL4)
                    .addComponent(cbPhaseL5)
                    .addComponent(cbPhaseL6))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlNominalValues.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Nominal Values"));
        pnlNominalValues.setName("pnlNominalValues"); // NOI18N

        lbFrequency.setText("Frequency");
        lbFrequency.setName("lbFrequency"); // NOI18N

        lbVoltageUnit.setText("V");
        lbVoltageUnit.setName("lbVoltageUnit"); // NOI18N

        lbFrequencyUnit.setText("Hz");
        lbFrequencyUnit.setName("lbFrequencyUnit"); // NOI18N

        lbVoltageLN.setText("Voltage L-N");
        lbVoltageLN.setName("lbVoltageLN"); // NOI18N

        lbVoltageLL.setText("Voltage L-L");
        lbVoltageLL.setName("lbVoltageLL"); // NOI18N

        tfFrequency.setName("tfFrequency"); // NOI18N

        tfVoltageLL.setName("tfVoltageLL"); // NOI18N

        tfVoltageLN.setName("tfVoltageLN"); // NOI18N

        lbVoltageUnit2.setText("V");
        lbVoltageUnit2.setName("lbVoltageUnit2"); // NOI18N

        javax.swing.GroupLayout pnlNominalValuesLayout = new javax.swing.GroupLayout(pnlNominalValues);
        pnlNominalValues.setLayout(pnlNominalValuesLayout);
        pnlNominalValuesLayout.setHorizontalGroup(
            pnlNominalValuesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlNominalValuesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlNominalValuesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlNominalValuesLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(lbVoltageLL))
                    .addComponent(lbVoltageLN))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlNominalValuesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(tfVoltageLL, javax.swing.GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                    .addComponent(tfVoltageLN, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlNominalValuesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbVoltageUnit2)
                    .addGroup(pnlNominalValuesLayout.createSequentialGroup()
                        .addComponent(lbVoltageUnit)
                        .addGap(126, 126, 126)
                        .addComponent(lbFrequency)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lbFrequencyUnit)))
                .addContainerGap(435, Short.MAX_VALUE))
        );
        pnlNominalValuesLayout.setVerticalGroup(
            pnlNominalValuesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlNominalValuesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlNominalValuesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlNominalValuesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(lbFrequency)
                        .addComponent(lbFrequencyUnit)
                        .addComponent(tfFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlNominalValuesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(lbVoltageLN)
                        .addComponent(lbVoltageUnit)
                        .addComponent(tfVoltageLN, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlNominalValuesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfVoltageLL, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbVoltageLL)
                    .addComponent(lbVoltageUnit2))
                .addContainerGap(19, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pnlCenterLayout = new javax.swing.GroupLayout(pnlCenter);
        pnlCenter.setLayout(pnlCenterLayout);
        pnlCenterLayout.setHorizontalGroup(
            pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCenterLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(pnlNominalValues, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlReportTitle, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlCenterLayout.createSequentialGroup()
                        .addComponent(pnlLayoutSettings, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(pnlReportFunctionality, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pnlDeviationTypes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap(12, Short.MAX_VALUE))
        );
        pnlCenterLayout.setVerticalGroup(
            pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCenterLayout.createSequentialGroup()
                .addComponent(pnlReportTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlCenterLayout.createSequentialGroup()
                        .addComponent(pnlDeviationTypes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(pnlReportFunctionality, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(pnlLayoutSettings, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlNominalValues, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(200, 200, 200))
        );

        // The whole form lives in pnlCenter, placed in the centre of this panel's BorderLayout.
        add(pnlCenter, java.awt.BorderLayout.CENTER);
    }

    private void btnLogoDeleteActionPerformed(java.awt.event.ActionEvent evt)
    {
        // entfernen abfragen
        int iResult = JOptionPane.showOptionDialog(this, Bundle.Let_Information_LogoDialog_Text(), Bundle.Let_Information_LogoDialog_Title(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);

        // Only a Yes answer clears the logo. No or closing the dialog leaves the logo and the
        // configuration unchanged.
        if (iResult == JOptionPane.YES_OPTION)
        {
            clearImageInfo();
        }
    }

    /**
     * Opens the chooser and, on approval, stores the file as Base64 together with its name, then
     * decodes it to validate it. The failure status is refreshed at the end even when the dialog
     * is cancelled.
     */
    private void btnLogoActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Preselects the stored file name. After clearImageInfo this is an empty name, so no
        // particular file is preselected.
        m_FileChooser.setSelectedFile(new File(m_Conf.getLogoInfo().getValue()));
        m_FileChooser.setDialogTitle(Bundle.Let_Information_FileChooser_Title());
        int returnVal = m_FileChooser.showDialog(this, Bundle.Let_Information_FileChooser_ButtonText());

        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            File file = m_FileChooser.getSelectedFile();

            try
            {
                String base64 = getImageAsBase64(file);

                // Both values are stored before setImageInfo, because that method reads LogoInfo
                // for the label and clears both values again if the data is not an image.
                m_Conf.getLogo().setValue(base64);
                m_Conf.getLogoInfo().setValue(file.getName());

                setImageInfo(base64);
            }
            catch (IOException ex)
            {
                // A read failure is shown in an error dialog, and any stored logo is then cleared,
                // so a failed selection also removes the previous logo.
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);

                clearImageInfo();
            }
        }

        // Recomputes the failure status after every outcome, including cancel, so the lbLogoInfo
        // border matches the current logo state.
        m_Conf.setElementFailureStatus();
        updateFailureStatus();
    }
    // Variables declaration - do not modify
    // Summary
    private javax.swing.JCheckBox cbShowDate;
    private javax.swing.JCheckBox cbShowPageNumber;
    private javax.swing.JCheckBox cbShowLinks;
    private javax.swing.JPanel pnlCenter;
    private javax.swing.JPanel pnlLayoutSettings;

    // Measurement Errors
    private javax.swing.JPanel pnlDeviationTypes;
    private javax.swing.JCheckBox cbShowTransients;
    private javax.swing.JCheckBox cbShowEvents;
    private javax.swing.JCheckBox cbShowLimits;
    private javax.swing.JLabel lbHeadline;
    private javax.swing.JCheckBox cbShowLogo;
    private javax.swing.JButton btnLogo;
    private javax.swing.JLabel lbLogoInfo;
    private javax.swing.JLabel lbDeviceOrder;
    private javax.swing.JButton btnLogoDelete;
    private javax.swing.JPanel pnlReportFunctionality;
    private javax.swing.JCheckBox cbShowHistogram;
    private javax.swing.JCheckBox cbShowHeatmap;
    private javax.swing.JCheckBox cbShowDetails;
    private javax.swing.JCheckBox cbShowCalendarWeek;
    private javax.swing.JCheckBox cbShowDetailTabs;
    /**
     * These text areas act as wrapped descriptions under their check boxes. Their texts are set
     * from Bundle in setConfiguration.
     */
    private javax.swing.JTextArea lbShowDetails;
    private javax.swing.JTextArea lbShowHeatmap;
    private javax.swing.JTextArea lbShowDetailTabs;
    private javax.swing.JLabel lbVoltageLN;
    private javax.swing.JLabel lbVoltageLL;
    private javax.swing.JLabel lbFrequency;
    private javax.swing.JLabel lbVoltageUnit;
    private javax.swing.JLabel lbFrequencyUnit;
    private javax.swing.JLabel lbVoltageUnit2;
    private javax.swing.JPanel pnlNominalValues;
    private javax.swing.JCheckBox cbPhaseL1;
    private javax.swing.JCheckBox cbPhaseL2;
    private javax.swing.JCheckBox cbPhaseL3;
    private javax.swing.JCheckBox cbPhaseL4;
    private javax.swing.JCheckBox cbPhaseL5;
    private javax.swing.JCheckBox cbPhaseL6;
    private javax.swing.JPanel pnlReportTitle;
    private javax.swing.JTextArea lbShowHistogram;
    private javax.swing.JLabel lbPhaseSelection;
    private javax.swing.JComboBox<String> comboboxLinkSelection;
    private javax.swing.JTextArea taLink;
    private javax.swing.JTextField tfGlobalLink;
    private javax.swing.JComboBox<String> comboboxDeviceOrder;
    private javax.swing.JTextField tfHeadline;
    /**
     * Numeric inputs whose getDoubleValue is read on each document change. When it returns null,
     * updateFromDocumentChange stores 0.
     */
    private ExtTextField tfVoltageLN;
    private ExtTextField tfVoltageLL;
    private ExtTextField tfFrequency;

}
