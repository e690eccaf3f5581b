/*
 * Holds two MapSchema singletons: a full one created reflectively when the protobuf class loads,
 * and a plain lite one. If loading or construction fails, the full schema is null, so callers must
 * handle null.
 */
package unnamed;

public final class SchemaHolder {

  public static final MapSchema fullSchema = loadSchemaFull();
  public static final MapSchema liteSchema = new MapSchema();

  public static MapSchema getFullSchema() {
    return fullSchema;
  }

  public static MapSchema getLiteSchema() {
    return liteSchema;
  }

  private static MapSchema loadSchemaFull() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.MapFieldSchemaFull");
      return (MapSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception ignored) {
      return null;
    }
  }
}
