/*
 * Extends the per-device value list sub-item with limit settings for each listed value, and gives
 * access to the template load and save items. Every getter takes the IValueListItem whose settings
 * are wanted and returns a mutable Element.
 */
package de.com.ixnovel.core.api;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configurationitems.spi.IValueListItem;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.IConfigSubItemValueList;

public interface IValueExportConfigItem extends IConfigSubItemValueList {

    ILoadTemplateConfigurationItem getLoadTemplateConfigurationItem();

    ISaveTemplateConfigurationItem getSaveTemplateConfigurationItem();

    Element<Double> getNominalValue(IValueListItem valueItem);

    Element<Double> getMaximum(IValueListItem valueItem);

    Element<Double> getMinimum(IValueListItem valueItem);

    Element<Double> getSignificance(IValueListItem valueItem);

    Element<Boolean> getRelative(IValueListItem valueItem);

    Element<String> getMeasureType(IValueListItem valueItem);

    /**
     * The methods ending in 2 return a second, independent set of the same six settings for that
     * value.
     */
    Element<Double> getNominalValue2(IValueListItem valueItem);

    Element<Double> getMaximum2(IValueListItem valueItem);

    Element<Double> getMinimum2(IValueListItem valueItem);

    Element<Double> getSignificance2(IValueListItem valueItem);

    Element<Boolean> getRelative2(IValueListItem valueItem);

    Element<String> getMeasureType2(IValueListItem valueItem);

}
