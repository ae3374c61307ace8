/*
 * Holds the arguments of one deferred member API call and builds that call on demand. create()
 * chooses a MemberApiLegacyFacade builder by kind and casts arg to the type that builder expects.
 */
package dev.selrelia.mobile.android.network.member;

import android.content.Context;

import unnamed.Call;

public final class ArgsApiCall implements MemberApiLegacyFacade.ApiCall {
    public final byte kind;
    public final Object arg;
    public final String first;
    public final String second;

    public ArgsApiCall(Context arg, String first, String second, byte kind) {
        this.kind = kind;
        this.arg = arg;
        this.first = first;
        this.second = second;
    }

    /**
     * Always sets kind to 2, so create() takes the default branch and passes arg back as the
     * String name.
     */
    public ArgsApiCall(String first, String second, String name) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.arg = name;
    }

    @Override
    public final Call create() throws Exception {
        switch (kind) {
            // Kinds 0 and 1 require arg to be a Context, or the cast throws ClassCastException.
            case 0: return MemberApiLegacyFacade.passwordUpdateCall((Context) arg, first, second);
            case 1: return MemberApiLegacyFacade.loginCall((Context) arg, first, second);
            default: return MemberApiLegacyFacade.profileNameUpdateCall(first, second, (String) arg);
        }
    }
}
