// Stand-in for the host program's API: formatting contexts from the catalogue (global service and project lookup).
package de.janitza.pasw.host.data;

import de.janitza.pasw.format.core.format.api.IFormatContext;
import de.janitza.pasw.format.core.format.api.specs.IDecimalFormatSpec;
import de.janitza.pasw.format.core.format.api.specs.IPartFormatSpec;
import de.janitza.pasw.format.core.format.api.specs.IScaleSpec;
import de.janitza.pasw.format.core.format.api.specs.SiPrefix;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.format.IValueFormatContextProvider;

import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class ValueFormatContextProvider implements IValueFormatContextProvider {

    /** Units that take SI prefixes; all others are shown unscaled. */
    private static final Set<String> SCALABLE_UNITS = Set.of("V", "A", "W", "VA", "var", "Wh", "varh");

    @Override
    public IFormatContext forValue(IValue value) {
        Optional<Quantity> q = value.lookup(Quantity.class);
        EnumSet<SiPrefix> range = q.map(Quantity::unit).filter(SCALABLE_UNITS::contains).isPresent()
                ? EnumSet.of(SiPrefix.MILLI, SiPrefix.NO, SiPrefix.KILO, SiPrefix.MEGA)
                : EnumSet.of(SiPrefix.NO);
        int decimals = q.map(Quantity::decimals).orElse(3);
        List<Object> specs = List.of(value, new ScaleSpec(range), (IDecimalFormatSpec) () -> decimals, new PartSpec());
        return new IFormatContext() {
            @Override
            public <T> Optional<T> lookup(Class<T> clazz) {
                return specs.stream().filter(clazz::isInstance).map(clazz::cast).findFirst();
            }
        };
    }

    private static final class ScaleSpec implements IScaleSpec {

        private final EnumSet<SiPrefix> m_Range;
        private SiPrefix m_Fixed;

        ScaleSpec(EnumSet<SiPrefix> range) {
            m_Range = range;
        }

        @Override
        public EnumSet<SiPrefix> getScaleRange() {
            return EnumSet.copyOf(m_Range);
        }

        @Override
        public void setFixedScale(SiPrefix prefix) {
            m_Fixed = prefix;
        }

        @Override
        public Optional<SiPrefix> getFixedScale() {
            return Optional.ofNullable(m_Fixed);
        }
    }

    private static final class PartSpec implements IPartFormatSpec {

        private boolean m_Value = true;
        private boolean m_Postfix = true;

        @Override
        public void setValuePartVisible(boolean visible) {
            m_Value = visible;
        }

        @Override
        public void setPostfixPartVisible(boolean visible) {
            m_Postfix = visible;
        }

        @Override
        public boolean isValuePartVisible() {
            return m_Value;
        }

        @Override
        public boolean isPostfixPartVisible() {
            return m_Postfix;
        }
    }
}
