// Stand-in for the host program's API: the configured items handed to a script's execute.
package de.janitza.pasw.scripting.gridvis.script.api;

public interface IGridVisScriptConfiguration {

    /** The first item that is an instance of the given class or interface, or null. */
    <T> T getConfigurationItem(Class<T> type);
}
