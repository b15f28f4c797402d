package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.github.CymChad, which no
 * registry serves): an item of a list with several row kinds, which tells its kind.
 */
public interface MultiItemEntity {

    int getItemType();
}
