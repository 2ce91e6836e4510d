/*
 * Provides the shared base for the app's screens. onCreateView hands off to createView, which each
 * screen overrides to build its layout in code, and buildHeader and buildFooter make the common
 * top and bottom bars. The header's arrow direction, title placement and language toggle all
 * depend on getLang, which rereads the stored language code on every call. Tapping the toggle
 * stores the other code, applies it, and detaches and reattaches the fragment tagged "fragment",
 * so its view is built again in the new language.
 */
package app.browse;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.BELOW;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static android.widget.RelativeLayout.LEFT_OF;
import static android.widget.RelativeLayout.RIGHT_OF;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DisplayUtils;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import common.util.LayoutUtils;

import ir.nordero.environment.ApplicationLoader;
import ir.nordero.environment.R;

public class BaseFragment extends Fragment {

    /**
     * Reassigned from the "locale" preferences file on every getLang call.
     */
    public SharedPreferences localePrefs;

    /**
     * Left empty and without a super call, so nothing is written to the bundle when the fragment's
     * state is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view tree comes from the subclass's createView; the inflater and container are
        // not used.
        return createView(requireContext());
    }

    /**
     * Subclasses override this; the base version throws a NullPointerException, so only a subclass
     * that overrides it can be shown.
     */
    public View createView(Context context) {
        throw null;
    }

