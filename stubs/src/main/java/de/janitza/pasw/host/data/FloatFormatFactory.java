// Stand-in for the host program's API: number formats that follow a context's specs (registered as a global service).
package de.janitza.pasw.host.data;

import de.janitza.pasw.format.core.format.api.IFloatFormat;
import de.janitza.pasw.format.core.format.api.IFormatContext;
import de.janitza.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.janitza.pasw.format.core.format.api.specs.IDecimalFormatSpec;
import de.janitza.pasw.format.core.format.api.specs.IPartFormatSpec;
import de.janitza.pasw.format.core.format.api.specs.IScaleSpec;
import de.janitza.pasw.format.core.format.api.specs.SiPrefix;
import de.janitza.pasw.value.core.api.IValue;

import java.text.NumberFormat;
import java.util.EnumSet;
import java.util.Optional;

public class FloatFormatFactory implements IFloatFormatFactory {

    @Override
    public IFloatFormat forContext(IFormatContext ctx) {
        return new IFloatFormat() {
            @Override
            public String format(float value) {
                SiPrefix prefix = prefix(ctx, value);
                int decimals = ctx.lookup(IDecimalFormatSpec.class).map(IDecimalFormatSpec::getMinimumFractionDigits).orElse(3);
                boolean showValue = ctx.lookup(IPartFormatSpec.class).map(IPartFormatSpec::isValuePartVisible).orElse(true);
                boolean showPostfix = ctx.lookup(IPartFormatSpec.class).map(IPartFormatSpec::isPostfixPartVisible).orElse(true);
                String unit = ctx.lookup(IValue.class).flatMap(IValue::getSymbol).orElse("");
                String postfix = unit.isEmpty() ? "" : prefix.getSymbol() + unit;
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMinimumFractionDigits(decimals);
                nf.setMaximumFractionDigits(decimals);
                String number = nf.format(value / prefix.getFactor());
                if (showValue && showPostfix && !postfix.isEmpty()) {
                    return number + " " + postfix;
                }
                return showValue ? number : showPostfix ? postfix : "";
            }

            @Override
            public double scaleValue(float value) {
                return value / prefix(ctx, value).getFactor();
            }
        };
    }

    /** The fixed prefix, otherwise the largest allowed one not above the value (no prefix for 0). */
    private static SiPrefix prefix(IFormatContext ctx, float value) {
        Optional<IScaleSpec> spec = ctx.lookup(IScaleSpec.class);
        Optional<SiPrefix> fixed = spec.flatMap(IScaleSpec::getFixedScale);
        if (fixed.isPresent()) {
            return fixed.get();
        }
        EnumSet<SiPrefix> range = spec.map(IScaleSpec::getScaleRange).orElse(EnumSet.of(SiPrefix.NO));
        if (value == 0 && range.contains(SiPrefix.NO)) {
            return SiPrefix.NO;
        }
        SiPrefix best = range.iterator().next();
        for (SiPrefix p : range) {
            if (Math.abs(value) >= p.getFactor()) {
                best = p;
            }
        }
        return best;
    }
}
