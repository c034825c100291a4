// Stand-in for the host program's value tree service: makes HostValueTreeBuilder instances.
package de.janitza.pasw.host.config;

import de.janitza.pasw.project.value.tree.IValueTreeBuilder;

public class HostValueTreeBuilderFactory implements IValueTreeBuilder.Factory {

    @Override
    public <T, L> IValueTreeBuilder<T, L> createIValueTreeBuilder() {
        return new HostValueTreeBuilder<>();
    }
}
