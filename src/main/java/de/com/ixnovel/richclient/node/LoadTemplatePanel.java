/*
 * Shows a report-selection row: a combo box whose first entry is the user-defined choice followed
 * by one entry per template resource, and a button that loads an XML file. setConfiguration binds
 * the panel to an ILoadTemplateConfigurationItem and fills the combo; it must run before the user
 * interacts, because both handlers read m_Conf. Choosing a combo entry writes its index into the
 * item's selection and asks the item to load by selection. Loading a file switches the selection
 * to the user-defined index and passes the file path to the item. After each combo event the item
 * recomputes its failure status.
 */
package de.com.ixnovel.richclient.node;

import de.com.ixnovel.core.api.ILoadTemplateConfigurationItem;
import de.janitza.pasw.configuration.Element;

import java.awt.Color;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;

import org.openide.util.NbBundle.Messages;

public class LoadTemplatePanel extends javax.swing.JPanel {

    /**
     * Null until setConfiguration runs.
     */
    private ILoadTemplateConfigurationItem m_Conf;
    /**
     * One chooser serves every press of the load button, so it opens in the directory used last;
     * with the accept-all filter turned off, only the XML filter is offered.
     */
    private final JFileChooser m_FileChooser;
    private final ItemListenerImpl m_ItemListener;

    public static final Border BORDER_DEFAULT = new LineBorder(Color.LIGHT_GRAY);
    public static final Border BORDER_FAILURE = new LineBorder(Color.RED);


    /**
     * Creates new form LoadTemplatePanel
     */
    public LoadTemplatePanel() {
        // The item listener is created here but attached only in setConfiguration, after the combo
        // has been filled.
        initComponents();

        m_FileChooser = new JFileChooser();
        m_FileChooser.addChoosableFileFilter(new LoadTemplatePanel.XmlFilter());
        m_FileChooser.setAcceptAllFileFilterUsed(false);
        m_ItemListener = new LoadTemplatePanel.ItemListenerImpl();
    }

    /**
     * Always returns the localized title, so the "Form" name set during layout setup is never what
     * callers of getName receive.
     */
    @Override
    @Messages("Let.LoadTemplate.Title=Report")
    public String getName() {
        return Bundle.Let_LoadTemplate_Title();
    }


    @Messages({
        "Let.LoadTemplate.Preselection=Report Selection",
        "Let.LoadTemplate.SelectTemplate=User-defined thresholds",
        "Let.LoadTemplate.Load=Load from File"
    })
    protected void setConfiguration(ILoadTemplateConfigurationItem iConfigurationItem) {
        m_Conf = iConfigurationItem;
        Element<Integer> selection = m_Conf.getSelection();
        Map<Integer, String> res = m_Conf.getResources();

        lbPreselection.setText(Bundle.Let_LoadTemplate_Preselection());
        // Index 0 is always the user-defined entry; resource entries follow in the iteration order
        // of the resources map, so a stored selection n greater than 0 means the n-th value of
        // that map.
        comboBoxPreselection.removeAllItems();
        comboBoxPreselection.addItem(Bundle.Let_LoadTemplate_SelectTemplate());

        // Only the text before the first comma is shown, trimmed, e.g. a resource " Name , detail"
        // appears as "Name"; a string without a comma appears whole.
        for (String str : res.values()) {
            String[] parts = str.split(",");
            comboBoxPreselection.addItem(parts[0].trim());
        }
        // The stored index must lie between 0 and the number of resources, or be -1 to clear the
        // selection; other values make JComboBox throw IllegalArgumentException. Selecting before
        // the listener is attached keeps the filling of the combo from triggering a load.
        comboBoxPreselection.setSelectedIndex(selection.getValue());
        comboBoxPreselection.addItemListener(m_ItemListener);

        btnLoad.setText(Bundle.Let_LoadTemplate_Load());

        // set all failure states of this panel
        m_Conf.setElementFailureStatus();
    }


    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbErrMsg = new javax.swing.JLabel();
        pPreselection = new javax.swing.JPanel();
        btnLoad = new javax.swing.JButton();
        lbPreselection = new javax.swing.JLabel();
        comboBoxPreselection = new javax.swing.JComboBox<>();

        setMinimumSize(new java.awt.Dimension(20, 18));
        setName("Form"); // NOI18N

        lbErrMsg.setForeground(new java.awt.Color(255, 0, 0));
        lbErrMsg.setName("lbErrMsg"); // NOI18N

