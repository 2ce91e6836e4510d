package ir.nordero.environment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import app.browse.AboutFragment;
import app.browse.CategoryScreen;
import app.util.DisplayUtils;
import app.update.UpdateCheckFragment;

import androidx.appcompat.app.AppCompatActivity;
import common.util.LayoutUtils;

/**
 * Single-activity host: every screen is a fragment placed in one container.
 */
public class LaunchActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener
{


    /**
     * Finishes the activity when exactly one entry is counted; zero or several entries go to
     * Navigator.back().
     */
    @Override
    public void onBackPressed()
    {
        int num = LayoutUtils.fragmentManager.getBackStackEntryCount();
        if (num == 1)
        {
            finish();
            return;
        }
        else
        {
            Navigator.back();
        }
    }

    /**
     * The locale is applied before any view is built so that resources resolve in the saved
     * language.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // Changing Language
        ApplicationLoader.applyLocale();

        DisplayUtils.updateDisplaySize(this, this.getResources().getConfiguration());
        DisplayUtils.overrideTypeface("MONOSPACE", DisplayUtils.getTypeface("fonts/IRANSansMobile.ttf"));

        FrameLayout frameLayout = new FrameLayout(this);

        frameLayout.setBackgroundColor(Color.parseColor("#31312f"));

        // A fixed id lets the fragment manager find this container without a layout file, also
        // for the screens that it restores after a recreation.
        frameLayout.setId(R.id.fragment_container);

        // The manager and container id are reassigned on every create, because a recreated
        // activity has a new manager.
        LayoutUtils.fragmentManager = getSupportFragmentManager();
        LayoutUtils.containerId = frameLayout.getId();

        // Listeners are set on every create, so after recreation they call this activity.
        LayoutUtils.backListener = this::goBack;
        LayoutUtils.popupListener = this::showPopup;

        setContentView(frameLayout);

        // The category screen is the first screen shown on a fresh create; a recreated activity
        // gets its screens back from the fragment manager.
        if (savedInstanceState == null) {
            LayoutUtils.openFragment(new CategoryScreen());

            UpdateCheckFragment.showUpdateDialog(this, "http://updates.example/api/check/update");
        }

    }


    public void goBack(View view)
    {
        onBackPressed();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {

        if (item.getItemId() == R.id.action_about_us)
        {
            LayoutUtils.openFragment(new AboutFragment());
        }
        // Returns true for every item, so no item falls through to other handling.
        return true;
    }

    public void showPopup(View v)
    {

        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(this);

        popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());

        popup.show();
    }

}
