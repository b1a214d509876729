/*
 * Parcelable model of one show: its content item and id, an ordered list of YTVSeason, and a
 * last-updated time. Most methods walk mSeasons in list order and match seasons by their
 * season-number string, to flatten episodes, find positions, step between seasons and pick the
 * next episode. Some methods ask the YTVContentManager singleton about kids mode and favorites to
 * decide which list-item types to build. mCurrentFullEpisode is not written to the parcel.
 */
package com.zenbezo.yestv.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestv.utils.extensions.ExtensionsKt;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;

import java.util.ArrayList;

public class YTVShow implements Parcelable {

    private long mLastUpdated = 0;

    private String mID;
    private YTVContent mShowContent;
    private YTVContent mCurrentFullEpisode;
    private ArrayList<YTVSeason> mSeasons;

    public YTVShow() {
        super();
    }

    /**
     * Reads in the same order writeToParcel writes: id, show content, seasons, then last-updated.
     * mCurrentFullEpisode is not in the parcel, so it is null after a round trip.
     */
    protected YTVShow(Parcel in) {
        mID = in.readString();
        mShowContent = in.readParcelable(YTVContent.class.getClassLoader());
        mSeasons = in.createTypedArrayList(YTVSeason.CREATOR);
        mLastUpdated = in.readLong();
    }

    public static final Creator<YTVShow> CREATOR = new Creator<YTVShow>() {
        @Override
        public YTVShow createFromParcel(Parcel in) {
            return new YTVShow(in);
        }

        @Override
        public YTVShow[] newArray(int size) {
            return new YTVShow[size];
        }
    };

    public String getID() {
        return mID;
    }

    public void setID(String ID) {
        mID = ID;
    }

    public YTVContent getShowContent() {
        return mShowContent;
    }

    /**
     * The id follows the show content and replaces any value set through setID.
     */
    public void setShowContent(YTVContent show) {
        this.mShowContent = show;
        mID = show.getShowId();
    }

    public YTVContent getCurrentFullEpisode() {
        return mCurrentFullEpisode;
    }

    public void setCurrentFullEpisode(YTVContent mCurrentFullEpisode) {
        this.mCurrentFullEpisode = mCurrentFullEpisode;
    }

    public ArrayList<YTVSeason> getSeasons() {
        return mSeasons;
    }

    public void setSeasons(ArrayList<YTVSeason> seasons) {
        mSeasons = seasons;
    }

    /**
     * contains uses YTVSeason.equals, so an incoming season with the same id or the same number
     * counts as present. Its episodes are then appended, without removing duplicates, to each
     * stored season with the same number. For example, a stored season "2" with 5 episodes plus an
     * incoming season "2" with 3 gives 8. Both episode lists must be non-null.
     */
    public void addSeason(YTVSeason s) {
        if(mSeasons == null) {
            mSeasons = new ArrayList<>();
        }

        if(!mSeasons.contains(s)) {
            mSeasons.add(s);
        } else {
            for(YTVSeason season : mSeasons) {
                if(season.getSeason().getSeasonNumber().equals(s.getSeason().getSeasonNumber())) {
                    season.getEpisodes().addAll(s.getEpisodes());
                }
            }
        }
    }

    public ArrayList<String> getSeasonsNumbers() {
        ArrayList<String> res = new ArrayList<>();
        if(mSeasons != null) {
            for(YTVSeason season : mSeasons) {
                res.add(season.getSeason().getSeasonNumber());
            }
        }
        return res;
    }

    /**
     * Returns 0 both when the first season matches and when no season matches, so callers cannot
     * tell these two cases apart.
     */
    public int getSeasonIndex(String seasonNumber) {
        int res = 0;
        if(mSeasons != null) {
            for(YTVSeason season : mSeasons) {
                if(season.getSeason().getSeasonNumber().equals(seasonNumber)) {
                    return res;
                }
                res++;
            }
        }

        return 0;
    }

