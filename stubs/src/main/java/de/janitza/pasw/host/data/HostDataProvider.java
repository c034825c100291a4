// Stand-in for the host program's API: hands the project's data to every requestor interface an object implements.
package de.janitza.pasw.host.data;

import de.janitza.pasw.configuration.spi.IConfiguration;
import de.janitza.pasw.scripting.gridvis.script.api.IDataProvider;
import de.janitza.pasw.scripting.gridvis.script.api.IDataProviderRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IConfigurationRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalEventsRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalMeasuresRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalTransientsRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IProjectRequestor;

public class HostDataProvider implements IDataProvider {

    private final FolderProject m_Project;
    private final IConfiguration m_Configuration;

    /** configuration may be null (before the items exist). */
    public HostDataProvider(FolderProject project, IConfiguration configuration) {
        m_Project = project;
        m_Configuration = configuration;
    }

    @Override
    public void provide(Object o) {
        if (o instanceof IProjectRequestor) {
            ((IProjectRequestor) o).setProject(m_Project);
        }
        if (o instanceof IDevicesRequestor) {
            ((IDevicesRequestor) o).setDevices(m_Project.getDevices());
        }
        if (o instanceof IHistoricalMeasuresRequestor) {
            ((IHistoricalMeasuresRequestor) o).setHistoricalMeasuresProvider(m_Project.getMeasuresProvider());
        }
        if (o instanceof IHistoricalEventsRequestor) {
            ((IHistoricalEventsRequestor) o).setHistoricalEventsRequestor(m_Project.getEventsProvider());
        }
        if (o instanceof IHistoricalTransientsRequestor) {
            ((IHistoricalTransientsRequestor) o).setHistoricalTransientsRequestor(m_Project.getTransientsProvider());
        }
        if (o instanceof IConfigurationRequestor && m_Configuration != null) {
            ((IConfigurationRequestor) o).setConfiguration(m_Configuration);
        }
        if (o instanceof IDataProviderRequestor) {
            ((IDataProviderRequestor) o).setDataProvider(this);
        }
    }
}
