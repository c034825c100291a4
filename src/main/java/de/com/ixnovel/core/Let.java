/*
 * Registers a GridVis script that builds the configuration items for a report and then runs that
 * report. The platform first calls createConfigurationItems, which fills the provider fields
 * through the setters. Later it calls execute, which reads back the chosen items by type and
 * passes them with the stored providers to LetReport.
 */
package de.com.ixnovel.core;

import de.com.ixnovel.core.conf.HeatmapConfigurationItemImpl;
import de.com.ixnovel.core.conf.InformationConfigurationItemImpl;
import de.com.ixnovel.core.conf.LoadTemplateConfigurationItemImpl;
import de.com.ixnovel.core.conf.SaveTemplateConfigurationItemImpl;
import de.com.ixnovel.core.conf.ValueExportConfigItem;
import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.configurationitems.ConfigurationItemOutputFile;
import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;
import de.janitza.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.device.core.historical.api.provider.IHistoricalEventsProvider;
import de.janitza.pasw.device.core.historical.api.provider.IHistoricalTransientsProvider;
import de.janitza.pasw.scripting.gridvis.script.api.IDataProvider;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;
import de.janitza.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalEventsRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalMeasuresRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IHistoricalTransientsRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IProjectRequestor;
import de.janitza.pasw.time.configuration.api.TimeRange;
import de.janitza.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;

/**
 * The requestor interfaces give the platform a way to supply the project, device list and
 * historical providers through the setters below.
 */
public class Let implements IGridVisScript, IProjectRequestor, IDevicesRequestor, IHistoricalMeasuresRequestor, IHistoricalEventsRequestor, IHistoricalTransientsRequestor {
	
	private Project						m_Project;
	private IHistoricalMeasuresProvider	m_HistMeasuresProv;
	private IHistoricalEventsProvider	m_HistEventsProv;
	private IHistoricalTransientsProvider m_HistTransientsProv;
	private List<DeviceInformation> m_Devices;

	@Override
	public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
		// The fields below are written only by the setters. If setDevices has not run by the next
		// line, streaming m_Devices throws a NullPointerException.
		provider.provide(this);
		
		// Deleted devices are left out, so they cannot be picked in the device list.
		final ConfigurationItemDeviceList cfgDeviceList = new ConfigurationItemDeviceList(m_Devices.stream().filter(d -> !d.isDeleted()).collect(Collectors.toList()));
		// The value selection is tied to the device list and limited by the harmonics predicate.
		// For harmonics it offers only relative or disturbation tags, but every other value type
		// still appears.
		final ValueExportConfigItem cfgThresholdValues = new ValueExportConfigItem(cfgDeviceList, HarmonicsSwitcher.getAbsoluteToRelativeHarmonicsPredicateIncludingOtherValues());
		cfgThresholdValues.setValuesMode( EValuesMode.HIST_ALL_HARMONICS );
		
		// The load and save template items are hidden but still returned. This lets execute find
		// the load item by class.
		final LoadTemplateConfigurationItemImpl cfgLoadTemplate = new LoadTemplateConfigurationItemImpl(cfgThresholdValues);
		cfgLoadTemplate.setVisible(false);
		
		final SaveTemplateConfigurationItemImpl cfgSaveTemplate = new SaveTemplateConfigurationItemImpl(cfgThresholdValues);
		cfgSaveTemplate.setVisible(false);
		
		final InformationConfigurationItemImpl cfgInformation = new InformationConfigurationItemImpl(cfgThresholdValues);
		
		// EnumSet.allOf returns a mutable set, so the remove works. The user may pick any
		// predefined range except an individual time range.
		final Set<TimeRange> selectableTimeRanges = EnumSet.allOf(TimeRange.class);
		selectableTimeRanges.remove(TimeRange.IndividualTimerange);
		final TimePeriodConfigItem cfgTimerange = new TimePeriodConfigItem(selectableTimeRanges);
		
		// These three formats are offered by the output-file item below.
		final FileExtensionDescription[] fileExtensions =  {
		                FileExtensionDescription.createExcel2007(),
		                FileExtensionDescription.createExcel97_2003(),
		                FileExtensionDescription.createPDF()};
		
		// The heatmap item is built on the information item, so both must come from the same call.
		final HeatmapConfigurationItemImpl cfgHeatmap = new HeatmapConfigurationItemImpl(cfgInformation);
		
		final ConfigurationItemOutputFile cfgOutputFile = new ConfigurationItemOutputFile(Arrays.asList(fileExtensions), false, true);
		
		// The list order is the order in which the items are returned to the platform.
		return Arrays.asList(cfgDeviceList, cfgTimerange, cfgInformation, cfgLoadTemplate, cfgThresholdValues, cfgSaveTemplate, cfgHeatmap, cfgOutputFile);
	}
	
	@Override
	public void execute(IGridVisScriptConfiguration conf) throws Exception {
		// The device list is fetched through its sub-item interface rather than the concrete
		// ConfigurationItemDeviceList class. Each item must have been returned by
		// createConfigurationItems for these lookups to find it.
		final IDeviceListConfigSubItem cfgDeviceList = conf.getConfigurationItem(IDeviceListConfigSubItem.class);
		final LoadTemplateConfigurationItemImpl cfgLoadTemplate = conf.getConfigurationItem(LoadTemplateConfigurationItemImpl.class);
		final ValueExportConfigItem cfgValueExport = conf.getConfigurationItem(ValueExportConfigItem.class);
		final InformationConfigurationItemImpl cfgInformation = conf.getConfigurationItem(InformationConfigurationItemImpl.class);
		final TimePeriodConfigItem cfgTimerange = conf.getConfigurationItem(TimePeriodConfigItem.class);
		final HeatmapConfigurationItemImpl cfgHeatmap = conf.getConfigurationItem(HeatmapConfigurationItemImpl.class);
		final ConfigurationItemOutputFile cfgOutput = conf.getConfigurationItem(ConfigurationItemOutputFile.class);
		
		// The providers stored during createConfigurationItems are used here, so that method must
		// run before execute. The output item passes the computed file name and the chosen file
		// action as plain values.
		final LetReport report = new LetReport(m_HistMeasuresProv, m_HistEventsProv, m_HistTransientsProv, m_Project, cfgDeviceList, cfgInformation, cfgLoadTemplate, cfgValueExport,
				cfgHeatmap, cfgTimerange, cfgOutput.getComputedFilename(), cfgOutput.getFileAction().getValue());
		report.execute();
	}
	
	@Override
	public String getDisplayName() {
		return Bundle.Let_Title();
	}
	
	@Override
	public String getUniqueName() {
		// This fixed identifier does not change with the locale, unlike the display name and
		// description taken from Bundle.
		return "let-Let";
	}

	@Override
	public String getDescription() {
		return Bundle.Let_Desc();
	}

	public void setDevices(final List<DeviceInformation> devices) {
		m_Devices = devices;
	}

	public void setProject(final Project project) {
		m_Project = project;
	}

	public void setHistoricalEventsRequestor(final IHistoricalEventsProvider ihep) {
		m_HistEventsProv = ihep;
	}

	public void setHistoricalTransientsRequestor(final IHistoricalTransientsProvider ihtp) {
		m_HistTransientsProv = ihtp;
	}

	public void setHistoricalMeasuresProvider(IHistoricalMeasuresProvider ihmp) {
		m_HistMeasuresProv = ihmp;
	}

	/**
	 * Each call makes a new ReWiProperties, but the preview image is cached statically, so it is
	 * read only once.
	 */
	public IDataExportProperties getReWiProperties() {
		return new ReWiProperties(this);
	}

}
