/*
 * Activity that receives WeChat SDK callbacks: onCreate and onNewIntent hand the launching intent
 * to the API object from WeChatShare, which then calls onReq or onResp on this activity. A
 * response's error code is mapped to one of five message strings, shown as a short toast, and the
 * activity then finishes.
 */
package com.ef.english24_7.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ef.english24_7.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.WeChatShare;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wxApi must be set here, before onNewIntent can run, because both paths dispatch through
        // it.
        wxApi = WeChatShare.getInstance(this).getApi();
        wxApi.handleIntent(getIntent(),this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Toast.makeText(this, "Wechat Succ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any errCode other than the four listed cases ends up at this unknown-error message.
        int stringRes = R.string.errcode_unknown;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                stringRes = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                stringRes = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                stringRes = R.string.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                stringRes = R.string.errcode_unsupported;
                break;
            default:
                stringRes = R.string.errcode_unknown;
                break;
        }
        Toast.makeText(this, stringRes, Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest intent before the SDK handles it.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
}
