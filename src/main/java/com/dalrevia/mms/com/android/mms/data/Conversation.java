/*
 * Reads SpamRule's spam-context flag on every call, so the type it gives always follows that flag
 * and nothing is cached here.
 */
package com.dalrevia.mms.com.android.mms.data;

import com.dalrevia.mms.zds.bus.SpamRule;

/**
 * The conversations in view, as far as the spam rules ask about them.
 */
public class Conversation {

    /**
     * SpamRule.TYPE_BLOCK_NUMBER while the blocked conversations are in view (the spam context),
     * else SpamRule.TYPE_NORMAL.
     */
    public static int getConversationType() {
        return SpamRule.isSpamContext() ? SpamRule.TYPE_BLOCK_NUMBER : SpamRule.TYPE_NORMAL;
    }
}
