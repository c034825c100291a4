// Stand-in for the host program's API: an object that wants the data provider itself.
package de.janitza.pasw.scripting.gridvis.script.api;

public interface IDataProviderRequestor {

    void setDataProvider(IDataProvider provider);
}
