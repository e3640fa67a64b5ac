package com.ixlerel.dev374815.app629252;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class AndromoAboutActivity extends AppCompatActivity {
    private static final String LOG_TAG = AndromoAboutActivity.class.getSimpleName();

    protected Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21. The color only takes effect once the window
        // draws system bar backgrounds, which is why the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ThemeUtils.getAttrColor(this, R.attr.colorPrimaryDark));
        }

        // Content must be set before every findViewById below, or each lookup returns null.
        setContentView(R.layout.about_layout);

        toolbar = findViewById(R.id.toolbar);
        // If the layout has no toolbar, the error is logged and the theme's own action bar,
        // possibly none, is used; the next null check covers both cases.
        if (null != toolbar) {
            setSupportActionBar(toolbar);
        } else {
            Log.e(LOG_TAG, "Could not find toolbar in layout.");
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The app name is the format argument of the title string.
            actionBar.setTitle(getString(R.string.about_dialog_title, getString(R.string.app_name)));
        }

        TextView versionView = findViewById(R.id.app_version);
        if (versionView != null) {
            // Html.fromHtml lets the formatted version string carry markup.
            versionView.setText(Html.fromHtml(getString(R.string.about_dialog_app_version, AppInfo.getVersionName(this))));
        }

        TextView appDev = findViewById(R.id.app_developer);
        if (appDev != null) {
            // The argument is bold markup, so the result passes through Html.fromHtml. The view is
            // made visible in case the layout hides it.
            appDev.setText(Html.fromHtml(getString(R.string.about_dialog_developed_by, "<b>Sample Developer</b>")));
            appDev.setVisibility(View.VISIBLE);
        }

        TextView buildView = findViewById(R.id.build_version);
        if (buildView != null) {
            String buildSpec = "5.1.2/2.0";
            buildView.setText(getString(R.string.about_dialog_build_version, buildSpec));
        }

        TextView copyrightView = findViewById(R.id.copyright);
        if (copyrightView != null) {
            copyrightView.setText(getString(R.string.about_dialog_copyright, "2019"));
        }

        View analyticsNotice = findViewById(R.id.analytics_notice);
        if (analyticsNotice != null) {
            // GONE, not INVISIBLE, so a hidden notice takes up no space.
            analyticsNotice.setVisibility(AnalyticsHelper.isEnabled() ? View.VISIBLE : View.GONE);
        }

        View helpView = findViewById(R.id.about_separator);
        if (helpView != null) {
            helpView.setVisibility(View.VISIBLE);
        }

        // helpView is reused for each section, and each lookup gets its own null check, so a
        // layout lacking a section just skips that step.
        helpView = findViewById(R.id.about_andromo);
        if (helpView != null) {
            helpView.setVisibility(View.GONE);
        }

        helpView = findViewById(R.id.andromo_logo);
        if (helpView != null) {
            helpView.setVisibility(View.GONE);
        }

        helpView = findViewById(R.id.andromo_banner);
        if (helpView != null) {
            helpView.setVisibility(View.GONE);
        }

        helpView = findViewById(R.id.custom_text);
        if (helpView != null) {
            helpView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The home id is the up arrow enabled above. Finishing closes this screen, and the item
        // still falls through to super, whose result is returned.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
