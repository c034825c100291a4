// Stand-in for the host program's API: the quantities the host knows, read from the resource quantities.csv.
package de.janitza.pasw.host.data;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.fluent.builder.TagBuilder;
import de.janitza.pasw.value.core.fluent.builder.TypeBuilder;
import de.janitza.pasw.value.core.fluent.builder.ValueBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class QuantityCatalogue {

    /** The time base, in seconds, of every stored value. */
    public static final int STORED_TIMEBASE = 600;

    private static final Map<String, Quantity> QUANTITIES = read();

    private QuantityCatalogue() {
    }

    public static Optional<Quantity> find(String id) {
        return Optional.ofNullable(QUANTITIES.get(id));
    }

    /** The value of a quantity on a type with a time base, tagged with the quantity's categories. */
    public static IValue value(Quantity quantity, Type type, int timeBase) {
        ValueBuilder b = ValueBuilder.create().tagged(quantity).tagged(TypeBuilder.of(type).build());
        quantity.categories().forEach(c -> b.tagged(TagBuilder.category(c)));
        return b.tagged(new TimeBase(timeBase)).build();
    }

    /** Lines "id;unit;decimals;categories;long name", categories separated by commas; # starts a comment. */
    private static Map<String, Quantity> read() {
        Map<String, Quantity> map = new LinkedHashMap<>();
        try (InputStream in = QuantityCatalogue.class.getResourceAsStream("quantities.csv")) {
            if (in == null) {
                throw new IllegalStateException("quantities.csv not found");
            }
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = r.readLine()) != null) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] c = line.split(";", -1);
                List<String> categories = c[3].isBlank() ? List.of() : List.of(c[3].trim().split("\\s*,\\s*"));
                map.put(c[0], new Quantity(c[0], c[1], Integer.parseInt(c[2]), categories, c[4], map.size()));
            }
        }
        catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return map;
    }
}