    /**
     * Returns null for a negative index and for the last season.
     */
    public YTVSeason getNextSeason(int currentSeasonIndex) {
        YTVSeason nextSeason = null;

        if(mSeasons != null && currentSeasonIndex >= 0 && currentSeasonIndex + 1 < mSeasons.size()) {
            nextSeason = mSeasons.get(currentSeasonIndex + 1);
        }

        return nextSeason;
    }

    /**
     * Returns a season only for indexes 1 to size-1; index 0 and anything out of range give null.
     */
    public YTVSeason getPrevSeason(int currentSeasonIndex) {
        YTVSeason prevSeason = null;

        if(mSeasons != null && currentSeasonIndex - 1 >= 0 && currentSeasonIndex - 1 < mSeasons.size()) {
            prevSeason = mSeasons.get(currentSeasonIndex - 1);
        }

        return prevSeason;
    }

    public ArrayList<YTVContent> getAllEpisodes() {
        ArrayList<YTVContent> res = new ArrayList<>();

        if(mSeasons != null) {
            for(YTVSeason season : mSeasons) {
                if(season.getEpisodes() != null) {
                    res.addAll(season.getEpisodes());
                }
            }
        }
        return res;
    }

    /**
     * Builds panel entries for the first season whose number matches and whose episode list is
     * non-null, flagging the episode whose number equals currentEpisodeNumber. Kids mode uses the
     * kids panel type instead. The break stops the search after that one season.
     */
    public ArrayList<ContentTypes> getAllEpisodesBySeason(String seasonNumber, String currentEpisodeNumber) {
        ArrayList<ContentTypes> retVal = new ArrayList<>();

        if(mSeasons != null) {
            for(YTVSeason season : mSeasons) {
                if(season.getEpisodes() != null && season.getSeason().getSeasonNumber().equals(seasonNumber)) {
                    for (YTVContent episode : season.getEpisodes()) {
                        if (episode.getEpisodeNumber() != null &&
                                episode.getEpisodeNumber().equals(currentEpisodeNumber)) {
                            if (!YTVContentManager.Companion.getInstance().isKids()) {
                                retVal.add(new PlayerPanelSeriesContent(episode, true, null, false));
                            } else {
                                retVal.add(new PlayerKidsPanelSeriesContent(episode, true, null));
                            }
                        } else {
                            if (!YTVContentManager.Companion.getInstance().isKids()) {
                                retVal.add(new PlayerPanelSeriesContent(episode, false, null, false));
                            } else {
                                retVal.add(new PlayerKidsPanelSeriesContent(episode, false, null));
                            }
                        }
                    }

                    break;
                }
            }
        }

        return retVal;
    }

    /**
     * Sums the episodes of all seasons listed before the one numbered forSeason, which gives that
     * season's first position in getAllEpisodes order. For example, seasons "1" with 10 episodes
     * and "2" with 8, followed by "3", give 18 for forSeason 3. If no season matches, the result
     * is the total episode count.
     */
    public int getFirstEpisodeOfSeasonIndex(int forSeason) {
        int res = 0;

        String seasonNumber = String.valueOf(forSeason);

        if (getSeasons() != null) {
            for (YTVSeason season : getSeasons()) {
                if (TextUtils.equals(season.getSeason().getSeasonNumber(), seasonNumber)) {
                    break;
                } else if (season.getEpisodes() != null) {
                    res += season.getEpisodes().size();
                }
            }
        }

        return res;
    }

    /**
     * Returns the first episode of the first season, or null if either list is missing or empty.
     */
    public YTVContent getContentForInfo() {
        if(mSeasons != null && !mSeasons.isEmpty()) {
            YTVSeason season = getSeasons().get(0);
            if(season.getEpisodes() != null && !season.getEpisodes().isEmpty()) {
                return season.getEpisodes().get(0);
            }
        }

        return null;
    }

