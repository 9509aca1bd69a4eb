/*
 * Runs accepted and rejected samples through isMatchered, one test per pattern, to pin down each
 * pattern's length, allowed characters and required parts.
 */
package com.lorralia.immers.tool;

import org.junit.Test;

import static com.lorralia.immers.tool.RuleUtils.EMAIL_PATTERN;
import static com.lorralia.immers.tool.RuleUtils.PASSWORD_PATTERN;
import static com.lorralia.immers.tool.RuleUtils.PHONE_PATTERN;
import static com.lorralia.immers.tool.RuleUtils.isMatchered;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account and password checks of the login, sign-up and password screens. */
public class RuleUtilsTest {

    @Test
    public void phoneIsElevenDigitsFrom13To19() {
        assertTrue(isMatchered(PHONE_PATTERN, "13800138000"));
        assertTrue(isMatchered(PHONE_PATTERN, "19912345678"));
        // A second digit of 2 fails, while 3 and 9 pass.
        assertFalse(isMatchered(PHONE_PATTERN, "12800138000"));
        // Ten digits here and twelve on the next line both fail, so exactly eleven are needed.
        assertFalse(isMatchered(PHONE_PATTERN, "1380013800"));
        assertFalse(isMatchered(PHONE_PATTERN, "138001380001"));
        assertFalse(isMatchered(PHONE_PATTERN, "138 0013 8000"));
    }

    @Test
    public void emailNeedsANameADomainAndATopLevelPart() {
        assertTrue(isMatchered(EMAIL_PATTERN, "ann.lee+frame@mail.example.com"));
        assertTrue(isMatchered(EMAIL_PATTERN, "a_b@x-y.cn"));
        // A domain with no dot part fails.
        assertFalse(isMatchered(EMAIL_PATTERN, "ann@example"));
        assertFalse(isMatchered(EMAIL_PATTERN, "ann.example.com"));
        // An empty label before the dot fails.
        assertFalse(isMatchered(EMAIL_PATTERN, "ann@.com"));
        assertFalse(isMatchered(EMAIL_PATTERN, "ann lee@example.com"));
    }

    @Test
    public void passwordTakesLettersAndDigitsButNoSpaceOrOtherScript() {
        assertTrue(isMatchered(PASSWORD_PATTERN, "abc12345"));
        assertFalse(isMatchered(PASSWORD_PATTERN, "abc 12345"));
        // A Chinese character fails, even after a valid prefix.
        assertFalse(isMatchered(PASSWORD_PATTERN, "abc12345密码"));
        // The empty string fails, so at least one character is needed.
        assertFalse(isMatchered(PASSWORD_PATTERN, ""));
    }
}
