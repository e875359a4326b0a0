// Stand-in for the Tencent location SDK's TencentLocationRequest: the request's defaults.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