    /**
     * Walks all episodes in order and keeps only favorites. The first favorite from a season
     * higher than any seen so far becomes a header entry; the rest become plain entries. For
     * example, favorites from seasons 1, 1 and 2 give header, plain, header. Season numbers must
     * parse as integers.
     */
    public ArrayList<ContentTypes> getFavoritesEpisodes() {
        ArrayList<ContentTypes> res = new ArrayList<>();
        int lastSeason = 0;

        if(YTVContentManager.Companion.getInstance().getFavorites() != null && !YTVContentManager.Companion.getInstance().getFavorites().isEmpty()) {
            for(YTVContent episode : getAllEpisodes()){
                if(YTVContentManager.Companion.getInstance().getFavorites().containsKey(episode.getId())) {
                    int episodeSeason = Integer.parseInt(episode.getSeasonNumber());
                    if(episodeSeason > lastSeason) {
                        res.add(new SeriesSingleHeaderContent(episode));
                        lastSeason = episodeSeason;
                    } else {
                        res.add(new SeriesSingleContent(episode, null));
                    }
                }
            }
        }

        return res;
    }

    /**
     * Unlike getFavoritesEpisodes, this does not check that the favorites map is non-null.
     */
    public boolean isShowFavorite() {
        if (YTVContentManager.Companion.getInstance().getFavorites().containsKey(mID)){
            return true;
        } else {
            return false;
        }
    }

    public void setLastUpdated() {
        this.mLastUpdated = System.currentTimeMillis();
    }

    /**
     * Searches only the season numbered currentSeasonNumber, using its episode list after
     * removeContentBlockItemsList. episodeIndex is the position in that filtered list, and
     * seasonIndex counts the seasons already passed. Returns null if the episode is not found, or
     * if it is the last episode of the last season.
     */
    public YTVContent getNextEpisode(String currentEpisodeId, String currentSeasonNumber) {
        YTVContent nextEpisode = null;
        int episodeIndex = 0, seasonIndex = 0;

        if(mSeasons != null) {
            for(YTVSeason s : mSeasons) {
                ArrayList<YTVContent> episodes = ExtensionsKt.removeContentBlockItemsList(s.getEpisodes());

                if(s.getSeason().getSeasonNumber().equals(currentSeasonNumber)) {
                    for (YTVContent e : episodes) {
                        if(e.getId().equals(currentEpisodeId)) {
                            // Last episode of the season: continue with the next season's first episode
                            if(episodeIndex == episodes.size() - 1) {
                                seasonIndex++;
                                if(seasonIndex < mSeasons.size()) {
                                    // Takes the first entry of the next season's unfiltered
                                    // episode list.
                                    nextEpisode = mSeasons.get(seasonIndex).getEpisodes().get(0);
                                }
                            } else {
                                episodeIndex++;
                                nextEpisode = episodes.get(episodeIndex);
                            }
                            return nextEpisode;
                        }
                        episodeIndex++;
                    }
                }

                seasonIndex++;
            }
        }
        return nextEpisode;
    }

    /**
     * Returns the 1-based position of the season matching the content's season number, or -1 if
     * there is none or the season number is empty.
     */
    public int getShowFromLastEpisode(YTVContent content) {
        int res = -1;

        String season = content.getSeasonNumber();
        if(!TextUtils.isEmpty(season) && mSeasons != null) {
            int counter = 0;
            for(YTVSeason s : mSeasons) {
                counter++;

                if(s.getSeason().getSeasonNumber().equals(season)) {
                    res = counter;
                    break;
                }
            }
        }


        return res;
    }

    /**
     * Copies the play position onto the first stored episode with the same id, so the in-memory
     * show reflects the progress. Returns whether any episode matched.
     */
    public boolean updateLastPlayPositionInEpisode(YTVContent content) {
        String contentId = content.getId();
        long lastPosition = content.getLastPlayPosition();

        if (mSeasons != null) {
            for (YTVSeason season : mSeasons) {
                if (season.getEpisodes() != null) {
                    for (YTVContent episode : season.getEpisodes()) {
                        if (TextUtils.equals(contentId, episode.getId())) {
                            episode.setLastPlayPosition(lastPosition);
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mID);
        dest.writeParcelable(mShowContent, flags);
        dest.writeTypedList(mSeasons);
        dest.writeLong(mLastUpdated);
    }
}
