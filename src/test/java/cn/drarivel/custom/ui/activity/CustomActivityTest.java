/*
 * Drives CustomActivity under Robolectric in landscape. Each test opens the customizer from a
 * main-screen tile or the search box and waits until the helper's product has its board controls.
 * It then clicks views, sends built touch events or posts events, and checks the product's parts,
 * the texts shown and the next activity started. Private state is read by reflection through
 * Gallery.field, so the tests depend on field names such as mCustomHelper, mRenderer, priceDialog
 * and texture. Timed steps pass time with AppHost.idle, in milliseconds, because the screen posts
 * some work with delays.
 */
package cn.drarivel.custom.ui.activity;

import static cn.drarivel.custom.Shop.row;
import static cn.drarivel.custom.Shop.shown;
import static cn.drarivel.custom.Shop.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Session;
import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.custom.CustomHelper;
import cn.drarivel.custom.custom.CustomUtil;
import cn.drarivel.custom.custom.MyRenderer;
import cn.drarivel.custom.custom.Obj3Loader;
import cn.drarivel.custom.event.CustomChangeEvent;
import cn.drarivel.custom.model.Component;
import cn.drarivel.custom.model.PriceItem;
import cn.drarivel.custom.model.ProductConfig;
import cn.drarivel.custom.model.TextureInfo;
import cn.drarivel.custom.ui.fragment.OperateCapFragment;
import cn.drarivel.custom.ui.fragment.OperateKeyFragment;
import cn.drarivel.custom.ui.fragment.OperatePriceFragment;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.OssService;

import com.alibaba.fastjson.JSON;
import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

