/*
 * Builds one request object per server call and hands it to HttpEngine. Each request method copies
 * its arguments, or fields of a CreditAccountInfo or HMyInfoEntity.MyInfo, into a BaseRequest
 * subclass. It then passes that object with the caller's Callback to execute, or to submit for the
 * picture upload; the short checkOrder goes through the long one. The one shared instance comes
 * from getInstance and keeps no other state, so calls need no fixed order here. Every call builds
 * a fresh request and a fresh HttpEngine.
 */
package com.quavonia.www.saas.http;

import com.quavonia.www.saas.MyApplication;
import com.quavonia.www.saas.domain.CreditAccountInfo;
import com.quavonia.www.saas.domain.entity.HMyInfoEntity;
import com.quavonia.www.saas.http.request.AccountInfoRequest;
import com.quavonia.www.saas.http.request.AppUpgradeRequest;
import com.quavonia.www.saas.http.request.BackOrderRequest;
import com.quavonia.www.saas.http.request.BankListRequest;
import com.quavonia.www.saas.http.request.BankRequest;
import com.quavonia.www.saas.http.request.BaseRequest;
import com.quavonia.www.saas.http.request.BasicInfoRequest;
import com.quavonia.www.saas.http.request.BindBankRequest;
import com.quavonia.www.saas.http.request.BindRequest;
import com.quavonia.www.saas.http.request.BuyStarCardInfoRequest;
import com.quavonia.www.saas.http.request.CheckOrderRequest;
import com.quavonia.www.saas.http.request.CheckQrCodeRequest;
import com.quavonia.www.saas.http.request.CityListRequest;
import com.quavonia.www.saas.http.request.CodeSendRequest;
import com.quavonia.www.saas.http.request.ContactRequest;
import com.quavonia.www.saas.http.request.CreateOrderRequest;
import com.quavonia.www.saas.http.request.CreditInfoRequest;
import com.quavonia.www.saas.http.request.CreditListRequest;
import com.quavonia.www.saas.http.request.CreditSubmitRequest;
import com.quavonia.www.saas.http.request.DynamicCodeRequest;
import com.quavonia.www.saas.http.request.FamilyInfoRequest;
import com.quavonia.www.saas.http.request.GetPayTypeListRequest;
import com.quavonia.www.saas.http.request.IdCardInfoRequest;
import com.quavonia.www.saas.http.request.IdCardScanRequest;
import com.quavonia.www.saas.http.request.IndexRequest;
import com.quavonia.www.saas.http.request.LoginDynamicRequest;
import com.quavonia.www.saas.http.request.LoginRequest;
import com.quavonia.www.saas.http.request.MailListRequest;
import com.quavonia.www.saas.http.request.NationRequest;
import com.quavonia.www.saas.http.request.OrderSubmitRequest;
import com.quavonia.www.saas.http.request.PersonInfoRequest;
import com.quavonia.www.saas.http.request.QueryOrderStatusRequest;
import com.quavonia.www.saas.http.request.SaveUserInfoRequest;
import com.quavonia.www.saas.http.request.SetPwdRequest;
import com.quavonia.www.saas.http.request.StageDetailRequest;
import com.quavonia.www.saas.http.request.StageFormRequest;
import com.quavonia.www.saas.http.request.StageListRequest;
import com.quavonia.www.saas.http.request.ThreeRequest;
import com.quavonia.www.saas.http.request.UploadPicRequest;
import com.quavonia.www.saas.http.request.VCodeRequest;
import com.quavonia.www.saas.http.request.VerifyBankCodeRequest;
import com.quavonia.www.saas.http.request.VerifyBankPhoneRequest;
import com.quavonia.www.saas.http.request.ZhimaInitRequest;
import com.quavonia.www.saas.util.PreferenceUtils;
import com.zhy.http.okhttp.callback.Callback;

