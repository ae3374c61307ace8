/*
 * Defers one member API call whose single argument is held untyped in arg. create() picks the
 * facade builder by kind and casts arg to match.
 */
package dev.selrelia.mobile.android.network.member;

import dev.selrelia.mobile.android.request.member.ProfileRequest;

import unnamed.Call;
import unnamed.MultipartPart;

public final class DelegatingApiCall implements MemberApiLegacyFacade.ApiCall, ApiExecutor.CallFactory {
    public final byte kind;
    public final Object arg;

    public DelegatingApiCall(Object arg, byte kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Call create() throws Exception {
        switch (kind) {
            // Kind 0 wraps another ApiCall and defers to its create(), so arg must implement
            // ApiCall.
            case 0: return (Call) ((MemberApiLegacyFacade.ApiCall) arg).create();
            case 1: return MemberApiLegacyFacade.profileFieldUpdateCall((ProfileRequest) arg);
            case 2: return MemberApiLegacyFacade.avatarUploadCall((MultipartPart) arg);
            case 3: return MemberApiLegacyFacade.modeListCall((Long) arg);
            // Every kind other than 0 to 3 builds a weight-add call, so arg must then be a String.
            default: return MemberApiLegacyFacade.weightAddCall((String) arg);
        }
    }
}
