/*
 * Mutable holder of six public int fields, with no behavior of its own.
 */
package unnamed;

public final class IntSextet {

  public int first;
  public int second;
  public int third;
  public int fourth;
  public int fifth;
  public int sixth;
}