/**
 * T only travels through to the Callback and HttpEngine. getInstance returns the raw type, so
 * callers get unchecked conversions instead of a fixed T.
 */
public class RequestManager<T> {

    /**
     * Created lazily by getInstance and then kept for the life of the process, since nothing
     * resets it.
     */
    private static RequestManager instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private RequestManager() {
    }

    /**
     * Checks the field once without the lock and again while holding the class lock. If two
     * threads make the first call together, the second one into the block sees the object the
     * first made and does not build another.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager<>();
                }
            }
        }
        return instance;
    }

    /**
     * Each call wraps the request in a new HttpEngine, so nothing is shared between calls. How the
     * request is sent is decided by HttpEngine.execute.
     */
    private void execute(BaseRequest request, Callback<T> callback) {
        new HttpEngine<T>(request, callback).execute();
    }

    /**
     * Same as execute but goes through HttpEngine.upload. Of the methods here, only uploadPic uses
     * it.
     */
    private void submit(BaseRequest request, Callback<T> callback) {
        new HttpEngine<T>(request, callback).upload();
    }

    /**
     * creditAccountInfo must not be null, or the first field read throws NullPointerException. Six
     * identity fields are copied as they are, and location and device data are added on top.
     */
    public void submitIdCardInfo(CreditAccountInfo creditAccountInfo, Callback<T> callback) {
        IdCardInfoRequest request = new IdCardInfoRequest();
        request.name = creditAccountInfo.name;
        request.familyAddress = creditAccountInfo.family_address;
        request.cardNumber = creditAccountInfo.card_number;
        request.nation = creditAccountInfo.nation;
        request.cardExpireStart = creditAccountInfo.card_expire_start;
        request.cardExpireEnd = creditAccountInfo.card_expire_end;
        // Longitude and latitude are read from preferences on every call. If nothing was ever
        // stored, the default "" is sent rather than null.
        request.lng = PreferenceUtils.getString("longitude", "");
        request.lat = PreferenceUtils.getString("latitude", "");
        // These MyApplication statics are read at call time, so the request carries whatever
        // values they hold at that moment.
        request.ip = MyApplication.ipAddress;
        request.mac = MyApplication.macAddress;
        request.imei = MyApplication.imei;
        execute(request, callback);
    }

    /**
     * Only the head image URL, name and sex go out. Other fields of the MyInfo object are not
     * sent.
     */
    public void saveUserInfo(HMyInfoEntity.MyInfo userinfo, Callback<T> callback) {
        SaveUserInfoRequest request = new SaveUserInfoRequest();
        request.headImageUrl = userinfo.headimgurl;
        request.name = userinfo.name;
        // sex stays an int here. SaveUserInfoRequest turns it into text, so 1 is sent as "1".
        request.sex = userinfo.sex;
        execute(request, callback);

    }

    /**
     * Sends a VCodeRequest with no fields set.
     */
    public void getImageCode(Callback<T> callback) {
        VCodeRequest request = new VCodeRequest();
        execute(request, callback);
    }

    /**
     * file is a location string stored in request.path. It goes through submit rather than
     * execute.
     */
    public void uploadPic(String file, Callback<T> callback) {
        UploadPicRequest request = new UploadPicRequest();
        request.path = file;
        submit(request, callback);
    }

    /**
     * DynamicCodeRequest sends mobile as tel and the image code as imgcode.
     */
    public void getDynamicCode(String mobile, String imgCode, Callback<T> callback) {
        DynamicCodeRequest request = new DynamicCodeRequest();
        request.tel = mobile;
        request.imgCode = imgCode;
        execute(request, callback);
    }


    /**
     * SMS-code login (LoginDynamicRequest): the code goes into password.
     */
    public void loginByCode(String tel, String code, String imgCode, Callback<T> callback) {
        LoginDynamicRequest request = new LoginDynamicRequest();
        request.tel = tel;
        request.password = code;
        request.imgCode = imgCode;
        execute(request, callback);

    }

