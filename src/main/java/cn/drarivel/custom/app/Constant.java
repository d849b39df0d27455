/*
 * Holds app-wide constants and a little shared mutable state: server addresses, numeric codes for
 * component types, key groups and control types, preference key names, item ids and default item
 * colours. The token strings and the 3D object map are static and writable, so every class in the
 * process sees the same values.
 */
package cn.drarivel.custom.app;

import com.threed.jpct.Object3D;

import java.util.HashMap;

public class Constant {

    public static final String PRIVACY_URL = "https://custom.shop.example/view/order/agreement";


    public static String BASE_URL = "https://custom.shop.example";

    /**
     * Values of Component.type; CustomHelper checks TypeKey to act only on key caps.
     */
    public static final int TypeKey = 0;

    public static final int TypeBoard = 1;

    public static final int TypeLogo = 2;

    public static final int TypeLight = 3;
    /**
     * Values of Component.group; in CustomHelper.chooseArea, GroupNone selects every key rather
     * than a group.
     */
    public static final int GroupNone = 0;

    public static final int GroupMain = 1;

    public static final int GroupFunc = 2;

    public static final int GroupEdit = 3;

    public static final int GroupNum = 4;

    /**
     * Values of Ctr.CtrType, matched by CustomHelper.getCtrOfType and CustomUtil.indexCtr.
     */
    public static final int CtrCapImage = 2;

    public static final int CtrBoardImage = 3;

    public static final int CtrSwitchColor = 5;

    public static final int CtrItemPreset = 8;


    public static final String APPID = "YOUR_APP_ID";


    public static final String APPSECRET = "YOUR_APP_SECRET";


    public static final String USER_TOKEN = "user_token";

    public static final String USER_ACCESS_TOKEN = "user_access_token";

    public static final String USER_AVATAR = "user_avatar";

    public static final String USER_NAME = "user_name";

    public static final String ITEM_ID = "item_id";

    public static final String DESIGN_CODE = "design_code";

    public static final String ORDER_NUMBER = "order_number";


    public static final String BASE_USER_URL = "https://user.shop.example";

    /**
     * Start empty and are plain static fields, so whatever writes them last wins for all readers.
     */
    public static String mToken = "";

    public static String mAccessToken = "";


    /**
     * Plain RGB with no alpha byte; CustomUtil uses whiteItemColor when it gets a colour of -1 and
     * passes it through num2Color, which makes it opaque.
     */
    public static final int whiteItemColor = 0xEEEEEE;
    public static final int blackItemColor = 0x303030;

    /**
     * Item ids that CustomUtil.getProductName maps to board JSON file names.
     */
    public static final int item3000 = 1;
    public static final int item30s = 3;
    public static final int item80 = 6;


    /**
     * One process-wide map from a string key to arrays of jPCT objects, shared by every caller.
     */
    public static HashMap<String, Object3D[]> obj3sMap = new HashMap<>();

}
