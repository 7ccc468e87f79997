/*
 * Single callback that carries the clicked group's position in the expandable list.
 */
package com.velnevia.missouririver.listener;

/**
 * 悬停标题的可展开列表: 点了悬停的组标题｡
 */
public interface PinnedHeaderExpandableListener {
    void groupClickEvent(int groupPosition);
}
