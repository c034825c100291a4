// Stand-in for the host program's API: builds values from tags.
package de.janitza.pasw.value.core.fluent.builder;

import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.host.data.Value;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ValueBuilder {

    private final Set<ITag> m_Tags = new LinkedHashSet<>();

    private ValueBuilder() {
    }

    public static ValueBuilder create() {
        return new ValueBuilder();
    }

    public static ValueBuilder of(IValue value) {
        ValueBuilder b = new ValueBuilder();
        b.m_Tags.addAll(value.getTags());
        return b;
    }

    /** Adds a tag; a device tag replaces the value's device tag. */
    public ValueBuilder tagged(ITag tag) {
        if (tag instanceof IDeviceTag) {
            m_Tags.removeIf(t -> t instanceof IDeviceTag);
        }
        m_Tags.add(tag);
        return this;
    }

    public IValue build() {
        return new Value(m_Tags);
    }
}
