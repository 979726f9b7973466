/*
 * Walks the game tab: its sections, the full list of one section, opening and playing a game, the
 * My Game history, the promoted-game button and the game-of-the-day guide. Sections come from the
 * content server, and the first section, My Game, starts with the remote config's recommended
 * game. A game is opened through GameActivity, with a GameListBean under the GAME_KEY extra.
 * Played games are read back from PrefsManager's My Game list.
 */
package com.belnenor.videos.amazing.wallpapers;

import android.content.Intent;
import android.view.View;

import com.belnenor.videos.amazing.wallpapers.activity.GameActivity;
import com.belnenor.videos.amazing.wallpapers.activity.GameListActivity;
import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.config.ConfigKeys;
import app.dialog.GamePushDialog;
import app.fragment.GameFragment;
import app.storage.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game corner: sections with My Game, one section's games, playing, promoted game, guide. */
public class GameTest extends AppTestBase {

    static GameFragment gameTab(MainActivity main) {
        // The game tab is page 2 of the main screen's fragments. The wait for three sections
        // covers My Game plus the server's two sections.
        click(main, R.id.tv_tab_game);
        GameFragment games = (GameFragment) main.fragments.get(2);
        await(() -> games.adapter.items.size() >= 3);
        return games;
    }

    @Test
    public void gameTabShowsMyGameAndTheServersSections() {
        GameFragment games = gameTab(main());
        assertEquals("My Game", games.adapter.items.get(0).getCate_name());
        // The recommended game of the remote config.
        assertEquals("Racer", games.adapter.items.get(0).getItems().get(0).getName());
        assertEquals("Puzzle", games.adapter.items.get(1).getCate_name());
        assertEquals("Arcade", games.adapter.items.get(2).getCate_name());
    }

    @Test
    public void sectionMoreListsAllItsGames() {
        MainActivity main = main();
        GameFragment games = gameTab(main);
        // Position 0 is My Game, so position 1 is the first server section, Puzzle, whose More
        // button is pressed.
        games.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_more).performClick();
        Intent intent = started(main);
        assertEquals("Puzzle", ((GameBean) intent.getParcelableExtra("game_item")).getCate_name());
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class, intent).setup().get();
        // The list's adapter exists only once its games have loaded, hence the null check before
        // reading its size.
        await(() -> list.adapter != null && list.adapter.items.size() == 3);
        assertEquals("Match Three", list.adapter.items.get(2).getName());
    }

    @Test
    public void playingAGameLoadsItsPageAndKeepsItInMyGame() {
        MainActivity main = main();
        GameFragment games = gameTab(main);
        // Each section row holds its own horizontal list, so the game tile is found inside the
        // row's nested recycler view.
        RecyclerView puzzle = games.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler_view);
        puzzle.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        // A tile click opens the section's game list first; the game screen is then built from the
        // intent the list starts, which carries Blocks.
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class, started(main)).setup().get();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, started(list)).setup().get();
        GameListBean blocks = game.getIntent().getParcelableExtra("GAME_KEY");
        assertEquals("Blocks", blocks.getName());
        // The web view must have loaded the game's own link, and the game is then kept in the My
        // Game list.
        assertEquals(blocks.getLink(), shadowOf(game.webView).getLastLoadedUrl());
        assertTrue(PrefsManager.getInstance().getMyGameList().contains(blocks));
    }

    @Test
    public void myGameListsTheGamesPlayedNewestFirst() {
        // Games 1, 2 and 3 are opened in that order with MY_GAME false; the list then reads 3, 2,
        // 1, so each newly played game goes to the front.
        for (int id = 1; id <= 3; id++) {
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GameActivity.class)
                    .putExtra("GAME_KEY", new GameListBean("http://games.example/" + id, "", "Game " + id, id))
                    .putExtra("MY_GAME", false);
            Robolectric.buildActivity(GameActivity.class, intent).setup();
        }
        List<GameListBean> myGames = PrefsManager.getInstance().getMyGameList();
        assertEquals(3, myGames.get(0).getId());
        assertEquals(2, myGames.get(1).getId());
        assertEquals(1, myGames.get(2).getId());
    }

    @Test
    public void promotedGameButtonOpensTheGamePage() {
        MainActivity main = main();
        wallpapers(main).getView().findViewById(R.id.fl_wallpaper_game).performClick();
        Intent intent = started(main);
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // The promoted button opens the game screen with ConfigKeys.websiteUrl as the link, not a
        // game from the server.
        assertEquals(ConfigKeys.websiteUrl, ((GameListBean) intent.getParcelableExtra("GAME_KEY")).getLink());
    }

    @Test
    public void aGameTabMadeVisibleBeforeItIsAttachedAsksForNoGuide() {
        // With the guide flag set, the fragment is made visible without ever being attached; the
        // call must not throw, and the hint is kept.
        PrefsManager.getInstance().prefs.edit().putBoolean("game_first_push", true).apply();
        GameFragment games = new GameFragment();
        games.setUserVisibleHint(true);
        assertTrue(games.getUserVisibleHint());
    }

    @Test
    public void gameOfTheDayGuideOpensTheGame() {
        MainActivity main = main();
        gameTab(main);
        // The guide dialog comes up some time after the tab opens, so the test waits for it to be
        // the latest dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof GamePushDialog);
        GamePushDialog guide = (GamePushDialog) ShadowDialog.getLatestDialog();
        String name = guide.nameText.getText().toString();
        guide.findViewById(R.id.tv_setting).performClick();
        Intent intent = started(main);
        assertEquals(name, ((GameListBean) intent.getParcelableExtra("GAME_KEY")).getName());
        // Opening the guide's game also stores its id in the game push keys.
        assertTrue(PrefsManager.getInstance().getGamePushKeys().contains(((GameListBean) intent.getParcelableExtra("GAME_KEY")).getId()));
    }
}
