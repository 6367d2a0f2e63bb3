/*
 * Deprecated callback that receives the position of a clicked banner item.
 */
package cn.mimeria.joycharge.common.banner.listener;

/**
 * 描述：Banner 事件监听(老版本)
 */
@Deprecated
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
