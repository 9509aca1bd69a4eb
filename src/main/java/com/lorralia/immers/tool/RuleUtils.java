package com.lorralia.immers.tool;

import java.util.regex.Pattern;

public class RuleUtils {

    /** Mainland mobile number: 11 digits starting 13 to 19. */
    public static final String PHONE_PATTERN = "1[3-9]\\d{9}";

    public static final String EMAIL_PATTERN = "[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}";

    /** Letters, digits and printable ASCII symbols, no spaces; the length is checked by callers. */
    public static final String PASSWORD_PATTERN = "[\\x21-\\x7E]+";

    /** True if the whole input matches the regex. */
    public static boolean isMatchered(String regex, String input) {
        return Pattern.matches(regex, input);
    }
}
