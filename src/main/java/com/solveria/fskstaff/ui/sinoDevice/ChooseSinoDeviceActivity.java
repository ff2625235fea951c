/*
 * Lets the user pick a measurement device type and opens BleDeviceSearchListActivity for it.
 * Location permission is requested when the screen is built, and the result is kept in a flag.
 * Each public View handler passes a fixed type code. The launch is blocked until the flag is true.
 */
package com.solveria.fskstaff.ui.sinoDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sinocare.multicriteriasdk.entity.SNDevice;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskstaff.R;

public class ChooseSinoDeviceActivity extends BaseTitleActivity{
    /**
     * Set asynchronously by the permission subscription; it stays false until the user grants both
     * permissions.
     */
    private Boolean blueToothPermissFlag=false;

    @Override
    protected int getContentResId() {
        return R.layout.activity_choose_sino_device;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("体征测量");
        initPermiss();
    }

    private void initPermiss() {
        RxPermissions rxPermissions = new RxPermissions(ChooseSinoDeviceActivity.this);
        rxPermissions.request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(aBoolean -> {
                    if (aBoolean) { //用户同意开启权限
                        blueToothPermissFlag = true;
                    } else {
                        // 权限拒绝了
                        blueToothPermissFlag = false;
                    }
                });
    }

    @Override
    protected void initListener() {

    }
    public void temp(View view)
    {
    toBleSearchActivity(28);
    }
    public void blood(View view)
    {
        toBleSearchActivity(7);
    }
    public void spo(View view)
    {
        toBleSearchActivity(17);
    }
    public void ea18(View view)
    {
        toBleSearchActivity(13);
    }
    private void toBleSearchActivity(int snDeviceType){
        // Without permission the request is shown again and this tap is dropped, so the user must
        // tap again after granting.
        if (!blueToothPermissFlag){
            initPermiss();
            return;
        }

        Intent intent=new Intent(this, BleDeviceSearchListActivity.class);
        intent.putExtra("snDeviceType",snDeviceType);
        //根据蓝牙类型传入设备类型
        SNDevice snDevice = new SNDevice(snDeviceType);
        // Given Java precedence, this yields 1 when the label is the low-energy one, or when it is
        // neither classic nor other-integrated, or when it is other-integrated with a type other
        // than 10 or 11. For example, a classic label gives 0, and other-integrated with type 10
        // gives 0.
        intent.putExtra("deviceType","低功耗蓝牙".equals(snDevice.getSnBoothType().getDesc())||!"经典蓝牙".equals(snDevice.getSnBoothType().getDesc())&&(!"其他集成".equals(snDevice.getSnBoothType().getDesc())||snDevice.getType() !=10&&snDevice.getType() !=11)?1:0);

        // Started with request code 1.
        startActivityForResult(intent,1);
    }
}
