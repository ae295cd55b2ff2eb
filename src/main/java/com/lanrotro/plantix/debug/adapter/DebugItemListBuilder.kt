/*
 * Collects debug list entries as deferred factories that take an id string, so each id comes from
 * the entry's position when build() runs. Nested content is merged by copying its factories. Each
 * merged section heading also registers a table-of-contents entry that points at the heading's id.
 * build() creates the list items first, which fills the contents factories, and then puts the
 * table of contents in front of the list.
 */
package com.lanrotro.plantix.debug.adapter

import android.view.View

import com.lanrotro.plantix.debug.model.DebugButtonItem
import com.lanrotro.plantix.debug.model.DebugContentsItem
import com.lanrotro.plantix.debug.model.DebugDividerItem
import com.lanrotro.plantix.debug.model.DebugHeadItem
import com.lanrotro.plantix.debug.model.DebugItem
import com.lanrotro.plantix.debug.model.DebugSpaceItem
import com.lanrotro.plantix.debug.model.DebugTextItem

class DebugItemListBuilder {

    /**
     * The order of this list decides each entry's final position and so its id, "list_N".
     */
    val listItemFactories: ArrayList<(String) -> DebugItem> = ArrayList()
    /**
     * This list is filled only while build() calls the list factories, so before that it holds
     * nothing.
     */
    val contentsItemFactories: ArrayList<(String) -> DebugItem> = ArrayList()

    fun addSpace(i: Int = 1): DebugItemListBuilder {
        listItemFactories.add { index ->
            DebugSpaceItem(targetId = index, spaceHeight = i)
        }
        return this
    }

    fun addDivider(): DebugItemListBuilder {
        listItemFactories.add { _ ->
            DebugDividerItem
        }
        return this
    }

    fun addHideableText(text: CharSequence): DebugItemListBuilder {
        listItemFactories.add { index ->
            DebugTextItem(id = index, text = text, isHidable = true)
        }
        return this
    }

    fun addText(text: CharSequence): DebugItemListBuilder {
        listItemFactories.add { index ->
            DebugTextItem(id = index, text = text, isHidable = false)
        }
        return this
    }

    fun addHead1(text: CharSequence): DebugItemListBuilder {
        listItemFactories.add { index ->
            DebugHeadItem(targetId = index, head = text, headStyle = 0)
        }
        return this
    }

    fun addHead2(text: CharSequence): DebugItemListBuilder {
        listItemFactories.add { index ->
            DebugHeadItem(targetId = index, head = text, headStyle = 1)
        }
        return this
    }

    fun addHead3(spanned: CharSequence): DebugItemListBuilder {
        // A level-3 heading takes up two positions: a space item followed by the heading.
        addSpace()
        listItemFactories.add { index ->
            DebugHeadItem(targetId = index, head = spanned, headStyle = 2)
        }
        return this
    }

    fun addButton(text: CharSequence, onClickListener: View.OnClickListener): DebugItemListBuilder {
        listItemFactories.add { index ->
            DebugButtonItem(targetId = index, text = text, onClickListener = onClickListener)
        }
        return this
    }

    fun addListContent(factory: DebugContentFactory): DebugItemListBuilder {
        addSpace()
        listItemFactories.add { index ->
            DebugHeadItem(
                targetId = index,
                head = factory.listHead,
                headStyle = 1
            ).also {
                // This runs inside the list factory, so contents entries appear in list order and
                // carry the heading's real "list_N" id.
                contentsItemFactories.add { contentsIndex ->
                    DebugContentsItem(contentsIndex, factory.listHead, targetListItemId = index)
                }
            }
        }
        // addAll copies the nested builder's factories as they are now. Anything added to that
        // builder afterwards is not included.
        listItemFactories.addAll(factory.itemsBuilder.listItemFactories)
        return this
    }

    fun build(): List<DebugItem> {
        // This step must come before the contents check, because calling the factories is what
        // fills contentsItemFactories.
        val baseListItems = listItemFactories.mapIndexed { index, item ->
            item("list_$index")
        }

        // The table of contents is placed before the list items.
        val contents = if (contentsItemFactories.isNotEmpty()) {
            contentsItemFactories.add(0) { index ->
                DebugSpaceItem(targetId = index)
            }
            // Inserting at index 0 after the space puts the heading first. The final order is
            // heading, space, entries, divider.
            contentsItemFactories.add(0) { index ->
                DebugHeadItem(targetId = index, head = "Table of contents", headStyle = 0)
            }
            contentsItemFactories.add { _ ->
                DebugDividerItem
            }
            contentsItemFactories.mapIndexed { index, factory ->
                factory("contents_$index")
            }
        } else {
            emptyList()
        }
        // With one section the output is contents_0 heading, contents_1 space, contents_2 entry
        // and contents_3 divider, followed by list_0 onward.
        return contents + baseListItems
    }
}
