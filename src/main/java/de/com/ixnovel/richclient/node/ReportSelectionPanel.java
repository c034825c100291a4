/*
 * Shows a panel where the user picks a report template from a combo box or loads a threshold
 * configuration from an XML file, and passes each choice to the bound load-template configuration
 * item. The constructor builds the widgets and an XML-only file chooser. setConfiguration must
 * then be called before any user action, because both the combo listener and the load button use
 * m_Conf. The combo index and the configuration's selection value are kept equal. Index 0 is a
 * placeholder entry, and the user-defined index is chosen whenever a configuration is loaded from
 * a file.
 */
package de.com.ixnovel.richclient.node;

import de.com.ixnovel.core.api.ILoadTemplateConfigurationItem;
import de.janitza.pasw.configuration.Element;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;

public class ReportSelectionPanel extends JPanel {


    // <editor-fold defaultstate="collapsed" desc="fields">
    private ILoadTemplateConfigurationItem m_Conf;
    /**
     * Offers only .xml files; it is created once and reused, so each time the dialog opens it
     * starts in the directory last visited.
     */
    private final JFileChooser m_FileChooser;
    
    /**
     * Created here but attached to the combo box only at the end of setConfiguration, so filling
     * the combo and setting its first index there does not trigger a load.
     */
    private final ItemListenerImpl m_ItemListener;

    public static final Border BORDER_DEFAULT = new LineBorder(Color.LIGHT_GRAY);
    public static final Border BORDER_FAILURE = new LineBorder(Color.RED);

    private JButton btnLoad;
    private JComboBox comboBoxPreselection;
    private JLabel lbPreselection;
    private JPanel pPreselection;

    // End of variables declaration//GEN-END:variables

    // </editor-fold>

    /**
     * Creates new form ReportSelectionPanel
     */
    public ReportSelectionPanel() {
        // Builds the widgets and their layout; the configuration item is not known yet, so until
        // setConfiguration runs the combo holds only the designer's default entries.
        initComponents();
    
        m_FileChooser = new JFileChooser();
        m_FileChooser.addChoosableFileFilter(new XmlFilter());
        // Removes the "All Files" choice, so XmlFilter is the only filter the dialog offers.
        m_FileChooser.setAcceptAllFileFilterUsed(false);
        
        m_ItemListener = new ItemListenerImpl();
    }

