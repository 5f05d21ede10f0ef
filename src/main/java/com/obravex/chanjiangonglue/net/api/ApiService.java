/*
 * Declares the server's HTTP endpoints as a Retrofit interface. They cover sign-in by verification
 * code, orders and payments, account and bill details, check tasks and reports, file upload
 * tokens, and refunds. Each method returns an RxJava Observable, and the request is sent only when
 * something subscribes to it. Every @Query argument goes into the URL's query string even on POST,
 * so these POSTs send no body. Many calls also pass the token as a query parameter, alongside the
 * token header the client adds.
 */
package com.obravex.chanjiangonglue.net.api;

import com.obravex.chanjiangonglue.model.AccountCreditModel;
import com.obravex.chanjiangonglue.model.AccountModel;
import com.obravex.chanjiangonglue.model.BaseBean;
import com.obravex.chanjiangonglue.model.CheckClassListModel;
import com.obravex.chanjiangonglue.model.CreditResultModel;
import com.obravex.chanjiangonglue.model.OrderFreezeModel;
import com.obravex.chanjiangonglue.model.OrderPrice;
import com.obravex.chanjiangonglue.model.RefundCreditDetailsModel;
import com.obravex.chanjiangonglue.model.Result;
import com.obravex.chanjiangonglue.model.ResultModel;
import com.obravex.chanjiangonglue.model.StartScreenModel;
import com.obravex.chanjiangonglue.model.GetToken;
import com.obravex.chanjiangonglue.model.OneHistTaskDetailModel;
import com.obravex.chanjiangonglue.model.OneTaskFinishedModel;
import com.obravex.chanjiangonglue.model.ReportList;
import com.obravex.chanjiangonglue.model.SaveReport;
import com.obravex.chanjiangonglue.model.UploadUrl;
import com.obravex.chanjiangonglue.net.m.LoginUser;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * The phone number goes under the key userName, the same key loginPregnantWoman sends it
     * under.
     */
    @POST("getVcode")
    Observable<Result> getVcode(@Query("userName") String phone);

    @GET("check/getCheckClassList")
    Observable<CheckClassListModel> getCheckClassList();

    /**
     * 登录
     */
    @POST("login/pregnantwomenLogin")
    Observable<LoginUser> loginPregnantWoman(@Query("userName") String phone, @Query("vcode") String vcode);

    //新建订单（无定金版）
    @POST("order/createOrderNoDeposit")
    Observable<ResultModel> createOrderNoDeposit(
            @QueryMap HashMap<String, Object> params
    );

    // 获取最新启动页信息
    @GET("/appstart/startScreen/getLatestOneStartScreen")
    Observable<BaseBean<StartScreenModel>> getLatestStartScreen(@Query("appName") String appName);

    /**
     * Like fundAuthOrderAppFreeze and cancelOrder, this sends only the order id as a parameter;
     * the user's token reaches the server in the header the client adds.
     */
    @POST("alipay/tradePay")
    Observable<Result> tradePay(
            @Query("orderId") String orderId
    );

    // 订单支付宝冻结
    @POST("alipay/fundAuthOrderAppFreeze")
    Observable<OrderFreezeModel> fundAuthOrderAppFreeze(@Query("orderId") String orderId);


    //获取我的账户信息（有定金版）
    @GET("order/myAccount")
    Observable<AccountModel> getMyAccount(@Query("token") String token);


    //获取订单价格
    @POST("order/createOrderPrice")
    Observable<OrderPrice> createOrderPrice(@Query("token") String token);

    //获取我的账户信息（无定金版）
    @GET("order/myAccountNoDeposit")
    Observable<AccountCreditModel> getMyAccountNoDeposit(@Query("token") String token);


    //获取订单账单明细
    @GET("back/getBillDetails")
    Observable<RefundCreditDetailsModel> getBillDetails(@Query("token") String token);

    //我的订单信息(非过期订单)
    @GET("order/getValidOrder")
    Observable<CreditResultModel> getValidOrder(@Query("token") String token);


    /**
     * Looks the user up by userId instead of by token; the PwInfoResult response holds the result,
     * a token, the pregnant-woman record and the user record.
     */
    @POST("user/getPWInfoNoChangeToken")
    Observable<PwInfoResult> getPwInfoNoChangeToken(
            @Query("userId") String userId
    );

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url() String url);

    @POST("check/getOneHistTaskDetail")
    Observable<OneHistTaskDetailModel> getSingleSelectionHistory(@Query("token") String token, @Query("checkClassId") String checkClassId,
            @Query("checkTaskId") String checkTaskId, @Query("withTime") int withTime);

    /**
     * taskUserJson is a JSON string passed as a query parameter, so the answers travel inside the
     * URL.
     */
    @POST("check/saveUserCheckTaskInfo")
    Observable<Result> submitTaskDetail(@Query("token") String token, @Query("checkClassId") String checkClassId,
            @Query("checkTaskId") String checkTaskId, @Query("taskUserJson") String taskUserJson, @Query("finishTime") String finishTime);

    /**
     * Unlike submitTaskDetail, this takes no class id, task id or finish time; only the token and
     * the JSON are sent.
     */
    @POST("check/updateUserCheckTaskInfo")
    Observable<Result> updateTaskDetail(@Query("token") String token, @Query("taskUserJson") String taskUserJson);

    @GET("check/getOneTaskFinishedList")
    Observable<OneTaskFinishedModel> getOneTaskFinishedList(@Query("token") String token, @Query("checkClassId") String checkClassId,
            @Query("checkTaskId") String checkTaskId);

    @GET("check/getReportList")
    Observable<ReportList> getReportList(@Query("token") String token);

    /**
     * getUploadToken and getUpToken both return GetToken for a file name but post to different
     * paths, qiniu/getToken and fileUpload/getOvertUpToken.
     */
    @POST("qiniu/getToken")
    Observable<GetToken> getUploadToken(@Query("fileName") String fileName);

    /**
     * Despite the method name, this posts to qiniu/getUploadUrl and returns an UploadUrl.
     */
    @POST("qiniu/getUploadUrl")
    Observable<UploadUrl> getDownloadUrl(@Query("fileName") String fileName);

    @POST("fileUpload/getOvertUpToken")
    Observable<GetToken> getUpToken(@Query("fileName") String fileName);

    /**
     * Records a file against a check task by its file name; withTime is a String here, while
     * getSingleSelectionHistory sends it as an int.
     */
    @POST("fileUpload/saveReport")
    Observable<SaveReport> saveReport(@Query("token") String token, @Query("checkTaskId") String checkTaskId,
            @Query("checkClassId") String checkClassId, @Query("withTime") String withTime, @Query("fileName") String fileName);

    @POST("order/cancelOrderByOrderId")
    Observable<Result> cancelOrder(@Query("orderId") String orderId);

    @POST("back/applicationForBack")
    Observable<Result> applicationForBack(@Query("token") String token, @Query("senderName") String senderName,
            @Query("senderTel") String senderTel, @Query("senderAddress") String senderAddress,
            @Query("senderProvience") String senderProvience, @Query("senderCity") String senderCity);

    @POST("back/refund")
    Observable<Result> submitRefund(@Query("token") String token);
}
