/*
 * Holds the integer layout identifiers; DiagnosisGalleryItemBinding.inflate passes
 * diagnosis_gallery_item to LayoutInflater.
 */
package com.lanrotro.plantix.diagnosis_gallery;

public final class R$layout {
    public static int activity_diagnosis_gallery = 2131558478;
    public static int diagnosis_gallery_item = 2131558634;
    public static int diagnosis_gallery_loading_item = 2131558635;
    public static int dialog_debug_diagnosis_gallery = 2131558663;
}
