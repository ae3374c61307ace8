/*
 * One page of results of any element type, with total count, page number and page size.
 */
package dev.selrelia.mobile.android.response.common;

import java.util.List;

public final class PageResult<T> {
    public List<T> records;
    public long total;
    public long pageNumber;
    public long pageSize;
}