    /**
     * Argument order is orderId, orderIdBack, password, payType. Swapping the two id strings at a
     * call site compiles without complaint, since both are String.
     */
    public void submitBackOrder(String orderId,String orderIdBack, String password, String payType, Callback<T> callback) {
        BackOrderRequest request = new BackOrderRequest();
        request.orderId = orderId;
        request.password = password;
        request.payType = payType;
        request.orderIdBack = orderIdBack;
        execute(request, callback);
    }

    /**
     * installment becomes request.stage and password becomes request.pwd. OrderSubmitRequest drops
     * an empty stage or pwd and passes pwd through Md5Utils.md5, so the caller hands over the
     * password as typed.
     */
    public void submitOrder(String orderId, String ordertype, String paytype, String installment, String password, Callback<T> callback) {

        OrderSubmitRequest request = new OrderSubmitRequest();
        request.orderId = orderId;
        request.orderType = ordertype;
        request.payType = paytype;
        request.stage = installment;
        request.pwd = password;
        execute(request, callback);
    }

    /**
     * IndexRequest sends an empty map, not null.
     */
    public void getHomeIndex(Callback<T> callback) {
        IndexRequest request = new IndexRequest();
        execute(request,callback);
    }

    /**
     * All six basic-info fields are copied, and BasicInfoRequest puts every key even when its
     * value is null.
     */
    public void submitBasicInfo(CreditAccountInfo creditAccountInfo, Callback<T> callback) {
        BasicInfoRequest request = new BasicInfoRequest();
        request.education = creditAccountInfo.education;
        request.companyName = creditAccountInfo.company_name;
        request.job = creditAccountInfo.job;
        request.position = creditAccountInfo.position;
        request.monthMoney = creditAccountInfo.month_money;
        request.familyPhoto = creditAccountInfo.family_photo;
        execute(request, callback);
    }

    /**
     * The whole contact list travels as one string under mail_list. Its format is up to the
     * caller.
     */
    public void submitMailList(String mailList, Callback<T> callback) {
        MailListRequest request = new MailListRequest();
        request.mailList = mailList;
        execute(request, callback);
    }

    /**
     * verifyCode goes out under the key vcode.
     */
    public void bindPhone(String phone, String verifyCode, Callback<T> callback) {
        BindRequest request = new BindRequest();
        request.phone = phone;
        request.verifyCode = verifyCode;
        execute(request,callback);
    }

    /**
     * Password login (LoginRequest).
     */
    public void login(String tel, String password, String imgCode, Callback<T> callback) {
        LoginRequest request = new LoginRequest();
        request.tel = tel;
        request.password = password;
        request.imgCode = imgCode;
        execute(request,callback);
    }

    /**
     * Takes a raw Callback, so the call to execute is an unchecked conversion.
     */
    public void submitStarCardInfo(String starCardId, String childName, String childGender, String childBirthday, Callback callback) {
        BuyStarCardInfoRequest request = new BuyStarCardInfoRequest();
        request.starCardId = starCardId;
        request.childName = childName;
        request.childGender = childGender;
        request.childBirthday = childBirthday;
        execute(request,callback);
    }

    /**
     * Copies nine family fields one to one. Which of them reach the server is decided by
     * FamilyInfoRequest.getParams.
     */
    public void submitFamilyInfo(CreditAccountInfo creditAccountInfo, Callback<T> callback) {
        FamilyInfoRequest request = new FamilyInfoRequest();
        request.areaId = creditAccountInfo.areaid;
        request.areaId3 = creditAccountInfo.areaid3;
        request.address = creditAccountInfo.address;
        request.childName = creditAccountInfo.child_name;
        request.childNumber = creditAccountInfo.child_number;
        request.spouseName = creditAccountInfo.spouse_name;
        request.spouseCardNumber = creditAccountInfo.spouse_card_number;
        request.married = creditAccountInfo.married;
        request.houseNature = creditAccountInfo.house_nature;
        execute(request,callback);
    }

