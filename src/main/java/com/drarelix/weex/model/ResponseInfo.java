/*
 * Turns a raw JSON response string into typed fields for one server command. setResponseData
 * parses the older layout (keys type, result, code and value), while setResponseDataV2 parses the
 * newer layout (keys desc, result and value) and takes the command type from its caller. Both
 * store the raw string in responseData first, because the private parse methods read that field.
 * The parse methods then fill type and put a payload in value, chosen by command type: a model
 * object from the baseinfo package, the string "logout", or the string "error" when any parse step
 * throws. Callers read getType, getResult or getResultV2, and getCode, then cast getValue to the
 * class that matches the type.
 */
package com.drarelix.weex.model;

import com.drarelix.weex.model.baseinfo.ChangeMeterInfo;
import com.drarelix.weex.model.baseinfo.ChangeUserInfo;
import com.drarelix.weex.model.baseinfo.ErrorInfo;
import com.drarelix.weex.model.baseinfo.GetAlipayRechargeInfo;
import com.drarelix.weex.model.baseinfo.GetMetersInfo;
import com.drarelix.weex.model.baseinfo.GetPricesInfo;
import com.drarelix.weex.model.baseinfo.GetSingleTaskInfo;
import com.drarelix.weex.model.baseinfo.GetTokenResultInfo;
import com.drarelix.weex.model.baseinfo.GetVersionInfo;
import com.drarelix.weex.model.baseinfo.MeterItemInfo;
import com.drarelix.weex.model.baseinfo.PriceItemInfo;
import com.drarelix.weex.model.baseinfo.QueryChartDataInfo;
import com.drarelix.weex.model.baseinfo.QueryInfo;
import com.drarelix.weex.model.baseinfo.QueryItemInfo;
import com.drarelix.weex.model.baseinfo.QueryMeterListInfo;
import com.drarelix.weex.model.baseinfo.ReadInstantInfo;
import com.drarelix.weex.model.baseinfo.ReadTokenInfo;
import com.drarelix.weex.model.baseinfo.RechargeInfo;
import com.drarelix.weex.model.baseinfo.RegisterInfo;
import com.drarelix.weex.model.baseinfo.SetRelayStatusInfo;
import com.drarelix.weex.model.baseinfo.SetTokenResultInfo;
import com.drarelix.weex.model.baseinfo.TokenInfo;
import com.drarelix.weex.model.baseinfo.UserInfo;
import com.drarelix.weex.model.baseinfo.VersionInfo;
import com.drarelix.weex.utils.MyFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds one response. A second setter call overwrites type, result, code and
 * responseData, but value keeps its earlier content whenever no branch assigns it, for example on
 * a non-success result or an unrecognised type.
 */
public class ResponseInfo {
    /**
     * Command name. In the older layout it comes from the JSON "type" key; in V2 it comes from the
     * caller's responseType. It starts empty, so getType does not return null before the first
     * parse.
     */
    private String type = "";
    /**
     * Status text of the older layout. Only "OK", in any letter case, leads on to payload parsing.
     */
    private String result = "";
    /**
     * Numeric code of the older layout. It stays 0 until a response that has a "code" key is
     * parsed.
     */
    private int code;
    /**
     * Parsed payload. Its runtime class depends on type, so callers must match the type before
     * casting.
     */
    private Object value;
    private String responseData;
    /**
     * Wraps the stored code in a new ErrorInfo on each call, so edits to the returned object do
     * not reach this instance.
     */
    public ErrorInfo getCode() {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode(code);
        return errorInfo;
    }

    public String getResult() {
        return result;
    }

