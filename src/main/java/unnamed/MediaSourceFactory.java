/*
 * Checks whether a model is handled, and builds load data for it at a given width and height.
 */
package unnamed;

public interface MediaSourceFactory {
  LoadData buildLoadData(Object model, int width, int height, Options options);

  boolean handles(Object model);
}