        pPreselection.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pPreselection.setName("pPreselection"); // NOI18N

        btnLoad.setText("Load from File");
        btnLoad.setName("btnLoad"); // NOI18N
        btnLoad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadActionPerformed(evt);
            }
        });

        lbPreselection.setText("Report Selection");
        lbPreselection.setName("lbPreselection"); // NOI18N

        // These entries last only until setConfiguration, which removes all items and refills the
        // combo.
        comboBoxPreselection.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Benutzerdefinierte Grenzwerte", "EN501060", "EN61000-4-30" }));
        comboBoxPreselection.setName("comboBoxPreselection"); // NOI18N

        javax.swing.GroupLayout pPreselectionLayout = new javax.swing.GroupLayout(pPreselection);
        pPreselection.setLayout(pPreselectionLayout);
        pPreselectionLayout.setHorizontalGroup(
            pPreselectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pPreselectionLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbPreselection)
                .addGap(18, 18, 18)
                .addComponent(comboBoxPreselection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 112, Short.MAX_VALUE)
                .addComponent(btnLoad, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(36, 36, 36))
        );
        pPreselectionLayout.setVerticalGroup(
            pPreselectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pPreselectionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pPreselectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPreselection)
                    .addComponent(comboBoxPreselection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLoad))
                .addContainerGap(22, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbErrMsg, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pPreselection, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pPreselection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(282, 282, 282)
                .addComponent(lbErrMsg)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Acts only when the user approves a file; cancelling leaves selection and configuration
     * unchanged. The user-defined index is stored first and the combo then moved there; if the
     * combo held another entry, this fires the item listener, which stores the same index and
     * loads by selection. loadConfiguration is called last, so the file load runs after any
     * selection-based load.
     */
    private void btnLoadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadActionPerformed
        //Handle open button action.
        int returnVal = m_FileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = m_FileChooser.getSelectedFile();
            //change the combo box to userdefined
            m_Conf.getSelection().setValue(m_Conf.getUserDefinedSelection());
            comboBoxPreselection.setSelectedIndex(m_Conf.getUserDefinedSelection());
            //calling the loadconfg with the selected file
            m_Conf.loadConfiguration(file.getPath());
        }
    }//GEN-LAST:event_btnLoadActionPerformed

    protected void updateFailureStatus() {
        // nothing to do here
    }

    /**
     * Accepts directories so the user can navigate, and files whose extension is "xml" in any
     * letter case. The dot must be neither first nor last: "a.XML" passes, while ".xml", "a." and
     * names without a dot are rejected.
     */
    class XmlFilter extends FileFilter {

        @Override
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }

            String extension = null;
            String s = f.getName();
            int i = s.lastIndexOf('.');

            if (i > 0 && i < s.length() - 1) {
                extension = s.substring(i + 1).toLowerCase();
            }

            if (extension != null) {
                if (extension.equals("xml")) {
                    return true;
                }
                return false;
            }

            return false;
        }

        @Override
        public String getDescription() {
            return "Threshold-Configuration (*.xml)";
        }
    }

    /**
     * Handles both DESELECTED and SELECTED events; when either arrives, the combo already reports
     * the new index, so a single change of entry stores that index and loads by selection once per
     * event.
     */
    class ItemListenerImpl implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent evt) {
            if ((evt.getStateChange() != ItemEvent.SELECTED)
                    && (evt.getStateChange() != ItemEvent.DESELECTED)) {
                return;
            }

            ItemSelectable item = evt.getItemSelectable();
            if (item instanceof JComboBox) {
                int index = ((JComboBox) item).getSelectedIndex();
                // Only the preselection combo triggers a load; events from other sources only
                // refresh the failure status below.
                if (evt.getSource() == comboBoxPreselection) {
                    // load the configuration of the selected template
                    m_Conf.getSelection().setValue(index);
                    m_Conf.loadConfigurationBySelection();
                }
            }
            if (item instanceof JCheckBox) {
                ((JCheckBox) item).isSelected();
            }
            // Runs for every event that passes the state guard, whichever component sent it.
            m_Conf.setElementFailureStatus();
            updateFailureStatus();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnLoad;
    private javax.swing.JComboBox comboBoxPreselection;
    private javax.swing.JLabel lbErrMsg;
    private javax.swing.JLabel lbPreselection;
    private javax.swing.JPanel pPreselection;
    // End of variables declaration//GEN-END:variables
}
