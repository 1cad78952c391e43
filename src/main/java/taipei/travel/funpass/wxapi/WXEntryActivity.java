/*
 * Handles WeChat SDK results for login and share requests and forwards successful ones on the
 * default EventBus. onCreate creates and registers the API client with the resource app id, then
 * asks the SDK to parse the launching intent, which calls onReq or onResp here; onNewIntent
 * repeats this for each intent that arrives later. onResp builds a WeChatUnit from a successful
 * response, only logs cancel and ban codes, and always finishes.
 */
package taipei.travel.funpass.wxapi;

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
	 * Assigned in onCreate; onNewIntent relies on it already being set.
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
		// Stores the new intent so later getIntent calls return it instead of the first one.
		setIntent(intent);
		wxAPI.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		LogUtility.vd(channel + " WXEntryActivity onReq:" + baseReq);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Remains null for successful responses of any type other than 1 or 2, which are then
		// dropped silently.
		WeChatUnit weChatUnit = null;
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// response type 1: login (auth), type 2: share
				if (baseResp.getType() == 1) {
					LogUtility.vd(channel + " 微信登入操作");
					SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
					weChatUnit = new WeChatUnit(1, baseResp.errCode, resp.code);
				} else if (baseResp.getType() == 2) {
					LogUtility.vd(channel + " 微信分享操作");
					// A share result has no code to pass, so the third argument is an empty
					// string.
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
				LogUtility.vd(channel + " 如果點擊微信登錄按鈕沒有開啟微信授權界面，並且一直回到這裡，可能是手機問題，可以嘗試重啟手機");
				break;
			default:
				break;
		}
		// Called after every branch, so one response always closes the activity.
		finish();
	}

}
