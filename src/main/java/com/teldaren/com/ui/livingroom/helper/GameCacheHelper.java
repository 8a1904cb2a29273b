/*
 * Keeps the last game list in memory together with a map from game ID to game for lookups.
 * cacheGames rebuilds both from a new list, and the getters read them. getGameName looks a game up
 * through getGame and returns an empty string when it is absent.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.os.Build;
import android.support.annotation.Nullable;

import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.livingroom.bean.GameBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GameCacheHelper {

    private static volatile GameCacheHelper mInstance; //声明成 volatile

    public static synchronized GameCacheHelper getInstance() {
        if (mInstance == null) {
            synchronized (GameCacheHelper.class) {
                if (mInstance == null) {
                    mInstance = new GameCacheHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Filled by cacheGames and keyed by getGameId. It stays null until the first non-empty list
     * has been cached.
     */
    protected Map<Integer, GameBean> mGameMap;
    private List<GameBean> gameBeanList;

    public void cacheGames(List<GameBean> gameList) {
        // The old map is emptied first, so an empty list leaves ID lookups empty while
        // gameBeanList still holds the previous list. A null list throws at size() and is caught
        // below.
        if (mGameMap != null) {
            mGameMap.clear();
        }

        try {
            if (gameList.size() <= 0) {
                return;
            }
            gameBeanList = gameList;
            if (Build.VERSION.SDK_INT >= 24) {
                // On API 24 and later the stream builds a new map. The merge function keeps the
                // first game on a duplicate ID, so for two games with ID 5 the earlier one wins.
                mGameMap = gameBeanList.stream().collect(Collectors.toMap(GameBean::getGameId, game -> game, (game1, game2) -> game1));
            } else {
                // Below API 24 the games go into the existing map with put, so a later game with a
                // duplicate ID replaces the earlier one.
                for (GameBean game : gameBeanList) {
                    if (mGameMap == null) {
                        mGameMap = new HashMap<>();
                    }
                    mGameMap.put(game.getGameId(), game);
                }
            }

        } catch (Exception e) {
            LogUtils.loge(e.getMessage());
            e.printStackTrace();
        }

    }

    @Nullable
    public List<GameBean> getGameList() {
        return gameBeanList;
    }

    @Nullable
    public List<GameBean> getAllGameList() {
        // Returns the same list as getGameList, unfiltered.
        return gameBeanList;
    }

    @Nullable
    public GameBean getGame(int gameId) {
        // Returns null when nothing is cached or when the ID is absent.
        return mGameMap == null ||mGameMap.size() == 0 ? null : mGameMap.get(gameId);
    }

    public String getGameName(int roomStyle) {
        // The room style value is used directly as a game ID.
        GameBean game = getGame(roomStyle);
        if (game == null) {
            return "";
        }
        return game.getName();
    }


}
