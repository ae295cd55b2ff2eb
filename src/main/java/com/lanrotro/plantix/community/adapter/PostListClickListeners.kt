package com.lanrotro.plantix.community.adapter

/** Opens the target of an advertisement row of the post list. */
fun interface OnAdvertisementClickListener {
    fun onAdvertisementClicked(targetUrl: String)
}

/** Told each time an advertisement row of the post list is shown. */
fun interface OnBindAdvertisementListener {
    fun onBindAdvertisementItem(targetUrl: String)
}

/** Opens post creation from the post list; [source] names the clicked element. */
fun interface OnCreatePostClickListener {
    fun onCreatePostClicked(source: String)
}
