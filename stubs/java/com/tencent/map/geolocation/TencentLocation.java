// Stand-in for the Tencent location SDK's TencentLocation: one fix, as DescribeActivity reads it.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    String getAddress();

    String getCity();

    String getName();

    double getLatitude();

    double getLongitude();
}
