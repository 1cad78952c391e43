/*
 * Plays a video link passed in the launching intent inside a WebView, by building an HTML page
 * that embeds the video through the YouTube iframe player and starts it once the player API
 * reports ready. onCreate must set mPlayView and mVideoLink before calling playVideo, which reads
 * both; the close view just finishes the activity.
 */
package com.zenrarix.userappv3.general.VideoPage;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrarix.userappv3.general.R;

public class VideoActivity extends AppCompatActivity {
    WebView mPlayView;
    String mVideoLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // initial view
        mPlayView = findViewById(R.id.video_view);

        // get the video link, then parse and play video
        mVideoLink = getIntent().getStringExtra("videoLink");
        playVideo();

        findViewById(R.id.close_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoActivity.this.finish();
            }
        });
    }

    private void playVideo() {
        // The iframe API script needs JavaScript to call playVideo on ready, and lifting the
        // gesture requirement lets that call start media without a tap.
        mPlayView.getSettings().setJavaScriptEnabled(true);
        mPlayView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        Uri mediaUri = Uri.parse(mVideoLink);

        // For example, a link ending in watch?v=abc gives abc, while youtu.be/abc has no v
        // parameter and falls back to its last path segment, also abc.
        String videoId = mediaUri.getQueryParameter("v");

        // use the "v" query parameter, or the last path segment when it is missing
        String video = "<iframe id='playerId' type='text/html' width='100%' height='100%' src='https://www.youtube.com/embed/"+
                TextUtils.htmlEncode(videoId==null || "".equals(videoId) ? mediaUri.getLastPathSegment() : videoId) +
                "?enablejsapi=1&rel=0&playsinline=1&autoplay=1' frameborder='0'>";

        String html = "<html><body style='margin:0px;padding:0px;'>" +
                "<script type='text/javascript' src='https://www.youtube.com/iframe_api'></script>" +
                "<script type='text/javascript'>var player;function onYouTubeIframeAPIReady(){player=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}function onPlayerReady(event){player.playVideo();}" +
                "</script>" + video + "</body></html>";

        mPlayView.loadData(html, "text/html", "utf-8");

        mPlayView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
