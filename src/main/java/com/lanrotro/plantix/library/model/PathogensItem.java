/*
 * Base type for entries in the pathogen list, each tagged with a PathogensItemType and comparable
 * for list diffing. Four shared StaticItem constants stand for the progress, retry, error and
 * empty states.
 */
package com.lanrotro.plantix.library.model;

import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

public interface PathogensItem extends SimpleDiffCallback.DiffComparable<PathogensItem> {

    StaticItem PROGRESS = new StaticItem( PathogensItemType.PROGRESS );
    StaticItem RETRY = new StaticItem( PathogensItemType.RETRY );
    StaticItem ERROR = new StaticItem( PathogensItemType.ERROR );
    StaticItem EMPTY = new StaticItem( PathogensItemType.EMPTY );

    PathogensItemType getItemType();

    /**
     * Static items have no data of their own, so they match any item of the same type, and their
     * content never counts as changed.
     */
    class StaticItem implements PathogensItem {
        public final PathogensItemType type;

        /**
         * The constructor is private, so the four constants above are the only StaticItem
         * instances.
         */
        private StaticItem( PathogensItemType type ) {
            this.type = type;
        }

        @Override
        public PathogensItemType getItemType() {
            return type;
        }

        @Override
        public boolean isSameContent( PathogensItem item ) {
            return true;
        }

        @Override
        public boolean isSameItem( PathogensItem item ) {
            // The comparison uses the other item's type, so a PROGRESS constant matches any item
            // reporting PROGRESS.
            return item.getItemType().equals( type );
        }
    }

}
