/*
 * Stand-in for SwipeMenuCreator of the RefreshSwipeMenuListView library (package com.com.hankkin.library), which
 * no registry reached here serves. Called once for each row view the list builds, to fill that row's menu.
 */
package com.com.hankkin.library;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
