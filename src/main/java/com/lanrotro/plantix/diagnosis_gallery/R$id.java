/*
 * Holds the integer view identifiers for the diagnosis gallery module, which view bindings look up
 * as child views. DiagnosisGalleryItemBinding.bind searches the item card for the ids from chevron
 * through sync_progress. When a view is absent, it turns the failing id back into its resource
 * name for the error message.
 */
package com.lanrotro.plantix.diagnosis_gallery;

public final class R$id {
    public static int action_delete = 2131361880;
    public static int action_delete_stop = 2131361883;
    public static int appBar = 2131362054;
    public static int button = 2131362194;
    public static int chevron = 2131362292;
    public static int content = 2131362356;
    public static int date = 2131362446;
    public static int delete_icon = 2131362505;
    public static int diagnosis_text = 2131362537;
    /**
     * The dialog_debug_gallery_image entries share their names with the binding fields that
     * DebugGalleryImageDialog fills and wires up: the title, the id, session id and query texts,
     * their headers, barriers and copy buttons, the scroll view and the close button.
     */
    public static int dialog_debug_gallery_image_closeBtn = 2131362549;
    public static int dialog_debug_gallery_image_id = 2131362550;
    public static int dialog_debug_gallery_image_idBarrier = 2131362551;
    public static int dialog_debug_gallery_image_idCopy = 2131362552;
    public static int dialog_debug_gallery_image_idHeader = 2131362553;
    public static int dialog_debug_gallery_image_mongoQuery = 2131362554;
    public static int dialog_debug_gallery_image_mongoQueryBarrier = 2131362555;
    public static int dialog_debug_gallery_image_mongoQueryCopy = 2131362556;
    public static int dialog_debug_gallery_image_mongoQueryHeader = 2131362557;
    public static int dialog_debug_gallery_image_scrollView = 2131362558;
    public static int dialog_debug_gallery_image_sessionId = 2131362559;
    public static int dialog_debug_gallery_image_sessionIdBarrier = 2131362560;
    public static int dialog_debug_gallery_image_sessionIdCopy = 2131362561;
    public static int dialog_debug_gallery_image_sessionIdHeader = 2131362562;
    public static int dialog_debug_gallery_image_title = 2131362563;
    public static int empty_screen = 2131362662;
    public static int error_icon = 2131362677;
    public static int image = 2131362891;
    public static int stage_text = 2131363747;
    public static int state_barrier = 2131363757;
    public static int sync_progress = 2131363797;
    public static int text = 2131363828;
    public static int title = 2131363865;
    public static int toolbar = 2131363879;
}
