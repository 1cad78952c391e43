/*
 * Receives WeChat SDK callbacks after a login or share request and passes successful results to
 * the rest of the app through the default EventBus. onCreate builds and registers the API client
 * with the app id string, then gives the launching intent to the SDK, which calls back onReq or
 * onResp; onNewIntent does the same for later intents. onResp posts a WeChatUnit only on success
 * and finishes the activity in every case.
 */
package taipei.travel.funpass.test.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.Unit.WeChat.WeChatUnit;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welcometw.ntbus.R;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private final String channel = "NTBUS";

	/**
	 * Set in onCreate, which runs before onNewIntent can reach this instance.
	 */
	private IWXAPI wxAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxAPI = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.WECHAT_APPID), true);
		wxAPI.registerApp(getString(R.string.WECHAT_APPID));

		wxAPI.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest callback, not the launching one.
		setIntent(intent);
		wxAPI.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		LogUtility.vd(channel + " WXEntryActivity onReq:" + baseReq);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Stays null if a successful response is neither type 1 nor type 2, so nothing is posted.
		WeChatUnit weChatUnit = null;
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// response type 1: login (auth), type 2: share
				if (baseResp.getType() == 1) {
					LogUtility.vd(channel + " 微信登入操作");
					SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
					// A login result carries the authorization code, e.g. WeChatUnit(1, ERR_OK,
					// code).
					weChatUnit = new WeChatUnit(1, baseResp.errCode, resp.code);
				} else if (baseResp.getType() == 2) {
					LogUtility.vd(channel + " 微信分享操作");
					weChatUnit = new WeChatUnit(2, baseResp.errCode, "");
				}
				if (weChatUnit != null) {
					EventBus.getDefault().post(weChatUnit);
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				LogUtility.vd(channel + " 用戶取消微信登入操作");
				break;
			case BaseResp.ErrCode.ERR_BAN:
				LogUtility.vd(channel + "如果點擊微信登錄按鈕沒有開啟微信授權界面，並且一直回到這裡，可能是手機問題，可以嘗試重啟手機");
				break;
			default:
				break;
		}
		// Reached for every error code, including the default branch, so the activity closes after
		// each response.
		finish();
	}

}
