/*
 * Keeps one SafeAgreement in process-wide static state. All three methods lock the class, and get
 * returns null before any put and after clear.
 */
package dev.selrelia.mobile.android.network.member;

import dev.selrelia.mobile.android.model.entity.SafeAgreement;

public final class SafetyArticleSessionCache {
    private static SafeAgreement article;

    private SafetyArticleSessionCache() {
    }

    public static synchronized SafeAgreement get() {
        return article;
    }

    public static synchronized void put(SafeAgreement value) {
        article = value;
    }

    public static synchronized void clear() {
        article = null;
    }
}
