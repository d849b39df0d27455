/*
 * Covers putting a photo on the whole board from the cap tab and on a single key from the key tab,
 * and refusing when storage is denied. Each test opens a customizer through Gallery and picks a
 * photo into the editor. save then waits for the edited component's texture to change. ctr finds a
 * component's control by type, so the tests can check which controls carry the new texture. The
 * third test answers AndPermission's request by hand.
 */
package cn.drarivel.custom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Shop;
import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.model.Component;
import cn.drarivel.custom.model.TextureInfo;
import cn.drarivel.custom.model.Ctr;
import cn.drarivel.custom.ui.fragment.OperateCapFragment;
import cn.drarivel.custom.ui.fragment.OperateKeyFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

/** A photo on the board (cap tab) and on one key (key tab, upload mode). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureUploadTest extends OnServer {

    /** Saves in the editor and waits until the part being edited holds the crop. */
    private static Component save(Activity editor) {
        // selectedComp is read before saving, so the wait follows the component the editor works
        // on.
        Component part = CustomUtil.selectedComp;
        TextureInfo.TextureImage before = part.textureInfo.image;
        editor.findViewById(R.id.tv_save).performClick();
        // Compares by reference, so any new TextureImage object counts, even one equal to the old;
        // its bitmap must also be set.
        assertTrue(AppHost.await(() -> part.textureInfo.image != before && part.textureInfo.image.bitmap != null));
        return part;
    }

    private static Ctr ctr(Component part, int type) {
        // Returns the first control of the given type, or null if none matches.
        for (Ctr ctr : part.ctrs) {
            if (ctr.CtrType == type) return ctr;
        }
        return null;
    }

    @Test
    public void boardPhotoBecomesTheBoardTextureCoversTheKeysWhenCheckedAndIsDeleted() throws Exception {
        CustomActivity custom = Gallery.customizer(1, true);
        custom.findViewById(R.id.ll_nav_cap).performClick();
        View cap = Gallery.panel(custom, OperateCapFragment.class);
        assertEquals(View.VISIBLE, cap.findViewById(R.id.ll_has_cap).getVisibility());
        // Toggling the cover box before this upload leaves every key without an image; a second
        // toggle further down makes the next upload cover them.
        cap.findViewById(R.id.cb_cover).performClick();
        cap.findViewById(R.id.btn_upload_img).performClick();
        Component board = save(Gallery.pick(custom, "plain.png", 1200, 450, 0xFF22AA44));
        assertEquals(1, board.type);
        // The board's type-3 control has texture info equal to the board's.
        assertEquals(board.textureInfo, ctr(board, 3).textureInfo);
        // The uploaded texture is registered with jPCT's TextureManager under the board's name.
        assertTrue(com.threed.jpct.TextureManager.getInstance().containsTexture(board.name));
        for (Component key : CustomUtil.selectedProduct.components) {
            if (key.type == 0) assertNull(key.textureInfo.image);
        }

        cap.findViewById(R.id.cb_cover).performClick();
        cap.findViewById(R.id.btn_upload_img).performClick();
        save(Gallery.pick(custom, "board.png", 2400, 900, 0xFF3388CC));
        // The colour passed to Gallery.pick is read back from the saved texture, and its file path
        // keeps the picked file's name.
        assertEquals(0xFF3388CC, board.textureInfo.image.bitmap.getPixel(10, 10));
        assertTrue(board.textureInfo.image.filePath.endsWith("DCIM/board.png"));
        for (Component key : CustomUtil.selectedProduct.components) {
            if (key.type != 0) continue;
            assertNotNull(ctr(key, 2));
            // With the box toggled back, each key of type 0 has a type-2 control and shows the
            // board photo's colour at its corner.
            assertEquals(0xFF3388CC, key.textureInfo.image.bitmap.getPixel(0, 0));
        }

        // Deleting clears the image from both the board and its type-3 control.
        cap.findViewById(R.id.iv_delete_img).performClick();
        assertNull(board.textureInfo.image);
        assertNull(ctr(board, 3).textureInfo.image);
    }

    @Test
    public void tappedKeyInUploadModeTakesThePhotoAloneAndTheModeEnds() throws Exception {
        CustomActivity custom = Gallery.customizer(6, true);
        custom.findViewById(R.id.ll_nav_key).performClick();
        View keys = Gallery.panel(custom, OperateKeyFragment.class);
        keys.findViewById(R.id.ll_key_img).performClick();
        TextView upload = keys.findViewById(R.id.btn_upload_img);
        upload.performClick();
        // Upload mode first asks for a key; tapping key 2 then opens the picker.
        assertEquals("选择上方键帽", upload.getText().toString());
        Gallery.tapKey(custom, 2);
        Activity editor = Gallery.pick(custom, "key.png", 60, 40, 0xFFCC3344);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.key_bg_view).getVisibility());
        // A key editor shows the key outline and asks for 90 by 90 px.
        assertEquals("90 x 90 px", Shop.text(editor, R.id.tv_size_info2));
        Component key = save(editor);

        assertEquals(2, key.id);
        assertEquals(key.textureInfo, ctr(key, 2).textureInfo);
        // The file name is built from the component id, so id 2 gives comp_2.png in
        // TEXTURE_IMG_DIR, and the file exists on disk.
        assertEquals(new File(CustomUtil.TEXTURE_IMG_DIR, "comp_2.png").getAbsolutePath(), key.textureInfo.image.filePath);
        assertTrue(new File(key.textureInfo.image.filePath).exists());
        // Only the tapped key gets the photo, and the button text comes back, ending upload mode.
        for (Component other : CustomUtil.selectedProduct.components) {
            if (other != key) assertNull(other.textureInfo.image);
        }
        assertEquals("单键帽图案上传", upload.getText().toString());
    }

    @Test
    public void deniedStorageSaysSoAndOpensNothing() throws Exception {
        CustomActivity custom = Gallery.customizer(3, false);
        custom.findViewById(R.id.ll_nav_cap).performClick();
        View cap = Gallery.panel(custom, OperateCapFragment.class);
        assertEquals(View.VISIBLE, cap.findViewById(R.id.ll_no_cap).getVisibility());
        cap.findViewById(R.id.btn_all_keys).performClick();
        // AndPermission's activity checks for a rationale, then starts itself again to ask.
        AppHost.next();
        Activity asking = AppHost.next();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(asking).getLastRequestedPermission();
        // Each answer is what checkSelfPermission reports now, so the reply grants nothing that
        // was not already granted.
        int[] answers = new int[request.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = asking.checkSelfPermission(request.requestedPermissions[i]);
        }
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);

        assertEquals("请先开启读写文件权限", ShadowToast.getTextOfLatestToast());
        // Drains every recorded start; none may be a pick action and none may name a component, so
        // neither the gallery nor an app screen opened.
        for (Intent started; (started = Screens.started()) != null; ) {
            assertNotEquals(Intent.ACTION_PICK, started.getAction());
            assertNull(started.getComponent());
        }
    }
}