/** The 3D customizer opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class CustomActivityTest extends OnServer {

    /** Lets time pass until the condition holds (the server answers on other threads). */
    private static void until(BooleanSupplier condition) {
        // Fails the test if AppHost.await gives up first; each check idles 20 ms before it, so
        // posted work and server replies can run.
        assertTrue(AppHost.await(() -> {
            AppHost.idle(20);
            return condition.getAsBoolean();
        }));
    }

    /** The customizer the main screen opened last, once its textures and price are set. */
    private static CustomActivity loaded() throws Exception {
        CustomActivity custom = (CustomActivity) AppHost.next();
        CustomHelper helper = helper(custom);
        // The condition reads helper.product on every check, because it stays null until the board
        // loads.
        until(() -> helper.product != null && !helper.product.productCtrs.isEmpty());
        AppHost.idle(50);
        return custom;
    }

    private static CustomActivity open(int tile) throws Exception {
        start().findViewById(tile).performClick();
        return loaded();
    }

    private static CustomActivity reopen(String code) throws Exception {
        EditText search = start().findViewById(R.id.edt_search);
        search.setText(code);
        // Sends the search action as the keyboard would; the tests then expect the customizer
        // opened for that code.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return loaded();
    }

    /** A photo over the whole board from the cap tab: item 1's board takes it and the keys a crop each. */
    private static void boardPhoto(CustomActivity custom) throws Exception {
        // The gallery path needs storage permissions, and granting them on the shadow application
        // keeps a permission request from stopping the test.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        custom.findViewById(R.id.ll_nav_cap).performClick();
        View cap = Gallery.panel(custom, OperateCapFragment.class);
        cap.findViewById(R.id.btn_upload_img).performClick();
        // Picks and saves a 1200x450 image of one colour. Waiting until key part 8 has its image
        // is taken as the point where the key crops are done.
        Gallery.pick(custom, "board.png", 1200, 450, 0xFF3388CC).findViewById(R.id.tv_save).performClick();
        Component key = part(custom, 8);
        until(() -> key.textureInfo.image != null);
        cap.findViewById(R.id.iv_done).performClick();
        AppHost.idle(50);
    }

    /**
     * Takes at most two x,y pairs, because only pointer ids 0 and 1 are given; for pointer actions
     * the caller shifts the pointer index into the action.
     */
    private static void touch(Activity activity, int action, float... xy) {
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < at.length; i++) {
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.length, new int[]{0, 1}, at, 0, 1, 1, 0, 0, 0, 0));
        AppHost.idle(20);
    }

    /** Two fingers going from one distance apart to another; how far the camera moved. */
    private static double pinch(Activity activity, Camera camera, float from, float to) {
        SimpleVector before = camera.getPosition();
        touch(activity, MotionEvent.ACTION_DOWN, 20, 150);
        // Pointer index 1 goes into the action's index bits, so the second finger goes down here
        // and lifts two steps later.
        touch(activity, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 20, 150, 20 + from, 150);
        touch(activity, MotionEvent.ACTION_MOVE, 20, 150, 20 + to, 150);
        touch(activity, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 20, 150, 20 + to, 150);
        touch(activity, MotionEvent.ACTION_UP, 20, 150);
        SimpleVector after = camera.getPosition();
        // Straight-line distance from nested hypot calls: sqrt(dx² + dy² + dz²).
        return Math.hypot(Math.hypot(after.x - before.x, after.y - before.y), after.z - before.z);
    }

    private static CustomHelper helper(CustomActivity custom) throws Exception {
        // Reads the activity's private mCustomHelper, so renaming that field breaks every test.
        return (CustomHelper) Gallery.field(custom, "mCustomHelper");
    }

    private static Component part(CustomActivity custom, int id) throws Exception {
        for (Component part : helper(custom).product.components) {
            if (part.id == id) return part;
        }
        // Throws with the id when no part has it, so a wrong id fails the test at once.
        throw new AssertionError(id);
    }

    /** Each part's colours, controls and image (where it is served from, taken from and put). */
    private static List<String> looks(CustomHelper helper) {
        List<String> looks = new ArrayList<>();
        for (Component part : helper.product.components) {
            TextureInfo.TextureImage image = part.textureInfo.image;
            // One line per part: id, background and item colours in hex, control ids, and for an
            // image its URL, destination rectangle and originSrcRect, or soruceRect when that is
            // null. Equal lists before saving and after reopening show the design came back
            // exactly.
            looks.add(part.id + " " + Integer.toHexString(part.textureInfo.backgroundColor) + " "
                    + Integer.toHexString(part.textureInfo.itemColor) + " " + CustomUtil.getCtrIds(part.ctrs)
                    + (image == null ? "" : " " + image.httpURL + " " + image.destRect + " "
                    + (image.originSrcRect != null ? image.originSrcRect : image.soruceRect)));
        }
        // The board's own control ids come last.
        looks.add("" + CustomUtil.getCtrIds(helper.product.productCtrs));
        return looks;
    }

    /** The name of the texture the part's model shows. */
    private static String texture(CustomActivity custom, int id) {
        try {
            // Reflection failures become an AssertionError, so the method can be called inside
            // until's BooleanSupplier, which cannot throw checked exceptions.
            return (String) Gallery.field(part(custom, id).obj3, "texture");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static World world(CustomActivity custom) throws Exception {
        return ((MyRenderer) Gallery.field(custom.customFragment, "mRenderer")).world;
    }

    @Test
    public void eachTileLoadsItsBoardRendersItAndSetsTheDefaults() throws Exception {
        int[] tiles = {R.id.rl_3000, R.id.rl_30s, R.id.rl_80};
        // Paired with tiles by index: item id, part count, model name and price.
        String[] shown = {"1 11 型号3000 ¥399", "3 11 型号30S ¥329", "6 9 型号80 ¥459"};
        for (int i = 0; i < 3; i++) {
            CustomActivity custom = open(tiles[i]);
            CustomHelper helper = helper(custom);
            assertEquals(shown[i], helper.product.itemId + " " + helper.product.components.size() + " "
                    + text(custom, R.id.tv_model_name) + " " + text(custom, R.id.tv_price));
            assertFalse(shown(custom, R.id.tv_cover));
            // The first value of the first product control is expected on every part of type 0 or
            // 1, and 0 on all other parts.
            int color = helper.product.productCtrs.get(0).Value.get(0);
            for (Component part : helper.product.components) {
                assertNotNull(part.obj3);
                // Only type 0 parts carry a switch model.
                assertEquals(part.type == 0, part.switchObj3T != null);
                assertEquals(part.type < 2 ? color : 0, part.textureInfo.itemColor);
            }
            AppHost.close();
        }
    }

    @Test
    public void dragTurnsTheCameraAndPinchZoomsItWithinItsLimits() throws Exception {
        CustomActivity custom = open(R.id.rl_3000);
        Camera camera = world(custom).getCamera();
        String start = camera.getPosition().toString();
        // A 60-pixel sideways drag must move the camera; only the change is checked, not its
        // direction.
        touch(custom, MotionEvent.ACTION_DOWN, 200, 100);
        touch(custom, MotionEvent.ACTION_MOVE, 260, 100);
        touch(custom, MotionEvent.ACTION_UP, 260, 100);
        assertFalse(start.equals(camera.getPosition().toString()));
        // 500 away at first: in to 200 at the most, then out to 800 at the most.
        assertEquals(300, pinch(custom, camera, 100, 400), 0.1);
        // A second inward pinch starts at the 200 limit, so the camera stays put.
        assertEquals(0, pinch(custom, camera, 100, 400), 0.1);
        // Fingers closing from 400 to 100 apart zoom out, from 200 to the 800 limit, which is 600;
        // the repeat at 800 moves nothing.
        assertEquals(600, pinch(custom, camera, 400, 100), 0.1);
        assertEquals(0, pinch(custom, camera, 400, 100), 0.1);
    }

    @Test
    public void boardTabGroupAndSwitchGoToEveryPartAndThePrice() throws Exception {
        CustomActivity custom = open(R.id.rl_3000);
        custom.findViewById(R.id.ll_nav_board).performClick();
        // The board tab hides the operate navigation; done brings it back and leaves the operate
        // panel hidden.
        assertFalse(shown(custom, R.id.ll_operate_nav));
        assertEquals("黑色", text(row(custom, R.id.rcv_groups, 1), R.id.tv_group));
        row(custom, R.id.rcv_groups, 1).performClick();
        assertEquals("茶轴", text(row(custom, R.id.rcv_switchs, 1), R.id.tv_switch));
        row(custom, R.id.rcv_switchs, 1).performClick();
        // Gives the switch choice 150 ms to reach the product controls, part colours and price.
        AppHost.idle(150);
        CustomHelper helper = helper(custom);
        // The chosen group and switch replace the default control with one control, and the price
        // goes from 399 to 409.
        assertEquals(1, helper.product.productCtrs.size());
        assertEquals("[茶轴] 黑色", helper.product.productCtrs.get(0).Name);
        for (Component part : helper.product.components) {
            if (part.type < 2) assertEquals(0x303030, part.textureInfo.itemColor);
        }
        assertEquals("¥409", text(custom, R.id.tv_price));
        custom.findViewById(R.id.iv_board_done).performClick();
        assertTrue(shown(custom, R.id.ll_operate_nav));
        assertFalse(shown(custom, R.id.fl_operate));
    }

    @Test
    public void keyTabColoursAnAreaAllKeysAndATappedKey() throws Exception {
        CustomActivity custom = open(R.id.rl_30s);
        custom.findViewById(R.id.ll_nav_key).performClick();
        RecyclerView colors = custom.findViewById(R.id.rv_colors);
        until(() -> colors.getAdapter() != null);
        CustomHelper helper = helper(custom);
        assertEquals(11, colors.getAdapter().getItemCount());
        // The helper's colour list starts with these three values, in the swatch order.
        assertEquals(Arrays.asList(0xEEEEEE, 0x303030, 0xE53935), helper.colors.subList(0, 3));
        assertFalse(shown(custom, R.id.rv_area));
        row(custom, R.id.rv_colors, 0).performClick();
        row(custom, R.id.rv_colors, 3).performClick();
        // After swatches 0 and 3 are chosen, the area list is shown.
        assertTrue(shown(custom, R.id.rv_area));
        // The light swatch, no longer chosen, has its grey outline back.
        assertEquals(0xFFBBBBBB, ((ColorDrawable) row(custom, R.id.rv_colors, 0).getBackground()).getColor());
        // With swatch 3, area row 1 colours only the group 2 keys; every other key's background
        // stays 0.
        row(custom, R.id.rv_area, 1).performClick();
        for (Component part : helper.product.components) {
            if (part.type == 0) assertEquals(part.group == 2 ? 0xFB8C00 : 0, part.textureInfo.backgroundColor);
        }
        // Swatch 4 on area 0 colours all keys, then swatch 5 and a tap on key 6 colour only that
        // key, so the tap overrides the area.
        row(custom, R.id.rv_colors, 4).performClick();
        row(custom, R.id.rv_area, 0).performClick();
        row(custom, R.id.rv_colors, 5).performClick();
        Gallery.tapKey(custom, 6);
        for (Component part : helper.product.components) {
            if (part.type == 0) assertEquals(part.id == 6 ? 0x43A047 : 0xFDD835, part.textureInfo.backgroundColor);
        }
    }

    @Test
    public void priceAddsBoardAndKeyImagesByCountTheDialogListsThemAndDeletedImagesDropOut() throws Exception {
        CustomActivity custom = open(R.id.rl_3000);
        boardPhoto(custom);
        // 399 for the board, plus 130 for eight key images and 80 for the top cover, gives 609.
        assertEquals("¥609", text(custom, R.id.tv_price));
        custom.findViewById(R.id.tv_price).performClick();
        Object price = custom.getSupportFragmentManager().findFragmentById(R.id.fl_price);
        // The detail dialog sits two private fields deep: priceDialog, then priceDetailDialog.
        Dialog dialog = (Dialog) Gallery.field(Gallery.field(price, "priceDialog"), "priceDetailDialog");
        assertTrue(dialog.isShowing());
        // Idles so the dialog's list lays out its rows before they are read.
        AppHost.idle(10);
        RecyclerView rows = dialog.findViewById(R.id.rv_price);
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_name, R.id.tv_price, R.id.tv_total_price}) {
                // Each row becomes name, unit price and total joined by spaces and ended by a
                // semicolon.
                listed.append(text(rows.getChildAt(i), id)).append(id == R.id.tv_total_price ? ";" : " ");
            }
        }
        assertEquals("【红轴】白色 ¥399 x1个 ¥399;【键帽】 8个 ¥130;【上盖】 ¥80 x1个 ¥80;", listed.toString());
        custom.findViewById(R.id.iv_arrow).performClick();
        assertFalse(dialog.isShowing());

        custom.findViewById(R.id.ll_nav_key).performClick();
        View keys = Gallery.panel(custom, OperateKeyFragment.class);
        // In the key tab, the image entry followed by delete removes the image from each key
        // tapped afterwards; keys 1 to 3 lose theirs.
        keys.findViewById(R.id.ll_key_img).performClick();
        keys.findViewById(R.id.tv_delete_img).performClick();
        for (int id = 1; id <= 3; id++) {
            Gallery.tapKey(custom, id);
            assertNull(part(custom, id).textureInfo.image);
        }
        AppHost.idle(50);
        // Key 4 was not tapped and keeps its image.
        assertNotNull(part(custom, 4).textureInfo.image);
        // Five key images remain, priced at 100 by the table, so 399 + 100 + 80 = 579.
        assertEquals("¥579", text(custom, R.id.tv_price));
    }

    @Test
    public void keyImagesArePricedByCountFromTheTable() throws Exception {
        // Calls the private transPriceItem by reflection; it sets totalPrice and desc from count.
        Method table = OperatePriceFragment.class.getDeclaredMethod("transPriceItem", PriceItem.class);
        table.setAccessible(true);
        OperatePriceFragment fragment = new OperatePriceFragment();
        // Each row holds count, expected total and expected range text. Totals are flat within a
        // band (4 and 5 both give 100; 6 to 8 give 130), and past 110 the total is 0 with a null
        // range.
        for (String row : new String[]{"1 60 1", "2 80 2", "3 90 3", "4 100 4~5", "5 100 4~5", "8 130 6~8", "9 150 9~10",
                "81 520 81~110", "110 520 81~110", "111 0 null"}) {
            PriceItem item = new PriceItem("键帽图案", 60, 2);
            item.count = Integer.parseInt(row.split(" ")[0]);
            table.invoke(fragment, item);
            assertEquals(row, item.count + " " + (int) item.totalPrice + " " + item.desc);
        }
    }

    @Test
    public void savedDesignOpensMyDesignsAndItsCodeBringsBackItsColoursAndImages() throws Exception {
        CustomActivity custom = open(R.id.rl_3000);
        boardPhoto(custom);
        custom.findViewById(R.id.ll_nav_key).performClick();
        row(custom, R.id.rv_colors, 3).performClick();
        row(custom, R.id.rv_area, 1).performClick();
        // Logs in after the editing, so the save below goes through without the log-in screen.
        Session.logIn("customizer-saver");
        custom.findViewById(R.id.btn_save_design).performClick();
        // Saving finishes the customizer once the uploads and the save are done.
        until(custom::isFinishing);
        CustomHelper made = helper(custom);
        // Design codes start with DR and the item id, as DR1 here and DR3 for item 3.
        assertTrue(made.designCode.startsWith("DR1"));
        assertEquals("设计码: " + made.designCode, text(custom, R.id.tv_design_code));
        assertTrue(AppHost.next() instanceof MyDesignActivity);
        // captureUrl must serve at least one byte.
        assertTrue(new URL(made.product.captureUrl).openStream().read() >= 0);
        for (Component part : made.product.components) {
            if (part.textureInfo.image == null) continue;
            try (InputStream served = new URL(part.textureInfo.image.httpURL).openStream()) {
                // Each uploaded image must be served byte for byte as the local file it came from.
                assertArrayEquals(Files.readAllBytes(new File(part.textureInfo.image.filePath).toPath()), served.readAllBytes());
            }
        }
        List<String> saved = looks(made);
        AppHost.close();

        CustomActivity again = reopen(made.designCode);
        // Reopening by code must restore every part's looks line for line, and the same 609 price.
        assertEquals(saved, looks(helper(again)));
        assertEquals("¥609", text(again, R.id.tv_price));
        again.findViewById(R.id.btn_submit_order).performClick();
        Activity order = AppHost.next();
        assertTrue(order instanceof MakeOrderActivity);
        // The order page receives the design code as the design_code extra.
        assertEquals(made.designCode, order.getIntent().getStringExtra("design_code"));
    }

    @Test
    public void saveAsksToStartWithAZeroTotalAndOpensLogInWithoutAToken() throws Exception {
        start().findViewById(R.id.rl_80).performClick();
        CustomActivity custom = (CustomActivity) AppHost.next();
        // The price bar comes 100 ms after the start; the board's controls are asked for then, so
        // no price can have been set yet.
        AppHost.idle(100);
        custom.findViewById(R.id.btn_save_design).performClick();
        // With no price yet, save only shows a toast and starts no screen.
        assertEquals("请开始定制", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.next());
        CustomHelper helper = helper(custom);
        until(() -> helper.product != null && !helper.product.productCtrs.isEmpty());
        AppHost.idle(50);
        custom.findViewById(R.id.btn_save_design).performClick();
        // Without a token, both save and submit open UserActivity.
        assertTrue(AppHost.next() instanceof UserActivity);
        custom.findViewById(R.id.btn_submit_order).performClick();
        assertTrue(AppHost.next() instanceof UserActivity);
        // Logged in, a plain save then leads to the design list, not to the order page.
        Session.logIn("customizer-saver");
        custom.findViewById(R.id.btn_save_design).performClick();
        until(custom::isFinishing);
        assertTrue(AppHost.next() instanceof MyDesignActivity);
    }

    @Test
    public void aFailedUploadSavesNothingAndSaysSo() throws Exception {
        Session.logIn("customizer-saver");
        CustomActivity custom = open(R.id.rl_3000);
        // Points OSS clients built from now on at an address the upload cannot reach, so it fails;
        // this must come before the save because ENDPOINT is read when a client is created.
        OssService.ENDPOINT = "http://127.0.0.1:1";
        custom.findViewById(R.id.btn_save_design).performClick();
        until(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the customizer stays open and no next screen starts.
        assertFalse(custom.isFinishing());
        assertNull(AppHost.next());
    }

    @Test
    public void submitSavesAnUnsavedDesignFirstThenMakeOrderWhoseBackLeadsToHotDesigns() throws Exception {
        Session.logIn("customizer-buyer");
        CustomActivity custom = open(R.id.rl_30s);
        // Submitting an unsaved design saves it first, and the new code then reaches
        // MakeOrderActivity.
        custom.findViewById(R.id.btn_submit_order).performClick();
        until(custom::isFinishing);
        String code = helper(custom).designCode;
        assertTrue(code.startsWith("DR3"));
        Activity order = AppHost.next();
        assertTrue(order instanceof MakeOrderActivity);
        assertEquals(code, order.getIntent().getStringExtra("design_code"));
        // Back from the order page opens the hot designs list.
        order.onBackPressed();
        assertTrue(AppHost.next() instanceof HotDesignActivity);
    }

    @Test
    public void unknownCodeSaysSoClearsItAndLoadsTheDefaults() throws Exception {
        CustomActivity custom = reopen("DR6999999");
        CustomHelper helper = helper(custom);
        // The item id, 6, is still taken from the code although no design exists.
        assertEquals(6, helper.itemId);
        assertEquals("设计码不存在", ShadowToast.getTextOfLatestToast());
        // The unknown code is cleared, so save is shown, the code label is hidden and item 6's
        // default price of 459 appears.
        assertEquals("", helper.designCode);
        assertTrue(shown(custom, R.id.btn_save_design));
        assertFalse(shown(custom, R.id.tv_design_code));
        assertEquals("¥459", text(custom, R.id.tv_price));
    }

    @Test
    public void aChangeWithinABurstOfChangesClearsTheDesignCode() throws Exception {
        CustomActivity custom = reopen("DR3000004");
        CustomHelper helper = helper(custom);
        assertEquals("DR3000004", helper.designCode);
        // The pair is posted back to back; once both are handled the code is expected to be
        // cleared and save shown again.
        EventBus.getDefault().post(new CustomChangeEvent(true));
        EventBus.getDefault().post(new CustomChangeEvent(false));
        AppHost.idle(50);
        assertEquals("", helper.designCode);
        assertTrue(shown(custom, R.id.btn_save_design));
    }

    @Test
    public void aCodeWhoseDesignCannotLoadKeepsTheLogoAndLightTextures() throws Exception {
        // Points API calls at an address that cannot answer, so both the board's controls and the
        // design fail to load.
        Constant.BASE_URL = "http://127.0.0.1:1";
        CustomActivity custom = (CustomActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                CustomActivity.class).putExtra("item_id", 1).putExtra("design_code", "DR1000001"));
        // Waits for the cover to go before the 5 s wait starts.
        until(() -> !shown(custom, R.id.tv_cover));
        // The board's controls never come: after 5 s the design is asked for, and its failure
        // paints the defaults (item 1's board white).
        AppHost.idle(5100);
        until(() -> "texture_white".equals(texture(custom, 20)));
        // Parts 21 and 22 keep their logo and light textures after the failure.
        assertEquals("texture_logo texture_light", texture(custom, 21) + " " + texture(custom, 22));
    }

    @Test
    public void aRecreatedCustomizerBuildsItsBoardAnew() throws Exception {
        // Recreating the open customizer must build the board again with item 1's model name and
        // price.
        CustomActivity custom = (CustomActivity) AppHost.recreate(open(R.id.rl_3000));
        CustomHelper helper = helper(custom);
        until(() -> helper.product != null && !helper.product.productCtrs.isEmpty());
        AppHost.idle(50);
        assertEquals("型号3000 ¥399", text(custom, R.id.tv_model_name) + " " + text(custom, R.id.tv_price));
    }

    @Test
    public void leavingClearsTheRenderersObjectsAndTheTextureFolder() throws Exception {
        CustomActivity custom = open(R.id.rl_3000);
        custom.findViewById(R.id.ll_nav_key).performClick();
        // A one-byte file in the texture folder; leaving must delete it together with the folder.
        File crop = new File(CustomUtil.TEXTURE_IMG_DIR, "comp_1.png");
        crop.getParentFile().mkdirs();
        Files.write(crop.toPath(), new byte[1]);
        World world = world(custom);
        SimpleVector eye = world.getCamera().getPosition();
        SimpleVector key = part(custom, 1).obj3.getTransformedCenter();
        // A ray from the camera through key part 1's centre must hit an object while the
        // customizer is open.
        SimpleVector ray = new SimpleVector(key.x - eye.x, key.y - eye.y, key.z - eye.z).normalize();
        assertNotNull(world.calcMinDistanceAndObject3D(eye, ray, 10000)[1]);
        custom.findViewById(R.id.iv_back).performClick();
        assertTrue(custom.isFinishing());
        AppHost.close();
        // The same ray hits nothing after close, so the world's objects were removed.
        assertNull(world.calcMinDistanceAndObject3D(eye, ray, 10000)[1]);
        assertFalse(CustomUtil.TEXTURE_IMG_DIR.exists());
    }
}
