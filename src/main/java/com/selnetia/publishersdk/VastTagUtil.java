/*
 * Helper for the shared VAST tag list and for skip handling during video playback. The tag methods
 * read and set each entry's done, success and sent flags to choose what goes to the server and to
 * close off a request. The progress methods watch playback progress and make a VideoActivity
 * skippable when progress stalls.
 */
package com.selnetia.publishersdk;

import android.content.Context;
import android.util.Log;

import com.selnetia.publishersdk.models.VastTagReqData;

import java.util.ArrayList;
import java.util.Timer;

public class VastTagUtil
{

    /**
     * Each done, unsent tag is flagged sent on the original entry, but only successful ones are
     * copied into the result. For example, with tag A done and successful, B done and failed, and
     * C not done, the result holds a copy of A, A and B are now flagged sent, and C is untouched.
     */
    public ArrayList<VastTagReqData> getNewVastTagContents(final ArrayList<VastTagReqData> vastTags)
    {
        ArrayList<VastTagReqData> newVastTags = new ArrayList<>();

        if(vastTags != null && vastTags.size() != 0) {
            for (int i=0; i < vastTags.size(); i++)
            {
                VastTagReqData vastTagData = vastTags.get(i);

                if ( vastTagData.isRequestDone() && !vastTagData.isAlreadySend() ) {
                    vastTagData.setAlreadySend(true);

                    if ( vastTagData.isRequestSuccess() ) {

                        newVastTags.add(
                                new VastTagReqData(
                                        vastTagData.getVastProvider(),
                                        vastTagData.getVastTagUrl(),
                                        vastTagData.getVastTagContent(),
                                        vastTagData.isRequestDone(),
                                        vastTagData.isRequestSuccess(),
                                        vastTagData.isAlreadySend()
                                )
                        );
                    }
                }
            }

            Log.d("VideoUtil", "getNewVastTagContents  Number of vast tags in result: " + Integer.toString(newVastTags.size()));
        }

        return newVastTags;
    }


    /**
     * Last progress seen; the start value of -1 makes the first reported value count as a change,
     * which resets the tries to four.
     */
    private double progressValue = -1;
    private int retryCounter = 4;

    public void updateProgress(final Context context, double progress) {
        boolean progressHasChanged = false;

        if ( progress != progressValue ) {
            progressValue = progress;
            progressHasChanged = true;

            retryCounter = 4;
        }

        if ( !VideoActivity.wasPaused) {
            // it is okay to check progress value state

            if ( !progressHasChanged ) {
                // progress did not change

                retryCounter -= 1;

                // With unchanged progress while not paused, the fourth stalled call brings the
                // counter to 0 and enables skipping. Later stalls push it below 0, so this runs
                // once until progress changes again. The context must be a VideoActivity here.
                if ( retryCounter == 0 ) {
                    VideoActivity videoActivity = (VideoActivity) context;
                    if (videoActivity.skippable) {
                        // its already skippable so nothing todo
                    } else {
                        // enable skippable
                        videoActivity.skippable = true;

                        videoActivity.runOnUiThread(new SkipButtonTask(this, context));
                    }
                }

            }
        }
    }

    public void scheduleTimers(final Context context, final VideoAdView videoAdView) {
        // Only a VideoActivity that is not yet skippable gets the two checks, each on its own
        // Timer.
        if ( context != null && context instanceof VideoActivity ) {
            VideoActivity videoActivity = (VideoActivity) context;

            if ( !videoActivity.skippable ) {
                new Timer().schedule(new LoadCheckTask(this, context), VideoActivity.shortDelayMs);
                new Timer().schedule(new StartCheckTask(this, context), VideoActivity.longDelayMs);
            }
        }

    }


    /**
     * Returns true only for a non-empty list in which no tag has the sent flag. A null or empty
     * list gives false, and [unsent, sent] gives false.
     */
    public boolean hasUnsentVastTags(final ArrayList<VastTagReqData> vastTags) {
        boolean noneSent = true;

        if ( vastTags != null && vastTags.size() != 0 ) {
            for (int i=0; i < vastTags.size(); i++)  {
                if ( vastTags.get(i).isAlreadySend() ) {
                    noneSent = false;
                    break;
                }
            }
        } else {
            noneSent = false;
        }

        return noneSent;
    }


    /**
     * The flags are set in place on the given list, which is itself returned; null comes back as
     * null.
     */
    public ArrayList<VastTagReqData> markAllVastTagsSent(final ArrayList<VastTagReqData> vastTags) {
        if ( vastTags != null && vastTags.size() != 0 ) {
            for (int i=0; i < vastTags.size(); i++) {
                vastTags.get(i).setAlreadySend(true);
            }
        }
        return vastTags;
    }

}
