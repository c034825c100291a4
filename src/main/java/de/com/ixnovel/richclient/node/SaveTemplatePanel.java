/*
 * Lets the user choose an XML file and writes the configuration item's threshold values to it,
 * showing any failure on the description label. The constructor prepares a save-mode file chooser.
 * setConfiguration localizes the texts and enables the button only for a non-null item. The button
 * opens the chooser and hands the chosen path to saveConfiguration.
 */
package de.com.ixnovel.richclient.node;

import de.com.ixnovel.core.api.ISaveTemplateConfigurationItem;

import java.awt.Color;
import java.awt.FlowLayout;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Panel with a button that saves the current threshold values of the value export item to an
 * XML file, through {@link ISaveTemplateConfigurationItem#saveConfiguration(String)}.
 */
public class SaveTemplatePanel extends JPanel {

    /**
     * Marks the description label after a failed save.
     */
    public static final Border BORDER_FAILURE = new LineBorder(Color.RED);

    private ISaveTemplateConfigurationItem m_Conf;
    private final JFileChooser m_FileChooser;

    /**
     * Creates new form SaveTemplatePanel
     */
    public SaveTemplatePanel() {
        initComponents();

        m_FileChooser = new JFileChooser();
        m_FileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        m_FileChooser.addChoosableFileFilter(new XmlFilter());
        // With the accept-all filter removed, the chooser lists only directories and .xml files.
        m_FileChooser.setAcceptAllFileFilterUsed(false);
    }

    @Override
    public String getName() {
        return Bundle.Let_SaveManager_Title();
    }

    protected void setConfiguration(final ISaveTemplateConfigurationItem iConfigurationItem) {
        m_Conf = iConfigurationItem;

        lbDescription.setText(Bundle.Let_SaveManager_Description());
        btnSave.setText(Bundle.Let_SaveManager_Save());
        // The button stays disabled until a non-null item is set, so a click cannot reach
        // saveConfiguration without an item.
        btnSave.setEnabled(m_Conf != null);

        m_FileChooser.setDialogTitle(Bundle.Let_SaveManager_Title());
        m_FileChooser.setApproveButtonText(Bundle.Let_SaveManager_FileChooser_ButtonText());
        m_FileChooser.setApproveButtonToolTipText(Bundle.Let_SaveManager_FileChooser_ButtonTooltip());
    }

    /**
     * Saves the threshold values to the given file; ".xml" is appended when missing. A failure
     * marks the description with a red border and shows the reason as its tool tip.
     *
     * @param path the file to write
     */
    protected void saveConfiguration(String path) {
        // Case-insensitive check: "data.XML" is kept as it is, while "data" becomes "data.xml".
        if (!path.toLowerCase().endsWith(".xml")) {
            path = path + ".xml";
        }
        try {
            m_Conf.saveConfiguration(path);
            // A successful save clears any failure mark left by an earlier attempt.
            lbDescription.setBorder(null);
            lbDescription.setToolTipText(null);
        } catch (RuntimeException ex) {
            // Only runtime exceptions are caught. The tool tip shows the wrapped cause if there is
            // one, otherwise the exception itself.
            Logger.getLogger(SaveTemplatePanel.class.getName()).log(Level.WARNING, "Could not save " + path, ex);
            lbDescription.setBorder(BORDER_FAILURE);
            lbDescription.setToolTipText(String.valueOf(ex.getCause() != null ? ex.getCause() : ex));
        }
    }

    private void initComponents() {

        lbDescription = new JLabel();
        btnSave = new JButton();

        setName("Form"); // NOI18N
        setLayout(new FlowLayout(FlowLayout.LEFT));

        lbDescription.setText("Saves the current threshold values to an XML file.");
        lbDescription.setName("lbDescription"); // NOI18N

        btnSave.setText("Save to File");
        btnSave.setName("btnSave"); // NOI18N
        btnSave.setEnabled(false);
        btnSave.addActionListener(evt -> btnSaveActionPerformed());

        add(lbDescription);
        add(btnSave);
    }

    private void btnSaveActionPerformed() {
        // A null button text keeps the approve text that setConfiguration gave the chooser.
        int returnVal = m_FileChooser.showDialog(this, null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = m_FileChooser.getSelectedFile();
            saveConfiguration(file.getPath());
        }
    }

    class XmlFilter extends FileFilter {

        @Override
        public boolean accept(File f) {
            // Directories are accepted so the user can still move between folders.
            return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
        }

        @Override
        public String getDescription() {
            return "Threshold-Configuration (*.xml)";
        }
    }

    private JButton btnSave;
    private JLabel lbDescription;
}
