/*
 * Serves two roles from one class. As an ApiCall, create() maps selectors 1 to 7 to fixed
 * no-argument MemberApiLegacyFacade builders. As an EncryptionKeyCache.Loader, load() ignores the
 * selector and fetches encryption keys from EncryptionKeyStore.
 */
package dev.selrelia.mobile.android.network.member;

import unnamed.Call;
import unnamed.ObjectTreeNode;

public final class SelectedApiCall implements MemberApiLegacyFacade.ApiCall, EncryptionKeyCache.Loader {
    public final byte selector;

    public SelectedApiCall(byte selector) {
        this.selector = selector;
    }

    @Override
    public Call create() throws Exception {
        switch (selector) {
            case 1: return MemberApiLegacyFacade.devicesCall();
            case 2: return MemberApiLegacyFacade.countriesCall();
            case 3: return MemberApiLegacyFacade.localesCall();
            case 4: return MemberApiLegacyFacade.profileBasicCall();
            case 5: return MemberApiLegacyFacade.safetyCall();
            case 6: return MemberApiLegacyFacade.versionCall();
            case 7: return MemberApiLegacyFacade.availableMinsCall();
            // Selector 0, negative selectors and any value above 7 build the extra-profile call.
            default: return MemberApiLegacyFacade.profileExtraCall();
        }
    }

    @Override
    public ObjectTreeNode load() throws Exception {
        return EncryptionKeyStore.fetchEncryptionKeys();
    }
}
