/*
 * Adds a callback delivering one ReChargeRecord to the inherited accessError.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.ReChargeRecord;

public interface ReChargeRecordView extends BaseView{
    void showReChargeRecord(ReChargeRecord reChargeRecord);
}
