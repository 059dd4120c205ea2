// Stand-in for the Zhima certification SDK's listener (vendor jar, not served); not that SDK.
package com.certification;

public interface CertificationListener {

    void onFinish(boolean passed, boolean succeed, int errorCode);
}
