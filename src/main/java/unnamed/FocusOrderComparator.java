/*
 * Orders items for focus traversal by their bounding rectangles: top edge first, then left edge,
 * then bottom, then right. The horizontal comparisons are reversed when rtl is set, so the item
 * further right comes first.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public final class FocusOrderComparator
implements Comparator<BoundsProvider>
{
	/**
	 * Scratch rectangles that every compare call overwrites, so one comparator instance must not
	 * serve two sorts at the same time.
	 */
	public final Rect firstBounds = new Rect();
	public final Rect secondBounds = new Rect();
	public final boolean rtl;
	public final Container host;

	public FocusOrderComparator(boolean rtl, Container host)
	{
		this.rtl = rtl;
		this.host = host;
	}

	@Override
	public final int compare(BoundsProvider first, BoundsProvider second)
	{
		// Calling getClass on host throws a NullPointerException when host is null, before any
		// bounds are read.
		this.host.getClass();

		first.getBounds(firstBounds);
		second.getBounds(secondBounds);

		int i = firstBounds.top;
		int j = secondBounds.top;
		if (i < j)
		{
			return -1;
		}
		if (i > j)
		{
			return 1;
		}

		i = firstBounds.left;
		j = secondBounds.left;
		if (i < j) {
			return this.rtl ? 1 : -1;
		}
		if (i > j) {
			return this.rtl ? -1 : 1;
		}

		j = firstBounds.bottom;
		i = secondBounds.bottom;
		if (j < i)
		{
			return -1;
		}
		if (j > i)
		{
			return 1;
		}

		i = firstBounds.right;
		j = secondBounds.right;
		if (i < j)
		{
			return this.rtl ? 1 : -1;
		}
		if (i > j)
		{
			return this.rtl ? -1 : 1;
		}
		return 0;
	}
}
