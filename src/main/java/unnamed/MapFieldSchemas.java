/*
 * Holds two map-field schemas: a plain one for the lite runtime, and one for the full runtime that
 * is loaded by reflection once, at class initialization.
 */
package unnamed;

public final class MapFieldSchemas {
    public static final MapFieldSchema fullSchema = loadSchemaForFullRuntime();
    public static final MapFieldSchema liteSchema = new MapFieldSchema();

    public static MapFieldSchema getFullSchema() {
        return fullSchema;
    }

    public static MapFieldSchema getLiteSchema() {
        return liteSchema;
    }

    /**
     * Any failure to find or construct the class leaves the full schema null, so callers of
     * getFullSchema must handle null.
     */
    private static MapFieldSchema loadSchemaForFullRuntime() {
        MapFieldSchema schema = null;
        try {
            @SuppressWarnings("unchecked")
            Class<MapFieldSchema> mapFieldSchemaFull =
                    (Class<MapFieldSchema>)
                            Class.forName("com.google.protobuf.MapFieldSchemaFull");
            schema = mapFieldSchemaFull.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // Ignore: full runtime mapfield schema not found
        }
        return schema;
    }
}