    /**
     * No fields to set; CreditInfoRequest returns null parameters.
     */
    public void getCreditInfo(Callback<T> callback) {
        CreditInfoRequest request = new CreditInfoRequest();
        execute(request,callback);
    }

    /**
     * cityCode is optional. CityListRequest leaves out the citycode key when StringUtils.isEmpty
     * flags it.
     */
    public void getCityList(String cityCode, Callback<T> callback) {
        CityListRequest request = new CityListRequest();
        request.cityCode = cityCode;
        execute(request,callback);
    }

    /**
     * phone and code are sent under their own names, each put even when null.
     */
    public void verifyBankCode(String phone, String code, Callback<T> callback) {
        VerifyBankCodeRequest request = new VerifyBankCodeRequest();
        request.phone = phone;
        request.code = code;
        execute(request, callback);
    }

    /**
     * Each of the three filters is optional. BankListRequest skips any that StringUtils.isEmpty
     * flags.
     */
    public void getBankList(String cityCode, String bankCode, String status, Callback<T> callback) {
        BankListRequest request = new BankListRequest();
        request.cityCode = cityCode;
        request.bankCode = bankCode;
        request.status = status;
        execute(request,callback);
    }

    /**
     * This takes a raw Callback, like the three-argument checkOrder.
     */
    public void checkOrder(String orderId, String orderIdBack, String payType, String orderType, Callback callback) {
        // The raw Callback means execute receives it through an unchecked conversion.
        CheckOrderRequest request = new CheckOrderRequest();
        request.orderId = orderId;
        request.payType = payType;
        request.orderType = orderType;
        request.orderIdBack = orderIdBack;
        execute(request,callback);
    }

    /**
     * Both contacts' fields (the one_ and two_ keys) are sent.
     */
    public void submitContactInfo(CreditAccountInfo creditAccountInfo, Callback<T> callback) {
        ContactRequest request = new ContactRequest();
        request.relation = creditAccountInfo.one_relation;
        request.name = creditAccountInfo.one_name;
        request.phone = creditAccountInfo.one_phone;
        request.twoRelation = creditAccountInfo.two_relation;
        request.twoName = creditAccountInfo.two_name;
        request.twoPhone = creditAccountInfo.two_phone;
        execute(request,callback);
    }

    /**
     * ZhimaInitRequest has no fields and sends null parameters.
     */
    public void initZhimaAuth(Callback<T> callback) {
        ZhimaInitRequest request = new ZhimaInitRequest();
        execute(request,callback);
    }

    /**
     * The phone is the only parameter.
     */
    public void sendCode(String phone, Callback<T> callback) {
        CodeSendRequest request = new CodeSendRequest();
        request.phone = phone;
        execute(request,callback);
    }

    /**
     * stage may be empty. StageFormRequest then sends orderid alone.
     */
    public void submitStageForm(String orderid, String stage, Callback<T> callback){
        StageFormRequest request = new StageFormRequest();
        request.orderId = orderid;
        request.stage = stage;
        execute(request,callback);

    }

    /**
     * checkOrder with an empty orderIdBack.
     */
    public void checkOrder(String orderid, String payType, String orderType,Callback callback){
        checkOrder(orderid, "", payType, orderType, callback);
    }

    /**
     * Copies the five bank fields from CreditAccountInfo. BindBankRequest puts every key even when
     * null.
     */
    public void submitBankInfo(CreditAccountInfo creditAccountInfo, Callback<T> callback) {
        BindBankRequest request = new BindBankRequest();
        request.bankProName = creditAccountInfo.bank_pro_name;
        request.bankCityName = creditAccountInfo.bank_city_name;
        request.bankName = creditAccountInfo.bank_name;
        request.bankCode = creditAccountInfo.bank_code;
        request.bankCardNumber = creditAccountInfo.bank_card_number;
        execute(request,callback);
    }

