/*
 * Adds a callback delivering one Machines object to the inherited accessError.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Machines;

public interface MachinesView extends BaseView{
    void showMachines(Machines machines);
}
