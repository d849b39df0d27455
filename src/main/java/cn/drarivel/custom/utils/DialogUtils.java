/*
 * Shows one of two fixed help texts in a plain AlertDialog. The dialog has a single button that
 * only closes it.
 */
package cn.drarivel.custom.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Help dialogs of the customizer and of the image editor.
 */
public class DialogUtils {

    /**
     * The numbered steps are joined by newlines, so the dialog message shows one step per line.
     */
    private static final String CUSTOM_HELP = "1. 拖动键盘可旋转查看，双指缩放可放大缩小。\n"
            + "2. 底板：选择底板颜色与轴体。\n"
            + "3. 上盖：上传图片作为上盖图案，勾选“覆盖”则图片同时覆盖到键帽上。\n"
            + "4. 键帽：选择颜色后点击区域按钮或直接点击键帽上色，也可为单个键帽上传图片。\n"
            + "5. 完成后保存设计或直接提交订单，价格随定制实时变化。";

    private static final String EDITOR_HELP = "1. 单指拖动图片调整位置，双指缩放调整大小。\n"
            + "2. 框内区域即键帽或上盖的图案区域，框外部分将被裁掉。\n"
            + "3. 清晰度低于100%时图片可能模糊，请使用尺寸足够大的图片。\n"
            + "4. 点击保存完成裁剪，点击重新选择可更换图片。";

    /**
     * isImageEditor picks the image editor's help, otherwise the customizer's.
     */
    public void showHelpDialog(Activity activity, boolean isImageEditor) {
        // The null listener means tapping the button just dismisses the dialog. The title and the
        // message switch together on isImageEditor, so the two always match.
        new AlertDialog.Builder(activity)
                .setTitle(isImageEditor ? "图片编辑帮助" : "定制帮助")
                .setMessage(isImageEditor ? EDITOR_HELP : CUSTOM_HELP)
                .setPositiveButton("知道了", null)
                .show();
    }
}
