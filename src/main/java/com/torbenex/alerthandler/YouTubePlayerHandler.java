/*
 * Plays YouTube videos in the YouTube standalone player and falls back to a plain ACTION_VIEW
 * intent for the URL when no video id can be taken from it or no activity can handle the player
 * intent. Before each player launch, canResolveIntent asks the package manager for a handler, so
 * startActivityForResult is only reached when at least one activity is listed. Every launch uses
 * request code REQ_START_STANDALONE_PLAYER, which is how the calling activity recognises the
 * result. PlayVideo stores its id in the static mVideoId and reports each failure through
 * IYoutubeCallback.FailedToPlay. The string helpers pull an id out of a URL by path position or by
 * pattern.
 */
package com.torbenex.alerthandler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubePlayerHandler {



    /**
     * Walks backwards from the sixth character before the end, so a trailing five-character suffix
     * is skipped, and stops at the last '/'. For "a/b/abc12.html" the result is "abc12". A string
     * of five characters or fewer gives "".
     */
    static String GetUid(String aUrl) {
        int k = aUrl.length() - 6;
        String reverse = "";
        while (k >= 0 && aUrl.charAt(k) != '/') {
            reverse += aUrl.charAt(k);
            k--;
        }
        String uid = "";
        for (int i = reverse.length() - 1; i >= 0; i--) {
            uid += reverse.charAt(i);
        }
        return uid;
    }

    /**
     * Gives deflt for null, empty or non-numeric text, so "12" becomes 12 and "1x" becomes deflt.
     */
    private int parseInt(final String str, final int deflt) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
        }
        return deflt;
    }



    /**
     * Plays one fixed video id with autoplay on and lightbox mode off. Every failure here is
     * swallowed, and no caller is told.
     */
    public void get(Activity aActivity) {

        Intent lIntent = null;

        try {
            lIntent =  YouTubeStandalonePlayer.createVideoIntent(aActivity, "YOUR_YOUTUBE_DEVELOPER_KEY",
                    "GKPn2vaBh_w", 0, true, false);
        } catch (Exception e) {
        }

        if (lIntent != null ) {
            boolean canResolveIntent = false;
            try {
                canResolveIntent = canResolveIntent(lIntent, aActivity);
            } catch (Exception e) {
                // A failed resolution check ends the method without launching anything.
                return;
            }


            if (canResolveIntent) {
                try {
                    aActivity.startActivityForResult(lIntent, REQ_START_STANDALONE_PLAYER);
                } catch (Exception e) { }
            }
        }
    }

    //Split data on hyper link base on /.../ and return last index
    public static String getUidFromUrl1(String url) {
        // Takes the last '/'-separated segment and then the text before its first '.', so
        // "a/b/abc.mp4" gives "abc". String.split drops trailing empty pieces, so "a/b/" gives "b"
        // while "/" gives an empty array, and the index -1 throws; a null url also throws. Both
        // cases end in the catch and return null.
        String videoId = null;
        try {
            String[] splitted = url.split("/");
            videoId = splitted[splitted.length - 1];
        } catch (Exception e) {
        }

        //Split uid & extension
        if (videoId != null) {
            try {
                //Optional : Remove extension
                String[] split = videoId.split("\\.");
                videoId = split[0];
            } catch (Exception e) {
            }
        }

        return videoId;
    }

    //Extract the video id from a YouTube url, or "nourl" when there is none
    public static String GetYouTubeId(String url) {
        // The lookbehind needs "watch?v=", "/videos/" or "embed/" just before the id, and the id
        // runs up to the next '#', '&' or '?'. Thus "watch?v=abc&t=5" gives "abc". find() returns
        // only the first match, and text without any of the three markers gives "nourl".
        Pattern pattern = Pattern.compile(
                "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
        );
        Matcher matcher = pattern.matcher(url);
        boolean matchFound = matcher.find();
        if (matchFound) {
            return matcher.group();
        } else {
            return "nourl";
        }
    }
    /**
     * Request code passed to every startActivityForResult here, so onActivityResult can tell
     * player results apart.
     */
    static final int REQ_START_STANDALONE_PLAYER = 1;
   public static String mVideoId;
    public static void  PlayVideo(Activity aActivity,String aVideoName,String aVideoId,IYoutubeCallback aCallback)
    {
        // Written before any other step, so FailedToPlay always receives this call's id. The field
        // is static, so a later call overwrites it.
        mVideoId=aVideoId;
        Intent lIntent=null;
        try {
            lIntent=YouTubeStandalonePlayer.createVideoIntent(aActivity, "YOUR_YOUTUBE_DEVELOPER_KEY",
                    aVideoName, 0, true, false);
        }catch (Exception e)
        {
            // The failure is reported once and the method returns. If the callback itself throws,
            // it is invoked a second time; a second throw propagates to the caller.
            try {
                aCallback.FailedToPlay(mVideoId);
                return;
            }catch (Exception e1)
            {
                aCallback.FailedToPlay(mVideoId);
                return;
            }
        }
        // Each failure path calls FailedToPlay once: a null intent, an unresolvable intent, a
        // failed start, or an exception from the resolution check. A successful start triggers no
        // callback here.
        try {
            if (lIntent != null) {
                if (canResolveIntent(lIntent, aActivity)) {
                    try {
                        aActivity.startActivityForResult(lIntent, REQ_START_STANDALONE_PLAYER);
                    }catch (Exception e)
                    {
                        aCallback.FailedToPlay(mVideoId);
                    }

                } else {

                    aCallback.FailedToPlay(mVideoId);
                }
            } else {
                aCallback.FailedToPlay(mVideoId);
            }
        }catch (Exception e)
        {
            aCallback.FailedToPlay(mVideoId);
        }
    }



    /**
     * URLs with no recognisable id open through ACTION_VIEW at once. Otherwise the player is tried
     * with the given autoplay flag, and ACTION_VIEW for the same URL is used when the player
     * intent is null or has no handler.
     */
    public static void PlayYouTubeVideo(Activity aActivity, String aYouTubeUrl, boolean aShouldAutoPlay){


            Intent lIntent =null;
        try {
            // The test uses contains, so any extracted id that includes the text "nourl" also
            // takes this browser path.
            if (GetYouTubeId(aYouTubeUrl).contains("nourl")) {
                aActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(aYouTubeUrl)));
                return;
            }
        }catch (Exception e)
        {
            aActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(aYouTubeUrl)));
            return;
        }


        try {
                     lIntent = YouTubeStandalonePlayer.createVideoIntent(aActivity, "YOUR_YOUTUBE_DEVELOPER_KEY",
                    GetYouTubeId(aYouTubeUrl), 0, aShouldAutoPlay, false);
            }catch (Exception e )
            {

            }




      try {
          // A start failure inside the player branch is swallowed and does not fall back to
          // ACTION_VIEW. Only a null or unresolvable intent does.
          if (lIntent != null && (canResolveIntent(lIntent,aActivity))) {
              try {
                  aActivity.startActivityForResult(lIntent, REQ_START_STANDALONE_PLAYER);
              }catch (Exception e)
              {

              }

          }else{
              Intent updateIntent = new Intent(Intent.ACTION_VIEW,
                      Uri.parse(aYouTubeUrl));
              aActivity.startActivity(updateIntent);
          }
      }catch (Exception e
        )
      {

      }
    }

    /**
     * True only when queryIntentActivities lists at least one activity. An exception from the
     * package manager leaves the list null, so the result is false.
     */
    private static boolean canResolveIntent(Intent lIntent,Activity aActivity) {
        List<ResolveInfo> resolveInfo =null;
        try {
            resolveInfo = aActivity.getPackageManager().queryIntentActivities(lIntent, 0);

        }catch (Exception e) {  }
        return resolveInfo != null && !resolveInfo.isEmpty();
    }


    public String get() {
        return "hi";
    }
}
