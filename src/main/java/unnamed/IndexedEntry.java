/*
 * Immutable pairing of a list element with its integer position.
 */
package unnamed;

public final class IndexedEntry {
   public final ListElement element;
   public final int index;

   public IndexedEntry(ListElement element, int index) {
      this.element = element;
      this.index = index;
   }
}
