// Stand-in for the Baidu location SDK's listener (not served); not that SDK.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
