/*
 * A PlantixChipGroup is fed by an adapter over a mutable list, and the chip for "b" is checked.
 * Then "a" is inserted at the front and the data set observable is notified. The chips must then
 * read a, b, c, and the checked ids must still hold just the id of the chip checked before.
 * getUniqueReference returns each item's own string, the identity that stays with b while its
 * position moves from 0 to 1.
 */
package com.lanrotro.plantix.ui.view

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.chip.Chip
import com.lanrotro.plantix.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class PlantixChipGroupTest {

    @Test
    fun itemInsertedBeforeTheOthersGetsTheFirstChip() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val items = mutableListOf("b", "c")
        val adapter = object : PlantixChipGroup.Adapter() {
            override fun getCount() = items.size

            override fun getUniqueReference(position: Int): Any = items[position]

            override fun onCreateChip(parent: ViewGroup, viewType: Int) = Chip(parent.context)

            override fun bindChip(position: Int, chip: Chip) {
                chip.text = items[position]
            }
        }
        val group = PlantixChipGroup(activity)
        group.setAdapter(adapter)
        val checked = group.getChildAt(0) as Chip
        checked.isCheckable = true
        checked.isChecked = true
        items.add(0, "a")
        // Notifying the adapter's observable directly makes the group rebind from the changed
        // list.
        adapter.mDataSetObservable.notifyChanged()
        assertEquals(items, (0 until group.childCount).map { (group.getChildAt(it) as Chip).text.toString() })
        assertEquals(listOf(checked.id), group.checkedChipIds)
    }
}
