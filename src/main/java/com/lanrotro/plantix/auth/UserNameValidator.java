package com.lanrotro.plantix.auth;

/**
 * Checks a user name typed into a form and answers with a code the forms map to their error texts:
 * 0 valid, 1 empty, 2 too few letters, 3 a reserved word. The rules are the community ones of
 * core.community.UserNameValidator; a name with more digits than letters counts as too few letters.
 */
public final class UserNameValidator {

    public static final int VALID = 0;
    public static final int ERROR_EMPTY = 1;
    public static final int ERROR_NO_LETTERS = 2;
    public static final int ERROR_ILLEGAL_WORD = 3;

    private UserNameValidator() {
    }

    public static int validate(String name) {
        switch (com.lanrotro.plantix.core.community.UserNameValidator.validate(name)) {
            case VALID:
                return VALID;
            case INVALID_EMPTY:
                return ERROR_EMPTY;
            case INVALID_NO_LETTERS:
            case INVALID_TOO_MANY_DIGITS:
                return ERROR_NO_LETTERS;
            case INVALID_ILLEGAL_WORD:
                return ERROR_ILLEGAL_WORD;
            default:
                throw new IllegalStateException("Unknown user name validation result.");
        }
    }
}
