/*
 * Builds a complete show model on a background thread from one piece of VOD content, which may be
 * a show, season or episode, and hands it to a listener. run calls getFullShow, which gets the
 * full content from the content manager's cache or from a blocking VOD request. getShowContent
 * then climbs to the show and loads and sorts its seasons and their episodes. notifyResult passes
 * the show to dispatchResult, on the main thread or on this worker thread as set by
 * setReturnToUIThread. Unless force fetch is on, the instance listens for the cancel event from
 * construction until it delivers or is cancelled, and the finished show is cached in the content
 * manager before the listener is told.
 */
package com.zenbezo.yestv.threads;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.comparators.SeasonComparator;
import com.zenbezo.yestv.eventbus.EventObserver;
import com.zenbezo.yestv.eventbus.EventType;
import com.zenbezo.yestv.eventbus.EventsBus;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestv.models.YTVSeason;
import com.zenbezo.yestv.models.YTVShow;
import com.zenbezo.yestvsdk.managers.VODManager;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVParentalRating;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FetchFullShow extends Thread implements EventObserver {

    /**
     * Callback that receives the finished show, or null when the base content's full details could
     * not be resolved.
     */
    public interface OnFetchFullShowDone {
        void onFetchFullShow(YTVShow show);
    }

    private OnFetchFullShowDone mOnFetchFullShowDoneListener;
    /**
     * When true the cancel event is never subscribed to and the cached show lookup is skipped;
     * every register and unregister call checks this same flag.
     */
    private boolean isForceFetch;
    /**
     * mBaseContent is the content passed in; mBaseFullContent starts as its full details and is
     * replaced by the parent show's content when the base is a season or episode.
     */
    private YTVContent mBaseContent, mBaseFullContent;
    private YTVShow mShow;
    private AtomicInteger mCounter, mTotalRequests;
    /**
     * Chooses the thread for the success callback; it defaults to false, so unless it is set
     * before start the listener runs on this worker thread.
     */
    private boolean mReturnToUIThread;


    public FetchFullShow(YTVContent content, boolean isForceFetch) {

        this.isForceFetch = isForceFetch;
        // Subscribing here, before start, lets a cancel event sent while the fetch is still queued
        // or running clear the listener.
        if (!isForceFetch)
            EventsBus.Companion.getInstance().registerEvent(EventType.CANCEL_FETCH_SHOW, this);
        mCounter = new AtomicInteger();
        mTotalRequests = new AtomicInteger();
        mBaseContent = content;
    }

    public void setOnFetchFullShowDoneListener(OnFetchFullShowDone listener) {

        this.mOnFetchFullShowDoneListener = listener;
    }

    @Override
    public void run() {

        super.run();

        // Every step below blocks on synchronous VOD calls, which is why it runs on this thread
        // instead of the caller's.
        getFullShow();
    }

    public void setReturnToUIThread(boolean returnToUIThread) {

        this.mReturnToUIThread = returnToUIThread;
    }

    private void getFullShow() {

        String id = mBaseContent.getShowId();

        // Cuts the id at the suffix, dropping the suffix and anything after it, so the key used
        // for the cached shows map has no suffix.
        if (id != null && id.contains("~vod")) {
            id = id.substring(0, id.indexOf("~vod"));
        }

        if (!isForceFetch) {

            HashMap<String, YTVShow> shows = YTVContentManager.Companion.getInstance().getShows();
            if (shows != null) {
                if (shows.containsKey(id))
                    this.mShow = shows.get(id);
            }
        }

        // The full-content cache is used whatever the force flag is; only on a miss is a blocking
        // request made, keyed by the base content id.
        HashMap<String, YTVContent> content = YTVContentManager.Companion.getInstance().getFullContent();
        if (content != null && content.containsKey(this.mBaseContent.getId())) {

            this.mBaseFullContent = content.get(this.mBaseContent.getId());

        } else {

            YTVContent fullContent = VODManager.getInstance().getContentSync(this.mBaseContent.getId());
            if (fullContent != null)
                this.mBaseFullContent = fullContent;
        }

        // On this failure path the null result is always posted to the main handler, regardless of
        // mReturnToUIThread, and nothing is cached.
        if (this.mBaseFullContent == null) {

            if (!isForceFetch)
                EventsBus.Companion.getInstance().unregisterEvent(EventType.CANCEL_FETCH_SHOW, this);
            YTVApp.Companion.getMainHandler().post(new Runnable() {
                @Override
                public void run() {

                    if (mOnFetchFullShowDoneListener != null) {
                        mOnFetchFullShowDoneListener.onFetchFullShow(null);
                        mOnFetchFullShowDoneListener = null;
                    }
                }
            });

            return;
        }

        getShowContent();
    }

    /**
     * If the base content is a season or an episode then we need to get the show content
     */
    private void getShowContent() {
        // For a season or episode, the base full content is kept as the show's current episode and
        // the show content is fetched by appending the suffix to its show id. If that fetch
        // returns null, the season or episode content is used as the show content. Any other
        // content type is used as the show directly.
        mShow = new YTVShow();
        switch (mBaseFullContent.getContentType()) {
            case season:
            case episode: {
                mShow.setCurrentFullEpisode(mBaseFullContent);
                YTVContent showContent = VODManager.getInstance().getContentSync(this.mBaseFullContent.getShowId() + "~vod");
                if (showContent != null)
                    mBaseFullContent = showContent;
            }
            break;
        }

        this.mShow.setShowContent(this.mBaseFullContent);

        // A null seasons response skips all season work and delivers the show without stamping its
        // last-updated time.
        YTVContentArrayResponse seasons = VODManager.getInstance().getShowSync(this.mBaseFullContent);
        if (seasons != null) {
            ArrayList<YTVContent> seasonsArray = seasons.getContentArrayList();

            //Sort
            Collections.sort(seasonsArray, new SeasonComparator());

            //Remember the parental rating on the show level so we can get it to the episodes.
            YTVParentalRating parentalRating = null;
            //taking SubtitleLanguages from the first episode
            boolean gotSubtitleLanguage = false;
            // Each season gets its episodes from one blocking request; seasons whose episode list
            // is null or empty are left out of the show but still take part in the parental-rating
            // pass.
            for (YTVContent seasonContent : seasonsArray) {
                YTVSeason season = new YTVSeason();
                season.setSeason(seasonContent);
                YTVContentArrayResponse episodes = VODManager.getInstance().getSeasonSync(seasonContent);
                if (episodes != null && !episodes.getContentArrayList().isEmpty()) {

                    //Make sure no missing numbers on episodes:
                    season.setEpisodes(fixMissingInfoForEpisodes(episodes.getContentArrayList()));
                }

                // The show-level parental rating and subtitle languages come from the first
                // episode of the first season, in sorted order, that has episodes. Seasons before
                // that one get a null rating, and it and every later season get that episode's
                // rating; for example, seasons 1 (empty), 2 and 3 get null, R, R.
                if (!gotSubtitleLanguage && episodes != null && episodes.getContentArrayList() != null && !episodes.getContentArrayList().isEmpty()) {
                    parentalRating = episodes.getContentArrayList().get(0).getParentalRating();
                    mShow.getShowContent().setParentalRating(parentalRating);


                    if (episodes.getContentArrayList().get(0).getSubTitleLanguages() != null) {
                        mShow.getShowContent().setSubtitleLanguages(episodes.getContentArrayList().get(0).getSubTitleLanguages());
                    }

                    gotSubtitleLanguage = true; //Only the first season with episodes sets the show level values
                }
                season.getSeason().setParentalRating(parentalRating);

                if (season.getEpisodes() != null && !season.getEpisodes().isEmpty())
                    mShow.addSeason(season);
            }
            // Refetches the first episode of the first kept season so index 0 holds its full
            // details; every kept season has at least one episode, and the catch keeps an index
            // error from stopping delivery.
            if (mShow != null && mShow.getSeasons() != null && !mShow.getSeasons().isEmpty()) {
                try {
                    YTVContent updatedFirstEpisode = VODManager.getInstance().getContentSync(mShow.getSeasons().get(0).getEpisodes().get(0).getId());
                    if (updatedFirstEpisode != null) {
                        mShow.getSeasons().get(0).getEpisodes().remove(0);
                        mShow.getSeasons().get(0).getEpisodes().add(0, updatedFirstEpisode); //Replace the first episode with its full content
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            notifyResult(true);
            return;
        }
        notifyResult(false);
    }

    /**
     * Missing season number or episode number may cause sorting issue - fix them before returning.
     */
    private ArrayList<YTVContent> fixMissingInfoForEpisodes(ArrayList<YTVContent> episodes) {

        // Episodes missing either number are moved to the end of the list, then every episode, not
        // only the moved ones, is renumbered 1..n and given the season number of whichever item is
        // first after the move. For example, A(s2,e1), B(no numbers), C(s2,e5) becomes A(2,1),
        // C(2,2), B(2,3). The caller only passes non-empty lists, so get(0) has an element, and
        // the list is changed in place and returned.
        ArrayList<YTVContent> missingNumbers = new ArrayList<>();
        for (YTVContent item : episodes) {
            if (item.getSeasonNumber() == null || item.getEpisodeNumber() == null) {
                missingNumbers.add(item);
            }
        }

        if (!missingNumbers.isEmpty()) {
            //Remove both to avoid duplicates
            for (YTVContent item : missingNumbers) {
                episodes.remove(item);
            }

            //Now add them
            for (YTVContent item : missingNumbers) {
                episodes.add(item);
            }

            int i = 1;
            String seasonNumber = episodes.get(0).getSeasonNumber();
            for (YTVContent item : episodes) {
                item.setEpisodeNumber(String.valueOf(i));
                item.setSeasonNumber(seasonNumber);
                i++;
            }
        }

        return episodes;
    }


    /**
     * updateTime is true only on the path where seasons were found; it decides whether
     * dispatchResult stamps the show's last-updated time.
     */
    private void notifyResult(final boolean updateTime) {

        if (mReturnToUIThread) {

            YTVApp.Companion.getMainHandler().post(new Runnable() {
                @Override
                public void run() {

                    dispatchResult(updateTime);
                }
            });

        } else {
            dispatchResult(updateTime);
        }

    }

    /**
     * Unsubscribes, stamps, then caches the show under its own id even when a cancel has cleared
     * the listener; the listener is called at most once because it is nulled after use.
     */
    private void dispatchResult(boolean updateTime) {

        if (!isForceFetch)
            EventsBus.Companion.getInstance().unregisterEvent(EventType.CANCEL_FETCH_SHOW, this);
        if (updateTime)
            mShow.setLastUpdated();
        YTVContentManager.Companion.getInstance().addShow(this.mShow.getID(), mShow);

        if (this.mOnFetchFullShowDoneListener != null) {
            this.mOnFetchFullShowDoneListener.onFetchFullShow(this.mShow);
            this.mOnFetchFullShowDoneListener = null;
        }
    }

    /**
     * Only clears the listener and the subscription; blocking requests already under way keep
     * running, and their result is still cached.
     */
    public void cancelRequest() {

        if (!isForceFetch)
            EventsBus.Companion.getInstance().unregisterEvent(EventType.CANCEL_FETCH_SHOW, this);
        mOnFetchFullShowDoneListener = null;
    }

    /**
     * Any event delivered here is treated as a cancel, since the instance subscribes only to the
     * cancel event.
     */
    @Override
    public void onEvent(@NotNull EventType eventType, @Nullable Object object) {

        cancelRequest();
    }
}
