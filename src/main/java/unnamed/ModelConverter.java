/*
 * Contract for normalizing catalog items and executing API requests.
 */
package unnamed;

public interface ModelConverter {

  CatalogItem normalize(CatalogItem itemEntity);

  ApiResponse2 execute(ApiRequest request);
}