    // <editor-fold defaultstate="collapsed" desc="getName">
    @Override
    public String getName() {
        // Replaces the name "Form" given in initComponents with the localized title, so getName
        // never returns the name set there.
        return Bundle.Let_LoadTemplate_Title();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="setConfiguration">
    protected void setConfiguration(final ILoadTemplateConfigurationItem iConfigurationItem) {
        m_Conf = iConfigurationItem;

        // The selection element stores a combo index, not a resource map key; the item listener
        // writes the index back the same way.
        Element<Integer> selection = m_Conf.getSelection();
        Map<Integer,String> res = m_Conf.getResources();

        lbPreselection.setText(Bundle.Let_LoadTemplate_Preselection());

        comboBoxPreselection.removeAllItems();
        comboBoxPreselection.addItem(Bundle.Let_LoadTemplate_SelectTemplate());
        // Entries follow the map's iteration order after the placeholder, so the n-th value in
        // that order sits at combo index n. Only the text before the first comma is shown: "Name,
        // more" appears as "Name", and a value with no comma appears whole after trimming.
        for(String value : res.values()){
            String[] parts = value.split(",");
            String name = parts[0].trim();
            comboBoxPreselection.addItem(name);
        }
        // JComboBox throws IllegalArgumentException if the stored value is below -1 or not less
        // than the item count; -1 clears the selection.
        comboBoxPreselection.setSelectedIndex(selection.getValue());
        // Attached only after the first index is set, so that call does not reload the
        // configuration.
        comboBoxPreselection.addItemListener(m_ItemListener);

        btnLoad.setText(Bundle.Let_LoadTemplate_Load());

        updateTextfields();

        m_Conf.setElementFailureStatus();
    }
    // </editor-fold>

    
    // <editor-fold defaultstate="collapsed" desc="updateTextfields">
    public void updateTextfields(){
        // Index 0 is the placeholder entry, so only a real template or the user-defined selection
        // passes this check.
        if( m_Conf.getSelection().getValue() != 0){
            if(m_Conf.getSelection().getValue() == m_Conf.getUserDefinedSelection() ){
                // the selection was already set on userDefined

            }
        }
    }
    // </editor-fold>

    //CHECKSTYLE:OFF
    private void initComponents() {
        pPreselection = new JPanel();
        btnLoad = new JButton();
        lbPreselection = new JLabel();
        comboBoxPreselection = new JComboBox<>();

        setMinimumSize(new Dimension(20, 18));
        setName("Form");

        pPreselection.setBorder(BorderFactory.createEtchedBorder());
        pPreselection.setName("pPreselection");

        btnLoad.setText("Load from File");
        btnLoad.setName("btnLoad");
        btnLoad.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnLoadActionPerformed(evt);
            }
        });

        lbPreselection.setText("Report Selection");
        lbPreselection.setName("lbPreselection");

        // Designer default entries; setConfiguration removes them and fills the combo from the
        // configuration's resources.
        comboBoxPreselection.setModel(new DefaultComboBoxModel<>(new String[] {"Benutzerdefinierte Grenzwerte", "EN501060", "EN61000-4-30"}));
        comboBoxPreselection.setName("comboBoxPreselection");

        GroupLayout pPreselectionLayout = new GroupLayout(pPreselection);
        pPreselection.setLayout(pPreselectionLayout);
        // Horizontally: label, a fixed 18-pixel gap, combo at preferred width, a stretchable gap
        // of 77 preferred pixels that takes any extra width, the button fixed at 150 pixels, then
        // a 36-pixel right margin.
        pPreselectionLayout.setHorizontalGroup(
            pPreselectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pPreselectionLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbPreselection)
                .addGap(18, 18, 18)
                .addComponent(comboBoxPreselection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 77, Short.MAX_VALUE)
                .addComponent(btnLoad, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addGap(36, 36, 36))
        );
        // Vertically the three widgets share one baseline; the bottom gap prefers 22 pixels and
        // grows to take extra height.
        pPreselectionLayout.setVerticalGroup(
            pPreselectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pPreselectionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pPreselectionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPreselection)
                    .addComponent(comboBoxPreselection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLoad))
                .addContainerGap(22, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The bordered inner panel stretches to the full width but keeps its preferred height;
        // extra height goes to the gap below it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pPreselection, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pPreselection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-LAST:event_initComponents
    //CHECKSTYLE:ON

    // <editor-fold defaultstate="collapsed" desc="inner class XmlFilter">
    class XmlFilter extends FileFilter{

        @Override
        public boolean accept(File file) {
             // Directories always pass, so the user can browse into them.
             if (file.isDirectory()) {
                 return true;
             }

             String extension = null;
             String fileName = file.getName();
             // Uses the last dot, so "a.b.xml" yields "xml". A leading dot (".xml", index 0) or a
             // trailing dot ("file.") leaves the extension null, and the file is rejected.
             int dotIndex = fileName.lastIndexOf('.');

             if (dotIndex > 0 &&  dotIndex < fileName.length()-1) {
                 // Lowercased, so "Report.XML" is accepted.
                 extension = fileName.substring(dotIndex+1).toLowerCase();
             }

             if (extension != null) {
                 if (extension.equals("xml")) {
                         return true;
                 }
                 else {
                         return false;
                 }
             }

             return false;
        }

        @Override
        public String getDescription() {
            return "Threshold-Configuration (*.xml)";
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="inner class ItemListenerImpl">
    class ItemListenerImpl implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent evt) {
            if(evt.getStateChange() != ItemEvent.SELECTED && evt.getStateChange() != ItemEvent.DESELECTED)
                return;

            ItemSelectable item = evt.getItemSelectable();  //Returns the itemselectable originating the event(evt)
            if(item instanceof JComboBox ){
                // A combo change fires DESELECTED for the old entry and SELECTED for the new one.
                // Both read the combo's current index, which is already the new one, so both carry
                // the same index.
                int index = ((JComboBox)item).getSelectedIndex();

                if(evt.getSource() == comboBoxPreselection ){
                    // Also runs when btnLoadActionPerformed switches the combo to the user-defined
                    // index, before the file itself is loaded.
                    m_Conf.getSelection().setValue(index);
                    m_Conf.loadConfigurationBySelection();
                    updateTextfields();
                }
            }

            if(item instanceof JCheckBox){

            }

            // Runs for each SELECTED or DESELECTED event that passes the first check, whatever its
            // source.
            m_Conf.setElementFailureStatus();
            updateFailureStatus();
        }
    }// </editor-fold>

    protected void updateFailureStatus() {

    }

    /**
     * Does nothing unless the user approves a file. On approval, the selection is switched to the
     * user-defined index first. If the combo was on another index, setSelectedIndex fires the item
     * listener, which loads by selection, and the chosen file is loaded after that.
     */
    private void btnLoadActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnLoadActionPerformed
        int returnVal = m_FileChooser.showOpenDialog(this);

        if(returnVal==JFileChooser.APPROVE_OPTION){
            File file = m_FileChooser.getSelectedFile();

            m_Conf.getSelection().setValue(m_Conf.getUserDefinedSelection());
            comboBoxPreselection.setSelectedIndex(m_Conf.getUserDefinedSelection());
            m_Conf.loadConfiguration(file.getPath()); 
        }
    }//GEN-LAST:event_btnLoadActionPerformed

    
}
