/*
 * Passes a save request for a path to the shared ValueExportConfigItem, which does the writing.
 * The item itself keeps no persistent state: load, save and buildSummary do nothing and validate
 * always returns true.
 */
package de.com.ixnovel.core.conf;

import de.com.ixnovel.core.api.ISaveTemplateConfigurationItem;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;

import org.openide.util.Lookup;

@SuppressWarnings({"FinalClass", "Unused"})
public class SaveTemplateConfigurationItemImpl extends AbstractConfigurationItem implements ISaveTemplateConfigurationItem, IProvidesComponentFactory {

    public static String SELECTION = "Let.Selection";
    // Registered with default 0 under the same key name as the load item's selection, but no
    // method of this class reads or writes it.
    private final Element<Integer> m_Selection = new Element<>(SaveTemplateConfigurationItemImpl.SELECTION);
    private final ValueExportConfigItem m_ValueExportConfigItem;

    public SaveTemplateConfigurationItemImpl(final ValueExportConfigItem cfg) {
        m_Selection.setDefaultValue(0);
        m_ValueExportConfigItem = cfg;
        putElementAndAddPCListener(m_Selection);
        this.initWithDefaults();
    }

    @Override
    public String getDisplayName() {
        return Bundle.Let_SaveTemplate_DisplayName();
    }

    @Override
    public void load(IConfigLoader icl) {
        //no handling
    }

    @Override
    public void save(IConfigSaver ics) {
        //no handling
    }

    @Override
    public String getName() {
        return "Let.SaveTemplateConfigurationImpl";
    }

    @Override
    public Lookup getComponentFactoryLookup() {
        return SharedPluginLookup.getContext(getClass());
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void saveConfiguration(final String path) {

        // The path is handed over unchanged; any checks or errors come from saveFile.
        m_ValueExportConfigItem.saveFile(path);

    }

    @Override
    protected void buildSummary() {
        //no handling
    }
}
