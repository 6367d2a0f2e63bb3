package cn.mimeria.joycharge.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信分享回调Activity
 */

public class WXEntryActivity extends WXCallbackActivity {

}