    /**
     * Overwrites only the status text; type, code and value keep what the last parse set.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public String getResponseData() {
        return responseData;
    }

    /**
     * The raw text is stored before parsing because getResultParam reads responseData rather than
     * taking a parameter. Parsing runs synchronously inside this call.
     */
    public void setResponseData(String responseData) {
        this.responseData = responseData;
        try {
            getResultParam();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads type, result and code in that order. If a later key is missing, the earlier fields
     * keep their new values while value becomes "error". For example,
     * {"type":"Login","result":"fail"} sets type and result, then getInt("code") throws and value
     * is "error".
     */
    private void getResultParam() throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            type = jsonObject.getString("type");
            result = jsonObject.getString("result");
            code = jsonObject.getInt("code");
            // The comparison ignores case, so "ok" and "Ok" also pass. Any other result leaves
            // value exactly as the previous parse left it.
            if (result.toUpperCase().equals("OK")) {
                // Logout responses need no "value" key, so for them valueObject stays an empty
                // object that the Logout branch never reads. Every other type must have "value",
                // or getJSONObject throws and value becomes "error".
                JSONObject valueObject = new JSONObject();
                if (!type.equals("Logout")) {
                    valueObject = jsonObject.getJSONObject("value");
                }
                /*根据不同命令类型，生成不同数据结构*/
                if (type.equals("Register")) {
                    // Every key in these branches is required, because getString, getInt and
                    // getDouble throw on a missing key. value is assigned only after all setters
                    // have run, so a half-filled object never reaches callers; they see "error"
                    // instead.
                    RegisterInfo registerInfo = new RegisterInfo();
                    registerInfo.setMeterID(valueObject.getString("meter_id"));
                    registerInfo.setMeterType(valueObject.getInt("meter_type"));
                    registerInfo.setToken(valueObject.getString("token"));
                    registerInfo.setTnote(valueObject.getString("tnote"));
                    registerInfo.setSendResult(valueObject.getInt("sendresult"));
                    registerInfo.setStatus(valueObject.getInt("status"));
                    value = registerInfo;
                } else if (type.equals("ReCharge")) {
                    RechargeInfo rechargeInfo = new RechargeInfo();
                    rechargeInfo.setMeterID(valueObject.getString("meter_id"));
                    rechargeInfo.setMeterType(valueObject.getInt("meter_type"));
                    rechargeInfo.setToken(valueObject.getString("token"));
                    rechargeInfo.setTnote(valueObject.getString("tnote"));
                    rechargeInfo.setPrice(valueObject.getDouble("price"));
                    rechargeInfo.setMoney(valueObject.getDouble("money"));
                    rechargeInfo.setKwh(valueObject.getDouble("kwh"));
                    rechargeInfo.setSendResult(valueObject.getInt("sendresult"));
                    rechargeInfo.setStatus(valueObject.getInt("status"));
                    value = rechargeInfo;
                } else if (type.equals("Token")) {
                    TokenInfo tokenInfo = new TokenInfo();
                    tokenInfo.setMeterID(valueObject.getString("meter_id"));
                    tokenInfo.setMeterType(valueObject.getInt("meter_type"));
                    tokenInfo.setToken(valueObject.getString("token"));
                    tokenInfo.setTnote(valueObject.getString("tnote"));
                    // The payload's own int "type" is separate from the command string held in the
                    // type field.
                    tokenInfo.setType(valueObject.getInt("type"));
                    tokenInfo.setSendResult(valueObject.getInt("sendresult"));
                    tokenInfo.setStatus(valueObject.getInt("status"));
                    value = tokenInfo;
                } else if (type.equals("ReadToken")) {
                    // The payload's "value" is a double stored inside ReadTokenInfo; it is
                    // unrelated to this class's value field, which receives the whole
                    // ReadTokenInfo.
                    ReadTokenInfo gt = new ReadTokenInfo();
                    gt.setMeterID(valueObject.getString("meter_id"));
                    gt.setIndex(valueObject.getInt("index"));
                    gt.setValue(valueObject.getDouble("value"));
                    gt.setToken(valueObject.getString("token"));
                    value = gt;
                } else if (type.equals("ReadInstant")) {
                    // The ReadInstantV2 branch of getResultParamV2 parses the same keys into the
                    // same class.
                    ReadInstantInfo gt = new ReadInstantInfo();
                    gt.setMeterID(valueObject.getString("meter_id"));
                    gt.setTkwh(valueObject.getDouble("tkwh"));
                    gt.setEkwh(valueObject.getDouble("ekwh"));
                    gt.setCur(valueObject.getDouble("cur"));
                    gt.setVol(valueObject.getDouble("vol"));
                    gt.setPf(valueObject.getDouble("pf"));
                    gt.setRelay(valueObject.getInt("relay"));
                    gt.setPower(valueObject.getDouble("power"));
                    gt.setDatetime(valueObject.getString("datetime"));
                    value = gt;
                } else if (type.equals("QueryCount") || type.equals("QueryTime")) {
                    QueryInfo queryInfo = new QueryInfo();
                    queryInfo.setTotalCount(valueObject.getInt("total_count"));
                    // The "items" array is read only when total_count is positive; with 0, the key
                    // may be absent and setQueryItems is not called. The loop follows the array's
                    // own length, so a total_count of 5 with 3 items gives a list of 3.
                    if (queryInfo.getTotalCount() > 0) {
                        List<QueryItemInfo> queryItemInfoList = new ArrayList<>();
                        JSONArray jsonArray = valueObject.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject queryItemObj = jsonArray.getJSONObject(i);
                            QueryItemInfo queryItemInfo = new QueryItemInfo();
                            queryItemInfo.setTokenID(queryItemObj.getInt("token_id"));
                            queryItemInfo.setType(queryItemObj.getInt("type"));
                            queryItemInfo.setMeterID(queryItemObj.getString("meter_id"));
                            queryItemInfo.setKwh(queryItemObj.getDouble("kwh"));
                            queryItemInfo.setPrice(queryItemObj.getDouble("price"));
                            queryItemInfo.setMoney(queryItemObj.getDouble("money"));
                            queryItemInfo.setStartTime(queryItemObj.getString("start_time"));
                            queryItemInfo.setEndTime(queryItemObj.getString("end_time"));
                            queryItemInfo.setToken(queryItemObj.getString("token"));
                            queryItemInfo.setTnote(queryItemObj.getString("tnote"));
                            queryItemInfo.setStatus(queryItemObj.getInt("status"));
                            queryItemInfo.setMeterType(queryItemObj.getInt("meter_type"));
                            queryItemInfo.setSendResult(queryItemObj.getInt("sendresult"));
                            queryItemInfoList.add(queryItemInfo);
                        }
                        queryInfo.setQueryItems(queryItemInfoList);
                    }
                    value = queryInfo;
                } else if (type.equals("GetTokenResult")) {
                    GetTokenResultInfo getTokenResultInfo = new GetTokenResultInfo();
                    getTokenResultInfo.setTokenID(valueObject.getInt("token_id"));
                    getTokenResultInfo.setMeterID(valueObject.getString("meter_id"));
                    getTokenResultInfo.setType(valueObject.getInt("type"));
                    // This result is an int inside the payload, separate from the envelope's
                    // string result.
                    getTokenResultInfo.setResult(valueObject.getInt("result"));
                    getTokenResultInfo.setFinishTime(valueObject.getString("finish_time"));
                    getTokenResultInfo.setMachineId(valueObject.getInt("machine_id"));
                    value = getTokenResultInfo;
                } else if (type.equals("SetTokenResult")) {
                    SetTokenResultInfo setTokenResultInfo = new SetTokenResultInfo();
                    setTokenResultInfo.setTokenID(valueObject.getInt("token_id"));
                    setTokenResultInfo.setResult(valueObject.getInt("result"));
                    setTokenResultInfo.setFinishTime(valueObject.getString("finish_time"));
                    value = setTokenResultInfo;
                } else if (type.equals("GetPrices")) {
                    GetPricesInfo getPricesInfo = new GetPricesInfo();
                    getPricesInfo.setTotalCount(valueObject.getInt("total_count"));
                    // Same total_count gate as the query branch. The key spellings differ between
                    // entries ("pricename", but "createTime" and "changeTime"), and each must
                    // match the response exactly.
                    if (getPricesInfo.getTotalCount() > 0) {
                        List<PriceItemInfo> priceItemInfoList = new ArrayList<>();
                        JSONArray jsonArray = valueObject.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject priceObject = jsonArray.getJSONObject(i);
                            PriceItemInfo priceItemInfo = new PriceItemInfo();
                            priceItemInfo.setPriceID(priceObject.getInt("price_id"));
                            priceItemInfo.setPriceName(priceObject.getString("pricename"));
                            priceItemInfo.setPrice(priceObject.getDouble("price"));
                            priceItemInfo.setCreateTime(priceObject.getString("createTime"));
                            priceItemInfo.setChangeTime(priceObject.getString("changeTime"));
                            priceItemInfoList.add(priceItemInfo);
                        }
                        getPricesInfo.setQueryItems(priceItemInfoList);
                    }
                    value = getPricesInfo;
                } else if (type.equals("GetMeters")) {
                    GetMetersInfo getMetersInfo = new GetMetersInfo();
                    getMetersInfo.setTotalCount(valueObject.getInt("total_count"));
                    // count is stored alongside total_count, but only total_count decides whether
                    // "items" is read; the loop length comes from the array itself.
                    getMetersInfo.setCount(valueObject.getInt("count"));
                    if (getMetersInfo.getTotalCount() > 0) {
                        List<MeterItemInfo> meterItemInfoList = new ArrayList<>();
                        JSONArray jsonArray = valueObject.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject meterObject = jsonArray.getJSONObject(i);
                            MeterItemInfo meterItemInfo = new MeterItemInfo();
                            meterItemInfo.setMeterID(meterObject.getString("meter_id"));
                            meterItemInfo.setPriceID(meterObject.getInt("price_id"));
                            meterItemInfo.setPriceName(meterObject.getString("pricename"));
                            meterItemInfo.setPrice(meterObject.getDouble("price"));
                            meterItemInfo.setName(meterObject.getString("name"));
                            meterItemInfo.setTel(meterObject.getString("tel"));
                            meterItemInfo.setNote(meterObject.getString("note"));
                            meterItemInfo.setChangeFlag(meterObject.getInt("change_flag"));
                            meterItemInfo.setMeterType(meterObject.getInt("meter_type"));
                            meterItemInfo.setCreateTime(meterObject.getString("create_time"));
                            meterItemInfo.setEnableKwh(meterObject.getString("enablekwh"));
                            meterItemInfo.setEnableTime(meterObject.getString("enable_time"));
                            // token_id is read with getString here, whereas the query and
                            // token-result branches read token_id with getInt.
                            meterItemInfo.setTokenID(meterObject.getString("token_id"));
                            meterItemInfo.setTokenResult(meterObject.getString("token_result"));
                            meterItemInfoList.add(meterItemInfo);
                        }
                        getMetersInfo.setMeterItems(meterItemInfoList);
                    }
                    value = getMetersInfo;
                } else if (type.equals("Login")) {
                    UserInfo loginInfo = new UserInfo();
                    loginInfo.setNickname(valueObject.getString("nickname"));
                    loginInfo.setUserType(valueObject.getInt("user_type"));
                    loginInfo.setIsFirst(valueObject.getInt("is_first"));
                    loginInfo.setUserID(valueObject.getString("user_id"));
                    loginInfo.setTel(valueObject.getString("tel"));
                    loginInfo.setIsWeixinBind(valueObject.getInt("is_weixin_bind"));
                    loginInfo.setIsDuanxinSend(valueObject.getInt("is_duanxin_send"));
                    loginInfo.setStatus(valueObject.getInt("status"));
                    // get(...).toString() accepts utc whether it arrives as a JSON number or a
                    // string, where getString or getInt would be stricter.
                    loginInfo.setUtc(valueObject.get("utc").toString());
                    value = loginInfo;
                } else if (type.equals("Logout")) {
                    // Logout yields the plain string "logout" rather than a model object, so a
                    // cast to a model class fails for this type.
                    value = "logout";
                } else if (type.equals("UpdateMeter")) {
                    ChangeMeterInfo changeMeterInfo = new ChangeMeterInfo();
                    changeMeterInfo.setMeterID(valueObject.getString("meter_id"));
                    value = changeMeterInfo;
                } else if (type.equals("GetSingleMeter")) {
                    // Reads the same keys as one GetMeters item, but directly from valueObject
                    // rather than from an items array.
                    MeterItemInfo getSingleMeterInfo = new MeterItemInfo();
                    getSingleMeterInfo.setMeterID(valueObject.getString("meter_id"));
                    getSingleMeterInfo.setPriceID(valueObject.getInt("price_id"));
                    getSingleMeterInfo.setPriceName(valueObject.getString("pricename"));
                    getSingleMeterInfo.setPrice(valueObject.getDouble("price"));
                    getSingleMeterInfo.setName(valueObject.getString("name"));
                    getSingleMeterInfo.setTel(valueObject.getString("tel"));
                    getSingleMeterInfo.setNote(valueObject.getString("note"));
                    getSingleMeterInfo.setChangeFlag(valueObject.getInt("change_flag"));
                    getSingleMeterInfo.setMeterType(valueObject.getInt("meter_type"));
                    getSingleMeterInfo.setCreateTime(valueObject.getString("create_time"));
                    getSingleMeterInfo.setEnableKwh(valueObject.getString("enablekwh"));
                    getSingleMeterInfo.setEnableTime(valueObject.getString("enable_time"));
                    getSingleMeterInfo.setTokenID(valueObject.getString("token_id"));
                    getSingleMeterInfo.setTokenResult(valueObject.getString("token_result"));
                    value = getSingleMeterInfo;
                } else if (type.equals("Version")) {
                    GetVersionInfo getVersionInfo = new GetVersionInfo();
                    getVersionInfo.setTotal_Count(valueObject.getInt("total_count"));
                    // The versions list is built only when total_count is positive; with 0,
                    // "items" is not read and setVersionInfos is not called.
                    if (getVersionInfo.getTotal_Count() > 0) {
                        List<VersionInfo> Versions = new ArrayList<>();
                        JSONArray jsonArray = valueObject.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            VersionInfo version = new VersionInfo();
                            // The item's "index" becomes version_code, and its "version" string
                            // becomes version_name.
                            version.setVersion_code(obj.getInt("index"));
                            version.setVersion_name(obj.getString("version"));
                            version.setRelease_time(obj.getString("release_time"));
                            // The URL is trimmed, so leading or trailing whitespace in the
                            // response does not end up in the stored link.
                            version.setUrl(obj.getString("url").trim());
                            version.setNote(obj.getString("note"));
                            Versions.add(version);
                        }
                        getVersionInfo.setVersionInfos(Versions);
                    }
                    value = getVersionInfo;
                } else if (type.equals("UpdateOperator")) {
                    ChangeUserInfo changeUserInfo = new ChangeUserInfo();
                    changeUserInfo.setUserID(valueObject.getString("user_id"));
                    value = changeUserInfo;
                } else if (type.equals("WifiStat")) {
                    QueryChartDataInfo queryChartDataInfo = new QueryChartDataInfo();
                    queryChartDataInfo.setMeterID(valueObject.getString("meter_id"));
                    queryChartDataInfo.setDateType(valueObject.getString("datetype"));
                    // "points" is required here, with no count gate; an empty array gives an empty
                    // map.
                    JSONArray chartArray = valueObject.getJSONArray("points");
                    HashMap<Integer, String> points = new HashMap<>();
                    for (int i = 0; i < chartArray.length(); i++) {
                        JSONObject object = chartArray.getJSONObject(i);
                        try {
                            // pos arrives as a string and is parsed to an Integer key. The empty
                            // catch skips an entry whose pos is not a whole number, or that lacks
                            // either key, instead of failing the whole response. A repeated pos
                            // overwrites the earlier one: pos "3" with "1.2" and then pos "3" with
                            // "1.5" leaves key 3 mapped to "1.5".
                            points.put(Integer.valueOf(object.getString("pos")), object.getString("value"));
                        } catch (Exception ignored) {
                        }
                    }
                    queryChartDataInfo.setPoints(points);
                    value = queryChartDataInfo;
                } else if (type.equals("RelayControl")) {
                    // Only meter_id is taken from the relay response.
                    SetRelayStatusInfo getSingleMeterInfo = new SetRelayStatusInfo();
                    getSingleMeterInfo.setMeterID(valueObject.getString("meter_id"));
                    value = getSingleMeterInfo;
                } else if (type.equals("GetSingleTask")) {
                    GetSingleTaskInfo getSingleTaskInfo = new GetSingleTaskInfo();
                    getSingleTaskInfo.setMeterID(valueObject.getString("meter_id"));
                    // The payload's int "type" is stored as tokenType.
                    getSingleTaskInfo.setTokenType(valueObject.getInt("type"));
                    getSingleTaskInfo.setStatus(valueObject.getInt("status"));
                    getSingleTaskInfo.setToken(valueObject.getString("token"));
                    getSingleTaskInfo.setTnote(valueObject.getString("tnote"));
                    getSingleTaskInfo.setPrice(valueObject.getDouble("price"));
                    getSingleTaskInfo.setMoney(valueObject.getDouble("money"));
                    getSingleTaskInfo.setKwh(valueObject.getDouble("kwh"));
                    getSingleTaskInfo.setStart_time(valueObject.getString("start_time"));
                    getSingleTaskInfo.setEnd_time(valueObject.getString("end_time"));
                    getSingleTaskInfo.setSendResult(valueObject.getInt("sendresult"));
                    getSingleTaskInfo.setMeterType(valueObject.getInt("meter_type"));
                    value = getSingleTaskInfo;
                }
            }

        } catch (Exception e) {
            e.getMessage();
            // Every failure inside the parse ends here, so a caller finds the string "error" in
            // value instead of an exception. type, result and code keep whatever was read before
            // the failure.
            value = "error";
        }
    }
    /**
     * Numeric status of the V2 layout. Only 1 leads on to payload parsing. It starts at 0, so a
     * fresh instance reads as not successful.
     */
    private int resultV2 = 0;
    /**
     * Text from the V2 "desc" key. It is set even when resultV2 is not 1.
     */
    private String descV2 = "";
    public int getResultV2() {
        return resultV2;
    }

    /**
     * Overwrites only resultV2; the older string result is left alone.
     */
    public void setResultV2(int result) {
        this.resultV2 = result;
    }

    /**
     * The V2 body has no type key, so the caller passes responseType, which must equal one of the
     * names tested in getResultParamV2, such as "GetMetersV2". Any other name leaves value
     * unchanged even on success.
     */
    public void setResponseDataV2(String responseData, String responseType) {
        this.responseData = responseData;
        try {
            getResultParamV2(responseType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * type is assigned from responseType after the body parses as JSON but before any key is read.
     * It therefore holds the requested type even when "desc" or "result" is missing and value
     * becomes "error".
     */
    private void getResultParamV2(String responseType) throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            this.type = responseType;
            descV2 = jsonObject.getString("desc");
            resultV2 = jsonObject.getInt("result");
            if (resultV2 == 1) {
                JSONObject valueObject = new JSONObject();
                // "Logout" needs no "value" key. No branch below matches it, so for that type
                // value is left as it was.
                if (!type.equals("Logout")) {
                    valueObject = jsonObject.getJSONObject("value");
                }
                // This branch tests responseType while the others test type; both hold the same
                // string after the assignment above.
                if (responseType.equals("GetMetersV2")){/*GetMetersInfo*/
                    GetMetersInfo getMetersInfo = new GetMetersInfo();
                    getMetersInfo.setTotalCount(valueObject.getInt("total_count"));
                    getMetersInfo.setCount(valueObject.getInt("count"));
                    if (getMetersInfo.getTotalCount() > 0) {
                        List<MeterItemInfo> meterItemInfoList = new ArrayList<>();
                        JSONArray jsonArray = valueObject.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject meterObject = jsonArray.getJSONObject(i);
                            MeterItemInfo meterItemInfo = new MeterItemInfo();
                            meterItemInfo.setMeterID(meterObject.getString("meter_id"));
                            meterItemInfo.setPriceID(meterObject.getInt("price_id"));
                            meterItemInfo.setPriceName(meterObject.getString("pricename"));
                            meterItemInfo.setPrice(meterObject.getDouble("price"));
                            meterItemInfo.setName(meterObject.getString("name"));
                            meterItemInfo.setTel(meterObject.getString("tel"));
                            meterItemInfo.setNote(meterObject.getString("note"));
                            meterItemInfo.setChangeFlag(meterObject.getInt("change_flag"));
                            meterItemInfo.setMeterType(meterObject.getInt("meter_type"));
                            meterItemInfo.setCreateTime(meterObject.getString("create_time"));
                            meterItemInfo.setEnableKwh(meterObject.getString("enablekwh"));
                            meterItemInfo.setEnableTime(meterObject.getString("enable_time"));
                            meterItemInfo.setTokenID(meterObject.getString("token_id"));
                            meterItemInfo.setTokenResult(meterObject.getString("token_result"));
                            meterItemInfoList.add(meterItemInfo);
                        }
                        getMetersInfo.setMeterItems(meterItemInfoList);
                    }
                    value = getMetersInfo;
                }
                else if (type.equals("GetSingleMeterV2")) {/*MeterItemInfo*/
                    MeterItemInfo getSingleMeterInfo = new MeterItemInfo();
                    getSingleMeterInfo.setMeterID(valueObject.getString("meter_id"));
                    getSingleMeterInfo.setPriceID(valueObject.getInt("price_id"));
                    getSingleMeterInfo.setPriceName(valueObject.getString("pricename"));
                    getSingleMeterInfo.setPrice(valueObject.getDouble("price"));
                    getSingleMeterInfo.setName(valueObject.getString("name"));
                    getSingleMeterInfo.setTel(valueObject.getString("tel"));
                    getSingleMeterInfo.setNote(valueObject.getString("note"));
                    getSingleMeterInfo.setChangeFlag(valueObject.getInt("change_flag"));
                    getSingleMeterInfo.setMeterType(valueObject.getInt("meter_type"));
                    getSingleMeterInfo.setCreateTime(valueObject.getString("create_time"));
                    getSingleMeterInfo.setEnableKwh(valueObject.getString("enablekwh"));
                    getSingleMeterInfo.setEnableTime(valueObject.getString("enable_time"));
                    getSingleMeterInfo.setTokenID(valueObject.getString("token_id"));
                    getSingleMeterInfo.setTokenResult(valueObject.getString("token_result"));
                    value = getSingleMeterInfo;
                }
                else if (type.equals("ReadInstantV2")){
                    ReadInstantInfo gt = new ReadInstantInfo();
                    gt.setMeterID(valueObject.getString("meter_id"));
                    gt.setTkwh(valueObject.getDouble("tkwh"));
                    gt.setEkwh(valueObject.getDouble("ekwh"));
                    gt.setCur(valueObject.getDouble("cur"));
                    gt.setVol(valueObject.getDouble("vol"));
                    gt.setPf(valueObject.getDouble("pf"));
                    gt.setRelay(valueObject.getInt("relay"));
                    gt.setPower(valueObject.getDouble("power"));
                    gt.setDatetime(valueObject.getString("datetime"));
                    value = gt;
                }
                else if (type.equals("QueryCountV2") || type.equals("QueryTimeV2")){/*QueryInfo*/
                    QueryInfo queryInfo = new QueryInfo();
                    queryInfo.setTotalCount(valueObject.getInt("total_count"));
                    if (queryInfo.getTotalCount() > 0) {
                        List<QueryItemInfo> queryItemInfoList = new ArrayList<>();
                        JSONArray jsonArray = valueObject.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject queryItemObj = jsonArray.getJSONObject(i);
                            QueryItemInfo queryItemInfo = new QueryItemInfo();
                            queryItemInfo.setTokenID(queryItemObj.getInt("token_id"));
                            queryItemInfo.setType(queryItemObj.getInt("type"));
                            queryItemInfo.setMeterID(queryItemObj.getString("meter_id"));
                            queryItemInfo.setKwh(queryItemObj.getDouble("kwh"));
                            queryItemInfo.setPrice(queryItemObj.getDouble("price"));
                            queryItemInfo.setMoney(queryItemObj.getDouble("money"));
                            queryItemInfo.setStartTime(queryItemObj.getString("start_time"));
                            queryItemInfo.setEndTime(queryItemObj.getString("end_time"));
                            queryItemInfo.setToken(queryItemObj.getString("token"));
                            queryItemInfo.setTnote(queryItemObj.getString("tnote"));
                            queryItemInfo.setStatus(queryItemObj.getInt("status"));
                            queryItemInfo.setMeterType(queryItemObj.getInt("meter_type"));
                            queryItemInfo.setSendResult(queryItemObj.getInt("sendresult"));
                            queryItemInfoList.add(queryItemInfo);
                        }
                        queryInfo.setQueryItems(queryItemInfoList);
                    }
                    value = queryInfo;
                }
                else if (type.equals("GetAlipayRechargeInfoV2")) {/*GetAlipayRechargeInfo*/
                    GetAlipayRechargeInfo gt = new GetAlipayRechargeInfo();
                    gt.setTaskID(valueObject.getInt("TaskID"));
                    gt.setContent(valueObject.getString("Content"));
                    gt.setErrMsg(valueObject.getString("ErrMsg"));
                    value = gt;
                }
                else if(type.equals("QueryMeterListV2")) {/*QueryMeterListInfo*/
                    // All six paging keys must be integers; if one is missing, value becomes
                    // "error" before any meter is read.
                    QueryMeterListInfo gt = new QueryMeterListInfo();
                    gt.setEndItemIndex(valueObject.getInt("EndItemIndex"));
                    gt.setTotalItemCount(valueObject.getInt("TotalItemCount"));
                    gt.setStartItemIndex(valueObject.getInt("StartItemIndex"));
                    gt.setTotalPageCount(valueObject.getInt("TotalPageCount"));
                    gt.setCurrentPageIndex(valueObject.getInt("CurrentPageIndex"));
                    gt.setPageSize(valueObject.getInt("PageSize"));
                    // The array key is "Items" with a capital I, unlike the lowercase "items" used
                    // elsewhere. It is read before the count check, so it must be present even
                    // when TotalItemCount is 0.
                    JSONArray jsonArray = valueObject.getJSONArray("Items");

                    GetMetersInfo getMetersInfo = new GetMetersInfo();
                    // TotalItemCount fills both totalCount and count, so the two always match for
                    // this type.
                    getMetersInfo.setTotalCount(valueObject.getInt("TotalItemCount"));
                    getMetersInfo.setCount(valueObject.getInt("TotalItemCount"));
                    if (getMetersInfo.getTotalCount() > 0) {
                        List<MeterItemInfo> meterItemInfoList = new ArrayList<>();

                        // Loop bounds come from the Items array length. A page of 20 entries out
                        // of a TotalItemCount of 57 therefore gives 20 entries, or fewer if some
                        // are skipped.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // throws if the item is not an object
                            jsonArray.getJSONObject(i);
                            Object object = jsonArray.get(i);
                            // JSONObject.NULL.equals(null) is true, so an item whose "Meter" is
                            // JSON null is skipped. A missing "Meter" key instead throws from get
                            // and fails the whole parse.
                            if (((JSONObject) object).get("Meter").equals(null)) continue;

                            MeterItemInfo meterItemInfo = new MeterItemInfo();
                            JSONObject meterJson = ((JSONObject) object).getJSONObject("Meter");
                            // MeterID is read as a number and passed through
                            // MyFunction.DoubleToString, because MeterItemInfo stores the meter id
                            // as a String.
                            meterItemInfo.setMeterID(MyFunction.DoubleToString(meterJson.getDouble("MeterID")));

                            meterItemInfo.setPriceID(meterJson.getInt("PriceID"));
                            meterItemInfo.setPriceName(meterJson.getString("PriceName"));
                            meterItemInfo.setPrice(meterJson.getDouble("Price"));
                            meterItemInfo.setName(meterJson.getString("NickName"));
                            meterItemInfo.setTel(meterJson.getString("Tel"));
                            meterItemInfo.setNote(meterJson.getString("Note"));
                            // The keys "ChagFlag" and "NickName" feed changeFlag and name; these
                            // spellings must match the response exactly.
                            meterItemInfo.setChangeFlag(meterJson.getInt("ChagFlag"));
                            meterItemInfo.setMeterType(meterJson.getInt("MeterType"));
                            meterItemInfo.setCreateTime(meterJson.getString("CreateTime"));
                            meterItemInfo.setEnableKwh(meterJson.getString("EnableKwh"));
                            meterItemInfo.setEnableTime(meterJson.getString("EnableTime"));
                            // tokenResult takes the "SendResult" key for this type, while the
                            // older layout fills it from "token_result".
                            meterItemInfo.setTokenResult(meterJson.getString("SendResult"));
                            meterItemInfoList.add(meterItemInfo);
                        }
                        getMetersInfo.setMeterItems(meterItemInfoList);
                    }
                    // The paged meter list ends up as a GetMetersInfo, the same class the
                    // GetMetersV2 branch returns.
                    value = getMetersInfo;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // As in the older parser, every failure leaves value as "error", while descV2 and
            // resultV2 keep whatever was read before the failure.
            value = "error";
        }
    }
}
