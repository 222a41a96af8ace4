// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served in Maven Central): an item that says which row layout it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
