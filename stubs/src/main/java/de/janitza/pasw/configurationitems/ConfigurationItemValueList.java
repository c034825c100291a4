// Stand-in for the host program's API: the value picker item over the values the selected devices have stored.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configurationitems.spi.IValueListItem;
import de.janitza.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.janitza.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.IConfigSubItemValueList;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.janitza.pasw.host.data.FolderProject;
import de.janitza.pasw.scripting.gridvis.script.api.IDataProvider;
import de.janitza.pasw.scripting.gridvis.script.api.IDataProviderRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IProjectRequestor;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.persistence.IValuePersistence;
import de.janitza.pasw.value.core.persistence.UnmarshalException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConfigurationItemValueList extends AbstractConfigurationItem implements IConfigSubItemValueList, IDataProviderRequestor {

    public static final String SELECTION = "SelectedValues";
    public static final String LIST_ITEMS = "ListItems";

    private final IDeviceListConfigSubItem m_DeviceList;
    private final Predicate<ITag> m_Filter;
    private final Element<List<IValueListItem>> m_Selection = new Element<>(SELECTION);
    private EJoinMode m_JoinMode = EJoinMode.UNION;
    private IDataProvider m_Provider;
    private Project m_Project;
    private List<DeviceInformationListItem> m_ReadFor;
    private volatile List<IValueListItem> m_ListItems = Collections.emptyList();

    /**
     * @param devices the device list whose selection decides the offered values
     * @param filter keeps the values it accepts; null keeps all
     */
    public ConfigurationItemValueList(IDeviceListConfigSubItem devices, Predicate<ITag> filter) {
        m_DeviceList = devices;
        m_Filter = filter;
        m_Selection.setDefaultValue(Collections.emptyList());
        m_Selection.initWithDefault();
        putElementAndAddPCListener(m_Selection);
        m_DeviceList.getSelectedElementsList().addPropertyChangeListener(evt -> readListItems());
    }

    /** Learns the project from the provider and reads the offered values. */
    @Override
    public void setDataProvider(IDataProvider provider) {
        m_Provider = provider;
        provider.provide((IProjectRequestor) p -> m_Project = p);
        m_ReadFor = null;
        readListItems();
    }

    /** The stand-in offers all stored values in every values mode; the join mode decides how devices combine. */
    public void setValuesMode(EValuesMode valuesMode, EJoinMode joinMode) {
        m_JoinMode = joinMode;
        m_ReadFor = null;
        readListItems();
    }

    /** Joins the stored values of the selected devices, filters them and fires "ListItems". */
    private synchronized void readListItems() {
        final List<DeviceInformationListItem> devices = m_DeviceList.getSelectedElementsList().getValue();
        final FolderProject project = (m_Project == null) ? null : m_Project.getLookup().lookup(FolderProject.class);
        if ((project == null) || (devices == null) || devices.equals(m_ReadFor)) {
            return;
        }
        m_ReadFor = devices;
        Set<IValue> values = null;
        for (DeviceInformationListItem device : devices) {
            final List<IValue> stored = project.getStoredValues(device.getDeviceInformation());
            if (values == null) {
                values = new LinkedHashSet<>(stored);
            }
            else if (m_JoinMode == EJoinMode.INTERSECTION) {
                values.retainAll(stored);
            }
            else {
                values.addAll(stored);
            }
        }
        m_ListItems = (values == null) ? Collections.emptyList()
                : values.stream().filter(v -> (m_Filter == null) || m_Filter.test(v)).map(ValueListItem::new).collect(Collectors.toUnmodifiableList());
        getPropertyChangeSupport().firePropertyChange(LIST_ITEMS, null, null);
    }

    /** The offered values (empty while no project or device is known). */
    @Override
    public List<IValueListItem> getListItems() {
        return m_ListItems;
    }

    public Element<List<IValueListItem>> getSelectedElementsList() {
        return m_Selection;
    }

    /** The values of the selected list items. */
    public List<IValue> getSelectedValues() {
        return m_Selection.getValue().stream().map(IValueListItem::getValue).collect(Collectors.toList());
    }

    @Override
    public String getDisplayName() {
        return "Values";
    }

    @Override
    public String getName() {
        return "ValueList";
    }

    /** Reads the selected value ids (comma separated); unknown ids are logged and skipped. */
    @Override
    public void load(IConfigLoader loader) {
        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        final Lookup context = (m_Provider == null) ? Lookup.EMPTY : Lookups.fixed(m_Provider);
        final List<IValueListItem> selected = new ArrayList<>();
        for (String id : loader.getValue(SELECTION, "").split(",")) {
            if (!id.isBlank()) {
                try {
                    selected.add(new ValueListItem(pers.getByValueId(id.trim(), context)));
                }
                catch (UnmarshalException e) {
                    Logger.getLogger(ConfigurationItemValueList.class.getName()).log(Level.WARNING, "Unknown value id " + id, e);
                }
            }
        }
        m_Selection.setValue(Collections.unmodifiableList(selected));
    }

    @Override
    public void save(IConfigSaver saver) {
        final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        saver.putValue(SELECTION, m_Selection.getValue().stream().map(i -> pers.getValueId(i.getValue())).collect(Collectors.joining(",")));
    }

    /** Fails when no value is selected. */
    @Override
    public boolean validate() {
        return check(m_Selection, !m_Selection.getValue().isEmpty(), "At least one value must be selected");
    }

    /** Holds the item and, once known, the project. */
    @Override
    public Lookup getLookup() {
        final Project project = m_Project;
        return (project == null) ? Lookups.singleton(this) : Lookups.fixed(this, project);
    }

    @Override
    protected void buildSummary() {
    }
}
