// Stand-in for the host program's API: the output file item: folder, name, format and what to do with an existing file.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.spi.FileAction;
import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.openide.util.Lookup;

public class ConfigurationItemOutputFile extends AbstractConfigurationItem implements IProvidesComponentFactory {

    public static final String FOLDER = "OutputFolder";
    public static final String NAME = "OutputName";
    public static final String FORMAT = "OutputFormat";
    public static final String FILE_ACTION = "FileAction";

    private final List<FileExtensionDescription> m_Formats;
    private final List<FileAction> m_FileActions;
    private final Element<String> m_Folder = new Element<>(FOLDER);
    private final Element<String> m_FileName = new Element<>(NAME);
    private final Element<FileExtensionDescription> m_Format = new Element<>(FORMAT);
    private final Element<FileAction> m_FileAction = new Element<>(FILE_ACTION);

    /**
     * @param formats the offered formats, the first is the default
     * @param modifyByDefault whether the default action adds to an existing file rather than replacing it
     * @param fileActionSelectable whether the user may choose between replacing and adding to an existing file
     */
    public ConfigurationItemOutputFile(List<FileExtensionDescription> formats, boolean modifyByDefault, boolean fileActionSelectable) {
        m_Formats = List.copyOf(formats);
        final List<FileAction> actions = new ArrayList<>();
        actions.add(modifyByDefault ? FileAction.Modify : FileAction.Override);
        if (fileActionSelectable) {
            actions.add(modifyByDefault ? FileAction.Override : FileAction.Modify);
        }
        m_FileActions = Collections.unmodifiableList(actions);

        m_Folder.setDefaultValue(System.getProperty("user.home"));
        m_FileName.setDefaultValue("");
        m_Format.setDefaultValue(m_Formats.isEmpty() ? null : m_Formats.get(0));
        m_FileAction.setDefaultValue(m_FileActions.get(0));
        putElementAndAddPCListener(m_Folder);
        putElementAndAddPCListener(m_FileName);
        putElementAndAddPCListener(m_Format);
        putElementAndAddPCListener(m_FileAction);
        initWithDefaults();
    }

    public List<FileExtensionDescription> getFormats() {
        return m_Formats;
    }

    public List<FileAction> getFileActions() {
        return m_FileActions;
    }

    public Element<String> getOutputFolder() {
        return m_Folder;
    }

    /** The file name without the format's extension. */
    public Element<String> getFileName() {
        return m_FileName;
    }

    public Element<FileExtensionDescription> getFormat() {
        return m_Format;
    }

    public Element<FileAction> getFileAction() {
        return m_FileAction;
    }

    /** Folder and name with the chosen format's extension. */
    public String getComputedFilename() {
        String name = (m_FileName.getValue() == null) ? "" : m_FileName.getValue().trim();
        final FileExtensionDescription format = m_Format.getValue();
        if ((format != null) && !name.toLowerCase(Locale.ROOT).endsWith(format.getExtension())) {
            name = name + format.getExtension();
        }
        final String folder = (m_Folder.getValue() == null) ? "" : m_Folder.getValue().trim();
        return folder.isEmpty() ? name : Paths.get(folder, name).toString();
    }

    @Override
    public String getDisplayName() {
        return "Output file";
    }

    @Override
    public String getName() {
        return "OutputFile";
    }

    @Override
    public void load(IConfigLoader loader) {
        m_Folder.setValue(loader.getValue(FOLDER, m_Folder.getDefaultValue()));
        m_FileName.setValue(loader.getValue(NAME, m_FileName.getDefaultValue()));
        final String ext = loader.getValue(FORMAT, null);
        m_Formats.stream().filter(f -> f.getExtension().equals(ext)).findFirst().ifPresent(m_Format::setValue);
        final String action = loader.getValue(FILE_ACTION, null);
        m_FileActions.stream().filter(a -> a.name().equals(action)).findFirst().ifPresent(m_FileAction::setValue);
    }

    @Override
    public void save(IConfigSaver saver) {
        saver.putValue(FOLDER, m_Folder.getValue());
        saver.putValue(NAME, m_FileName.getValue());
        if (m_Format.getValue() != null) {
            saver.putValue(FORMAT, m_Format.getValue().getExtension());
        }
        saver.putValue(FILE_ACTION, m_FileAction.getValue().name());
    }

    /** Fails when folder or name is empty, or no format is chosen. */
    @Override
    public boolean validate() {
        final boolean folderOk = check(m_Folder, (m_Folder.getValue() != null) && !m_Folder.getValue().isBlank(), "An output folder must be set");
        final boolean nameOk = check(m_FileName, (m_FileName.getValue() != null) && !m_FileName.getValue().isBlank(), "A file name must be set");
        final boolean formatOk = check(m_Format, m_Format.getValue() != null, "A format must be chosen");
        return folderOk && nameOk && formatOk;
    }

    @Override
    public Lookup getComponentFactoryLookup() {
        return SharedPluginLookup.getContext(getClass());
    }

    @Override
    protected void buildSummary() {
    }
}
