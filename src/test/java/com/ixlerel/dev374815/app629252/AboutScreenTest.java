/*
 * Checks the About screen built through the full activity lifecycle: the texts it fills in, the
 * status bar colour, the up arrow and the analytics notice.
 */
package com.ixlerel.dev374815.app629252;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

    private static AndromoAboutActivity open() {
        // setup() runs create, start and resume, so the views and the action bar exist before any
        // assertion.
        return Robolectric.buildActivity(AndromoAboutActivity.class).setup().get();
    }

    private static String text(AndromoAboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleVersionDeveloperBuildAndCopyrightAndGoesUp() {
        AndromoAboutActivity about = open();
        assertEquals(about.getString(R.string.about_dialog_title, about.getString(R.string.app_name)), about.getSupportActionBar().getTitle());
        assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Html.fromHtml is applied to the expected string too, so markup in the string resources
        // is compared as the plain text the view shows.
        assertEquals(Html.fromHtml(about.getString(R.string.about_dialog_app_version, "1.0")).toString(), text(about, R.id.app_version));
        assertEquals(View.VISIBLE, about.findViewById(R.id.app_developer).getVisibility());
        assertEquals(Html.fromHtml(about.getString(R.string.about_dialog_developed_by, "<b>Sample Developer</b>")).toString(), text(about, R.id.app_developer));
        assertEquals(about.getString(R.string.about_dialog_build_version, "5.1.2/2.0"), text(about, R.id.build_version));
        assertEquals(about.getString(R.string.about_dialog_copyright, "2019"), text(about, R.id.copyright));
        // Expects the status bar tinted with colorPrimaryDark, the colour that
        // AndromoActivity.onCreate applies on API 21 and up.
        assertEquals(ContextCompat.getColor(about, R.color.colorPrimaryDark), about.getWindow().getStatusBarColor());

        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void analyticsNoticeShowsOnlyWhileAnalyticsIsOn() {
        // Each open() builds a fresh screen, so the second check reads a screen created after
        // initAnalytics(true), not the first one's view.
        AndromoApplication.initAnalytics(false);
        assertEquals(View.VISIBLE, open().findViewById(R.id.analytics_notice).getVisibility());

        AndromoApplication.initAnalytics(true);
        assertEquals(View.GONE, open().findViewById(R.id.analytics_notice).getVisibility());
    }
}
