/*
 * Builds the JSON request body for a server call from a type string and a parameter object. The
 * caller sets type and value, then reads getValue or getValueV2. Each casts value to the parameter
 * class that matches type and copies that object's getters into a JSONObject under fixed wire key
 * names. getValue nests that object as {"type":..., "value":{...}}, while getValueV2 returns the
 * parameter object alone and handles extra V2 and list-query types. The url is only stored and
 * returned here. A failure while building is logged and turned into an empty string.
 */
package com.drarelix.weex.model;

import android.util.Log;

import com.drarelix.weex.model.baseinfo.ChangeMeterParam;
import com.drarelix.weex.model.baseinfo.ChangeUserParam;
import com.drarelix.weex.model.baseinfo.FreshSingleMeterParam;
import com.drarelix.weex.model.baseinfo.GetAlipayRechargeParam;
import com.drarelix.weex.model.baseinfo.GetMetersParam;
import com.drarelix.weex.model.baseinfo.GetPricesParam;
import com.drarelix.weex.model.baseinfo.GetSingleTaskParam;
import com.drarelix.weex.model.baseinfo.GetTokenResultParam;
import com.drarelix.weex.model.baseinfo.GetVersionParam;
import com.drarelix.weex.model.baseinfo.LoginParam;
import com.drarelix.weex.model.baseinfo.LogoutParam;
import com.drarelix.weex.model.baseinfo.MeterRelationParam;
import com.drarelix.weex.model.baseinfo.QueryChartDataParam;
import com.drarelix.weex.model.baseinfo.QueryCountParam;
import com.drarelix.weex.model.baseinfo.QueryMeterListParam;
import com.drarelix.weex.model.baseinfo.QueryTimeParam;
import com.drarelix.weex.model.baseinfo.ReChargeParam;
import com.drarelix.weex.model.baseinfo.ReadInstantParam;
import com.drarelix.weex.model.baseinfo.ReadTokenParam;
import com.drarelix.weex.model.baseinfo.RegisterParam;
import com.drarelix.weex.model.baseinfo.SetRelayStatusParam;
import com.drarelix.weex.model.baseinfo.SetTokenResultParam;
import com.drarelix.weex.model.baseinfo.TokenParam;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestInfo {
    /**
     * Selects the branch in both builders. A type that matches no branch still produces output:
     * {"type":..., "value":{}} from getValue and {} from getValueV2.
     */
    private String type = "";
    /**
     * Held as a plain Object and only cast when a body is built. Its runtime class must match the
     * branch chosen by type, or the cast throws and the getter yields an empty string.
     */
    private Object value;
    /**
     * Only kept for callers; neither builder reads it.
     */
    private String url = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds the wrapped body through getJSONParam. A mismatched cast or a JSON error is logged
     * and becomes an empty string instead of propagating, so callers must treat "" as a failed
     * build.
     */
    public String getValue() {
        try {
            return getJSONParam(value);
        } catch (JSONException e) {
            Log.i("====ERROR====", e.getMessage());
            return "";
        } catch (Exception e) {
            Log.i("====ERROR====", e.getMessage());
            return "";
        }
    }

    /**
     * Same error handling as getValue but builds through getJSONParamV2, so the result has no type
     * wrapper.
     */
    public String getValueV2() {
        try {
            return getJSONParamV2(value);
        } catch (JSONException e) {
            Log.i("====ERROR====", e.getMessage());
            return "";
        } catch (Exception e) {
            Log.i("====ERROR====", e.getMessage());
            return "";
        }
    }

    /**
     * Not checked here; a wrong class only shows up later, when a getter casts it.
     */
    public void setValue(Object o) {
        value = o;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Fills subObj from the branch that matches type, then places it under "value" next to "type".
     * For example, ReadInstant gives {"type":"ReadInstant","value":{"user_id":…,"meter_id":…}}.
     * JSONObject.put drops a key whose value is null, so a getter that returns null leaves that
     * field out instead of sending null.
     */
    private String getJSONParam(Object data) throws JSONException {
        JSONObject mainObj = new JSONObject();
        JSONObject subObj = new JSONObject();

        // Register sends the meter name as "name" and the price name as "pricename". UpdateMeter
        // below uses "meter_name" and "price_name" for the same fields, so the keys are not shared
        // between types.
        if (type == "Register") {
            RegisterParam registerparam = (RegisterParam) data;

            subObj.put("user_id", registerparam.getUserID());
            subObj.put("meter_id", registerparam.getMeterID());
            subObj.put("pricename", registerparam.getPriceName());
            subObj.put("price_id", registerparam.getPriceID());
            subObj.put("name", registerparam.getMeterName());
            subObj.put("tel", registerparam.getTel());
            subObj.put("note", registerparam.getNote());
        } else if (type == "UpdateMeter") {
            ChangeMeterParam changeMeterParam = (ChangeMeterParam) data;

            subObj.put("user_id", changeMeterParam.getUserID());
            subObj.put("meter_id", changeMeterParam.getMeterID());
            subObj.put("price_name", changeMeterParam.getPriceName());
            subObj.put("meter_name", changeMeterParam.getMeterName());
            subObj.put("tel", changeMeterParam.getTel());
            subObj.put("note", changeMeterParam.getNote());
        } else if (type == "ReCharge") {
            ReChargeParam reChargeParam = (ReChargeParam) data;

            subObj.put("user_id", reChargeParam.getUserID());
            subObj.put("meter_id", reChargeParam.getMeterID());
            subObj.put("value", reChargeParam.getValue());
            subObj.put("flag", reChargeParam.getFlag());
        } else if (type == "Token") {
            TokenParam tokenParam = (TokenParam) data;

            subObj.put("user_id", tokenParam.getUserID());
            subObj.put("meter_id", tokenParam.getMeterID());
            subObj.put("type", tokenParam.getType());
            subObj.put("value", tokenParam.getValue());
        } else if (type == "ReadToken") {
            ReadTokenParam readTokenParam = (ReadTokenParam) data;

            subObj.put("user_id", readTokenParam.getUserID());
            subObj.put("meter_id", readTokenParam.getMeterID());
            subObj.put("index", readTokenParam.getIndex());
        } else if (type == "ReadInstant") {
            ReadInstantParam readInstantParam = (ReadInstantParam) data;

            subObj.put("user_id", readInstantParam.getUserID());
            subObj.put("meter_id", readInstantParam.getMeterID());
        } else if (type == "QueryCount") {
            QueryCountParam queryCountParam = (QueryCountParam) data;

            subObj.put("user_id", queryCountParam.getUserID());
            subObj.put("meter_id", queryCountParam.getMeterID());
            subObj.put("type", queryCountParam.getType());
            subObj.put("limit", queryCountParam.getLimit());
            subObj.put("offset", queryCountParam.getOffset());
        } else if (type == "QueryTime") {
            QueryTimeParam queryTimeParam = (QueryTimeParam) data;

            subObj.put("user_id", queryTimeParam.getUserID());
            subObj.put("meter_id", queryTimeParam.getMeterID());
            subObj.put("type", queryTimeParam.getType());
            subObj.put("begin_time", queryTimeParam.getBeginTime());
            subObj.put("end_time", queryTimeParam.getEndTime());
        } else if (type == "GetTokenResult") {
            GetTokenResultParam getTokenResultParam = (GetTokenResultParam) data;

            subObj.put("user_id", getTokenResultParam.getUserID());
            subObj.put("meter_id", getTokenResultParam.getMeterID());
            subObj.put("token_id", getTokenResultParam.getTokenID());
        } else if (type == "SetTokenResult") {
            SetTokenResultParam setTokenResultParam = (SetTokenResultParam) data;

            subObj.put("user_id", setTokenResultParam.getUserID());
            subObj.put("meter_id", setTokenResultParam.getMeterID());
            subObj.put("token_id", setTokenResultParam.getTokenID());
            subObj.put("machine_id", setTokenResultParam.getMeterID());
            subObj.put("type", setTokenResultParam.getType());
            subObj.put("result", setTokenResultParam.getResult());
        } else if (type == "GetPrices") {
            GetPricesParam getPricesParam = (GetPricesParam) data;
            subObj.put("user_id", getPricesParam.getUserID());
        } else if (type == "GetMeters") {
            GetMetersParam getMetersParam = (GetMetersParam) data;
            subObj.put("user_id", getMetersParam.getUserID());
            subObj.put("limit", getMetersParam.getLimit());
            subObj.put("offset", getMetersParam.getOffset());
        } else if (type == "Login") {
            LoginParam loginParam = (LoginParam) data;
            subObj.put("username", loginParam.getUsername());
            subObj.put("password", loginParam.getPassword());
        } else if (type == "Logout") {
            LogoutParam logoutParam = (LogoutParam) data;
            subObj.put("user_id", logoutParam.getUserID());
        } else if (type == "GetSingleMeter") {
            FreshSingleMeterParam freshSingleMeterParam = (FreshSingleMeterParam) data;
            subObj.put("user_id", freshSingleMeterParam.getUserID());
            subObj.put("meter_id", freshSingleMeterParam.getMeterID());
        } else if (type == "Version") {
            GetVersionParam getVersionParam = (GetVersionParam) data;
            subObj.put("index", getVersionParam.getIndex());
        } else if (type == "UpdateOperator") {
            ChangeUserParam changeUserParam = (ChangeUserParam) data;
            subObj.put("user_id", changeUserParam.getUserID());
            subObj.put("old_id", changeUserParam.getOldID());
            subObj.put("new_id", changeUserParam.getNewID());
            subObj.put("old_psd", changeUserParam.getOldPassword());
            subObj.put("new_psd", changeUserParam.getNewPassword());
            subObj.put("nickname", changeUserParam.getNickname());
            subObj.put("tel", changeUserParam.getTel());
            subObj.put("utc", changeUserParam.getUtc());
            subObj.put("lan", changeUserParam.getLan());
        } else if (type == "WifiStat") {
            QueryChartDataParam queryChartDataParam = (QueryChartDataParam) data;
            subObj.put("datetype", queryChartDataParam.getQueryDateType());
            subObj.put("dtype", queryChartDataParam.getReturnDataType());
            subObj.put("query_date", queryChartDataParam.getQueryDate());
            subObj.put("user_id", queryChartDataParam.getUserID());
            subObj.put("meter_id", queryChartDataParam.getMeterID());
        } else if (type == "RelayControl") {
            SetRelayStatusParam setRelayStatusParam = (SetRelayStatusParam) data;
            subObj.put("user_id", setRelayStatusParam.getUserID());
            subObj.put("meter_id", setRelayStatusParam.getMeterID());
            subObj.put("value", setRelayStatusParam.getRelayValue());
        } else if (type == "GetSingleTask") {
            GetSingleTaskParam getSingleTaskParam = (GetSingleTaskParam) data;
            subObj.put("user_id", getSingleTaskParam.getUserID());
            subObj.put("meter_id", getSingleTaskParam.getMeterID());
            subObj.put("token_id", getSingleTaskParam.getTokenID());
        }

        // type is written after the branches run, so an unmatched type still gets a wrapper, with
        // an empty value object.
        mainObj.put("type", type);
        mainObj.put("value", subObj);

        String result = mainObj.toString();
        // Requests carrying passwords are not logged.
        if (type != "Login" && type != "UpdateOperator") {
            Log.i("===========", result);
        }
        return result;
    }

    /**
     * Builds only the parameter object, with no outer type or value wrapper. The first eighteen
     * types fill the same keys as in getJSONParam. RelayControl and GetSingleTask are absent, and
     * seven V2 and list types are added at the end. A getter returning null drops its key here
     * too.
     */
    private String getJSONParamV2(Object data) throws JSONException {
        JSONObject subObj = new JSONObject();

        if (type == "Register") {
            RegisterParam registerParam = (RegisterParam) data;

            subObj.put("user_id", registerParam.getUserID());
            subObj.put("meter_id", registerParam.getMeterID());
            subObj.put("pricename", registerParam.getPriceName());
            subObj.put("price_id", registerParam.getPriceID());
            subObj.put("name", registerParam.getMeterName());
            subObj.put("tel", registerParam.getTel());
            subObj.put("note", registerParam.getNote());
        } else if (type == "UpdateMeter") {
            ChangeMeterParam changeMeterParam = (ChangeMeterParam) data;

            subObj.put("user_id", changeMeterParam.getUserID());
            subObj.put("meter_id", changeMeterParam.getMeterID());
            subObj.put("price_name", changeMeterParam.getPriceName());
            subObj.put("meter_name", changeMeterParam.getMeterName());
            subObj.put("tel", changeMeterParam.getTel());
            subObj.put("note", changeMeterParam.getNote());
        } else if (type == "ReCharge") {
            ReChargeParam reChargeParam = (ReChargeParam) data;

            subObj.put("user_id", reChargeParam.getUserID());
            subObj.put("meter_id", reChargeParam.getMeterID());
            subObj.put("value", reChargeParam.getValue());
            subObj.put("flag", reChargeParam.getFlag());
        } else if (type == "Token") {
            TokenParam tokenParam = (TokenParam) data;

            subObj.put("user_id", tokenParam.getUserID());
            subObj.put("meter_id", tokenParam.getMeterID());
            subObj.put("type", tokenParam.getType());
            subObj.put("value", tokenParam.getValue());
        } else if (type == "ReadToken") {
            ReadTokenParam readTokenParam = (ReadTokenParam) data;

            subObj.put("user_id", readTokenParam.getUserID());
            subObj.put("meter_id", readTokenParam.getMeterID());
            subObj.put("index", readTokenParam.getIndex());
        } else if (type == "ReadInstant") {
            ReadInstantParam readInstantParam = (ReadInstantParam) data;

            subObj.put("user_id", readInstantParam.getUserID());
            subObj.put("meter_id", readInstantParam.getMeterID());
        } else if (type == "QueryCount") {
            QueryCountParam queryCountParam = (QueryCountParam) data;

            subObj.put("user_id", queryCountParam.getUserID());
            subObj.put("meter_id", queryCountParam.getMeterID());
            subObj.put("type", queryCountParam.getType());
            subObj.put("limit", queryCountParam.getLimit());
            subObj.put("offset", queryCountParam.getOffset());
        } else if (type == "QueryTime") {
            QueryTimeParam queryTimeParam = (QueryTimeParam) data;

            subObj.put("user_id", queryTimeParam.getUserID());
            subObj.put("meter_id", queryTimeParam.getMeterID());
            subObj.put("type", queryTimeParam.getType());
            subObj.put("begin_time", queryTimeParam.getBeginTime());
            subObj.put("end_time", queryTimeParam.getEndTime());
        } else if (type == "GetTokenResult") {
            GetTokenResultParam getTokenResultParam = (GetTokenResultParam) data;

            subObj.put("user_id", getTokenResultParam.getUserID());
            subObj.put("meter_id", getTokenResultParam.getMeterID());
            subObj.put("token_id", getTokenResultParam.getTokenID());
        } else if (type == "SetTokenResult") {
            SetTokenResultParam setTokenResultParam = (SetTokenResultParam) data;

            subObj.put("user_id", setTokenResultParam.getUserID());
            subObj.put("meter_id", setTokenResultParam.getMeterID());
            subObj.put("token_id", setTokenResultParam.getTokenID());
            subObj.put("machine_id", setTokenResultParam.getMeterID());
            subObj.put("type", setTokenResultParam.getType());
            subObj.put("result", setTokenResultParam.getResult());
        } else if (type == "GetPrices") {
            GetPricesParam getPricesParam = (GetPricesParam) data;
            subObj.put("user_id", getPricesParam.getUserID());
        } else if (type == "GetMeters") {
            GetMetersParam getMetersParam = (GetMetersParam) data;
            subObj.put("user_id", getMetersParam.getUserID());
            subObj.put("limit", getMetersParam.getLimit());
            subObj.put("offset", getMetersParam.getOffset());
        } else if (type == "Login") {
            LoginParam loginParam = (LoginParam) data;
            subObj.put("username", loginParam.getUsername());
            subObj.put("password", loginParam.getPassword());
        } else if (type == "Logout") {
            LogoutParam logoutParam = (LogoutParam) data;
            subObj.put("user_id", logoutParam.getUserID());
        } else if (type == "GetSingleMeter") {
            FreshSingleMeterParam freshSingleMeterParam = (FreshSingleMeterParam) data;
            subObj.put("user_id", freshSingleMeterParam.getUserID());
            subObj.put("meter_id", freshSingleMeterParam.getMeterID());
        } else if (type == "Version") {
            GetVersionParam getVersionParam = (GetVersionParam) data;
            subObj.put("index", getVersionParam.getIndex());
        } else if (type == "UpdateOperator") {
            ChangeUserParam changeUserParam = (ChangeUserParam) data;
            subObj.put("user_id", changeUserParam.getUserID());
            subObj.put("old_id", changeUserParam.getOldID());
            subObj.put("new_id", changeUserParam.getNewID());
            subObj.put("old_psd", changeUserParam.getOldPassword());
            subObj.put("new_psd", changeUserParam.getNewPassword());
            subObj.put("nickname", changeUserParam.getNickname());
            subObj.put("tel", changeUserParam.getTel());
            subObj.put("utc", changeUserParam.getUtc());
            subObj.put("lan", changeUserParam.getLan());
        } else if (type == "WifiStat") {
            QueryChartDataParam queryChartDataParam = (QueryChartDataParam) data;
            subObj.put("datetype", queryChartDataParam.getQueryDateType());
            subObj.put("dtype", queryChartDataParam.getReturnDataType());
            subObj.put("query_date", queryChartDataParam.getQueryDate());
            subObj.put("user_id", queryChartDataParam.getUserID());
            subObj.put("meter_id", queryChartDataParam.getMeterID());
        } else if (type == "GetMetersV2") {
            GetMetersParam getMetersParam = (GetMetersParam) data;
            subObj.put("limit", getMetersParam.getLimit());
            subObj.put("offset", getMetersParam.getOffset());
        } else if (type == "GetSingleMeterV2") {
            FreshSingleMeterParam freshSingleMeterParam = (FreshSingleMeterParam) data;
            subObj.put("meter_id", freshSingleMeterParam.getMeterID());
        } else if (type == "ReadInstantV2") {
            ReadInstantParam readInstantParam = (ReadInstantParam) data;
            subObj.put("MeterID", readInstantParam.getMeterID());
        } else if (type == "QueryCountV2") {
            QueryCountParam queryCountParam = (QueryCountParam) data;
            subObj.put("meter_id", queryCountParam.getMeterID());
            subObj.put("limit", queryCountParam.getLimit());
            subObj.put("offset", queryCountParam.getOffset());
        } else if (type == "GetAlipayRechargeInfoV2") {
            GetAlipayRechargeParam getAlipayRechargeParam = (GetAlipayRechargeParam) data;
            subObj.put("MeterID", getAlipayRechargeParam.getMeterID());
            subObj.put("value", getAlipayRechargeParam.getValue());
        } else if (type == "QueryMeterListV2") {
            QueryMeterListParam queryMeterListParam = (QueryMeterListParam) data;
            MeterRelationParam meterRelationParam = queryMeterListParam.getMeterRelation();

            JSONObject relationObj = new JSONObject();
            relationObj.put("guanxi", meterRelationParam.getRelation());
            relationObj.put("value", meterRelationParam.getValue());

            subObj.put("pageindex", queryMeterListParam.getPageIndex());
            subObj.put("pagesize", queryMeterListParam.getPageSize());
            subObj.put("MeterGuanXi", relationObj);
        } else if (type == "GetFMeters") {
            QueryMeterListParam queryMeterListParam = (QueryMeterListParam) data;

            JSONObject relationObj = new JSONObject();
            relationObj.put("guanxi", queryMeterListParam.getMeterRelation().getRelation());
            relationObj.put("value", queryMeterListParam.getMeterRelation().getValue());

            subObj.put("pageindex", queryMeterListParam.getPageIndex());
            subObj.put("pagesize", queryMeterListParam.getPageSize());
            // Search type 0 searches by name, anything else by meter
            if (queryMeterListParam.getMeterRelation().getSearchType() == 0) {
                subObj.put("NameGuanXi", relationObj);
            } else {
                subObj.put("MeterGuanXi", relationObj);
            }
        }

        // The output is the parameter fields alone, for example {"meter_id":…} for
        // GetSingleMeterV2, with no "type" entry as getJSONParam adds.
        String result = subObj.toString();
        // Requests carrying passwords are not logged.
        if (type != "Login" && type != "UpdateOperator") {
            Log.i("===========", result);
        }
        return result;
    }
}
