// Stand-in for the host program's API: the value class behind IValue; equal values carry equal tags.
package de.janitza.pasw.host.data;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public final class Value implements IValue {

    private final Set<ITag> m_Tags;

    public Value(Collection<? extends ITag> tags) {
        m_Tags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    @Override
    public <T> Optional<T> lookup(Class<T> clazz) {
        return m_Tags.stream().filter(clazz::isInstance).map(clazz::cast).findFirst();
    }

    @Override
    public Optional<String> getSymbol() {
        return lookup(Quantity.class).map(Quantity::unit).filter(u -> !u.isEmpty());
    }

    @Override
    public Set<ITag> getTags() {
        return m_Tags;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Value && ((Value) o).m_Tags.equals(m_Tags);
    }

    @Override
    public int hashCode() {
        return m_Tags.hashCode();
    }

    @Override
    public String toString() {
        return m_Tags.stream().map(String::valueOf).collect(Collectors.joining(", ", "Value[", "]"));
    }
}
