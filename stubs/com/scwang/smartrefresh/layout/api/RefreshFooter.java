// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): not served by any registry; own code written from its callers.
package com.scwang.smartrefresh.layout.api;

/** The view shown below the content while loading more. */
public interface RefreshFooter extends RefreshInternal {
}
