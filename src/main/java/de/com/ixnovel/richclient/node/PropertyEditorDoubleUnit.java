/*
 * Property editor for a double shown with at most two fraction digits plus the unit of a given
 * IValue; the unit text is worked out once in the constructor from the value's format context.
 * With the two-argument constructor, a Boolean element replaces the unit with "%" while it holds
 * true. Entered text is parsed in the default locale and stored as a double.
 */
package de.com.ixnovel.richclient.node;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.format.core.format.api.IFloatFormat;
import de.janitza.pasw.format.core.format.api.IFormatContext;
import de.janitza.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.janitza.pasw.format.core.format.api.specs.IPartFormatSpec;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.format.IValueFormatContextProvider;

import java.beans.PropertyEditorSupport;
import java.text.NumberFormat;
import java.text.ParseException;

import org.openide.util.Lookup;

public class PropertyEditorDoubleUnit extends PropertyEditorSupport {

    private final NumberFormat m_NumberInstance;
    private final String m_Unit;
    private final Element<Boolean> m_Element;

    public PropertyEditorDoubleUnit(IValue val) {
        m_NumberInstance = NumberFormat.getNumberInstance();
        m_NumberInstance.setMaximumFractionDigits(2);

        //Getting unit from metadata of value
        IValueFormatContextProvider valueFormatProv = Lookup.getDefault().lookup(IValueFormatContextProvider.class);
        IFloatFormatFactory floatFormatFac = Lookup.getDefault().lookup(IFloatFormatFactory.class);
        // With the value part hidden and the postfix shown, formatting the sample number leaves
        // the postfix text, which becomes m_Unit. If the context has no IPartFormatSpec, the whole
        // formatted number is kept as the unit.
        IFormatContext ctx = valueFormatProv.forValue(val);
        ctx.lookup(IPartFormatSpec.class).ifPresent(x -> {
            x.setValuePartVisible(false);
            x.setPostfixPartVisible(true);
        });
        IFloatFormat floatFormat = floatFormatFac.forContext(ctx);
        m_Unit = floatFormat.format(123.45f);
        m_Element = null;
    }

    public PropertyEditorDoubleUnit(IValue val, Element<Boolean> e) {
        m_NumberInstance = NumberFormat.getNumberInstance();
        m_NumberInstance.setMaximumFractionDigits(2);

        //Getting unit from metadata of value
        IValueFormatContextProvider valueFormatProv = Lookup.getDefault().lookup(IValueFormatContextProvider.class);
        IFloatFormatFactory floatFormatFac = Lookup.getDefault().lookup(IFloatFormatFactory.class);
        IFormatContext ctx = valueFormatProv.forValue(val);
        ctx.lookup(IPartFormatSpec.class).ifPresent(x -> {
            x.setValuePartVisible(false);
            x.setPostfixPartVisible(true);
        });
        IFloatFormat floatFormat = floatFormatFac.forContext(ctx);
        m_Unit = floatFormat.format(123.45f);
        m_Element = e;
    }

    @Override
    public String getAsText() {
        Double d = (Double) getValue();
        float r = 0f;
        if (d != null) {
            r = d.floatValue();
        }
        // For example, 230.0 with unit "V" gives "230 V", and with the element true it gives "230
        // %"; a null value shows as 0.
        if (m_Element == null) {
            return m_NumberInstance.format(r) + " " + m_Unit;
        }
        else {
            if (m_Element.getValue()) {
                return m_NumberInstance.format(r) + " %";
            }
            else {
                return m_NumberInstance.format(r) + " " + m_Unit;
            }
        }
    }

    @Override
    public void setAsText(String s) {
        try {
            // The parsed number passes through float, so precision beyond float is lost. Text
            // after a leading number, such as the unit, is ignored by NumberFormat.parse, and text
            // without a leading number stores 0.
            setValue((double) m_NumberInstance.parse(s).floatValue());
        }
        catch (ParseException ex) {
            setValue(0d);
        }
    }
}
