// Stand-in for the host program's API: stable ids of values (a global service).
package de.janitza.pasw.value.core.persistence;

import de.janitza.pasw.value.core.api.IValue;

import org.openide.util.Lookup;

public interface IValuePersistence {

    /** The id "quantity/type/timebase", for example "U_LN/L1/600". */
    String getValueId(IValue value);

    IValue getByValueId(String id, Lookup context) throws UnmarshalException;
}
