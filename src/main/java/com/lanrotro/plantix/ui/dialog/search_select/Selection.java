package com.lanrotro.plantix.ui.dialog.search_select;

// Holds the item currently chosen in a SingleSelectableSearchDialog.
class Selection {
  /**
   * Raw type, so one holder fits any T; null until something is chosen.
   */
  Searchable item;
}
