// Stand-in for SmartRefreshLayout v1 (not served by any registry): the refresh layout as its listeners receive it.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares no methods here, unlike the library's, which has finishRefresh and others.
 */
public interface RefreshLayout {
}