    /**
     * color tints the thin strip under the button row. attached adds the logo and places the title
     * beside the button. isMoreVert shows the overflow menu button instead of back. Each call
     * creates fresh views with newly generated ids.
     */
    public View buildHeader(final Context context, String headerTitle, String color, Boolean attached, final Boolean isMoreVert) {
        //posterBg
        View posterBg = new View(context);
        posterBg.setBackgroundColor(Color.parseColor("#68922F"));

        //poster hover
        View posterHover = new View(context);
        posterHover.setId(View.generateViewId());
        posterHover.setBackgroundColor(Color.parseColor(color));
        RelativeLayout.LayoutParams lHoverParam = LayoutUtils.relativeParams(MATCH_PARENT, 5);
        // These params go to posterBg, placing the green background directly below the posterHover
        // strip.
        lHoverParam.addRule(BELOW, posterHover.getId());
        lHoverParam.setMargins(0, 0, 0, 0);

        //logo
        ImageView logo = new ImageView(context);
        logo.setId(View.generateViewId());
        logo.setImageResource(R.drawable.logo);
        logo.setBackgroundResource(R.drawable.circle);
        logo.setAdjustViewBounds(true);
        logo.setPadding(DisplayUtils.dp(4.0F), DisplayUtils.dp(4.0F), DisplayUtils.dp(4.0F), DisplayUtils.dp(4.0F));
        RelativeLayout.LayoutParams lLogo = LayoutUtils.relativeParams(56, 56);
        lLogo.addRule(CENTER_HORIZONTAL);
        lLogo.setMargins(0, DisplayUtils.dp(26.0F), 0, 0);

        //Back
        ImageView back = new ImageView(getContext());
        back.setId(View.generateViewId());
        back.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.icon_hover));
        // In "fa" the back arrow points forward, matching right-to-left reading.
        back.setImageResource(getLang().equals("fa") ? R.drawable.ic_arrow_forward_24 : R.drawable.ic_baseline_arrow_back_24px);
        back.setClickable(true);
        back.setFocusable(true);
        back.setOnClickListener(v -> getActivity().onBackPressed());

        //moreVert
        ImageView moreVert = new ImageView(getContext());
        moreVert.setId(View.generateViewId());
        moreVert.setBackgroundResource(R.drawable.icon_hover);
        moreVert.setImageResource(R.drawable.ic_baseline_more_vert_24px);
        moreVert.setClickable(true);
        moreVert.setFocusable(true);
        moreVert.setOnClickListener(LayoutUtils.popupListener);

        //locale
        TextView locale = new TextView(getContext());
        // Shows the language a tap switches to: "EN" while "fa" is active, "FA" otherwise.
        locale.setText(getLang().equals("fa") ? "EN" : "FA");
        locale.setClickable(true);
        locale.setTypeface(DisplayUtils.getTypeface("fonts/IRANSansMobile_Bold.ttf"));
        locale.setTextColor(Color.WHITE);
        locale.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        locale.setOnClickListener(v -> {
            // Only "fa" and "en" are toggled; any other stored code leaves the preference
            // unchanged, but the fragment is still reattached below.
            if (getLang().equals("fa")) {
                ApplicationLoader.preferences.edit().putString("lang_code", "en").apply();
                ApplicationLoader.applyLocale();
            } else if (getLang().equals("en")) {
                ApplicationLoader.preferences.edit().putString("lang_code", "fa").apply();
                ApplicationLoader.applyLocale();
            }
            // Detaching and attaching the same fragment destroys and recreates its view, so
            // createView runs again and rereads getLang. Only the fragment added with the tag
            // "fragment" is refreshed.
            Fragment currentFragment = LayoutUtils.fragmentManager.findFragmentByTag("fragment");
            LayoutUtils.transaction = LayoutUtils.fragmentManager.beginTransaction();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // With reordering disabled, the detach and attach stay separate operations instead
                // of being collapsed into nothing.
                LayoutUtils.transaction.setReorderingAllowed(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FragmentTransaction transaction = LayoutUtils.transaction;
                transaction.detach(currentFragment);
                transaction.attach(currentFragment);
                // run the detach/attach right away instead of posting it
                transaction.commitNow();
            } else {
                FragmentTransaction transaction = LayoutUtils.transaction;
                transaction.detach(currentFragment);
                transaction.attach(currentFragment);
                // Below API 24 the same detach and attach are committed asynchronously with
                // commit.
                transaction.commit();
            }
        });

        //titleTxt
        TextView titleTxt = new TextView(getContext());
        titleTxt.setText(headerTitle);
        titleTxt.setEllipsize(TextUtils.TruncateAt.END);
        titleTxt.setMaxLines(1);
        titleTxt.setTypeface(DisplayUtils.getTypeface("fonts/IRANSansMobile_Bold.ttf"));
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        RelativeLayout.LayoutParams lTitle = LayoutUtils.relativeParams(WRAP_CONTENT, WRAP_CONTENT);
        // When attached, the title sits beside the button on the side toward the screen: left of
        // it in "fa", where the button is at the right edge, and right of it otherwise.
        if (attached) {
            if (isMoreVert) {
                lTitle.addRule(getLang().equals("fa") ? LEFT_OF : RIGHT_OF, moreVert.getId());
            } else {
                lTitle.addRule(getLang().equals("fa") ? LEFT_OF : RIGHT_OF, back.getId());
            }
        } else {
            if (isMoreVert) {
                // CENTER_HORIZONTAL is a boolean rule, and RelativeLayout treats any non-zero
                // anchor as true, so the title is simply centered; the generated id only supplies
                // that non-zero value.
                lTitle.addRule(CENTER_HORIZONTAL, moreVert.getId());
            } else {
                lTitle.addRule(CENTER_HORIZONTAL, back.getId());
            }
        }
        lTitle.setMargins(0, DisplayUtils.dp(11.0F), 0, 0);

        //header
        RelativeLayout header = new RelativeLayout(context);
        // The button aligns to the parent's right in "fa" and to the left otherwise. The locale
        // toggle below uses the opposite side so the two never collide.
        header.addView(isMoreVert ? moreVert : back, LayoutUtils.relativeParams(WRAP_CONTENT, WRAP_CONTENT, 0, 6, 0, 0, getLang().equals("fa") ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT));
        header.addView(titleTxt, lTitle);
        // The strip is 5 high and placed 50 from the top, so the background after it starts at 55.
        header.addView(posterHover, LayoutUtils.relativeParams(MATCH_PARENT, 5, 0, 50, 0, 0));
        header.addView(posterBg, lHoverParam);
        header.addView(locale, LayoutUtils.relativeParams(WRAP_CONTENT, WRAP_CONTENT, 16, 10, 16, 0, getLang().equals("fa") ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT));

        if (attached) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The transition name lets the logo animate between screens in a shared-element
                // transition on API 21 and above.
                logo.setTransitionName("logo_transition");
            }
            header.addView(logo, lLogo);
        }
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(header, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        return frameLayout;
    }

    /**
     * Returns the stored language code, defaulting to "fa" when none is saved. requireContext
     * throws if the fragment has no context.
     */
    public String getLang() {
        localePrefs = requireContext().getSharedPreferences("locale", Context.MODE_PRIVATE);
        return localePrefs.getString("lang_code", "fa");
    }

    /**
     * Static, so it needs no fragment. It builds a 30-high strip in the given color with a small
     * credit line centered over it.
     */
    public static View buildFooter(Context context, String color) {
        RelativeLayout footer = new RelativeLayout(context);
        View posterBg = new View(context);
        posterBg.setBackgroundColor(Color.parseColor(color));

        TextView designed = new TextView(context);
        designed.setTextColor(Color.BLACK);
        designed.setTypeface(DisplayUtils.getTypeface("fonts/IRANSansMobile.ttf"));
        designed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        designed.setText("design by studio.example");
        designed.setAllCaps(true);
        designed.setTextIsSelectable(false);
        footer.addView(posterBg, LayoutUtils.relativeParams(MATCH_PARENT, 30));
        footer.addView(designed, LayoutUtils.ruledParams(WRAP_CONTENT, WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT));

        return footer;
    }
}