    /**
     * Goes through execute with no parameters, so no file is attached from here.
     */
    public void scanIdCard(Callback<T> callback) {
        IdCardScanRequest request = new IdCardScanRequest();
        execute(request,callback);

    }

    /**
     * Pass the password as typed. SetPwdRequest sends only the result of Md5Utils.md5.
     */
    public void setPayPassword(String pwd, Callback<T> callback) {
        SetPwdRequest request = new SetPwdRequest();
        request.pwd = pwd;
        execute(request,callback);
    }

    /**
     * orderid and orderidback are stored in the request's orderId and orderIdBack.
     */
    public void queryPayStatus(String orderid, String orderidback, Callback<T> callback){
        QueryOrderStatusRequest request = new QueryOrderStatusRequest();
        request.orderId = orderid;
        request.orderIdBack = orderidback;
        execute(request,callback);
    }

    public void getNation(Callback<T> callback){
        NationRequest request = new NationRequest();
        execute(request,callback);
    }

    public void verifyBankPhone(String mobile, Callback<T> callback){
        VerifyBankPhoneRequest request = new VerifyBankPhoneRequest();
        request.phone = mobile;
        execute(request,callback);
    }

    /**
     * sid and type are put under their own names, even when null.
     */
    public void checkQrCode(String sid, String type,  Callback<T> callback){
        CheckQrCodeRequest request = new CheckQrCodeRequest();
        request.sid = sid;
        request.type = type;
        execute(request,callback);
    }

    public void getBankInfo(Callback<T> callback){
        BankRequest request = new BankRequest();
        execute(request,callback);
    }

    /**
     * The id is sent as stage_record_id.
     */
    public void getStageDetail(String stage_record_id, Callback<T> callback){
        StageDetailRequest request = new StageDetailRequest();
        request.stageRecordId = stage_record_id;
        execute(request,callback);
    }

    public void getStageList(Callback<T> callback){
        StageListRequest request = new StageListRequest();
        execute(request,callback);
    }

    /**
     * payid is sent as pay_code_id.
     */
    public void createPayOrder(String payid, Callback<T> callback){
        CreateOrderRequest request = new CreateOrderRequest();
        request.payCodeId = payid;
        execute(request,callback);
    }

    public void getCreditList(Callback<T> callback){
        CreditListRequest request = new CreditListRequest();
        execute(request,callback);
    }

    /**
     * Sends a ThreeRequest with no fields set.
     */
    public void getBindStatus(Callback<T> callback){
        ThreeRequest request = new ThreeRequest();
        execute(request,callback);
    }

    /**
     * The request carries no fields of its own, so nothing collected earlier is resent here.
     */
    public void submitCredit(Callback<T> callback){
        CreditSubmitRequest request = new CreditSubmitRequest();
        execute(request,callback);
    }

    public void getPersonInfo(Callback<T> callback){
        PersonInfoRequest request = new PersonInfoRequest();
        execute(request,callback);
    }

    public void getAccountInfo(Callback<T> callback){
        AccountInfoRequest request = new AccountInfoRequest();
        execute(request,callback);
    }

    /**
     * Sends an AppUpgradeRequest whose versionName holds MyApplication.channelId, which
     * MyApplication sets to the version name.
     */
    public void checkAppUpgrade(Callback<T> callback){
        AppUpgradeRequest request = new AppUpgradeRequest();
        // Both values are MyApplication statics read at call time.
        request.versionCode = MyApplication.versionCode;
        request.versionName = MyApplication.channelId;
        execute(request,callback);
    }

    /**
     * Raw Callback again, so the call to execute is unchecked.
     */
    public void getPayTypeList(Callback callback){
        GetPayTypeListRequest request = new GetPayTypeListRequest();
        execute(request,callback);
    }

}
