package unnamed;

/** A property as the array serializers see it. */
public class PropertyRef extends PropertyInfo {
}
