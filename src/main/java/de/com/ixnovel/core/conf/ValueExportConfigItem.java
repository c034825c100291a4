package de.com.ixnovel.core.conf;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.com.ixnovel.core.api.ILoadTemplateConfigurationItem;
import de.com.ixnovel.core.api.ISaveTemplateConfigurationItem;
import de.com.ixnovel.core.api.IValueExportConfigItem;
import de.com.ixnovel.core.jaxb.ObjectFactory;
import de.com.ixnovel.core.jaxb.ThresholdConfiguration;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.io.PrefixedLoader;
import de.janitza.pasw.configuration.io.PrefixedSaver;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IConfiguration;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.ConfigurationItemValueList;
import de.janitza.pasw.configurationitems.spi.IValueListItem;
import de.janitza.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.janitza.pasw.scripting.gridvis.script.api.IDataProvider;
import de.janitza.pasw.scripting.gridvis.script.api.IDataProviderRequestor;
import de.janitza.pasw.scripting.gridvis.script.requestor.IConfigurationRequestor;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.fluent.builder.TypeBuilder;
import de.janitza.pasw.value.core.fluent.relation.RelationService;
import de.janitza.pasw.value.core.persistence.IValuePersistence;
import de.janitza.pasw.value.core.persistence.UnmarshalException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ValueExportConfigItem
      extends ConfigurationItemValueList
      implements IValueExportConfigItem, IProvidesComponentFactory, IConfigurationRequestor, IDataProviderRequestor, PropertyChangeListener {
   /**
    * Provider handed to the value persistence when stored value ids are turned back into values;
    * it is set by setDataProvider and read by load, loadFile and loadResource.
    */
   private IDataProvider m_Prov;
   /**
    * One holder element per list item, created lazily by the cache loader; an item only appears
    * here once a getter or a load has touched it, and equal items share one entry.
    */
   private final LoadingCache<IValueListItem, Element<ValueExportHolder>> m_PropertiesStore;
   /**
    * Key of the semicolon-joined 14-field settings string inside each numbered block.
    */
   private static final String CFG_KEY_HIST = "export";
   /**
    * Prefix under which all numbered blocks are written by save and read by load.
    */
   private static final String CONFIG_NAMESPACE = "EXPORT";
   private IConfiguration m_ParentConf;
   /**
    * Per-thread switch for this item's own validation; it is true by default and false only while
    * validateOnlyOnceAtTheEnd runs its action, so validate calls made on that thread during a bulk
    * load return false without rebuilding the selection.
    */
   private final ThreadLocal<Boolean> m_AllowOwnValidateCall = new ThreadLocal<Boolean>() {
      @Override
      protected Boolean initialValue() {
         return Boolean.valueOf(true);
      }
   };
   /**
    * Cached phase-filtered result of getListItems; null means it is rebuilt on the next call.
    */
   private final AtomicReference<List<IValueListItem>> m_RefListItems = new AtomicReference<>(null);
   /**
    * Cached phase-filtered result of getSelectedValues; null means it is rebuilt on the next call.
    */
   private final AtomicReference<List<IValue>> m_RefSelectedValues = new AtomicReference<>(null);
   /**
    * Change counter: each increment is a new value of a registered element, so it reports one
    * change of this item after bulk loads or template changes.
    */
   private final Element<Long> m_TriggerChangeElement = new Element<>("ChangeTrigger");
   /**
    * Source of phase flags, nominal voltages, frequency and the show-limits flag; null until
    * setInformation is called.
    */
   private InformationConfigurationItemImpl m_InformationConfigurationItemImpl = null;

   /**
    * Registers the trigger element first, then builds the cache whose loader gives each new item a
    * default holder and registers it, so every holder reachable through the getters is already
    * wired to this item's change reporting.
    */
   public ValueExportConfigItem(IDeviceListConfigSubItem ciDevs, Predicate<ITag> filter) {
      super(ciDevs, filter);
      // Starting at Long.MIN_VALUE leaves the whole long range for increments; the first change
      // sets it to Long.MIN_VALUE + 1.
      m_TriggerChangeElement.setValue(Long.MIN_VALUE);
      putElementAndAddPCListener(m_TriggerChangeElement);
      m_PropertiesStore = CacheBuilder.newBuilder().build(new CacheLoader<IValueListItem, Element<ValueExportHolder>>() {
         @Override
         public Element<ValueExportHolder> load(IValueListItem item) throws Exception {
            final IValue valueType = item.getValue();
            // The element name is built from the value's hash code, so a value hashing to 42 gets
            // the element "elNameExport42".
            final Element<ValueExportHolder> element = new Element<>("elNameExport" + valueType.hashCode());
            setHolder(element, new ValueExportHolder());
            // Registering the holder element itself makes a later setHolder call on it, which
            // replaces the holder, report a change.
            putElementAndAddPCListener(element);

            return element;
         }
      });
   }

   /**
    * Puts the holder into the element and registers the holder's elements, so that their changes are reported as changes of this item.
    */
   private void setHolder(final Element<ValueExportHolder> element, final ValueExportHolder veh) {
      // The cache entry and its element stay the same, so after this call the getters return the
      // elements of the new holder.
      element.setValue(veh);
      putElementAndAddPCListener(veh.m_NominalValue);
      putElementAndAddPCListener(veh.m_Maximum);
      putElementAndAddPCListener(veh.m_Minimum);
      putElementAndAddPCListener(veh.m_Significance);
      putElementAndAddPCListener(veh.m_Relative);
      putElementAndAddPCListener(veh.m_MeasureType);
      putElementAndAddPCListener(veh.m_NominalValue2);
      putElementAndAddPCListener(veh.m_Maximum2);
      putElementAndAddPCListener(veh.m_Minimum2);
      putElementAndAddPCListener(veh.m_Significance2);
      putElementAndAddPCListener(veh.m_Relative2);
      putElementAndAddPCListener(veh.m_MeasureType2);
   }

   public ValueExportConfigItem(IDeviceListConfigSubItem ciDevs) {
      this(ciDevs, null);
   }

   /**
    * Fixes the join mode to UNION for callers that pass only a values mode.
    */
   public void setValuesMode(EValuesMode valuesMode) {
      setValuesMode(valuesMode, EJoinMode.UNION);
   }

   /**
    * Builds the selection from the cached holders that pass isValueValid, after clearing the
    * filtered-list caches; items never touched through a getter or a load have no entry and so
    * cannot be selected.
    */
   private void updateUsedValueTypesElement() {
      resetListReferences();
      final ConcurrentMap<IValueListItem, Element<ValueExportHolder>> asMap = m_PropertiesStore.asMap();
      final List<IValueListItem> collect = asMap.entrySet().stream().filter(en -> isValueValid(en.getValue())).map(en -> en.getKey()).collect(Collectors.toList());
      getSelectedElementsList().setValue(collect);
   }

   /**
    * Each getter creates a default holder for an item on first access through getUnchecked and
    * otherwise returns the element of the existing holder, so the UI can bind to it before any
    * value is set.
    */
   @Override
   public Element<Double> getNominalValue(IValueListItem value) {
      return m_PropertiesStore.getUnchecked(value).getValue().m_NominalValue;
   }

   @Override
   public Element<Double> getMaximum(IValueListItem value) {
      return m_PropertiesStore.getUnchecked(value).getValue().m_Maximum;
   }

   @Override
   public Element<Double> getMinimum(IValueListItem value) {
      return m_PropertiesStore.getUnchecked(value).getValue().m_Minimum;
   }

   @Override
   public Element<Double> getSignificance(IValueListItem value) {
      return m_PropertiesStore.getUnchecked(value).getValue().m_Significance;
   }

   @Override
   public Element<Boolean> getRelative(IValueListItem value) {
      return m_PropertiesStore.getUnchecked(value).getValue().m_Relative;
   }
   
   /**
    * The second threshold set is held in the same holder as the first and is created together with
    * it.
    */
   @Override
   public Element<Double> getNominalValue2(IValueListItem value) {
      return m_PropertiesStore.getUnchecked(value).getValue().m_NominalValue2;
   }

   @Override
   public Element<Double> getMaximum2(IValueListItem value) {
      return m_PropertiesStore.getUnchecked(value).getValue().m_Maximum2;
   }

   @Override
   public Element<Double> getMinimum2(IValueListItem value) {
      return m_PropertiesStore.getUnchecked(value).getValue().m_Minimum2;
   }

   @Override
   public Element<Double> getSignificance2(IValueListItem value) {
      return m_PropertiesStore.getUnchecked(value).getValue().m_Significance2;
   }

   @Override
   public Element<Boolean> getRelative2(IValueListItem value) {
      return m_PropertiesStore.getUnchecked(value).getValue().m_Relative2;
   }

   /**
    * Component factories are looked up in the shared plugin context of this class.
    */
   public Lookup getComponentFactoryLookup() {
      return SharedPluginLookup.getContext(getClass());
   }

   public String getDisplayName() {
      return Bundle.Let_ThresholdValues_DisplayName();
   }

   /**
    * Returns true only when own validation is allowed on this thread, the parent validation
    * passes, at least one holder has a meaningful first threshold set and, last, the load template
    * item is valid; the template item is consulted only when the earlier checks pass, because of
    * short-circuit evaluation.
    */
   @Override
   public boolean validate() {
      final boolean ret;
      // Both fields are null until their initializer or the constructor has run, so a validate
      // call arriving earlier, such as from the superclass constructor, takes the false branch.
      if (allowValidate() && (m_PropertiesStore != null)) {
         // The selection is refreshed before super.validate() runs, so any check of the selected
         // list in the parent sees the current holders.
         updateUsedValueTypesElement();
         final Optional<Element<ValueExportHolder>> findAny = m_PropertiesStore.asMap().values().stream().filter(ValueExportConfigItem::isValueValid).findAny();
         final boolean parent = super.validate();
         ret = parent && findAny.isPresent();
         if (!ret) {
            // The failure is recorded under this item's getName() and reset under the same name
            // when validation later succeeds.
            getSelectedElementsList().setFailure(true, "At least one value should be set", getName());
         }
         else {
            getSelectedElementsList().resetFailure(getName());
         }
      }
      else {
         ret = false;
      }
      return ret && getLoadTemplateConfigurationItem().isValid();
   }

   private boolean allowValidate() {
      // Field initializers run after the superclass constructor, so during that time the
      // ThreadLocal is null and validation is refused.
      return ((m_AllowOwnValidateCall != null) && m_AllowOwnValidateCall.get().booleanValue());
   }

   /**
    * A holder counts as set when its first-set nominal, minimum or maximum is non-zero or its
    * significance differs from 100; the second set is not checked. For example nominal 230 with
    * the rest 0 and significance 100 is set, all zeros with significance 100 is not, and all zeros
    * with significance 0 is set.
    */
   private static boolean isValueValid(Element<ValueExportHolder> e) {
      final ValueExportHolder veh = e.getValue();
      return ((veh.m_NominalValue.getValue() != null) && (veh.m_NominalValue.getValue().doubleValue() != 0))
             || ((veh.m_Minimum.getValue() != null) && (veh.m_Minimum.getValue().doubleValue() != 0))
             || ((veh.m_Maximum.getValue() != null) && (veh.m_Maximum.getValue().doubleValue() != 0))
             || ((veh.m_Significance.getValue() != null) && (veh.m_Significance.getValue().doubleValue() != 100));
   }

   @Override
   public void setDataProvider(IDataProvider prov) {
      super.setDataProvider(prov);
      this.m_Prov = prov;
   }

   /**
    * Reads what save wrote: after the parent load, all holders are dropped, so items missing from
    * the stored configuration lose their settings, and each block under the EXPORT prefix is
    * restored inside a single deferred validation.
    */
   @Override
   public void load(final IConfigLoader loader) {
      super.load(loader);
      m_PropertiesStore.invalidateAll();
      resetListReferences();

      final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
      final PrefixedLoader loaderBound = new PrefixedLoader(loader);
      loaderBound.setPrefix(CONFIG_NAMESPACE);
      final Set<String> keys = loaderBound.getKeys();
      // Keys such as "0.ival", "0.export" and "1.ival" give the distinct blocks "0" and "1"; every
      // key is expected to contain a dot, since indexOf returning -1 would make substring throw.
      validateOnlyOnceAtTheEnd(() -> keys.stream().map(k -> k.substring(0, k.indexOf('.'))).distinct().forEach(key -> {
         final PrefixedLoader loaderBlock = new PrefixedLoader(loaderBound);
         loaderBlock.setPrefix(key);
         final String value = loaderBlock.getValue("ival");
         try {
            // A value id that cannot be resolved is logged and only that block is skipped; the
            // other blocks still load.
            final IValue byValueId = pers.getByValueId(value, Lookups.fixed(m_Prov));
            loadValue(loaderBlock, byValueId);
         }
         catch (final UnmarshalException ex) {
            Logger.getLogger(ValueExportConfigItem.class.getName()).log(Level.WARNING, "Load failed", ex);
         }
      }));
   }

   /**
    * Runs the given action with the own validation suppressed and afterwards triggers a single change notification.
    */
   private void validateOnlyOnceAtTheEnd(Runnable runnable) {
      m_AllowOwnValidateCall.set(Boolean.FALSE);
      try {
         runnable.run();
      } finally {
         // The finally block restores validation even if the action throws, but the counter below
         // is only bumped when the action completes normally.
         m_AllowOwnValidateCall.set(Boolean.TRUE);
      }
      // Bumping the counter fires one change after the whole batch, so listeners revalidate once
      // with validation allowed again.
      m_TriggerChangeElement.setValue(Long.valueOf(m_TriggerChangeElement.getValue().longValue() + 1l));
   }

   /**
    * Clearing both references makes the next getListItems and getSelectedValues call filter again
    * against the current phase flags.
    */
   private void resetListReferences() {
      m_RefListItems.set(null);
      m_RefSelectedValues.set(null);
   }

   /**
    * The settings string must have exactly 14 fields in the order save writes them; any other
    * count, or a number that fails to parse, is logged and the item keeps the default holder that
    * getUnchecked has just created for it.
    */
   protected void loadValue(final PrefixedLoader loaderBlock, final IValue byValueId) throws NumberFormatException {
      final Element<ValueExportHolder> element = m_PropertiesStore.getUnchecked(new ValueListItem(byValueId));
      // String.split drops trailing empty strings, so a string whose last field is empty yields 13
      // parts and is rejected by the length check.
      final String[] data = loaderBlock.getValue(CFG_KEY_HIST).split(";");
      if (data.length == 14) {
         try {
            // Boolean.parseBoolean gives true only for "true" in any case; any other text in
            // fields 5 and 12 turns the relative flag off.
            setHolder(element, new ValueExportHolder(Double.parseDouble(data[0]), data[1], Double.parseDouble(data[2]), Double.parseDouble(data[3]), Double.parseDouble(data[4]), Boolean.parseBoolean(data[5]), data[6], Double.parseDouble(data[7]), data[8], Double.parseDouble(data[9]),
                     Double.parseDouble(data[10]), Double.parseDouble(data[11]), Boolean.parseBoolean(data[12]), data[13]));
         }
         catch (final NumberFormatException e) {
            Logger.getLogger(ValueExportConfigItem.class.getName()).log(Level.WARNING, "Could not parse values", e);
         }
      }
      else {
         Logger.getLogger(ValueExportConfigItem.class.getName()).log(Level.WARNING, "Could not load from properties");
      }
   }

   /**
    * Writes every cached holder, valid or not, as block i under the EXPORT prefix with the value
    * id under "ival" and the 14 fields under "export"; i counts only written holders, so blocks
    * are numbered 0, 1, 2 in map iteration order.
    */
   @Override
   public void save(IConfigSaver saver) {
      super.save(saver);

      final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
      final PrefixedSaver prefixedSaver = new PrefixedSaver(saver);
      prefixedSaver.setPrefix(CONFIG_NAMESPACE);
      final Map<IValueListItem, Element<ValueExportHolder>> usedVts = m_PropertiesStore.asMap();
      int i = 0;
      if (usedVts != null) {
         for (final Map.Entry<IValueListItem, Element<ValueExportHolder>> item : usedVts.entrySet()) {
            final Element<ValueExportHolder> element = item.getValue();
            if ((element != null) && (element.getValue() != null)) {
               final ValueExportHolder veh = element.getValue();
               final PrefixedSaver prefixedSaverV = new PrefixedSaver(prefixedSaver);
               prefixedSaverV.setPrefix(String.valueOf(i++));

               final String valueId = pers.getValueId(item.getKey().getValue());

               // Double values are written with their toString form, so a nominal of 230 becomes
               // "230.0" and a row may start "230.0;VOLTAGE_LN;0.0;0.0;100.0;false;AVG".
               final String data = (veh.m_NominalValue.getValue().toString() + ";"
                                    + veh.m_Source.getValue() + ";"
                                    + veh.m_Minimum.getValue().toString() + ";"
                                    + veh.m_Maximum.getValue().toString() + ";"
                                    + veh.m_Significance.getValue().toString() + ";"
                                    + veh.m_Relative.getValue().toString() + ";"
                                    + veh.m_MeasureType.getValue() + ";"
                                    + veh.m_NominalValue2.getValue().toString() + ";"
                                    + veh.m_Source2.getValue() + ";"
                                    + veh.m_Minimum2.getValue().toString() + ";"
                                    + veh.m_Maximum2.getValue().toString() + ";"
                                    + veh.m_Significance2.getValue().toString() + ";"
                                    + veh.m_Relative2.getValue().toString() + ";"
                                    + veh.m_MeasureType2.getValue());

               prefixedSaverV.putValue("ival", String.valueOf(valueId));
               prefixedSaverV.putValue(CFG_KEY_HIST, String.valueOf(data));
            }
         }
      }
   }
   
   /**
    * Writes only holders whose first set passes the same test as isValueValid to the given file as
    * a JAXB threshold configuration, creating or overwriting the file; JAXB, I/O and stream
    * failures are rethrown as RuntimeException.
    */
   public void saveFile(String fileName) {
      final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
      final Map<IValueListItem, Element<ValueExportHolder>> usedVts = m_PropertiesStore.asMap();
         
         ObjectFactory objFac = new ObjectFactory();
         ThresholdConfiguration tc = objFac.createThresholdConfiguration();
         
         if (usedVts != null) {
            for (final Map.Entry<IValueListItem, Element<ValueExportHolder>> item : usedVts.entrySet()) {
               final Element<ValueExportHolder> element = item.getValue();
               if ( element != null && 
                    element.getValue() != null &&
                    ( element.getValue().m_NominalValue != null &&  //prevent NullPointer
                      element.getValue().m_Significance != null &&
                      element.getValue().m_Minimum!= null &&
                      element.getValue().m_Maximum != null &&
                      ( element.getValue().m_NominalValue.getValue().doubleValue() != 0 || element.getValue().m_Minimum.getValue().doubleValue() != 0 || element.getValue().m_Maximum.getValue().doubleValue() != 0 || element.getValue().m_Significance.getValue().doubleValue() != 100 ) )) {
                  final ValueExportHolder veh = element.getValue();
                  ThresholdConfiguration.ThresholdValue tv = objFac.createThresholdConfigurationThresholdValue();
                  tv.setName(pers.getValueId(item.getKey().getValue()));
                  // new BigDecimal(double) keeps the exact binary value of the double, so 0.1 is
                  // written as 0.1000000000000000055511151231257827021181583404541015625 rather
                  // than 0.1.
                  tv.setNominal(new BigDecimal(veh.m_NominalValue.getValue()));
                  tv.setSource(veh.m_Source.getValue());
                  tv.setMin(new BigDecimal(veh.m_Minimum.getValue()));
                  tv.setMax(new BigDecimal(veh.m_Maximum.getValue()));
                  tv.setSignificance(new BigDecimal(veh.m_Significance.getValue()));
                  tv.setRelative(veh.m_Relative.getValue());
                  tv.setMeasureType(veh.m_MeasureType.getValue());
                  tv.setNominal2(new BigDecimal(veh.m_NominalValue2.getValue()));
                  tv.setSource2(veh.m_Source2.getValue());
                  tv.setMin2(new BigDecimal(veh.m_Minimum2.getValue()));
                  tv.setMax2(new BigDecimal(veh.m_Maximum2.getValue()));
                  tv.setSignificance2(new BigDecimal(veh.m_Significance2.getValue()));
                  tv.setRelative2(veh.m_Relative2.getValue());
                  tv.setMeasureType2(veh.m_MeasureType2.getValue());
                  tc.getThresholdValue().add(tv);
               }
            }
         }
         
         // Closing the stream writer does not close the file stream; the try-with-resources block
         // closes it.
         try (FileOutputStream fos = new FileOutputStream(fileName)) {
            XMLOutputFactory xml = XMLOutputFactory.newFactory();
            XMLStreamWriter writer = xml.createXMLStreamWriter(fos);
            JAXBContext ctx = JAXBContext.newInstance(ThresholdConfiguration.class);
            Marshaller marshaller = ctx.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            marshaller.marshal(tc, writer);  
            writer.close();          
         } catch (JAXBException | IOException | XMLStreamException e) {
            throw new RuntimeException(e);
         }  
   }
   
   /**
    * Replaces all holders with the thresholds in the XML file: entries are resolved to values,
    * converted by getValueExportHolder and set as one batch, then a "ListItems" change is fired.
    */
   public void loadFile(String fileName) {
      final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
      
      InputStream is = null;
      try {
         JAXBContext jc = JAXBContext.newInstance(ThresholdConfiguration.class);
         Unmarshaller unmarshaller = jc.createUnmarshaller();
         is = new FileInputStream(new File(fileName));
         // no DTDs or external entities from the loaded file
         XMLInputFactory xif = XMLInputFactory.newFactory();
         xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
         xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
         // The entity settings on this factory apply only because the document is read through the
         // stream reader it creates.
         final ThresholdConfiguration tc = (ThresholdConfiguration) unmarshaller.unmarshal(xif.createXMLStreamReader(is));
         // the thresholds in force are dropped only once the file has been read
         m_PropertiesStore.invalidateAll();
         resetListReferences();
         validateOnlyOnceAtTheEnd(() -> {
            for (ThresholdConfiguration.ThresholdValue tv : tc.getThresholdValue()) {
               try {
                  final IValue value = pers.getByValueId(tv.getName(), Lookups.fixed(m_Prov));
                  final Element<ValueExportHolder> element = m_PropertiesStore.getUnchecked(new ValueListItem(value));
                  final ValueExportHolder veh = getValueExportHolder(tv);
                  setHolder(element, veh);
               }
               catch (final UnmarshalException ex) {
                  // An id that cannot be resolved stops the loop; thresholds set before it stay,
                  // the rest of the file is not applied, and the previous settings are already
                  // gone.
                  throw new RuntimeException(ex);
               }
            }
         });
      }
      catch (JAXBException | FileNotFoundException | XMLStreamException e) {
         throw new RuntimeException(e);
      } finally {
         if(is!=null) {
            try {
               is.close();
            } catch (IOException e) {
               throw new RuntimeException(e);
            }
         }
      }
      // PropertyChangeSupport fires even with null old and new values, so listeners of "ListItems"
      // always get this event.
      getPropertyChangeSupport().firePropertyChange("ListItems", null, null);
   }
   
    /**
     * Like loadFile, but reads a classpath resource relative to this class, unmarshals the stream
     * directly, and clears the holders before parsing, so a parse failure leaves no thresholds at
     * all.
     */
    public void loadResource(String res) {
      final IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
      m_PropertiesStore.invalidateAll();
      resetListReferences();

      InputStream is = null;
     try {
         JAXBContext jc = JAXBContext.newInstance(ThresholdConfiguration.class);
         Unmarshaller unmarshaller = jc.createUnmarshaller();
         is = this.getClass().getResourceAsStream(res);
         // Class.getResourceAsStream returns null for a missing resource, which reaches the
         // unmarshaller unchanged.
         final ThresholdConfiguration tc = (ThresholdConfiguration) unmarshaller.unmarshal(is);
         validateOnlyOnceAtTheEnd(() -> {
            for (ThresholdConfiguration.ThresholdValue tv : tc.getThresholdValue()) {
               try {
                  final IValue value = pers.getByValueId(tv.getName(), Lookups.fixed(m_Prov));
                  final Element<ValueExportHolder> element = m_PropertiesStore.getUnchecked(new ValueListItem(value));
                  final ValueExportHolder veh = getValueExportHolder(tv);
                  setHolder(element, veh);
               }
               catch (final UnmarshalException ex) {
                  throw new RuntimeException(ex);
               }
            }
         });
      }
      catch (JAXBException e) {
            throw new RuntimeException(e);
      } finally {
         if(is!=null) {
            try {
               is.close();
            } catch (IOException e) {
               throw new RuntimeException(e);
            }
         }
      }
      getPropertyChangeSupport().firePropertyChange("ListItems", null, null);  
   }
   
   /**
    * Copies the current line-to-neutral voltage, line-to-line voltage or frequency from the
    * information item into the nominal value of every holder whose source names it; holders with
    * another source keep their nominal value. For example a source of "VOLTAGE_LL" with 400 V set
    * gives a nominal of 400.0.
    */
   public void updateNominalValues(){
      final Map<IValueListItem, Element<ValueExportHolder>> usedVts = m_PropertiesStore.asMap();
      // All three values are read before the loop, so the information item and its values must be
      // set even when no holder uses them.
      double voltageLN = m_InformationConfigurationItemImpl.getVoltageLN().getValue().doubleValue();
      double voltageLL = m_InformationConfigurationItemImpl.getVoltageLL().getValue().doubleValue();
      double frequency = m_InformationConfigurationItemImpl.getFrequency().getValue().doubleValue();
      if (usedVts != null) {
          for (final Map.Entry<IValueListItem, Element<ValueExportHolder>> item : usedVts.entrySet()) {
            final Element<ValueExportHolder> element = item.getValue();
            if(element.getValue().m_Source.getValue().equals("VOLTAGE_LN")) {
               element.getValue().m_NominalValue.setValue(Double.valueOf(voltageLN));
            } else if (element.getValue().m_Source.getValue().equals("VOLTAGE_LL")) {
               element.getValue().m_NominalValue.setValue(Double.valueOf(voltageLL));
            } else if (element.getValue().m_Source.getValue().equals("FREQUENCY")) {
               element.getValue().m_NominalValue.setValue(Double.valueOf(frequency));
            }
            
            if(element.getValue().m_Source2.getValue().equals("VOLTAGE_LN")) {
               element.getValue().m_NominalValue2.setValue(Double.valueOf(voltageLN));
            } else if (element.getValue().m_Source2.getValue().equals("VOLTAGE_LL")) {
               element.getValue().m_NominalValue2.setValue(Double.valueOf(voltageLL));
            } else if (element.getValue().m_Source2.getValue().equals("FREQUENCY")) {
               element.getValue().m_NominalValue2.setValue(Double.valueOf(frequency));
            }
         }

          // A Guava cache's asMap view is never null, so the filtered lists are always reset here.
          resetListReferences();
      }
   }
   
   /**
    * Converts one file entry into a holder, filling missing numbers with 0, a missing source with
    * "DEFAULT" and a missing measure type with "AVG"; a file entry without significance thus gets
    * 0, which isValueValid treats as set because it differs from 100.
    */
   private ValueExportHolder getValueExportHolder(ThresholdConfiguration.ThresholdValue tv) {
      double nominal =0;
      String source = "DEFAULT";
      double min =0;
      double max =0;
      double significance = 0;
      boolean relative = false;
      String valueType = "AVG";
      if(tv.getNominal()!=null) {
         nominal = tv.getNominal().doubleValue();
      }
      if(tv.getSource()!=null) {
         source = tv.getSource();
      }
      if (tv.getMin()!=null) {
         min = tv.getMin().doubleValue();
      }
      if (tv.getMax()!=null) {
         max = tv.getMax().doubleValue();
      }
      if (tv.getSignificance()!=null) {
         significance = tv.getSignificance().doubleValue();
      }
      // The relative flag is taken from the file only when the significance is non-zero.
      if(significance!=0) {
         relative = tv.isRelative();
      }
      if(tv.getMeasureType()!=null) {
         valueType = tv.getMeasureType();
         // Only AVG, MIN and MAX, in any case, are kept as written; "min" stays "min", while any
         // other text becomes "AVG".
         if (!(valueType.equalsIgnoreCase("AVG") || valueType.equalsIgnoreCase("MIN") || valueType.equalsIgnoreCase("MAX"))) {
            valueType = "AVG";
         }
      }
      
      // A named source overrides the nominal from the file with the information item's value, read
      // as float, so 230.1 arrives with float precision, about 230.10000610.
      if(source.equals("VOLTAGE_LN")) {
         nominal = m_InformationConfigurationItemImpl.getVoltageLN().getValue().floatValue();
      } else if (source.equals("VOLTAGE_LL")) {
         nominal = m_InformationConfigurationItemImpl.getVoltageLL().getValue().floatValue();
      } else if (source.equals("FREQUENCY")) {
         nominal = m_InformationConfigurationItemImpl.getFrequency().getValue().floatValue();
      }
      
      // The second set is filled by the same rules as the first, independently of it.
      double nominal2 =0;
      String source2 = "DEFAULT";
      double min2 =0;
      double max2 =0;
      double significance2 = 0;
      boolean relative2 = false;
      String valueType2 = "AVG";
      if(tv.getNominal2()!=null) {
         nominal2 = tv.getNominal2().doubleValue();
      }
      if(tv.getSource2()!=null) {
         source2 = tv.getSource2();
      }
      if (tv.getMin2()!=null) {
         min2 = tv.getMin2().doubleValue();
      }
      if (tv.getMax2()!=null) {
         max2 = tv.getMax2().doubleValue();
      }
      if (tv.getSignificance2()!=null) {
         significance2 = tv.getSignificance2().doubleValue();
      }
      if(significance2!=0) {
         relative2 = tv.isRelative2();
      }
      if(tv.getMeasureType2()!=null) {
         valueType2 = tv.getMeasureType2();
         if (!(valueType2.equalsIgnoreCase("AVG") || valueType2.equalsIgnoreCase("MIN") || valueType2.equalsIgnoreCase("MAX"))) {
            valueType2 = "AVG";
         }
      }
      
      if(source2.equals("VOLTAGE_LN")) {
         nominal2 = m_InformationConfigurationItemImpl.getVoltageLN().getValue().floatValue();
      } else if (source2.equals("VOLTAGE_LL")) {
         nominal2 = m_InformationConfigurationItemImpl.getVoltageLL().getValue().floatValue();
      } else if (source2.equals("FREQUENCY")) {
         nominal2 = m_InformationConfigurationItemImpl.getFrequency().getValue().floatValue();
      }
      return new ValueExportHolder(nominal, source, min, max, significance, relative, valueType, nominal2, source2, min2, max2, significance2, relative2, valueType2);
   }
   
   /**
    * Drops every holder and notifies "ListItems" listeners; the change counter is not bumped.
    */
   public void loadEmpty() {
      m_PropertiesStore.invalidateAll();
      resetListReferences();
      getPropertyChangeSupport().firePropertyChange("ListItems", null, null);  
   }

   /**
    * Fixed name under which validate records and resets its failure on the selected list.
    */
   public String getName() {
      return "ValueWithHytConfigItemImpl";
   }

   /**
    * Must be called before phase filtering, nominal updates or loading from files, because those
    * read this item directly.
    */
   public void setInformation(InformationConfigurationItemImpl cfgInformation) {
      this.m_InformationConfigurationItemImpl = cfgInformation;
   }

   /**
    * Call after the phase flags change, so the filtered lists are rebuilt and "ListItems"
    * listeners refresh.
    */
   public void updatePhaseSelection() {
      resetListReferences();
      getPropertyChangeSupport().firePropertyChange("ListItems", null, null);
   }

   /**
    * Filters the parent's list items by phase and caches the result; locking on the reference
    * makes concurrent callers compute it once, and the same list is returned until
    * resetListReferences clears it.
    */
   @Override
   public List<IValueListItem> getListItems() {
      synchronized (m_RefListItems) {
         List<IValueListItem> cached = m_RefListItems.get();

         if (cached == null) {
            cached = super.getListItems().stream().filter(val -> isPhaseSelection(val.getValue())).collect(Collectors.toList());
            m_RefListItems.set(cached);
         }

         return cached;
      }
   }

   /**
    * Same caching scheme as getListItems, applied to the parent's selected values.
    */
   @Override
   public List<IValue> getSelectedValues() {
      synchronized (m_RefSelectedValues) {
         List<IValue> cached = m_RefSelectedValues.get();

         if (cached == null) {
            cached = super.getSelectedValues().stream().filter(this::isPhaseSelection).collect(Collectors.toList());
            m_RefSelectedValues.set(cached);
         }

         return cached;
      }
   }

   /**
    * The first matching tag decides: single-phase values need their own phase, SUM13 needs L1 to
    * L3, SUM14 all four, and line-to-line values need both phases; values with none of these tags
    * always pass. For example an L2L1 value with L1 on and L2 off is hidden.
    */
   private boolean isPhaseSelection(IValue val) {
      final boolean pL1 = m_InformationConfigurationItemImpl.getPhaseL1().getValue().booleanValue();
      final boolean pL2 = m_InformationConfigurationItemImpl.getPhaseL2().getValue().booleanValue();
      final boolean pL3 = m_InformationConfigurationItemImpl.getPhaseL3().getValue().booleanValue();
      final boolean pL4 = m_InformationConfigurationItemImpl.getPhaseL4().getValue().booleanValue();

      final Predicate<ITag> l1 = RelationService.hasTags(TypeBuilder.of(Type.L1).build());
      final Predicate<ITag> l2 = RelationService.hasTags(TypeBuilder.of(Type.L2).build());
      final Predicate<ITag> l3 = RelationService.hasTags(TypeBuilder.of(Type.L3).build());
      final Predicate<ITag> l4 = RelationService.hasTags(TypeBuilder.of(Type.L4).build());
      final Predicate<ITag> sum13 = RelationService.hasTags(TypeBuilder.of(Type.SUM13).build());
      final Predicate<ITag> sum14 = RelationService.hasTags(TypeBuilder.of(Type.SUM14).build());

      final Predicate<ITag> l1l3 = RelationService.hasTags(TypeBuilder.of(Type.L1L3).build());
      final Predicate<ITag> l2l1 = RelationService.hasTags(TypeBuilder.of(Type.L2L1).build());
      final Predicate<ITag> l3l2 = RelationService.hasTags(TypeBuilder.of(Type.L3L2).build());

      if (l1.test(val)) {
         if (pL1) {
            return true;
         }
         else {
            return false;
         }
      }
      else if (l2.test(val)) {
         if (pL2) {
            return true;
         }
         else {
            return false;
         }
      }
      else if (l3.test(val)) {
         if (pL3) {
            return true;
         }
         else {
            return false;
         }
      }
      else if (l4.test(val)) {
         if (pL4) {
            return true;
         }
         else {
            return false;
         }
      }
      else if (sum13.test(val)) {
         if (pL1 && pL2 && pL3) {
            return true;
         }
         else {
            return false;
         }
      }
      else if (sum14.test(val)) {
         if (pL1 && pL2 && pL3 && pL4) {
            return true;
         }
         else {
            return false;
         }
      }
      else if (l1l3.test(val)) {
         if (pL1 && pL3) {
            return true;
         }
         else {
            return false;
         }
      }
      else if (l2l1.test(val)) {
         if (pL1 && pL2) {
            return true;
         }
         else {
            return false;
         }
      }
      else if (l3l2.test(val)) {
         if (pL2 && pL3) {
            return true;
         }
         else {
            return false;
         }
      }
      return true;
   }

   @Override
   public Element<String> getMeasureType(IValueListItem value) {
      return m_PropertiesStore.getUnchecked(value).getValue().m_MeasureType;
   }
   
   @Override
   public Element<String> getMeasureType2(IValueListItem value) {
      return m_PropertiesStore.getUnchecked(value).getValue().m_MeasureType2;
   }

   /**
    * Reads from the parent configuration, so it works only after setConfiguration; validate calls
    * it as its last check.
    */
   @Override
   public ILoadTemplateConfigurationItem getLoadTemplateConfigurationItem() {
      return (ILoadTemplateConfigurationItem) m_ParentConf.getConfigurationItem(ILoadTemplateConfigurationItem.class);
   }
   
   @Override
   public ISaveTemplateConfigurationItem getSaveTemplateConfigurationItem() {
      return (ISaveTemplateConfigurationItem) m_ParentConf.getConfigurationItem(ISaveTemplateConfigurationItem.class);
   }
   
   /**
    * Stores the parent configuration and registers a listener so every change of the load template
    * item bumps the trigger counter and is reported as a change of this item; each call adds
    * another listener.
    */
   public void setConfiguration(IConfiguration conf) {
      m_ParentConf = conf;
      getLoadTemplateConfigurationItem().addPropertyChangeListener(new PropertyChangeListener() {
          @Override
          public void propertyChange(PropertyChangeEvent evt) {
             m_TriggerChangeElement.setValue(Long.valueOf(m_TriggerChangeElement.getValue().longValue() + 1l));
          }
      });
   }

   /**
    * Reacts only to "Let.ShowLimits" and takes the visibility from the information item's current
    * flag, not from the event's new value.
    */
   @Override
   public void propertyChange(PropertyChangeEvent evt) {
      if(evt.getPropertyName().equals("Let.ShowLimits")) {
         setVisible(m_InformationConfigurationItemImpl.getShowLimits().getValue().booleanValue());
      }
   }

}
