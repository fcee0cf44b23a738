/*
 * Receives HTTP results either as Handler messages whose what is 256, with fields in the message
 * Bundle, or directly from Volley through handleVolleyResult. Both paths log the result through
 * PoHttpLogger and then branch on the status code. A 200 goes to the success branch after its body
 * is checked as JSON, and any other code goes to the failure branch. JSONException and IOException
 * are caught and printed. Both branches read requestData, so a result without it throws
 * NullPointerException out of the handler.
 */
package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privenex.httpmodule.common.PoHttpLogger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PoResultHandler extends Handler {
    protected PoHttpListenerMap mListenerMap;

    public PoResultHandler() {
        mListenerMap = new PoHttpListenerMap();
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value skip result handling and go only to the base Handler.
        // Bundle keys that are absent read as null for strings and 0 for numbers.
        if (msg.what == 256) {
            PoResultData HttpResultData = new PoResultData();
            HttpResultData.result_json = msg.getData().getString("responsejson");
            HttpResultData.path = msg.getData().getString("downloadPath");
            HttpResultData.exceptionData = msg.getData().getString("exceptionData");
            HttpResultData.httpStatusCode = msg.getData().getInt("httpstatuscode");
            HttpResultData.elapsedTime = msg.getData().getInt("endUserResponseTime");
            HttpResultData.fileSize = msg.getData().getLong("filesize");

            HttpResultData.requestData = msg.getData().getParcelable("requestData");

            HttpResultData.md5 = msg.getData().getString("md5");

            try {
                PoHttpLogger.getInstance().logResponse(HttpResultData);
                handleJSONresult(HttpResultData);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.handleMessage(msg);
    }

    /**
     * Takes a PoResultData the caller has already filled, including requestData, and follows the
     * same log-then-dispatch steps as handleMessage.
     */
    public void handleVolleyResult(PoResultData resultData) {
        try {
            PoHttpLogger.getInstance().logResponseForVolley(resultData);
            handleJSONresult(resultData);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleJSONresult(PoResultData resultData) throws JSONException, IOException {
        // Only exactly 200 counts as success, so 201 or 204 take the fail branch. A 200 with an
        // empty or null body skips the JSON check and still reaches the success branch.
        if (resultData.httpStatusCode == 200) {
            JSONObject result_tmp = null;
            // parsing only validates the body; malformed JSON throws JSONException
            if (!TextUtils.isEmpty(resultData.result_json)) {
                result_tmp = new JSONObject(resultData.result_json);
            }

            handleJSONSuccessResult(resultData);
        } else {
            handleJSONFailResult(resultData);
        }
    }

    /**
     * Reads the originating request's URL and category code; a null requestData throws
     * NullPointerException, which the callers do not catch.
     */
    private void handleJSONSuccessResult(PoResultData resultData) throws JSONException, IOException {
        String tmp = resultData.requestData.Url;
        int categoryCode = resultData.requestData.categoryCode;
    }

    private void handleJSONFailResult(PoResultData resultData) throws JSONException {
        String tmp = resultData.requestData.Url;
        int categoryCode = resultData.requestData.categoryCode;
    }
}
