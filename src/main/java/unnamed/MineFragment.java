/*
 * Profile screen fragment. onCreateView looks up every required child view and builds the binding
 * that bindClickListeners and onResume use, so those calls need a successful onCreateView first.
 * Each resume redraws the profile from AppSession's current user, asks the session to refresh the
 * profile only the first time, and shows the selected language name. refreshProfileView fills in
 * name, username, country and avatar, fetching the country list off the main thread and loading
 * avatars through Glide.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;

/**
 * Mine fragment — displays profile, settings and actions.
 */
public class MineFragment extends BaseFragment {
    /**
     * Set only when every lookup in onCreateView succeeds; onResume skips its work while it is
     * null.
     */
    public MineBinding binding;
    /**
     * Ensures refreshProfile is requested once per fragment instance, on the first resume that has
     * a binding.
     */
    public boolean profileLoaded;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // i always holds the id being looked up, so on failure it names the first missing view. If
        // mine_avatar is absent, the message carries that id's resource name.
        int i = R.id.edit_profile;
        LinearLayout editProfile = (LinearLayout) ViewLookup.findChildViewById(view, R.id.edit_profile);
        if (editProfile != null) {
            i = R.id.mine_about_us;
            LinearLayout mineAboutUs = (LinearLayout) ViewLookup.findChildViewById(view, R.id.mine_about_us);
            if (mineAboutUs != null) {
                i = R.id.mine_avatar;
                ImageView mineAvatar = (ImageView) ViewLookup.findChildViewById(view, R.id.mine_avatar);
                if (mineAvatar != null) {
                    i = R.id.mine_country;
                    TextView mineCountry = (TextView) ViewLookup.findChildViewById(view, R.id.mine_country);
                    if (mineCountry != null) {
                        i = R.id.mine_language;
                        LinearLayout mineLanguage = (LinearLayout) ViewLookup.findChildViewById(view, R.id.mine_language);
                        if (mineLanguage != null) {
                            i = R.id.mine_language_value;
                            TextView mineLanguageValue = (TextView) ViewLookup.findChildViewById(view, R.id.mine_language_value);
                            if (mineLanguageValue != null) {
                                i = R.id.mine_update;
                                LinearLayout mineUpdate = (LinearLayout) ViewLookup.findChildViewById(view, R.id.mine_update);
                                if (mineUpdate != null) {
                                    i = R.id.mine_user_agreement;
                                    LinearLayout mineUserAgreement = (LinearLayout) ViewLookup.findChildViewById(view, R.id.mine_user_agreement);
                                    if (mineUserAgreement != null) {
                                        i = R.id.mine_username;
                                        TextView mineUsername = (TextView) ViewLookup.findChildViewById(view, R.id.mine_username);
                                        if (mineUsername != null) {
                                            i = R.id.mine_version_value;
                                            TextView mineVersionValue = (TextView) ViewLookup.findChildViewById(view, R.id.mine_version_value);
                                            if (mineVersionValue != null) {
                                                i = R.id.user_name;
                                                TextView userName = (TextView) ViewLookup.findChildViewById(view, R.id.user_name);
                                                if (userName != null) {
                                                    // The root is cast to LinearLayout, so the layout's
                                                    // root must be one.
                                                    binding = new MineBinding((LinearLayout) view, editProfile, mineAboutUs, mineAvatar, mineCountry, mineLanguage, mineLanguageValue, mineUpdate, mineUserAgreement, mineUsername, mineVersionValue, userName);
                                                    return (LinearLayout) view;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ErrorReporter2.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }
    /**
     * Wires five rows to MineClickListener instances that differ only by a byte tag: 0 edit
     * profile, 1 about us, 2 language, 3 update, 4 user agreement. Also shows the app version
     * prefixed with "v", so a version name of 2.1 shows as v2.1.
     */
    @Override
    public final void bindClickListeners() {
        ((LinearLayout) binding.editProfile).setOnClickListener(new MineClickListener(this, (byte) 0));
        ((LinearLayout) binding.mineAboutUs).setOnClickListener(new MineClickListener(this, (byte) 1));
        ((LinearLayout) binding.mineLanguage).setOnClickListener(new MineClickListener(this, (byte) 2));
        ((LinearLayout) binding.mineUpdate).setOnClickListener(new MineClickListener(this, (byte) 3));
        ((LinearLayout) binding.mineUserAgreement).setOnClickListener(new MineClickListener(this, (byte) 4));
        ((TextView) binding.mineVersionValue).setText("v" + AppInfo.getVersionName(requireContext()));
    }
    @Override
    public final void onResume() {
        called = true;
        // Returns when the view was never built or the fragment is detached, since requireContext
        // throws when not attached.
        if (binding == null || !isAdded()) {
            return;
        }
        refreshProfileView();
        // The flag is set before the request starts, so a resume while the request is still
        // pending does not send a second one.
        if (!profileLoaded) {
            profileLoaded = true;
            DebugLog.debug("MineFragment: refresh profile onResume");
            AppSession.getInstance().refreshProfile(requireContext(), new ProfileRefreshCallback(this, (byte) 0));
        }
        TextView mineLanguageValue = (TextView) binding.mineLanguageValue;
        // Label precedence: a non-empty saved "app_locale_name" preference first. Otherwise, with
        // no saved locale, the follow-system string when LocaleHelper.appContext exists. Otherwise
        // the current locale's display name. An empty saved name counts as absent.
        String langName = null;
        SharedPreferences prefs = LocaleHelper.getPreferences();
        if (prefs != null) {
            String saved = prefs.getString("app_locale_name", null);
            if (saved != null && !saved.isEmpty()) {
                langName = saved;
            }
        }
        if (langName == null) {
            if (LocaleHelper.getSavedLocale() == null) {
                Context ctx = LocaleHelper.appContext;
                langName = ctx != null ? ctx.getString(R.string.language_follow_system) : LocaleHelper.getDisplayName(LocaleHelper.getCurrentLocale());
            } else {
                langName = LocaleHelper.getDisplayName(LocaleHelper.getCurrentLocale());
            }
        }
        mineLanguageValue.setText(langName);
    }
    public final void refreshProfileView() {
        UserSettings user = AppSession.getInstance().getCurrentUser();
        String displayName = user.name;
        // A null or whitespace-only name falls back to the username, so a name of "  " shows the
        // username.
        if (displayName == null || displayName.trim().isEmpty()) {
            displayName = user.username;
        }
        ((TextView) binding.userName).setText(displayName);
        ((TextView) binding.mineUsername).setText(getString(R.string.username) + "\uff1a" + user.username);
        long countryId = user.countryId;
        // A countryId of 0 or below counts as unset and shows "--" after the fullwidth colon
        // (U+FF1A), the same colon used in the username line.
        if (countryId <= 0) {
            ((TextView) binding.mineCountry).setText(getString(R.string.country) + "\uff1a--");
        } else {
            // Otherwise the country list is fetched on the IO scheduler and delivered on the main
            // thread. CountryNameConsumer receives countryId and this fragment, and failures go to
            // ErrorConsumer.
            String token = AppSession.getInstance().token;
            MemberApiLegacyFacade.countries(requireContext(), token).subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.mainThread()).subscribe(new CountryNameConsumer(countryId, this), new ErrorConsumer(this, (byte) 25));
        }
        // Sex 0 picks the female drawable and any other value the male one. It serves as
        // placeholder, error image and the fallback when no avatar exists.
        int defaultAvatarRes = user.sex == 0 ? R.drawable.gender_female : R.drawable.gender_male;
        // A local bitmap wins over the URL; it is loaded with the DATA disk cache strategy and
        // circle crop.
        if (user.avatarBitmap != null) {
            Glide.get(getContext()).requestManager(this).as(Drawable.class).load(user.avatarBitmap).apply(new ImageOptions().diskCacheStrategy(CacheStrategy.DATA)).apply(ImageOptions.transformOf(new CircleCropTransform())).placeholder(defaultAvatarRes).error(defaultAvatarRes).into((ImageView) binding.mineAvatar);
        } else {
            String avatarUrl = user.avatarUrl;
            // The literal text "null" is treated like a missing URL and shows the default drawable
            // without starting a Glide load.
            if (avatarUrl == null || avatarUrl.equals("null") || avatarUrl.isEmpty()) {
                ((ImageView) binding.mineAvatar).setImageResource(defaultAvatarRes);
            } else {
                // The URL load has circle crop and an AvatarRequestListener but no explicit disk
                // cache strategy.
                Glide.get(getContext()).requestManager(this).as(Drawable.class).load(avatarUrl).apply(ImageOptions.transformOf(new CircleCropTransform())).listener(new AvatarRequestListener((byte) 0)).placeholder(defaultAvatarRes).error(defaultAvatarRes).into((ImageView) binding.mineAvatar);
            }
        }
    }
}
