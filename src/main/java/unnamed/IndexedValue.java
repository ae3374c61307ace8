package unnamed;

/// A value paired with an int index.
public final class IndexedValue {

	/// Index of the value.
	public final int index;

	/// The value itself.
	public final Object value;

	/**
	 * Both fields are stored as given; a null value is accepted.
	 */
	public IndexedValue(int index, Object value) {
		super();
		this.value = value;
		this.index = index;
	}

}
