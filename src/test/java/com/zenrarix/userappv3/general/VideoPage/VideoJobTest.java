/*
 * Opens the video screen with a video link and checks the HTML loaded into its web view. The HTML
 * must contain the embed path of the link's video id, and the close button must finish the screen.
 */
package com.zenrarix.userappv3.general.VideoPage;

import android.content.Intent;
import android.webkit.WebView;

import com.zenrarix.userappv3.general.AppTestBase;
import com.zenrarix.userappv3.general.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video page: the video of the link is embedded and plays; the close button leaves.
 */
public class VideoJobTest extends AppTestBase {

    @Test
    public void videoOfTheLinkIsEmbeddedAndCloseLeaves() {
        VideoActivity page = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("videoLink", "https://www.youtube.com/watch?v=abc123")).setup().get();

        String html = shadowOf((WebView) page.findViewById(R.id.video_view)).getLastLoadData().data;
        // The id comes from the link's v parameter and must be followed by a query string in the
        // embed address.
        assertTrue(html, html.contains("embed/abc123?"));
        page.findViewById(R.id.close_image_view).performClick();
        assertTrue(page.isFinishing());
    }
}
