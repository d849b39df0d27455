package cn.drarivel.custom.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.model.Ctr;
import cn.drarivel.custom.model.bean.BaseBean;
import cn.drarivel.custom.model.bean.DesignDetail2;
import cn.drarivel.custom.model.bean.DesignDetails;
import cn.drarivel.custom.model.bean.EnvBean;
import cn.drarivel.custom.model.bean.HotListBean;
import cn.drarivel.custom.model.bean.OrderDetailBean;
import cn.drarivel.custom.model.bean.PayInfoBean;
import cn.drarivel.custom.model.bean.UserTokenBean;
import cn.drarivel.custom.model.data.CreatPaymentData;
import cn.drarivel.custom.model.data.MakeOrderData;
import cn.drarivel.custom.model.data.OrderDetailData;
import cn.drarivel.custom.model.data.SaveDesignData;
import cn.drarivel.custom.model.data.SearchDesignData;
import cn.drarivel.custom.utils.CommonUtils;

import io.reactivex.Observable;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ShopServer;

/**
 * The stand-in shop server as the app reaches it: through RetrofitHelper's ApiService and the
 * app's beans.
 */
public class ShopServerTest {

    private static ShopServer server;
    private static ApiService api;

    @BeforeClass
    public static void startServer() {
        server = ShopServer.start(0);
        Constant.BASE_URL = server.url();
        api = RetrofitHelper.getApi();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void logInCodeGivesTheSameUserEachTimeAndATokenThatNamesIt() {
        UserTokenBean.DataBean first = api.getUserToken("code-a").blockingFirst().getData();
        UserTokenBean.DataBean again = api.getUserToken("code-a").blockingFirst().getData();
        UserTokenBean.DataBean other = api.getUserToken("code-b").blockingFirst().getData();
        String token = first.getAccessToken().getAccessToken();
        assertFalse(token.startsWith("token"));
        assertEquals(token, again.getAccessToken().getAccessToken());
        assertEquals(first.getUserInfo().getName(), again.getUserInfo().getName());
        assertNotEquals(token, other.getAccessToken().getAccessToken());
        assertNotEquals(first.getUserInfo().getName(), other.getUserInfo().getName());
        assertTrue(first.getUserInfo().getAvatar().startsWith(server.url()));
        assertEquals(0, api.getMyOrders("token " + token).blockingFirst().getCode());
    }

    @Test
    public void designListsPageBySizeSortAndSearchNameAndCode() {
        HotListBean.DataBean first = api.getHotList("hot", 1).blockingFirst().getData();
        int size = first.getPage().getPageSize();
        int total = first.getPage().getTotal();
        assertEquals(size, first.getDesigns().size());
        assertEquals("DR1000001", first.getDesigns().get(0).getCode());
        List<HotListBean.DataBean.DesignsBean> all = new ArrayList<>(first.getDesigns());
        for (int page = 2; (page - 1) * size < total; page++) {
            all.addAll(api.getHotList("hot", page).blockingFirst().getData().getDesigns());
        }
        assertEquals(total, all.size());
        List<HotListBean.DataBean.DesignsBean> newest = api.getHotList("new", 1).blockingFirst().getData().getDesigns();
        for (int i = 1; i < newest.size(); i++) {
            assertTrue(newest.get(i - 1).getCreatedAt().compareTo(newest.get(i).getCreatedAt()) >= 0);
        }
        assertEquals("DR3000004", api.searchDesign(new SearchDesignData("樱花")).blockingFirst().getData().get(0).getCode());
        List<? extends HotListBean.DataBean.DesignsBean> byCode = api.searchDesign(new SearchDesignData("dr6")).blockingFirst().getData();
        assertFalse(byCode.isEmpty());
        for (HotListBean.DataBean.DesignsBean d : byCode) {
            assertEquals(6, d.getItemID());
        }
        assertTrue(api.searchDesign(new SearchDesignData("没有这个词")).blockingFirst().getData().isEmpty());
    }

    @Test
    public void savedDesignIsPricedFromItsControlsAndReadBackByItsUserOnly() {
        String token = logIn("code-save");
        List<Ctr> ctrs = api.getOperateData(1).blockingFirst().getData().getCtrs();
        Ctr board = ctrOfType(ctrs, 8);
        Ctr keyImage = ctrOfType(ctrs, 2);
        String path = api.getOssAccess(token).blockingFirst().getData().getPath();
        String image = server.url() + "/custom-design/" + path + "/key.png";
        // Two keys carry the key-image control, but only the one with an image is charged.
        String parts = "[{\"ComponentID\":1,\"DesignCtrTypeIDs\":[" + keyImage.ID + "],\"Image\":{\"backgroundColor\":0,"
                + "\"httpURL\":\"" + image + "\",\"size\":[240,160],\"soruceRect\":[0,0,240,160],\"destRect\":[0,0,240,160]}},"
                + "{\"ComponentID\":2,\"DesignCtrTypeIDs\":[" + keyImage.ID + "],\"Image\":{\"backgroundColor\":255}}]";
        SaveDesignData data = new SaveDesignData(1, server.url() + "/custom-design/" + path + "/capture.png",
                Arrays.asList(board.ID), true, Base64.getEncoder().encodeToString(parts.getBytes(StandardCharsets.UTF_8)));
        String code = api.saveDesign(token, data).blockingFirst().getData().getCode();
        assertTrue(CommonUtils.isDesignCode(code));
        assertEquals(1, CommonUtils.getIdFromCode(code));

        DesignDetails.DataBean back = api.getDesignDetil(token, code).blockingFirst().getData();
        assertEquals(Arrays.asList(board.ID), back.DefaultCtrs);
        assertEquals(2, back.Details.size());
        assertEquals(image, back.Details.get(0).Image.httpURL);
        assertEquals(Arrays.asList(keyImage.ID), back.Details.get(1).DesignCtrTypeIDs);
        assertEquals(60, back.Price, 0);
        DesignDetail2.DataBean brief = api.getDesignDetil2(code).blockingFirst().getData();
        assertEquals(60 + board.Price, brief.getDefaultPrice());
        assertEquals(code, api.getMyDesigns(token).blockingFirst().getData().get(0).getCode());

        String other = logIn("code-save-other");
        assertTrue(api.getMyDesigns(other).blockingFirst().getData().isEmpty());
        assertNotEquals(0, api.getDesignDetil(other, code).blockingFirst().getCode());
        assertTrue(api.searchDesign(new SearchDesignData(code)).blockingFirst().getData().isEmpty());
    }

    @Test
    public void orderCarriesMoneyLinesAndIsCancelledAfterThePayWindow() {
        String token = logIn("code-order");
        DesignDetail2.DataBean design = api.getDesignDetil2("DR6000005").blockingFirst().getData();
        Ctr choice = ctrOfType(api.getOperateData(6).blockingFirst().getData().getCtrs(), 8);
        EnvBean.DataBean env = api.getEnvData().blockingFirst().getData();
        MakeOrderData data = new MakeOrderData(design.getCode());
        data.AddrName = "李四";
        data.AddrPhone = "13800001111";
        data.AddrAddr = "上海市";
        data.CtrIDs = Arrays.asList(choice.ID);
        int id = api.makeOrder(token, data).blockingFirst().getData().getID();

        OrderDetailBean.DataBean order = api.getOrderDetail(token, new OrderDetailData(id)).blockingFirst().getData();
        assertEquals(0, order.getState());
        assertEquals(design.getCustomPrice(), order.getMoney().getMoneyCustomization(), 0);
        assertEquals(choice.Price, order.getMoney().getMoneyItemCtr(), 0);
        assertEquals(design.getCustomPrice() + choice.Price + env.getTransportationExpenses() - env.getGift(),
                order.getPrice(), 0.001);
        assertEquals("DR6000005", order.getDesign().getCode());
        assertEquals(0, order.getTimelines().get(0).getOrderState());
        assertEquals("李四", api.getUserAddress(token).blockingFirst().getData().getName());
        PayInfoBean.DataBean pay = api.getPayInfo(token, id).blockingFirst().getData();
        assertEquals(id, pay.getID());
        assertEquals(order.getPrice(), pay.getPrice(), 0);
        assertEquals(order.getCreatedAt(), pay.getCreatedAt());
        CreatPaymentData payment = new CreatPaymentData();
        payment.OrderID = id;
        payment.Payway = "alipay";
        assertTrue(api.createPayment(token, payment).blockingFirst().getData().getPayUrl().contains("out_trade_no=" + id));

        server.clock = Clock.offset(Clock.systemUTC(), Duration.ofMinutes(31));
        try {
            order = api.getOrderDetail(token, new OrderDetailData(id)).blockingFirst().getData();
            assertEquals(-1, order.getState());
            assertEquals(-1, order.getTimelines().get(order.getTimelines().size() - 1).getOrderState());
            assertNotEquals(0, api.getPayInfo(token, id).blockingFirst().getCode());
            assertNotEquals(0, api.createPayment(token, payment).blockingFirst().getCode());
        } finally {
            server.clock = Clock.systemUTC();
        }
    }

    @Test
    public void refusedRequestsAnswerANonZeroCodeWithAMessage() {
        String token = logIn("code-refused");
        assertRefused(api.getMyOrders(""));
        assertRefused(api.getMyDesigns("token unknown"));
        assertRefused(api.getDesignInfo("DR1999999"));
        assertRefused(api.getOperateData(2));
        assertRefused(api.getOrderDetail(token, new OrderDetailData(1)));
        MakeOrderData badPhone = new MakeOrderData("DR1000001");
        badPhone.AddrName = "王五";
        badPhone.AddrPhone = "12345";
        badPhone.AddrAddr = "广州市";
        badPhone.CtrIDs = Arrays.asList(ctrOfType(api.getOperateData(1).blockingFirst().getData().getCtrs(), 8).ID);
        assertRefused(api.makeOrder(token, badPhone));
    }

    private static String logIn(String code) {
        return "token " + api.getUserToken(code).blockingFirst().getData().getAccessToken().getAccessToken();
    }

    private static Ctr ctrOfType(List<Ctr> ctrs, int type) {
        for (Ctr ctr : ctrs) {
            if (ctr.CtrType == type) {
                return ctr;
            }
        }
        throw new AssertionError("no control of type " + type);
    }

    private static void assertRefused(Observable<? extends BaseBean> call) {
        BaseBean bean = call.blockingFirst();
        assertNotEquals(0, bean.getCode());
        assertFalse(bean.getMessage().isEmpty());
    }
}
