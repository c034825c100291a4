// Stand-in for the host program's API: hands the host's data to an object that asks for it.
package de.janitza.pasw.scripting.gridvis.script.api;

public interface IDataProvider {

    /** Calls every requestor setter that the object implements. */
    void provide(Object o);
}
