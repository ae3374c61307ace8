/*
 * Finds an emoji font provider among the installed content providers and turns it into an emoji
 * configuration. It queries providers for the load-emoji-font action, keeps only those belonging
 * to system apps, and builds a FontRequest from the provider's authority, package and signing
 * certificates. The first system provider whose package info can be read is used, with
 * FontMetadataLoader as its loader.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the default emoji configuration from the system's emoji font provider.
 */
public final class EmojiSupport {
    private EmojiSupport() {
    }

    // Null when no installed system app provides the emoji font.
    public static EmojiFontConfig createDefaultConfig(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> providers = pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo resolveInfo : providers) {
            ProviderInfo provider = resolveInfo.providerInfo;
            // Providers with no provider or application info, and providers from non-system apps,
            // are skipped.
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            try {
                // GET_SIGNATURES fills info.signatures; their bytes form the certificate set that
                // the font provider must match.
                PackageInfo info = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES);
                List<byte[]> certificates = new ArrayList<>();
                for (Signature signature : info.signatures) {
                    certificates.add(signature.toByteArray());
                }
                // The certificates are wrapped as a single inner list, giving one accepted set of
                // signatures.
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font",
                        Collections.singletonList(certificates));
                return new EmojiFontConfig(new FontMetadataLoader(context, request));
            } catch (PackageManager.NameNotFoundException e) {
                // If the package cannot be found at this point, the failure is logged and the next
                // provider is tried.
                Logger.logError("EmojiCompatDefault", e);
            }
        }
        return null;
    }
}
