/*
 * Checks how AuthResult splits an Alipay-style result map under Robolectric. The status and memo
 * come straight from the map keys, while the codes and ids are parsed from the "&"-joined result
 * string. The boolean picks whether the surrounding quotes are stripped.
 */
package com.drarelix.weex.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AuthResultTest {
    /**
     * target_id is quoted twice, so stripping removes only the outer pair and leaves "t1" with its
     * quotes.
     */
    private static final String RESULT = "success=\"true\"&result_code=\"200\"&auth_code=\"A1\"&alipay_open_id=\"o1\""
            + "&user_id=\"2088000000000001\"&target_id=\"\"t1\"\"";

    @Test
    public void theFieldsAreParsedFromResultWithQuotesRemovedOrKept() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", RESULT);
        raw.put("memo", "ok");

        AuthResult removed = new AuthResult(raw, true);
        assertEquals("9000", removed.getResultStatus());
        assertEquals("ok", removed.getMemo());
        assertEquals("200", removed.getResultCode());
        assertEquals("A1", removed.getAuthCode());
        assertEquals("o1", removed.getAlipayOpenId());
        assertEquals("2088000000000001", removed.getUserId());
        assertEquals("\"t1\"", removed.getTargetId());

        // With false, the quotes stay on every parsed value.
        AuthResult kept = new AuthResult(raw, false);
        assertEquals("\"A1\"", kept.getAuthCode());
        assertEquals("\"200\"", kept.getResultCode());
    }

    @Test
    public void aNullMapLeavesEveryFieldNull() {
        // A null map is not an error: every getter returns null.
        AuthResult result = new AuthResult(null, true);
        assertNull(result.getResultStatus());
        assertNull(result.getAuthCode());
    }
}
