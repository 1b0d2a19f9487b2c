/*
 * Reads every resource the dump lists, then scans each R file line by line for class headers,
 * int[] arrays and int fields, turning them into pins from type/name to id. Only the pins then
 * decide the output, which walks the dump's resources in dump order and writes a public entry for
 * each pinned one.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes a values file that pins, for aapt, the ids of the committed R files to the resources that
 * exist. Usage: java PublicXml.java DUMP R.java... > public.xml, where DUMP is the output of
 * {@code aapt dump resources} for a package built without pins. A pinned id is also declared, and
 * every resource type that no committed R names gets one pinned entry away from type 0x01, as aapt
 * requires once any id is pinned.
 */
public final class PublicXml {

    /**
     * Group 2 is the type name and group 3 the entry name, cut at the next colon or whitespace.
     */
    private static final Pattern DUMPED = Pattern.compile("resource 0x7f([0-9a-f]{2})[0-9a-f]{4} [^:]+:(\\w+)/([^:\\s]+):");
    private static final Pattern CLASS = Pattern.compile("class (\\w+)");
    /**
     * Only hexadecimal initializers written with spaces around = match FIELD, and ARRAY needs the
     * whole array on one line.
     */
    private static final Pattern FIELD = Pattern.compile("int (\\w+) = (0x[0-9a-fA-F]+);");
    private static final Pattern ARRAY = Pattern.compile("int\\[\\] (\\w+) = \\{([^}]*)\\}");

    public static void main(String[] args) throws Exception {
        // "style/AppTheme_NoActionBar" -> "AppTheme.NoActionBar", as R field names spell them.
        Map<String, String> existing = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            Matcher m = DUMPED.matcher(line);
            if (m.find()) {
                existing.putIfAbsent(m.group(2) + "/" + m.group(3).replace('.', '_'), m.group(3));
            }
        }
        Map<String, Long> pins = new LinkedHashMap<>();
        for (int i = 1; i < args.length; i++) {
            // type holds the last class name seen, so each field belongs to the class opened above
            // it; both type and arrays start over for every R file.
            String type = null;
            Map<String, long[]> arrays = new LinkedHashMap<>();
            for (String line : Files.readAllLines(Path.of(args[i]))) {
                Matcher c = CLASS.matcher(line);
                Matcher a = ARRAY.matcher(line);
                Matcher f = FIELD.matcher(line);
                boolean field = f.find();
                if (c.find()) {
                    type = c.group(1);
                } else if (a.find()) {
                    // Example: "{ 0x7f010003, 0x7f010001 }" gives the values 0x7f010003 and
                    // 0x7f010001.
                    String[] ids = a.group(2).trim().split("\\s*,\\s*");
                    long[] values = new long[ids.length];
                    for (int k = 0; k < ids.length; k++) {
                        values[k] = Long.decode(ids[k]);
                    }
                    arrays.put(a.group(1), values);
                } else if (field && "styleable".equals(type)) {
                    // Array_attr = index: the attr stands in the array at that index.
                    int index = Integer.decode(f.group(2));
                    // An index field is matched only against arrays already read above it in the
                    // same file. With MyView = {0x7f010003, 0x7f010001}, MyView_color = 0x1 pins
                    // attr/color to 0x7f010001.
                    for (Map.Entry<String, long[]> e : arrays.entrySet()) {
                        String prefix = e.getKey() + "_";
                        if (f.group(1).startsWith(prefix) && index < e.getValue().length) {
                            pin(pins, existing, "attr/" + f.group(1).substring(prefix.length()), e.getValue()[index]);
                        }
                    }
                } else if (field) {
                    pin(pins, existing, type + "/" + f.group(1), Long.decode(f.group(2)));
                }
            }
        }
        // Type 0x01 is left free: aapt wants attr there or nothing.
        Set<Integer> usedTypes = new HashSet<>(Set.of(1));
        Set<String> pinnedTypes = new HashSet<>();
        pins.forEach((key, id) -> {
            // The cast applies before the mask, so 0x7f020005 gives type 2.
            usedTypes.add((int) (id >> 16) & 0xff);
            pinnedTypes.add(key.substring(0, key.indexOf('/')));
        });
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, String> e : existing.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            Long id = pins.get(e.getKey());
            // pinnedTypes.add succeeds only for a type not seen yet, so only the first unpinned
            // resource of such a type gets an id, and the type's later unpinned resources are
            // skipped.
            if (id == null && pinnedTypes.add(type)) {
                // The first resource of a type that no committed R names takes a free type id.
                int t = 2;
                // Takes the lowest free type from 2 up. With types 1, 2 and 3 in use it picks 4,
                // and the entry becomes 0x7f040000.
                while (!usedTypes.add(t)) {
                    t++;
                }
                id = 0x7f000000L | ((long) t << 16);
            }
            if (id == null) {
                continue;
            }
            if ("id".equals(type)) {
                out.append("    <item type=\"id\" name=\"").append(e.getValue()).append("\" />\n");
            }
            out.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n", type, e.getValue(), id));
        }
        System.out.print(out.append("</resources>\n"));
    }

    private static void pin(Map<String, Long> pins, Map<String, String> existing, String key, long id) {
        // Ids below 0x7f000000, such as framework attrs inside styleable arrays, are dropped, and
        // so are names the dump lacks. A later pin for the same key never replaces the first one.
        if (id >= 0x7f000000L && existing.containsKey(key)) {
            pins.putIfAbsent(key, id);
        }
    }
}
