// Stand-in for the host program's API: value ids "quantity/type/timebase" (registered as a global service).
package de.janitza.pasw.host.data;

import de.janitza.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.IType;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.persistence.IValuePersistence;
import de.janitza.pasw.value.core.persistence.UnmarshalException;

import org.openide.util.Lookup;

public class ValuePersistence implements IValuePersistence {

    @Override
    public String getValueId(IValue value) {
        Quantity q = value.lookup(Quantity.class).orElseThrow(() -> new IllegalArgumentException("no quantity: " + value));
        IType type = value.lookup(IType.class).orElseThrow(() -> new IllegalArgumentException("no type: " + value));
        int timeBase = value.lookup(ITimeBaseTag.class).map(ITimeBaseTag::getTimeBase).orElse(0);
        return q.id() + "/" + type.getName() + "/" + timeBase;
    }

    @Override
    public IValue getByValueId(String id, Lookup context) throws UnmarshalException {
        String[] parts = id == null ? new String[0] : id.split("/", -1);
        if (parts.length != 3) {
            throw new UnmarshalException("Not a value id: " + id);
        }
        Quantity q = QuantityCatalogue.find(parts[0]).orElseThrow(() -> new UnmarshalException("Unknown quantity in value id: " + id));
        try {
            return QuantityCatalogue.value(q, Type.valueOf(parts[1]), Integer.parseInt(parts[2]));
        }
        catch (IllegalArgumentException ex) {
            throw new UnmarshalException("Unknown type or time base in value id: " + id);
        }
    }
}
