/*
 * Defers one of two facade calls that take two strings until create() runs. Kind 0 passes first
 * and second to deviceCall, and every other kind passes them to forgotSendCall.
 */
package dev.selrelia.mobile.android.network.member;

import unnamed.Call;

public final class StringPairApiCall implements MemberApiLegacyFacade.ApiCall {
    public final byte kind;
    public final String first;
    public final String second;

    public StringPairApiCall(String first, String second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Call create() throws Exception {
        switch (kind) {
            case 0: return MemberApiLegacyFacade.deviceCall(first, second);
            default: return MemberApiLegacyFacade.forgotSendCall(first, second);
        }
    }
}
