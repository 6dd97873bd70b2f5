/*
 * Decides whether the running device, named by Build.DEVICE, appears in a comma-separated list
 * stored per account in UserInfoStore. When nothing is stored for the account, it uses a built-in
 * default list instead.
 */
package app.userinfo;

import android.os.Build;

import java.util.Iterator;

import log.Logger;

public final class DeviceBlocklist {
    public static final DeviceBlocklist instance = new DeviceBlocklist();


    /**
     * Example: with nothing stored and Build.DEVICE equal to "a10", the default list is split on
     * commas and the exact, case-sensitive match returns true. A device with no name is never
     * treated as blocked.
     */
    public final boolean isBlockedDevice(long accountId) {
        String pushIncludeList = UserInfoStore.instance.getPushIncludeList(accountId);
        String str = Build.DEVICE;
        if (str == null || str.length() == 0) {
            return false;
        }
        if (pushIncludeList.length() == 0) {
            pushIncludeList = "1904,lavender,j4corelte,P963F01,a02q,a02,A2010-a,on5xelte,j5y17lte,a01core,a01q,A53,HWDRA-MG,a10,a10s,j6lte,1906,j7y17lte,j7elte,j7e3g,nora_8917,pine,lavender,RMX1925,HWMAR,OP486C,dandelion,RMX1971,a51,tiare,j8y18lte,HWMRD-M1,a50,a11q,a11,olivelite,ginkgo,osprey_ud2,athene,channel,a21s,1915,1723,jasmine_sprout,1902,a6lte,troika_sprout,RMX2185,a40,DPL_sprout";
        }
        Logger.INSTANCE.debug("屏蔽机型:" + pushIncludeList);
        Iterator iterator = kotlin.text.StringsKt.split(pushIncludeList, new String[]{","}, false, 0).iterator();
        while (iterator.hasNext()) {
            if (str.equals((String) iterator.next())) {
                return true;
            }
        }
        return false;
    }
}
