/*
 * Package-private contract that MultiAutoCompleteEditText.replaceText uses to rewrite, measure and
 * style a chosen completion.
 */
package com.lanrotro.plantix.inapplink.autocomplete;

interface TokenTerminator extends TokenStylable {
    boolean removeToken();
    CharSequence terminateToken(CharSequence text);
    int getTokenLength(CharSequence token);
}
