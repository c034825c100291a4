// Stand-in for the host program's output file page: folder and name fields, format and file action combo boxes.
package de.janitza.pasw.host.config;

import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configurationitems.ConfigurationItemOutputFile;
import de.janitza.pasw.configurationitems.spi.FileAction;
import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OutputFileComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        final ConfigurationItemOutputFile item = (ConfigurationItemOutputFile) configItem;
        final JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
        panel.setName(item.getDisplayName());

        final JTextField folder = new JTextField(30);
        folder.setName("folder");
        Bindings.bindText(folder, item.getOutputFolder());
        final JTextField name = new JTextField(30);
        name.setName("name");
        Bindings.bindText(name, item.getFileName());
        final JComboBox<FileExtensionDescription> format = new JComboBox<>(item.getFormats().toArray(new FileExtensionDescription[0]));
        format.setName("format");
        Bindings.bindCombo(format, item.getFormat());
        final JComboBox<FileAction> action = new JComboBox<>(item.getFileActions().toArray(new FileAction[0]));
        action.setName("fileAction");
        Bindings.bindCombo(action, item.getFileAction());

        panel.add(new JLabel("Folder"));
        panel.add(folder);
        panel.add(new JLabel("File name"));
        panel.add(name);
        panel.add(new JLabel("Format"));
        panel.add(format);
        panel.add(new JLabel("Existing file"));
        panel.add(action);
        panel.add(new JLabel());
        panel.add(Bindings.failureLabel(item.getOutputFolder(), item.getFileName(), item.getFormat()));
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return ConfigurationItemOutputFile.class;
    }
}
