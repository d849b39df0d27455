package cn.drarivel.custom.api;

import cn.drarivel.custom.model.bean.AccessTokenBean;
import cn.drarivel.custom.model.bean.AddressBean;
import cn.drarivel.custom.model.bean.CreatePaymentBean;
import cn.drarivel.custom.model.bean.DesignDetail2;
import cn.drarivel.custom.model.bean.DesignDetails;
import cn.drarivel.custom.model.bean.DesignInfoBean;
import cn.drarivel.custom.model.bean.EnvBean;
import cn.drarivel.custom.model.bean.FeedBackBean;
import cn.drarivel.custom.model.bean.HotHeaderBean;
import cn.drarivel.custom.model.bean.HotListBean;
import cn.drarivel.custom.model.bean.MakeOrderBean;
import cn.drarivel.custom.model.bean.MyDesignsBean;
import cn.drarivel.custom.model.bean.MyOrdersBean;
import cn.drarivel.custom.model.bean.OperateBean;
import cn.drarivel.custom.model.bean.OrderDetailBean;
import cn.drarivel.custom.model.bean.OssAccessBean;
import cn.drarivel.custom.model.bean.PayInfoBean;
import cn.drarivel.custom.model.bean.ProtocolBean;
import cn.drarivel.custom.model.bean.QuestionBean;
import cn.drarivel.custom.model.bean.RecommendBean;
import cn.drarivel.custom.model.bean.SaveDesignBean;
import cn.drarivel.custom.model.bean.SearchDesignBean;
import cn.drarivel.custom.model.bean.UserInfoBean;
import cn.drarivel.custom.model.bean.UserTokenBean;
import cn.drarivel.custom.model.bean.ZoneAllBean;
import cn.drarivel.custom.model.bean.ZoneListBean;
import cn.drarivel.custom.model.bean.ZoneSpanBean;
import cn.drarivel.custom.model.data.CreatePaymentData;
import cn.drarivel.custom.model.data.FeedBackData;
import cn.drarivel.custom.model.data.MakeOrderData;
import cn.drarivel.custom.model.data.OrderDetailData;
import cn.drarivel.custom.model.data.SaveDesignData;
import cn.drarivel.custom.model.data.SearchDesignData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 接口
 */
public interface ApiService {

    /**
     * 获取access_token
     *
     * @param appid  appid
     * @param secret secret
     * @param code   code
     */
    @FormUrlEncoded
    @POST("/api/getAccessToken")
    Observable<AccessTokenBean> getAccessToken(@Field("appid") String appid, @Field("appsecret") String secret, @Field("code") String code);

    /**
     * 获取用户信息
     *
     * @param accessToken accessToken
     * @param openId      openId
     */
    @FormUrlEncoded
    @POST("/api/getUserBaseInfo")
    Observable<UserInfoBean> getUserInfo(@Field("access_token") String accessToken, @Field("open_id") String openId);

    /**
     * 获取后台Token
     *
     * @param code code
     */
    @POST("/user/accesstoken")
    @FormUrlEncoded
    Observable<UserTokenBean> getUserToken(@Field("Code") String code);

    /**
     * 获取热门列表数据
     *
     * @param type 类型
     * @param page 页码
     */
    @GET("/api/design/list/{type}/{page}")
    Observable<HotListBean> getHotList(@Path("type") String type, @Path("page") int page);


    /**
     * 获取热门头部数据
     */
    @GET("/api/design/page/head")
    Observable<HotHeaderBean> getHotHeads();

    /**
     * 获取用户默认地址
     *
     * @param token 用户Token
     */
    @POST("/user/info/defaultAddr")
    Observable<AddressBean> getUserAddress(@Header("Authorization") String token);

    /**
     * 获取自定义数据
     *
     * @param id 业务id
     */
    @GET("/api/item/custom/{id}")
    Observable<OperateBean> getOperateData(@Path("id") int id);


    /**
     * 提交设计
     */
    @POST("/api/design/p/save")
    Observable<SaveDesignBean> saveDesign(@Header("Authorization") String token, @Body SaveDesignData data);


    /**
     * 获取文件访问凭证
     *
     * @param token 用户Token
     */
    @POST("/api/design/p/file/access")
    Observable<OssAccessBean> getOssAccess(@Header("Authorization") String token);


    /**
     * 获取我的作品
     *
     * @param token 用户Token
     */
    @POST("/api/design/p/my/list")
    Observable<MyDesignsBean> getMyDesigns(@Header("Authorization") String token);


    /**
     * 我的订单列表
     *
     * @param token 用户Token
     */
    @POST("/api/order/list")
    Observable<MyOrdersBean> getMyOrders(@Header("Authorization") String token);

    /**
     * 获取精选的区域数据
     */
    @GET("/api/zone/all")
    Observable<ZoneAllBean> getZoneAll();


    /**
     * 获取区域列表
     *
     * @param zoneId zone的id
     */
    @GET("/api/zone/list/get/{id}")
    Observable<ZoneListBean> getZoneList(@Path("id") int zoneId);


    /**
     * 搜索
     *
     * @param data 搜索条件
     */
    @POST("/api/search/design")
    Observable<SearchDesignBean> searchDesign(@Body SearchDesignData data);


    /**
     * 推荐
     */
    @GET("/api/design/recommand/prefer")
    Observable<RecommendBean> getRecommend();

    /**
     * 获取单个设计信息
     *
     * @param code code
     */
    @GET("/api/design/p/get/{code}")
    Observable<DesignDetails> getDesignDetail(@Header("Authorization") String token, @Path("code") String code);

    /**
     * 获取单个设计信息
     *
     * @param code code
     */
    @GET("/api/design/geti/{code}")
    Observable<DesignDetail2> getDesignDetail2(@Path("code") String code);

    /**
     * 获取设计详细信息
     */
    @GET("/api/design/info/get/{code}")
    Observable<DesignInfoBean> getDesignInfo(@Path("code") String code);


    /**
     * 获取区域的滚动数据
     */
    @GET("/api/zone/list/span")
    Observable<ZoneSpanBean> getZoneSpanData();

    /**
     * 创建订单
     */
    @POST("/api/order/save")
    Observable<MakeOrderBean> makeOrder(@Header("Authorization") String token, @Body MakeOrderData data);


    /**
     * 获取订单详情
     */
    @POST("/api/order/get")
    Observable<OrderDetailBean> getOrderDetail(@Header("Authorization") String token, @Body OrderDetailData data);


    /**
     * 创建支付
     */
    @POST("/api/order/pay/paymentCreate")
    Observable<CreatePaymentBean> createPayment(@Header("Authorization") String token, @Body CreatePaymentData data);


    /**
     * 支付信息
     */
    @GET("/api/order/pay/paymentInfo/{orderID}")
    Observable<PayInfoBean> getPayInfo(@Header("Authorization") String token, @Path("orderID") int orderId);

    /**
     * 获取环境信息
     */
    @GET("/api/env")
    Observable<EnvBean> getEnvData();

    /**
     * 获取问题列表
     */
    @GET("/api/question/list")
    Observable<QuestionBean> getQuestions();

    /**
     * 获取服务协议
     */
    @GET("/api/protocol")
    Observable<ProtocolBean> getProtocol();

    /**
     * 提交问题反馈
     */
    @POST("/api/feedback/save")
    Observable<FeedBackBean> feedBack(@Header("Authorization") String token, @Body FeedBackData data);

}
