/*
 * Checks in plain JUnit, without Android, that a login request builds its path and parameters and
 * never sends the password as typed.
 */
package com.quavonia.www.saas.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import org.junit.Test;

public class RequestParamsTest {

    @Test
    public void loginSendsOnlyTheMd5OfThePassword() {
        LoginRequest request = new LoginRequest();
        request.tel = "13800000000";
        request.password = "abc123";
        request.imgCode = "";
        Map<String, String> params = request.getParams();
        assertEquals("/appc/public/Login", request.getPath());
        assertEquals("13800000000", params.get("tel"));
        assertEquals("e99a18c428cb38d5f260853678922e03", params.get("pw"));
        // No parameter value holds the typed password, whatever its key.
        assertFalse(params.containsValue("abc123"));
    }
}
