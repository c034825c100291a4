// Stand-in for the host program's API: builds type tags.
package de.janitza.pasw.value.core.fluent.builder;

import de.janitza.pasw.value.core.api.tag.IType;
import de.janitza.pasw.value.core.common.values.Type;

public final class TypeBuilder {

    private final Type m_Type;

    private TypeBuilder(Type type) {
        m_Type = type;
    }

    public static TypeBuilder of(Type type) {
        return new TypeBuilder(type);
    }

    public IType build() {
        return new TypeTag(m_Type);
    }

    private record TypeTag(Type type) implements IType {

        @Override
        public String getName() {
            return type.name();
        }
    }
}
